/*
 * Holds a spiking network as per-neuron outgoing synapse lists, with neuron objects, one external
 * input per neuron and per-second spike lists. Sizes come from the MyGraphExp0 layout in myGraph.
 * The constructor only allocates, and generateGraph or the copy constructor then fill neurons and
 * graph and build reverseGraph from the same synapse objects. copyChangingValues later syncs
 * potentials, recovery, STDP traces, weights and inputs from another instance of identical
 * structure, pairing synapses by list position.
 */
package neuron.mysim.old;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.mysim.old.model.IzhiModelParameters;
import neuron.mysim.old.model.MySpike;
import neuron.mysim.old.network.AMyGraphOld;
import neuron.mysim.old.network.MyGraphExp0;
import neuron.mysim.old.network.NeuronOld;
import neuron.mysim.old.network.SynapseOld;

public class NNGraph {
	/**
	 * graph[i] lists the synapses leaving neuron i; entries stay null until a generator or the
	 * copy constructor fills them.
	 */
	public LinkedList<SynapseOld>[] graph;	
	/**
	 * reverseGraph[j] holds the same SynapseOld objects that end in j, so weight changes made
	 * through graph show here too.
	 */
	public LinkedList<SynapseOld>[] reverseGraph; // jen pro evaluaci
	
	public NeuronOld neurons[];	
	public double inputs[];	
	public LinkedList<MySpike>[][] spikes;

	private Random rand;	

	public static int MAX_DELAY = 20;
	public static double MAX_SYN_WEIGHT = 10.0;

	public int layerSize; // niekdy nema zmysel
	public int nLayers; // tieze
	public int nNeurons;
	
	public AMyGraphOld myGraph = new MyGraphExp0(); 
	
	public NNGraph() {
		
		layerSize = myGraph.LAYER_SIZE;
		nLayers = myGraph.N_LAYERS;		
		nNeurons = myGraph.N_NEURONS;
		
		// spikes[second][neuron] has 100 slots per neuron, and the loop below must use the same
		// 100 so every slot gets an empty list.
		spikes = new LinkedList[100][nNeurons];

		neurons = new NeuronOld[nNeurons];
		inputs = new double[nNeurons];
		
		graph = new LinkedList[nNeurons];
		reverseGraph = new LinkedList[nNeurons];
	
		for(int second = 0; second < 100; second++)
			for(int i = 0; i < nNeurons; i++)
				spikes[second][i] = new LinkedList<MySpike>();
	}
	
	public NNGraph(NNGraph copyGraph) {
		this();
		for(int i = 0; i < copyGraph.neurons.length; i++) {
			NeuronOld copyNeuron = copyGraph.neurons[i];
			// Rebuilds each neuron with index i and the source's type, location, recovery,
			// potential and LTD; LTP is not among these arguments and is copied by
			// copyChangingValues when copySTDP is set.
			NeuronOld neuron = new NeuronOld(   i,     0, copyNeuron.excitatory, 
											copyNeuron.location,
											copyNeuron.amembraneRecovery,
											copyNeuron.membranePotential, copyNeuron.LTD, myGraph);
			
			graph[i] = new LinkedList<SynapseOld>();
			neurons[i] = neuron;
		}
		
		// Synapses are added in the source's list order, which copyChangingValues relies on when
		// it pairs them by position.
		for(int i = 0; i < copyGraph.graph.length; i++) {
			LinkedList<SynapseOld> copyNeighbours = copyGraph.graph[i];
			for(SynapseOld copySynapse: copyNeighbours) {
				// The new synapse points at this graph's new neurons, so the copy evolves apart
				// from the source.
				SynapseOld synapse = new SynapseOld(copySynapse.from, copySynapse.to, copySynapse.weight, copySynapse.weightDerivate, copySynapse.delay,
										neurons[copySynapse.from], neurons[copySynapse.to]);				
				graph[copySynapse.from].add(synapse);
			}
		}
		
		for(int i = 0; i < neurons.length; i++)
			inputs[i] = 0.0;
		
		generateReverseGraph();
	}
	
