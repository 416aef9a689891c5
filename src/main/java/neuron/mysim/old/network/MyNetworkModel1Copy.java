/*
 * Builds a layered spiking-network graph from model tables loaded through CSVReadingOld. The
 * constructor reads the tables and sizes the network, and generateMyGraph then places the neurons
 * and wires the synapses. Neurons of each type are placed at random in their layer's depth slab,
 * kept at least two radii from every earlier neuron, and L4 neurons are also filed into bands
 * along y. Synapses are drawn for each postsynaptic neuron by roulette selection over the
 * presynaptic neurons of each listed type, each weighted by how far inside the type's radius it
 * lies. Results go into the caller's adjacency array, keyed by presynaptic neuron, and into
 * basicData.
 */
package neuron.mysim.old.network;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.AMyNetwork;
import neuron.modules.network.BasicNetworkData;
import neuron.modules.network.LayerInfo;
import neuron.modules.network.Location;
import neuron.modules.network.Neuron;
import neuron.modules.network.Synapse;
import neuron.mysim.controller.SimulationProperties;
import neuron.mysim.old.network.CSVReadingOld.NeuronType;
import neuron.mysim.old.network.CSVReadingOld.NeuronTypeParams;

public class MyNetworkModel1Copy extends AMyNetwork {

	CSVReadingOld csvReading;

	/**
	 * When true, the number of draws for one postsynaptic neuron is capped at the number of
	 * presynaptic candidates inside the radius.
	 */
	private static boolean CUT_N_BALLS = true;

	private static final boolean TALKY = false;

	private int experimentNumber;

