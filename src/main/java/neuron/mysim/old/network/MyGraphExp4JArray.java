/*
 * Builds a layered network of typed neurons from tables read by csvReading, which is shared state
 * for both the constructor and generateMyGraph. The constructor sets N_NEURONS and the geometry
 * fields, and generateMyGraph relies on them. generateMyGraph places each neuron at a random point
 * in its layer's z-slab, at least two radii from earlier neurons, and sets its model parameters.
 * For each target neuron it then draws sources at random, weighted by how far inside a radius they
 * lie in x,y. Each chosen source gets a weighted, delayed synapse in its own outgoing list.
 */
package neuron.mysim.old.network;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.modules.network.Synapse;

public class MyGraphExp4JArray extends AMyGraphJArray {
    /**
     * Loaded at construction from fixed table names; all neuron counts, parameters, geometry and
     * connection tables come from here.
     */
    CSVReadingOld csvReading = new CSVReadingOld("table1", "table2", "model", false, "experimentName");
    /**
     * When true, the number of draws per target is capped at the number of sources found within
     * radius.
     */
    private static boolean CUT_N_BALLS = true;

    public MyGraphExp4JArray() {
        N_NEURONS = csvReading.networkProperties.N;


        int nNeuronsInModel = 0;
        for (CSVReadingOld.NeuronType neuronType : CSVReadingOld.NeuronType.values()) {
            // Each type's count is its Cells percentage of N, rounded on its own; e.g. 12.5 of
            // 1000 gives 125. Per-type rounding can make the sum differ from N, so the sum
            // replaces N_NEURONS below.
            int nTypeNeurons = (int) Math.round(((csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.Cells)) * N_NEURONS) / 100.0);
            nNeuronsInModel += nTypeNeurons;
        }

        System.out.println("Počet neuronů: " + nNeuronsInModel);
        N_NEURONS = nNeuronsInModel;

        N_LAYERS = 5;
        LAYER_LENGTH = csvReading.networkProperties.length;
        LAYER_WIDTH = csvReading.networkProperties.width;;


        MAX_DELAY = 20;
        MAX_SYN_WEIGHT = 10;
        N_BANDS = 50;
        // Integer division: if LAYER_LENGTH is not a multiple of 50, BAND_WIDTH is rounded down,
        // so band lookup in generateMyGraph uses y * N_BANDS / LAYER_LENGTH, which stays below
        // N_BANDS.
        BAND_WIDTH = LAYER_LENGTH / N_BANDS;

