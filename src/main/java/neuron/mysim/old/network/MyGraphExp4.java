/*
 * Builds a layered network whose neuron counts, layer thicknesses, reach radii and per-type
 * synapse counts come from a CSVReadingOld table set. The constructor sizes the network by summing
 * each neuron type's rounded share of N. generateMyGraph then places neurons type by type inside
 * their layer's depth slab, keeping each one at least 2 × radius from all earlier ones, and groups
 * them by type. Synapses are then drawn per target type, target layer and source type, by weighted
 * sampling over nearby sources of that type, with delays taken from path length and velocity.
 */
package neuron.mysim.old.network;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.mysim.old.model.IzhiModelParameters;

public class MyGraphExp4 extends AMyGraphOld {



    /**
     * Loaded at construction; the constructor and generateMyGraph both read counts and geometry
     * from it.
     */
    CSVReadingOld csvReading = new CSVReadingOld("table1", "table2", "model", false, "experimentName");




    /**
     * When set, a target never draws more synapse samples than it has reachable source neurons.
     */
    private static boolean CUT_N_BALLS = true;

    public MyGraphExp4() {

        N_NEURONS = csvReading.networkProperties.N;
        int nNeuronsInModel = 0;
        for (CSVReadingOld.NeuronType neuronType : CSVReadingOld.NeuronType.values()){
            // Each type gets round(Cells% × N / 100) neurons; with N = 1000 and Cells = 12.5 that
            // is 125. The rounded shares can add up to something other than N, so N_NEURONS is
            // replaced by their sum.
            int nTypeNeurons = (int) Math.round(csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.Cells)*N_NEURONS/100f);
            nNeuronsInModel += nTypeNeurons;
        }
        System.out.println("Počet neuronů: "+nNeuronsInModel);
        N_NEURONS = nNeuronsInModel;