	/**
	 * Copies state only, never structure, so this graph needs the same neuron count and the same
	 * synapse order as copyGraph.
	 */
	public void copyChangingValues(NNGraph copyGraph, boolean copySTDP) {
		for(int i = 0; i < copyGraph.neurons.length; i++) {
			NeuronOld copyNeuron = copyGraph.neurons[i];
			NeuronOld myNeuron = neurons[i];
			
			myNeuron.membranePotential = copyNeuron.membranePotential;
			myNeuron.amembraneRecovery = copyNeuron.amembraneRecovery;
			if(copySTDP) {
				myNeuron.LTD = copyNeuron.LTD;
				System.arraycopy(copyNeuron.LTP, 0, myNeuron.LTP, 0, copyNeuron.LTP.length);
			}
		}
		
		for(int i = 0; i < copyGraph.graph.length; i++) {
			LinkedList<SynapseOld> copyNeighbours = copyGraph.graph[i];
			LinkedList<SynapseOld> myNeighbours = graph[i];
			
			// Both lists are walked from the end and paired by position; a from/to mismatch is
			// only printed and the values are still copied, and if lengths differ the leading
			// synapses of the longer list are skipped.
			Iterator<SynapseOld> copyIt = copyNeighbours.descendingIterator();
			Iterator<SynapseOld> myIt = myNeighbours.descendingIterator();		
			
			while (copyIt.hasNext() && myIt.hasNext()) {
				SynapseOld copySynapse = copyIt.next();
				SynapseOld mySynapse = myIt.next();
				mySynapse.weight = copySynapse.weight;
				mySynapse.weightDerivate = copySynapse.weightDerivate;
				if(!(mySynapse.from == copySynapse.from && mySynapse.to == copySynapse.to))
					System.err.println("Kopírujeme špatnou synapsi!!!!");
			}
		}
		// Copies this.neurons.length values, so copyGraph.inputs must be at least that long.
		System.arraycopy(copyGraph.inputs, 0, inputs, 0, this.neurons.length);
	}
	
	
	public void generateGraph(IzhiModelParameters modelParameters, Random random) {
		myGraph.generateMyGraph(modelParameters, random, graph, neurons, null);
		generateReverseGraph();	
	}
	
	/**
	 * Layered generator: neuron i of layer L links to index layerSize+i+j for j in -20..20 when
	 * that lands in layer L+1, with delay 1+|j|. With layerSize 100, neuron 5 reaches 100..125,
	 * giving 26 synapses with delays 6 to 21.
	 */
	private void generateMyGraph(IzhiModelParameters modelParameters, Random random) {
		
		rand = random;
		
		final int nNeighbours = 20; // do kazdeho smeru
		
		for(int i = 0; i < nNeurons; i++) {
			boolean excitatory = true;
			// About one neuron in five becomes inhibitory.
			if(rand.nextDouble() > 0.8)
				excitatory = false;
			
			// Coordinates are 1-based: column from the index within the layer, row from the layer
			// number.
			Location location = new Location((i % layerSize) + 1, (i/layerSize) + 1, 0);
			// Potential starts in [c, c+10) and recovery at b times that potential.
			double v = modelParameters.c + 10.0 * rand.nextDouble();
			double u = modelParameters.b * v; 
			
			NeuronOld neuron = new NeuronOld(i, 0, excitatory, location, u, v, 0.0, this.myGraph);

			graph[i] = new LinkedList<SynapseOld>();
			neurons[i] = neuron;
		}
		
				
		for(int layer = 0; layer < nLayers - 1; layer++) 			
			for(int i = (layer*layerSize); i < (layer+1) * layerSize; i++) {
				for(int j = -nNeighbours; j <= nNeighbours; j++) {									
					int from = i;
					int to = layerSize + i + j; // propojujeme vzdy s dalsi vrsvou
					if(to >= (layer+1) * layerSize && to < (layer+2) * layerSize) {
						double w = modelParameters.getW(neurons[from]);
						short delay = (short) (1 + 1 * Math.abs(j));					
						SynapseOld synapse = new SynapseOld(from, to, w, 0.0, delay, neurons[from], neurons[to]);	
						graph[i].add(synapse);
						
					}
				}
			}
		
		for(int i = 0; i < neurons.length; i++) 
			inputs[i] = 0.0;		
	
	}
	
