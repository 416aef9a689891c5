/*
 * Holds a network as an array of NeuronJArray objects whose successor and predecessor Synapse
 * arrays are built by generateGraph from the adjacency lists produced by myGraph, and produces its
 * external input for each tick. generateGraph must run, or a saved module must be loaded with
 * loadGraph, before resetAndGenerateInputs, which needs the predecessor arrays and the
 * excitatory-neuron index. Whole modules are stored with Java serialization. Membrane state and
 * synapse weights can also be written to, and read back from, a pair of semicolon-separated CSV
 * files keyed by neuron number and successor position.
 */
package neuron.mysim.old.network;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import neuron.modules.network.Synapse;
import neuron.mysim.controller.SimulationProperties;
import neuron.mysim.old.inputs.Input;

/**
 *
 * Reprezentace NS.
 */
public class NetworkModuleJArraysOld implements Serializable {

    // graf celkove site
    public NeuronJArray[] neurons;

    // list k excitatory neuronum
    private int[] excitatoryNeurons;

    // inputs
    public volatile double[] inputs;

    // pasma -> neurony
    public LinkedList<Integer>[] bands2Neurons;

    /**
     * nSynapses is set by generateGraph; resetAndGenerateInputs scales the number of stimuli per
     * tick on it.
     */
    public int nNeurons, nSynapses, nBands;

    /**
     * The constructor takes N_NEURONS and N_BANDS from this generator, so it sets every array
     * size.
     */
    public AMyGraphJArray myGraph = new MyGraphExp4JArray();

    // vzdy se nastavi zvlast
    private int nExcitatoryNeurons = 0;
    private int nInhibitoryNeurons = 0;

    // nahodny generator pro Iext inputs
    transient Random r = new Random(333);
    /**
     * Transient, so after deserialization r is null and z is 0 until loadGraph resets them;
     * resetAndGenerateInputs relies on both.
     */
    transient double z = 1.2;

    /**
     * Transient, so it is not serialized; loadGraph sets it again from its argument.
     */
    transient SimulationProperties simProperties;

	/**
	 * Allocates only the arrays; the neuron objects and their synapse arrays come from
	 * generateGraph, and excitatoryNeurons stays null until then.
	 */
	public NetworkModuleJArraysOld(SimulationProperties simProperties) {
		this.simProperties = simProperties;
        nNeurons = myGraph.N_NEURONS;
        nSynapses = 0;

        nBands = myGraph.N_BANDS;

        // array neuronu site
        neurons = new NeuronJArray[nNeurons];
        inputs = new double[nNeurons];

        bands2Neurons = new LinkedList[nBands];
        excitatoryNeurons = null;
    }