        N_LAYERS = 5;
        LAYER_LENGTH = csvReading.networkProperties.length;
        LAYER_WIDTH = csvReading.networkProperties.width;
        MAX_DELAY = 20; // ms
        MAX_SYN_WEIGHT = 10.0;
        N_BANDS = 100;
        // Bands split the y extent (LAYER_LENGTH) into 100 slices; the location.y lookup below
        // uses y * N_BANDS / LAYER_LENGTH, so a length that is not a multiple of 100 fits too.
        BAND_WIDTH = LAYER_LENGTH / N_BANDS;
        MAXIMAL_DISTANCE = 20;
        LAYERS_DISTANCE = 3;
        LAYER_SIZE = 100;
    }

    @Override
    public void generateMyGraph(IzhiModelParameters modelParameters, Random random, LinkedList<SynapseOld>[] graph, NeuronOld[] neurons, LinkedList<Integer>[] bands2Neurons) {

        for (int i = 0; i < N_BANDS; i++) {
            bands2Neurons[i] = new LinkedList<Integer>();
        }

        // Compute Layer z start
        int[] layerZStart = new int[N_LAYERS + 2];
        // layerZStart[l] is where layer l (1..N_LAYERS) begins in depth, and the extra last slot
        // holds the total; index 0 is unused. Thicknesses 2, 3, 4 for layers 1 to 3 give starts 0,
        // 2 and 5, with 9 stored for the next.
        int sum = 0;
        for (int i = 1; i <= N_LAYERS; i++) {
            layerZStart[i] = sum;
            sum += csvReading.networkProperties.thicknesses[i];
        }
        layerZStart[N_LAYERS+1] = sum;


        // Fill neuronTypeLists
        HashMap<CSVReadingOld.NeuronType, LinkedList<NeuronOld>> neuronTypeLists = new HashMap<>();
        for (CSVReadingOld.NeuronType neuronType : CSVReadingOld.NeuronType.values()){
            LinkedList<NeuronOld> list = new LinkedList<>();
            neuronTypeLists.put(neuronType, list);
        }

        // Generate neurons
        int inh = 0;
        int exc = 0;
        int i = 0;
        for (CSVReadingOld.NeuronType neuronType : CSVReadingOld.NeuronType.values()){
            // Counts use the same rounding as the constructor, so they add up to N_NEURONS; the
            // index check only reports an overflow and skips the neuron.
            int nTypeNeurons = (int) Math.round(csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.Cells)*csvReading.networkProperties.N/100f);
            for (int j = 0; j < nTypeNeurons; j++) {
                if (i >= N_NEURONS) {
                    System.err.println("Moc neuronů: "+i);
                    continue;
                }
                boolean excitatory = CSVReadingOld.getExcitationAccordingType(neuronType);
                if (excitatory) {
                    exc++;
                } else {
                    inh++;
                }


                // The type's Layer value picks its depth slab, so all neurons of a type sit in one
                // layer.
                int layer = (int) Math.round(csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.Layer));

                // z is a random integer inside that layer's slab, from layerZStart[layer] up to
                // one less than the next start.
                Location location = new Location(
                                random.nextInt(LAYER_WIDTH),
                                random.nextInt(LAYER_LENGTH),
                                layerZStart[layer] + random.nextInt((int) csvReading.networkProperties.thicknesses[layer])
                        );
                // A new spot is drawn until no neuron with a lower index lies closer than twice
                // the radius, so the loop only ends while the slab still has room.
                while (isTooNear(location, neurons, 2*csvReading.networkProperties.radius, i)) {
                    location = new Location(
                            random.nextInt(csvReading.networkProperties.width),
                            random.nextInt(csvReading.networkProperties.length),
                            layerZStart[layer] + random.nextInt((int) csvReading.networkProperties.thicknesses[layer])
                    );

                }

                double b = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.b);
                double c = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.c);
                b = modelParameters.b;
                c = modelParameters.c;
                // Initial v falls in [c, c+10) and u = b*v, using the b and c from
                // modelParameters.
                double v = c + 10.0*random.nextDouble();
                double u = b * v;

                NeuronOld neuron = new NeuronOld(i, layer, excitatory, location, u, v, 0, this);


                // saving into structures
                graph[i] = new LinkedList<>();
                neurons[i] = neuron;
                if (layer == csvReading.getLayer("L4")) {
                    bands2Neurons[location.y * N_BANDS / LAYER_LENGTH].add(i);
                }

                // add neuron to list of neurons of the same type
                neuronTypeLists.get(neuronType).add(neuron);

                i++;

            }
        }
        System.out.println("Počet neuronů je stále: "+i);

        System.out.println("Počet excitačních neuronů je : "+exc);
        System.out.println("Počet inhibičních neuronů je : "+inh);

        // Generate edges
        int nAllSynapses = 0;
        int nAllBalls = 0;
        // Scratch buffers are reused for each target; only the first realIndex entries are valid
        // at any time.
        double[] probabilities = new double[N_NEURONS];
        int[] indexes = new int[N_NEURONS];
        // postsyn - typ cílový
        for (CSVReadingOld.NeuronType neuronTypePostSyn : CSVReadingOld.NeuronType.values()){
            // layer - vrstva cílová
            for (int layer = 1; layer <= N_LAYERS; layer++) {
                // presyn - typ zdrojový

                // generate synapses:
                for (CSVReadingOld.NeuronType neuronTypePreSyn : csvReading.neuronSynapsesPercents.get(neuronTypePostSyn).get(layer).keySet()) {

                    int radius = csvReading.neuronRadii.get(neuronTypePreSyn).get(layer);
                    // nBalls is the number of draws per target: the percentage of synapses from
                    // this source type times the target type's synapse count for the layer,
                    // divided by 100. For example, 20% of 500 gives 100.
                    int nBalls = (int) Math.round(csvReading.neuronSynapsesPercents.get(neuronTypePostSyn).get(layer).get(neuronTypePreSyn)*csvReading.neuronSynapsesNumber.get(neuronTypePostSyn)[layer]/100f);
                    if (nBalls <= 0) continue;
                    int nSynapses = 0;
                    for (NeuronOld toNeuron : neuronTypeLists.get(neuronTypePostSyn)) {
                        nAllBalls+=nBalls;
                        int myNBalls = nBalls;
                        double sumProbs = 0.0;
                        int nZeroProbs = 0;

                        int realIndex = 0;
                        for (NeuronOld fromNeuron : neuronTypeLists.get(neuronTypePreSyn)) {
                            // Distance uses the target's own z for the source point, so only the
                            // horizontal offset counts.
                            double dist = toNeuron.location.getEucleidDistance(fromNeuron.location.x, fromNeuron.location.y, toNeuron.location.z);
                            if (radius - dist <= 0) { nZeroProbs++; continue;}
                            // Each reachable source gets weight radius − distance, and sources at
                            // or beyond the radius are left out. With radius 10, a source 4 away
                            // weighs 6.
                            probabilities[realIndex] = (radius - dist);
                            indexes[realIndex] = fromNeuron.number;
                            sumProbs += probabilities[realIndex];
                            realIndex++;
                        }
                        // No source of this type lies within the radius, so this target gets no
                        // synapses from it.
                        if (sumProbs <= 0) {

                            // these neuron probably cannot reach to central neuron

                            continue;
                        }

                        // no more balls than reachable presynaptic neurons
                        if (myNBalls > realIndex && CUT_N_BALLS) myNBalls = realIndex;
                        for (int synapseIndex = 0; synapseIndex < myNBalls; synapseIndex++) {


                            // Roulette-wheel draw: a point in [0, sumProbs) is matched to the slot
                            // whose cumulative range holds it. With weights 6 and 2, a point of
                            // 7.0 passes slot 0 (0..6) and lands in slot 1 (6..8). Draws are made
                            // with replacement, so one source can be picked more than once.
                            double rand_w = random.nextDouble() * sumProbs;
                            double sumCurrent = 0;
                            int relevantSlice = 0;
                            while (!(rand_w < sumCurrent + probabilities[relevantSlice]) && relevantSlice < realIndex) {
                                sumCurrent += probabilities[relevantSlice];
                                relevantSlice++;
                            }
                            NeuronOld fromNeuron = neurons[indexes[relevantSlice]];
                            // A draw that picks the target itself is skipped and is not retried.
                            if (fromNeuron.number == toNeuron.number) continue;



                            // The weight depends only on the source neuron, through
                            // modelParameters.getW.
                            double w = modelParameters.getW(fromNeuron);

                            // Both lengths run to the point above the source at the target layer's
                            // mid-depth: dist1 is the source's vertical offset, and dist2 is the
                            // target's Manhattan distance to that point.
                            double dist1 = fromNeuron.location.getManhattonDistance(fromNeuron.location.x, fromNeuron.location.y,  (int) Math.round((layerZStart[layer] + layerZStart[layer+1]) / 2d));
                            double dist2 = toNeuron.location.getManhattonDistance(fromNeuron.location.x, fromNeuron.location.y,  (int) Math.round((layerZStart[layer] + layerZStart[layer+1]) / 2d));
                            // Delay = 1 + round(path / velocity) + 0..4. A path of 10 at velocity
                            // 2 gives 6 to 10 ms, and any delay reaching 20 is capped at 19.
                            short delay = (short) (1 + Math.round((dist1 + dist2) / csvReading.networkProperties.velocity) + random.nextInt(5));
                            if (delay >= MAX_DELAY) delay = (short) (MAX_DELAY-1);

                            SynapseOld synapse = new SynapseOld(fromNeuron.number, toNeuron.number, w, 0, delay, fromNeuron, toNeuron);
                            graph[fromNeuron.number].add(synapse);
                            nSynapses++;
                            nAllSynapses++;
                        }

                        nSynapses = 0;
                    }



                }

            }
        }
        // Reports synapses made against draws requested; the gap comes from unreachable sources,
        // the cut and skipped self-draws.
        System.out.println("All synapses: "+nAllSynapses+" z "+nAllBalls);

    }

    /**
     * Scans only the first nReadyNeurons entries, which are the neurons already placed, and
     * returns true as soon as one lies closer than minDistance.
     */
    private boolean isTooNear(Location location, NeuronOld[] neurons, long minDistance, int nReadyNeurons) {

        for (int i = 0; i < nReadyNeurons; i++) {
            if (neurons[i].location.getEucleidDistance(location) < minDistance) {
                return true;
            }
        }
        return false;
    }
}