	// propoji 1 vrstvu s dalsi, ale podle gridu (cim vzdalenejsi tim dele to bude trvat)
	private void generateMyGraphGrid(IzhiModelParameters modelParameters, Random random) {
		
		// Builds the same neurons and synapses as generateMyGraph for the same random sequence,
		// with delays depending only on the index offset.
		rand = random;
		
		final int nNeighbours = 20; // do kazdeho smeru
		
		for(int i = 0; i < nNeurons; i++) {
			boolean excitatory = true;
			if(rand.nextDouble() > 0.8)
				excitatory = false;
			
			Location location = new Location((i % layerSize) + 1, (i/layerSize) + 1, 0);
			double v = modelParameters.c + 10.0 * rand.nextDouble();
			double u = modelParameters.b * v; 
			
			NeuronOld neuron = new NeuronOld(i, 0, excitatory, location, u, v, 0.0, this.myGraph);

			graph[i] = new LinkedList<SynapseOld>();
			neurons[i] = neuron;
		}
		
				
		for(int layer = 0; layer < nLayers - 1; layer++) 			
			for(int i = (layer*layerSize); i < (layer+1) * layerSize; i++) {
				for(int j = -nNeighbours; j <= nNeighbours; j++) {									
					int from = i;
					int to = layerSize + i + j; // propojujeme vzdy s dalsi vrsvou
					if(to >= (layer+1) * layerSize && to < (layer+2) * layerSize) {
						double w = modelParameters.getW(neurons[from]);
						short delay = (short) (1 + 1 * Math.abs(j));					
						SynapseOld synapse = new SynapseOld(from, to, w, 0.0, delay, neurons[from], neurons[to]);	
						graph[i].add(synapse);
						
					}
				}
			}
		
		for(int i = 0; i < neurons.length; i++) 
			inputs[i] = 0.0;		
	
	}

	
	/**
	 * nextDouble is in [0,1), so floor(n * rand01()) always yields an index from 0 to n-1.
	 */
	private double rand01() {
		return 0.9999999*rand.nextDouble();
	}
	
	
	