        MAXIMAL_DISTANCE = 20;
        LAYERS_DISTANCE = 3;
        LAYER_SIZE = 100;
    }


    @Override
    public int generateMyGraph(Random random, LinkedList<Synapse>[] graph, NeuronJArray[] neurons, LinkedList<Integer>[] bands2Neurons, boolean OLD_EQ) {

        for (int i = 0; i < N_BANDS; ++i) {
            bands2Neurons[i] = new LinkedList<Integer>();
        }
        // Dynamické rozmístění neuronů a vazeb

        int[] layerZStart = new int[N_LAYERS + 2];
        // layerZStart[l] is the first z of 1-based layer l, and index 0 is unused. With
        // thicknesses 2 and 3 for layers 1 and 2, they start at z 0 and 2.
        int sum = 0;
        for (int i = 1; i <= N_LAYERS; i++) {
            layerZStart[i] = sum;
            sum += csvReading.networkProperties.thicknesses[i];
        }
        // The end of the last layer, so that layer + 1 is a valid index when the synapse delay
        // code takes a layer's mid-depth.
        layerZStart[N_LAYERS + 1] = sum;

        // Groups neurons by type, so each connection pass scans only the target set and the source
        // set of one type pair.
        HashMap<CSVReadingOld.NeuronType, LinkedList<NeuronJArray>> neuronTypeLists = new HashMap<>();
        for (CSVReadingOld.NeuronType neuronType : CSVReadingOld.NeuronType.values()) {
            LinkedList<NeuronJArray> list = new LinkedList<>();
            neuronTypeLists.put(neuronType, list);
        }
        // i is both the global neuron number and its slot in neurons and graph.
        int i = 0;
        int inh = 0;
        int exc = 0;
        for (CSVReadingOld.NeuronType neuronType : CSVReadingOld.NeuronType.values()) {

            // The same formula as the constructor, from N, so the counts add up to N_NEURONS.
            int nTypeNeurons = (int) Math.round(((csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.Cells)) * csvReading.networkProperties.N) / 100.0);
            for (int j = 0; j < nTypeNeurons; ++j) {

                // Neurons past N_NEURONS are reported and skipped without advancing i.
                if (i >= N_NEURONS) {
                    System.err.println("Moc neuronů: " + i);
                    continue;
                }
                boolean excitatory;

                excitatory = CSVReadingOld.getExcitationAccordingType(neuronType);


                // Under OLD_EQ, the type's excitation is replaced by a random draw: excitatory
                // with probability 0.8.
                if (OLD_EQ) {
                    excitatory = true;
                    if (random.nextDouble() > 0.8) {
                        excitatory = false;
                    }
                }

                if (excitatory) {
                    exc++;
                } else {
                    inh++;
                }
                double a, b, c, d, vr, vt, vp, k, C;
                // The table holds the layer as a double; it is rounded to index layerZStart and
                // thicknesses.
                int layer = (int) Math.round(csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.Layer));


                // x is in [0, width), y is in [0, length), and z lies inside the layer's slab.
                Location location = new Location(
                        random.nextInt(LAYER_WIDTH),
                        random.nextInt(LAYER_LENGTH),
                        layerZStart[layer] + random.nextInt((int) csvReading.networkProperties.thicknesses[layer])
                );
                // Rejection sampling: the point is redrawn until no neuron already placed (indices
                // below i) is closer than twice the radius.
                while (isTooNear(location, neurons, 2 * csvReading.networkProperties.radius, i)) {
                    location = new Location(
                            random.nextInt(csvReading.networkProperties.width),
                            random.nextInt(csvReading.networkProperties.length),
                            layerZStart[layer] + random.nextInt((int) csvReading.networkProperties.thicknesses[layer]));
                }
                a = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.a);
                b = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.b);
                c = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.c);
                d = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.d);
                vr = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.vr);
                vt = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.vt);
                vp = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.vp);
                k = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.k);
                C = csvReading.neuronParams.get(neuronType).get(CSVReadingOld.NeuronTypeParams.C);

                // Without OLD_EQ, v starts at rest and u at zero with the table's parameters.
                double v = vr;
                double u = 0.0;

                // OLD_EQ sets fixed a, b, c, d by excitation. v then starts at random in [c, c+10)
                // and u = b*v.
                if (OLD_EQ) {
                    vp = 30;
                    if (excitatory) {
                        a = 0.02;
                        b = 0.2;
                        c = -65;
                        d = 8.0;
                    } else {
                        a = 0.1;
                        b = 0.2;
                        c = -65;
                        d = 2.0;
                    }
                    v = c + 10 * random.nextDouble();
                    u = b * v;
                }

                NeuronJArray neuron = new NeuronJArray(i, excitatory, location, layer, u, v, 0, neuronType.toString(), this, C, k, vr, vt, vp, a, b, c, d);
                graph[i] = new LinkedList<>();
                neurons[i] = neuron;
                // Only neurons of layer L4 are put into a band, chosen by their y.
                if (layer == csvReading.getLayer("L4"))
                    bands2Neurons[location.y * N_BANDS / LAYER_LENGTH].add(i);
                neuronTypeLists.get(neuronType).add(neuron);
                i++;
            }
        }
        System.out.println("Počet neuronů je stále: " + i);
        System.out.println("Počet excitačních neuronů je : " + exc);
        System.out.println("Počet inhibičních neuronů je : " + inh);

        int nAllSynapses = 0, nAllBalls = 0;
        // These scratch arrays are reused for every target; only their first realIndex entries are
        // valid.
        double[] probabilities = new double[N_NEURONS];
        int[] indexes = new int[N_NEURONS];
        for (CSVReadingOld.NeuronType neuronTypePostSyn : CSVReadingOld.NeuronType.values()) {

            for (int layer = 1; layer <= N_LAYERS; layer++) {

                // Runs over target type, then layer, then each source type that has a percentage
                // for that target and layer.
                for (CSVReadingOld.NeuronType neuronTypePreSyn : csvReading.neuronSynapsesPercents.get(neuronTypePostSyn).get(layer).keySet()) {

                    int radius = csvReading.neuronRadii.get(neuronTypePreSyn).get(layer);

                    // Balls per target are that percentage of the target type's synapse count for
                    // the layer, rounded; e.g. 30 of 200 gives 60.
                    int nBalls = (int) Math.round((csvReading.neuronSynapsesPercents.get(neuronTypePostSyn).get(layer).get(neuronTypePreSyn))
                            * csvReading.neuronSynapsesNumber.get(neuronTypePostSyn)[layer] / 100.0);

                    if (nBalls <= 0)
                        continue;
                    int nSynapses = 0;
                    // Spočítej všechny míchy a pravděpodobnosti
                    for (NeuronJArray toNeuron : neuronTypeLists.get(neuronTypePostSyn)) {
                        // The total is counted before any cap, so the final print sets synapses
                        // made against balls requested.
                        nAllBalls += nBalls;
                        int myNBalls = nBalls;
                        double sumProbs = 0;
                        int nZeroProbs = 0;
                        int realIndex = 0;
                        for (NeuronJArray fromNeuron : neuronTypeLists.get(neuronTypePreSyn)) {
                            // Both points use the target's z, so the distance is horizontal only.
                            // The weight is radius minus distance: at distance 3 with radius 10 it
                            // is 7, and sources at or beyond the radius are left out.
                            double dist = toNeuron.location.getEucleidDistance(fromNeuron.location.x, fromNeuron.location.y, toNeuron.location.z);
                            if ((radius - dist) <= 0) {
                                nZeroProbs++;
                                continue;
                            }
                            probabilities[realIndex] = (radius - dist);
                            indexes[realIndex] = fromNeuron.number;
                            sumProbs += probabilities[realIndex];
                            realIndex++;
                        }
                        // With no source inside the radius, this target gets no synapses of this
                        // type pair.
                        if (sumProbs <= 0)
                            continue;

                        if (myNBalls > realIndex && CUT_N_BALLS)
                            myNBalls = realIndex;
                        // Nyní zvol náhodná rozložení koulí
                        for (int j = 0; j < myNBalls; ++j) {
                            // Roulette selection over running sums. With weights 7 and 3 and a
                            // draw of 8.2, the first bucket is passed (8.2 >= 7) and the second is
                            // picked. Draws are with replacement, so one source may give several
                            // synapses.
                            double rand_w = random.nextDouble() * sumProbs;
                            int sumIndex = 0;
                            double current = 0;
                            while (rand_w >= (current + probabilities[sumIndex]) && sumIndex < realIndex) {
                                current += probabilities[sumIndex];
                                sumIndex++;
                            }
                            NeuronJArray fromNeuron = neurons[indexes[sumIndex]];
                            double w;
                            // Drawing the target itself uses up the ball and makes no synapse.
                            if (fromNeuron.number != toNeuron.number) {
                                // Weight is uniform in [0, PARAM_w_EXC), or in [0, PARAM_w_INH)
                                // when the source is inhibitory.
                                w = random.nextDouble() * csvReading.networkProperties.PARAM_w_EXC;
                                if (!fromNeuron.excitatory) {
                                    w = random.nextDouble() * csvReading.networkProperties.PARAM_w_INH;
                                }

                                // Both distances run to the point at the source's x,y on the
                                // layer's mid-depth. Delay = 1 + round((dist1 + dist2) / velocity)
                                // + a jitter of 0 to 4, clamped to MAX_DELAY - 1.
                                double dist1 = fromNeuron.location.getManhattonDistance(fromNeuron.location.x, fromNeuron.location.y, (int) Math.round(((layerZStart[layer] + layerZStart[layer + 1]) / 2.0)));
                                double dist2 = toNeuron.location.getManhattonDistance(fromNeuron.location.x, fromNeuron.location.y, (int) Math.round(((layerZStart[layer] + layerZStart[layer + 1]) / 2.0)));
                                short delay = (short) (1 + Math.round((dist1 + dist2) / csvReading.networkProperties.velocity) + random.nextInt(5));
                                if (delay >= MAX_DELAY) {
                                    delay = (short) (MAX_DELAY - 1);
                                }
                                Synapse synapse = new Synapse(fromNeuron.number, toNeuron.number, w, 0, delay);
                                // The synapse is stored in the source's outgoing list, not the
                                // target's.
                                graph[fromNeuron.number].add(synapse);
                                nSynapses++;
                                nAllSynapses++;
                            }
                        }
                        nSynapses = 0;
                    }

                }
            }

        }
        System.out.println("All synapses: " + nAllSynapses + " z " + nAllBalls);
        // Returns the number of synapses actually created.
        return nAllSynapses;
    }


    /**
     * Linear scan over the first nReadyNeurons entries, using 3D Euclidean distance with a strict
     * comparison.
     */
    private boolean isTooNear(Location location, NeuronJArray[] neurons, long minDistance, int nReadyNeurons) {
        for (int i = 0; i < nReadyNeurons; ++i) {
            if (neurons[i].location.getEucleidDistance(location) < minDistance) {
                return true;
            }
        }
        return false;
    }

}