    /**
     * Writes fileName + "N.csv" with rows number;v;u, and fileName + "S.csv" with rows
     * from;order;weight;weightDerivate, where order is the synapse's position in successors. An
     * IOException is logged, and the finally block closes whichever writers were opened.
     */
    public void saveNonLearningChangingValues(String fileName) {
        OutputStreamWriter outN = null;
        OutputStreamWriter outS = null;

        try {
            outN = new OutputStreamWriter(new FileOutputStream(fileName + "N.csv"));
            outS = new OutputStreamWriter(new FileOutputStream(fileName + "S.csv"));

            for (NeuronJArray neuron : neurons) {
                outN.write(neuron.number + ";" + neuron.membranePotential + ";" + neuron.amembraneRecovery + "\n");

                // save synapses
                int order = 0;
                for (Synapse synapse : neuron.successors) {
                    outS.write(synapse.from + ";" + (order) + ";" + synapse.weight + ";" + synapse.weightDerivate + "\n");
                    // check
                    if (synapse.from != neuron.number) {
                        System.err.println(synapse.from + "!=" + neuron.number);
                    }
                    if (!neuron.successors[order].equals(synapse)) {
                        System.err.println(neuron.successors[order] + "!=" + equals(synapse));
                    }
                    order++;
                }

            }

        } catch (IOException ex) {
            Logger.getLogger(NetworkModuleJArraysOld.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (outN != null)
                    outN.close();
                if (outS != null)
                    outS.close();
            } catch (IOException ex) {
                Logger.getLogger(NetworkModuleJArraysOld.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Reverses saveNonLearningChangingValues. The neurons and their successors must already exist
     * with the same structure, because rows address them by number and position. A read failure on
     * the N file is logged, and the S file is still read.
     */
    public void loadNonLearningChangingValues(String fileName) {
        try (CSVReader reader = new CSVReader(new FileReader(fileName + "N.csv"), ';')) {
            String[] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                int number = Integer.valueOf(nextLine[0]);
                double v = Double.valueOf(nextLine[1]);
                double u = Double.valueOf(nextLine[2]);
                neurons[number].membranePotential = v;
                neurons[number].amembraneRecovery = u;
            }
        } catch (IOException ex) {
            Logger.getLogger(NetworkModuleJArraysOld.class.getName()).log(Level.SEVERE, null, ex);
        }

        try (CSVReader reader = new CSVReader(new FileReader(fileName + "S.csv"), ';')) {
            String[] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                int from = Integer.valueOf(nextLine[0]);
                int order = Integer.valueOf(nextLine[1]);
                double w = Double.valueOf(nextLine[2]);
                double wDer = Double.valueOf(nextLine[3]);
                neurons[from].successors[order].weight = w;
                neurons[from].successors[order].weightDerivate = wDer;
            }
        } catch (IOException ex) {
            Logger.getLogger(NetworkModuleJArraysOld.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Copies membrane potential and recovery, plus the STDP traces when copySTDP is set, but not
     * synapse weights. The copy must have no more neurons than this module, and its inputs must
     * hold at least this.neurons.length values.
     */
    private void copyChangingValues(NetworkModuleJArraysOld copyGraph, boolean copySTDP) {
        // potenciál membrány a membránové zotavení
        for (int i = 0; i < copyGraph.neurons.length; i++) {
            NeuronJArray copyNeuron = copyGraph.neurons[i];
            NeuronJArray myNeuron = this.neurons[i];
            myNeuron.membranePotential = copyNeuron.membranePotential;
            myNeuron.amembraneRecovery = copyNeuron.amembraneRecovery;
            if (copySTDP) {
                myNeuron.LTD = copyNeuron.LTD;
                System.arraycopy(copyNeuron.LTP, 0, myNeuron.LTP, 0, copyNeuron.LTP.length);
            }
        }
        // inputs
        System.arraycopy(copyGraph.inputs, 0, this.inputs, 0, this.neurons.length);
    }

    /**
     * The order matters: generateMyGraph fills neurons and the outgoing lists and returns the
     * synapse count, the reverse lists are built from those, both are turned into arrays, and then
     * the excitatory index and the counts are derived.
     */
    public void generateGraph(Random random) {
        // reverse graph
        LinkedList<Synapse>[] reverseGraph;

        // classical adjacency list
        LinkedList<Synapse>[] graph = new LinkedList[nNeurons];

        nSynapses = myGraph.generateMyGraph(random, graph, neurons, bands2Neurons
                , this.simProperties.OLD_EQ);

        // reverse graph
        reverseGraph = generateReverseGraph(graph);

        // NETWORK GRAPHS
        generateArrayGraphs(graph, reverseGraph);

        generateExcitatoryArray();

        setExcInhNumbers();
    }

    /**
     * List order is kept, so successors[j] matches the order column written to and read from the S
     * CSV file.
     */
    private void generateArrayGraphs(LinkedList<Synapse>[] graph, LinkedList<Synapse>[] reverseGraph) {
        // array of successors with same numbers of successors as input
        // graph
        for (int i = 0; i < myGraph.N_NEURONS; i++) {
            int nSucc = graph[i].size();

            neurons[i].successors = new Synapse[nSucc];

            int j = 0;
            for (Synapse synapse : graph[i]) {
                this.neurons[i].successors[j] = synapse;

                j++;
            }

            int nPred = reverseGraph[i].size();

            // The predecessor arrays hold the same Synapse objects as the successor arrays, so a
            // weight changed through one is seen through the other.
            neurons[i].predecessors = new Synapse[nPred];

            j = 0;
            for (Synapse synapse : reverseGraph[i]) {
                this.neurons[i].predecessors[j] = synapse;
                j++;
            }
        }
    }

    /**
     * Null outgoing lists are skipped, and each synapse is filed under its target neuron.
     */
    private LinkedList<Synapse>[] generateReverseGraph(LinkedList<Synapse>[] graph) {
        LinkedList<Synapse>[] reverseGraph = new LinkedList[nNeurons];

        int i;
        for (i = 0; i < myGraph.N_NEURONS; i++) {
            reverseGraph[i] = new LinkedList<Synapse>();
        }

        for (LinkedList<Synapse> neighbours : graph) {
            if (neighbours != null) {
                for (Synapse synapse : neighbours) {
                    // synapse se zaradi k prijimaci
                    reverseGraph[synapse.to].add(synapse);
                }
            }
        }

        return reverseGraph;
    }

    /**
     *
     * @param currentInput aktualni input (nepouziva se)
     * @param tick aktualni cyklus
     */
    public void resetAndGenerateInputs(Input currentInput, int tick) {
        // vynulovani vstupu
        for (int i = 0; i < neurons.length; i++) {
            inputs[i] = 0;
        }

        // stimulace mimo poslednich 2000 cyklu
        if (tick < simProperties.TICKS_SIMULATION - 2000) {
            // M random stimuli per tick, e.g. 50000 synapses give 50; with fewer than 1000
            // synapses no input is produced.
            int M = this.nSynapses / 1000;
            int excPostIndex, postIndex, predIndex;
            // jen prvnich nExcitatoryNeurons polozek pole je platnych
            int nExcCandidates = nExcitatoryNeurons > 0 ? nExcitatoryNeurons : this.excitatoryNeurons.length;
            // Nahodne vybrat Synapses a ty stimulovat proudem
            for (int sIndex = 0; sIndex < M; sIndex++) {
                // Picks with replacement, so a neuron chosen twice sums both contributions in
                // inputs.
                excPostIndex = r.nextInt(nExcCandidates);
                postIndex = this.excitatoryNeurons[excPostIndex];
                // iterace v predchudcich; a neuron without predecessors has no synapse to stimulate
                if (this.neurons[postIndex].predecessors.length == 0) {
                    continue;
                }
                // Each contribution is weight * Cap / z; e.g. weight 5 with Cap 100 and z 1.2 adds
                // about 416.7.
                predIndex = r.nextInt(this.neurons[postIndex].predecessors.length);
                // E = w* Cap
                inputs[postIndex] += neurons[postIndex].predecessors[predIndex].weight * neurons[postIndex].Cap / z;
            }
        }

    }

    /**
     * Writes the whole object graph; r, z and simProperties are transient and are not stored.
     */
    public static void saveGraph(String fileName, NetworkModuleJArraysOld networkModule) {
        try (FileOutputStream fileOut = new FileOutputStream(fileName);
                ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
            out.writeObject(networkModule);
        } catch (IOException i) {
            System.out.println("NetworkModule saveGraph problem.");
            i.printStackTrace();
        }
    }

    /**
     * Returns null on any read or class failure, so callers must check. The transient fields are
     * set again as the constructor sets them, with the given properties.
     */
    public static NetworkModuleJArraysOld loadGraph(String fileName, SimulationProperties simProperties) {
        NetworkModuleJArraysOld networkModule = null;
        try (FileInputStream fileIn = new FileInputStream(fileName);
                ObjectInputStream in = new ObjectInputStream(fileIn)) {
            networkModule = (NetworkModuleJArraysOld) in.readObject();
        } catch (IOException i) {
            System.out.println("NetworkModule loadGraph problem.");
            i.printStackTrace();
            return null;
        } catch (ClassNotFoundException c) {
            System.out.println("NetworkModule class not found.");
            c.printStackTrace();
            return null;
        }
        // networkModule is non-null here, because both catch blocks return.
        System.out.println("LOAD - počet neuronů: " + networkModule.nNeurons);
        networkModule.simProperties = simProperties;
        networkModule.r = new Random(333);
        networkModule.z = 1.2;
        return networkModule;
    }

    public int getnExcitatoryNeurons() {
        return nExcitatoryNeurons;
    }

    public int getnInhibitoryNeurons() {
        return nInhibitoryNeurons;
    }

    /**
     * Counts over every neuron; resetAndGenerateInputs uses the excitatory count as the valid
     * length of excitatoryNeurons.
     */
    private void setExcInhNumbers() {
        this.nExcitatoryNeurons = 0;
        this.nInhibitoryNeurons = 0;
        for (NeuronJArray neuron : this.neurons) {
            if (neuron.excitatory) {
                this.nExcitatoryNeurons++;
            } else {
                this.nInhibitoryNeurons++;
            }
        }
    }

    /**
     * Sized nNeurons, with excitatory neuron numbers packed at the front in neuron order; the
     * remaining entries stay 0.
     */
    private void generateExcitatoryArray() {
        this.excitatoryNeurons = new int[this.nNeurons];
        int i = 0;
        for (NeuronJArray neuron : neurons) {
            if (neuron.excitatory) {
                this.excitatoryNeurons[i] = neuron.number;
                i++;
            }
        }
    }

}