	/**
	 * Vygeneruje siet podla Izhikeviczovho clanku
	 */
	private void generateIzhiGraph(IzhiModelParameters modelParameters, Random random) {
		
		rand = random;
		
		// Only the first layerSize neurons are used: the first 80%, rounded, are excitatory;
		// layerSize 1000 gives Ne 800.
		final int Ne = (int) (Math.round(layerSize * 0.8));
		final int nN = layerSize;
		final int M = 100;
		
		

		for(int i = 0; i < nN; i++) {
			boolean excitatory = true;
			if(i >= Ne)
				excitatory = false;
			
			// Location here is 0-based on a 40-wide grid.
			Location location = new Location(i % 40, i/40, 0);
			double v = modelParameters.c;
			double u = modelParameters.b * v; 
			
			NeuronOld neuron = new NeuronOld(i, 0, excitatory, location, u, v, 0.0, this.myGraph);

			graph[i] = new LinkedList<SynapseOld>();
			neurons[i] = neuron;
		}
		
		for(int from = 0; from < Ne; from++) {			
			int order = 0;
			// Each excitatory neuron gets M distinct targets other than itself; the inner loop
			// redraws on a repeat, so it ends only if nN - 1 is at least M.
			while(order < M) {
				while (true) {
					boolean exists = false;			
					int to = (int) Math.floor(nN * rand01()); // nie posledny
					if(to == from) exists = true;
					for(SynapseOld s : graph[from]) 
						if(s.to == to) {
							exists = true;
							break;
						}
					
					if(!exists) {
						double w = modelParameters.getW(neurons[from]);
																
						// Delay starts at 0; the pass below sets it for excitatory sources, while
						// inhibitory synapses keep 0.
						SynapseOld synapse = new SynapseOld(from, to, w, 0.0, (short) 0, neurons[from], neurons[to]);					
					
						graph[from].add(synapse);
						break;
					}
				}
				order++;
			}			
			
		}
		
		for(int from = Ne; from < nN; from++) {
			int order = 0;
			while(order < M) {
				while (true) {
					boolean exists = false;			
					// Inhibitory neurons target only excitatory ones, M distinct each, which needs
					// Ne at least M; self-links cannot occur because to < Ne <= from.
					int to = (int) Math.floor(Ne * rand01()); // rand excitator
					for(SynapseOld s : graph[from]) 
						if(s.to == to) {
							exists = true;
							break;
						}
					
					if(!exists) {
						double w = modelParameters.getW(neurons[from]);
																
						SynapseOld synapse = new SynapseOld(from, to, w, 0.0, (short) 0, neurons[from], neurons[to]);					
					
						graph[from].add(synapse);
						break;
					}
				}
				order++;
			}
		}
		
		// Spreads each excitatory neuron's M synapses over delays in list order: with M 100 and
		// MAX_DELAY 20, synapses 0-4 get delay 0, 5-9 delay 1, up to 95-99 with delay 19.
		for(int from = 0; from < nN; from++) {			
			short order = 0;
			if(from < Ne) {			
				for(short delay = 0; delay < MAX_DELAY; delay++) { // delie delaye
					short number = (short) (M / MAX_DELAY);
					for(int k = 0; k < number; k++) {
						graph[from].get(order).delay = delay;					
						order++;
					}
				}
				
			}
		}
		
		for(int i = 0; i < neurons.length; i++) 
			inputs[i] = 0.0;
	}
	
	/**
	 * A longer array throws IndexOutOfBoundsException, and a shorter one leaves later entries at
	 * their previous values.
	 */
	public void resetAndGenerateInputs(double[] currentInputTick) {
		System.arraycopy(currentInputTick, 0, inputs, 0, currentInputTick.length);
	}
	
	public void resetAndGenerateInputs(int tone) {
		for(int i = 0; i < inputs.length; i++) 
			inputs[i] = 0.0;
		
		// Drives the ten neurons tone-5 to tone+4 with 20.0, clipped to the array, so tone 2 sets
		// indices 0..6; an out-of-range tone leaves every input at zero.
		if(tone >= 0 && tone < inputs.length) {
			for(int i = tone - 5; i < tone + 5; i++) 				
				if(i >= 0 && i < inputs.length)
					inputs[i] = new Double(20.0);
		}
	}

	public void resetAndGenerateInputsOld(int tone) {
		for(int i = 0; i < inputs.length; i++) 
			inputs[i] = 0.0;
		
		if(tone >= 0 && tone < inputs.length)
			inputs[tone] = new Double(20.0);
	}

	
	/**
	 * Pri simulacii sa pouziva len zakladny graf, zvysok je len pre evalauciu
	 */
	private void generateReverseGraph() {
		// Rebuilt from scratch, so it must run after graph changes; every graph entry must be
		// non-null or the loop below throws NullPointerException.
		for(int i = 0; i < neurons.length; i++) 
			reverseGraph[i] = new LinkedList<SynapseOld>();
		
		for (LinkedList<SynapseOld> neighbours : graph) 
			for (SynapseOld synapse : neighbours) 
				reverseGraph[synapse.to].add(synapse);		
	}
}