	/**
	 * N_NEURONS ends up as the sum of the rounded counts for each type rather than the table's N;
	 * e.g. N = 100 with three types at 33.3% each gives 33 + 33 + 33 = 99. The table's N stays the
	 * base for each percentage, so generateMyGraph computes the same counts.
	 */
	public MyNetworkModel1Copy(int experimentNumber, String experimentName) {
		this.experimentNumber = experimentNumber;
		csvReading = new CSVReadingOld("table1", "table2", "model" + experimentNumber, false, experimentName);
		N_NEURONS = csvReading.networkProperties.N;
		int nNeuronsInModel = 0;
		for (NeuronType neuronType : NeuronType.values()) {
			// pridam neurony daneho typu
			int nTypeNeurons = (int) Math.round(csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.Cells)
					* N_NEURONS / 100);
			nNeuronsInModel += nTypeNeurons;
		}
		System.out.println("Počet neuronů: " + nNeuronsInModel);
		N_NEURONS = nNeuronsInModel;
		// Layers are numbered 1 to N_LAYERS, and thicknesses and the other layer lookups are
		// indexed the same way.
		N_LAYERS = 5;
		LAYER_LENGTH = csvReading.networkProperties.length;
		LAYER_WIDTH = csvReading.networkProperties.width;
		MAX_DELAY = csvReading.networkProperties.maxDelay;
		MAX_SYN_WEIGHT = csvReading.networkProperties.maxWeight;
		N_BANDS = csvReading.networkProperties.nBands;
		// Integer division; if LAYER_LENGTH is not a multiple of N_BANDS, y values in the last
		// partial strip would give an index of N_BANDS, so bands use y * N_BANDS / LAYER_LENGTH.
		BAND_WIDTH = LAYER_LENGTH / N_BANDS;
	}

	@Override
	public void generateMyGraph(LinkedList<Synapse>[] graph, BasicNetworkData basicData, Random random,
			SimulationProperties simProperties) {
		int i, j, toLayer;

		for (i = 0; i < N_BANDS; i++)
			basicData.bands2Neurons[i] = new LinkedList<>();

		// ******* LAYERS **********************************************
		int[] layerZStart = new int[N_LAYERS + 2];
		// layerZStart[i] is the depth where layer i begins, summed from the thicknesses; e.g.
		// thicknesses 10 and 20 for layers 1 and 2 give starts 0, 10 and 30. Index 0 is unused,
		// and index N_LAYERS + 1 holds the end of the last layer, which the delay midpoint needs.
		int sum = 0;
		boolean inputLayer = false;
		for (i = 1; i <= N_LAYERS; i++) {
			layerZStart[i] = sum;
			sum += csvReading.networkProperties.thicknesses[i];
			// Only L4 is marked as the input layer, as only L4 neurons join the bands.
			inputLayer = (i == csvReading.getLayer("L4"));
			basicData.layerInfos[i] = new LayerInfo(i, csvReading.getLayerName(i), inputLayer);
		}
		layerZStart[N_LAYERS + 1] = sum; // konec posledni vrstvy
		// *************************************************************

		HashMap<NeuronType, LinkedList<Neuron>> neuronTypeLists = new HashMap<NeuronType, LinkedList<Neuron>>();

		// vytvoření listů neuronů
		for (NeuronType neuronType : NeuronType.values()) {
			LinkedList<Neuron> list = new LinkedList<Neuron>();
			neuronTypeLists.put(neuronType, list);
		}

		int inh = 0, exc = 0;

		// generace neuronů
		i = 0;
		// Each type yields round(Cells * N / 100) neurons, e.g. Cells 20 with N 1000 gives 200. i
		// is the global neuron number, so numbers are contiguous and grouped by type in enum
		// order.
		for (NeuronType neuronType : NeuronType.values()) {
			// pridam neurony daneho typu
			int nTypeNeurons = (int) Math.round(csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.Cells)
					* csvReading.networkProperties.N / 100);
			j = 0;
			while (j < nTypeNeurons) {
				// Reached only if these counts exceed the total fixed in the constructor; such
				// neurons are skipped, but j still advances so the loop ends.
				if (i >= N_NEURONS) {
					System.err.println("Moc neuronů: " + i);
				} else {

					// excitatory
					boolean excitatory = CSVReadingOld.getExcitationAccordingType(neuronType);
					// With OLD_EQ the type's sign is replaced by chance: nextDouble() above 0.8
					// makes roughly one neuron in five inhibitory.
					if (simProperties.OLD_EQ) {
						excitatory = true;
						if (random.nextDouble() > 0.8)
							excitatory = false;
					}
					if (excitatory)
						exc++;
					else
						inh++;

					// layer
					int layer = (int) Math.round(csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.Layer));

					// location
					Location location = new Location(random.nextInt(LAYER_WIDTH), random.nextInt(LAYER_LENGTH),
							layerZStart[layer]
									+ random.nextInt(((int) csvReading.networkProperties.thicknesses[layer])));

					// location checking
					while (isTooNear(location, basicData.neurons, 2L * csvReading.networkProperties.radius, i))
						location = new Location(random.nextInt(csvReading.networkProperties.width),
								random.nextInt(csvReading.networkProperties.length),
								layerZStart[layer]
										+ random.nextInt(((int) csvReading.networkProperties.thicknesses[layer])));

					// The placement above keeps drawing a new random point in the same layer slab
					// until no neuron numbered below i lies within twice the radius; the retries
					// have no cap.
					double myA = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.a);
					double myB = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.b);
					double myC = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.c);
					double myD = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.d);
					double vr = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.vr);
					double vt = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.vt);
					double vp = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.vp);
					double myK = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.k);
					double myC_m = csvReading.neuronParams.get(neuronType).get(NeuronTypeParams.C);
					double mem = vr;
					double rec = 0;

					// OLD_EQ replaces the table parameters with fixed ones and starts mem at
					// random in [-65, -55), with rec = b * mem; e.g. mem -60 gives rec -12.
					if (simProperties.OLD_EQ) {
						vp = 30;
						if (excitatory) {
							myA = 0.02;
							myB = 0.2;
							myC = -65;
							myD = 8;
						} else {
							myA = 0.1;
							myB = 0.2;
							myC = -65;
							myD = 2;
						}
						mem = myC + 10 * random.nextDouble();
						rec = myB * mem;
					}

					// create neuron
					Neuron neuron = new Neuron(i, excitatory, location, layer, rec, mem, 0, neuronType.hashCode(), this,
							myC_m, myK, vr, vt, vp, myA, myB, myC, myD);

					// init adj. list
					graph[i] = new LinkedList<>();

					// neurons[i] and graph[i] share the index i, which is also the neuron's
					// number.
					basicData.neurons[i] = neuron;

					// zarazeni mezi neurony, ktere patri urcitym pasum
					if (layer == csvReading.getLayer("L4"))
						basicData.bands2Neurons[location.y * N_BANDS / LAYER_LENGTH].add(i);

					// zarazeni do spravneho seznamu podle typu
					neuronTypeLists.get(neuronType).add(neuron);

					// next cycle
					i++;
				}
				j++;
			}
		}

		System.out.println("Počet neuronů je stále: " + i);
		System.out.println("Počet excitačních neuronů je : " + exc);
		System.out.println("Počet inhibičních neuronů je : " + inh);

		int nAllSynapses = 0, nAllBalls = 0;

		// pruchod post-syn unikatnich typu neuronu
		double[] probabilities = new double[N_NEURONS];
		// These are scratch roulette arrays reused for every postsynaptic neuron. They are sized
		// N_NEURONS because at most every neuron can be a candidate, and only the first
		// rouletteIndex entries are valid in each pass.
		int[] indexes = new int[N_NEURONS];
		for (NeuronType neuronTypePostSyn : NeuronType.values()) {
			// pruchod vrstev post-syn neuronu
			for (toLayer = 1; toLayer <= N_LAYERS; toLayer++) {
				// pruchod jednotlivych prenos.buny pre-syn neuronu
				for (NeuronType neuronTypePreSyn : csvReading.neuronSynapsesPercents.get(neuronTypePostSyn)
						.get(toLayer).keySet()) {
					int radius = csvReading.neuronRadii.get(neuronTypePreSyn).get(toLayer);
					// Draws per postsynaptic neuron = round(percent * synapse count of the post
					// type in this layer / 100); e.g. 25% of 400 gives 100.
					int nBalls = (int) Math.round(
							csvReading.neuronSynapsesPercents.get(neuronTypePostSyn).get(toLayer).get(neuronTypePreSyn)
									* csvReading.neuronSynapsesNumber.get(neuronTypePostSyn)[toLayer] / 100);
					if (nBalls <= 0)
						continue;

					int nSynapses = 0;

					// pruchod jednotlivych post-syn neuronu
					for (Neuron toNeuron : neuronTypeLists.get(neuronTypePostSyn)) {
						// Counts the requested draws, before capping and before skipped
						// self-picks, so the final log compares synapses made with synapses
						// requested.
						nAllBalls += nBalls;

						int myNBalls = nBalls;

						// ruletove pole: vaha kazdeho pre-syn neuronu je radius - vzdalenost
						double sumProbs = 0;
						int nZeroProbs = 0, rouletteIndex = 0;
						// pruchod celym indexem (pres cele pre-syn vrstvy)
						for (Neuron fromNeuron : neuronTypeLists.get(neuronTypePreSyn)) {
							// Distance is measured from the post neuron to the point at the pre
							// neuron's x and y but at the post neuron's own z. The roulette weight
							// is radius - dist, e.g. radius 50 and dist 20 give 30; neurons at or
							// beyond the radius are left out.
							double dist = toNeuron.location.getEucleidDistance(fromNeuron.location.x,
									fromNeuron.location.y, toNeuron.location.z);
							if (radius - dist <= 0)
							{
								nZeroProbs++;
								continue;
							}

							probabilities[rouletteIndex] = radius - dist;
							indexes[rouletteIndex] = fromNeuron.number;

							sumProbs += probabilities[rouletteIndex];
							rouletteIndex++;
						}

						// No presynaptic candidate lies within the radius, so this neuron gets no
						// synapses from this type.
						if (sumProbs <= 0) {
							continue;
						}

						// vytvoreni synapsi k aktualnimu post-syn neuronu

						if (CUT_N_BALLS && myNBalls > rouletteIndex)
							myNBalls = rouletteIndex;

						int synapseIndex = 0;
						double rand_w;
						// Draws are made with replacement, so one presynaptic neuron can be picked
						// twice and give parallel synapses. A pick of the neuron itself still uses
						// up a draw.
						while (synapseIndex < myNBalls) {
							rand_w = random.nextDouble() * sumProbs;

							// vyber z rulety
							int relevantSlice = 0;
							double sumCurrent = 0;
							// Walks the cumulative weights up to the slice that holds rand_w; e.g.
							// weights 30 and 10 (sum 40) with rand_w 35 pass the first slice (35
							// >= 30) and stop at the second.
							while (rand_w >= sumCurrent + probabilities[relevantSlice]
									&& relevantSlice < rouletteIndex) {
								sumCurrent += probabilities[relevantSlice];
								relevantSlice++;
							}

							Neuron fromNeuron = basicData.neurons[indexes[relevantSlice]];

							if (fromNeuron.number != toNeuron.number) {

								// create synapse

								// weight vahu vypocitam jen na zaklade
								// excit./inhibi....
								double w = random.nextDouble() * csvReading.networkProperties.PARAM_w_EXC;
								// The weight is uniform in [0, PARAM_w_INH) for an inhibitory
								// source and in [0, PARAM_w_EXC) otherwise.
								if (!fromNeuron.excitatory)
									w = random.nextDouble() * csvReading.networkProperties.PARAM_w_INH;

								// delay
								double dist1 = fromNeuron.location.getManhattonDistance(fromNeuron.location.x,
										fromNeuron.location.y, (int) Math.round(
												(layerZStart[toLayer] + layerZStart[toLayer + 1]) / 2.0));
								double dist2 = toNeuron.location.getManhattonDistance(fromNeuron.location.x,
										fromNeuron.location.y, (int) Math.round(
												(layerZStart[toLayer] + layerZStart[toLayer + 1]) / 2.0));
								// delay = 1 + round((dist1 + dist2) / velocity) + a random value
								// in [0, delayPerturbation). dist1 and dist2 are the Manhattan
								// distances of the pre and post neuron to the point above the pre
								// neuron at the middle depth of the target layer. E.g. a layer
								// spanning 10 to 30 gives a mid depth of 20, and distances 10 + 30
								// at velocity 2 give 21 plus perturbation; the result is then
								// clamped below MAX_DELAY.
								short delay = (short) (1 + Math.round((dist1 + dist2) / csvReading.networkProperties.velocity)
										+ random.nextInt(csvReading.networkProperties.delayPerturbation));

								if (delay >= MAX_DELAY)
									delay = (short) (MAX_DELAY - 1);

								Synapse synapse = new Synapse(fromNeuron.number, toNeuron.number, w, 0, delay);

								// Stored under the presynaptic neuron's list, so graph is an
								// outgoing adjacency list.
								graph[fromNeuron.number].add(synapse);
								nSynapses++;
								nAllSynapses++;
							}

							synapseIndex++;
						}
						nSynapses = 0;
					}
				}
			}

		}

		int nSynapses = nAllSynapses;
		System.out.println("All synapses: " + nAllSynapses + " z " + nAllBalls);

		basicData.setnSynapses(nSynapses);

	}

	/**
	 * Checks only the first nReadyNeurons entries, which are the neurons placed so far. The test
	 * is strict, so a distance of exactly minDistance is allowed.
	 */
	private boolean isTooNear(Location location, Neuron[] neurons, long minDistance, int nReadyNeurons) {

		for (int i = 0; i < nReadyNeurons; i++)
			if (neurons[i].location.getEucleidDistance(location) < minDistance)
				return true;

		return false;
	}
}
