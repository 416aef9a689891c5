/*
 * Holds a spiking network as adjacency lists of synapses indexed by source neuron, a reverse index
 * by target neuron, a per-neuron input vector and a map from input bands to neuron indices. All
 * sizes come from the MyGraphExp4 instance created in the no-argument constructor. That instance's
 * generateMyGraph fills the lists and neurons, and the reverse index is then rebuilt from the same
 * synapse objects. A second module can be built as a structural copy and kept in step through
 * copyChangingValues, which moves only the state that changes. resetAndGenerateInputs turns band
 * voltages into per-neuron inputs, and the static methods store and restore a whole module with
 * Java serialization.
 */
package neuron.mysim.old.network;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import neuron.mysim.old.inputs.Input;
import neuron.mysim.old.model.IzhiModelParameters;

public class NetworkModuleOld implements Serializable {

    /**
     * Outgoing synapses per neuron: graph[i] holds the synapses whose from is i. Entries stay null
     * until generateGraph or the copy constructor fills them.
     */
    public LinkedList<SynapseOld>[] graph;
    /**
     * Incoming synapses per neuron, holding the same SynapseOld objects as graph, so a weight
     * change made through either view is seen by both.
     */
    public LinkedList<SynapseOld>[] reverseGraph;
    public NeuronOld[] neurons;
    public double[] inputs;
    /**
     * For each input band, the indices of the neurons that receive that band's voltage.
     */
    public LinkedList<Integer>[] bands2Neurons;
    public int nNeurons;
    public int nBands;
    public AMyGraphOld myGraph;

    /**
     * Only allocates arrays sized from myGraph; neurons, lists and bands stay null, so
     * generateGraph must run before the module is used.
     */
    public NetworkModuleOld() {
        myGraph = new MyGraphExp4();
        nNeurons = myGraph.N_NEURONS;
        nBands = myGraph.N_BANDS;
        neurons = new NeuronOld[nNeurons];
        inputs = new double[nNeurons];
        bands2Neurons = (LinkedList<Integer>[]) new LinkedList[nBands];
        graph = (LinkedList<SynapseOld>[]) new LinkedList[nNeurons];
        reverseGraph = (LinkedList<SynapseOld>[]) new LinkedList[nNeurons];
    }

    /**
     * Structural copy: new neurons and synapses carry the source's values but are wired to this
     * module's own neuron objects. LTP arrays start at zero because only LTD is passed on. Sizes
     * come from a fresh myGraph, so the source must have the same neuron and band counts.
     */
    public NetworkModuleOld(NetworkModuleOld copyGraph) {
        this();
        for (int i = 0; i < copyGraph.neurons.length; i++) {
            NeuronOld copyNeuron = copyGraph.neurons[i];
            NeuronOld neuron = new NeuronOld(i, copyNeuron.layer, copyNeuron.excitatory, copyNeuron.location, copyNeuron.amembraneRecovery, copyNeuron.membranePotential, copyNeuron.LTD, this.myGraph);
            graph[i] = new LinkedList<>();
            neurons[i] = neuron;
        }

        for (int i = 0; i < nBands; i++) {
            bands2Neurons[i] = new LinkedList<>();
        }
        for (int i = 0; i < copyGraph.graph.length; i++) {
            LinkedList<SynapseOld> copyNeighbours = copyGraph.graph[i];
            for (SynapseOld copySynapse : copyNeighbours) {
                SynapseOld synapse = new SynapseOld(copySynapse.from, copySynapse.to, copySynapse.weight, copySynapse.weightDerivate,
                        copySynapse.delay, this.neurons[copySynapse.from], this.neurons[copySynapse.to]);
                // Synapses are appended in the source's list order, which copyChangingValues later
                // relies on to pair them up.
                graph[copySynapse.from].add(synapse);
            }
        }
        for (int i = 0; i < copyGraph.bands2Neurons.length; i++) {
            LinkedList<Integer> copyNeuronList = copyGraph.bands2Neurons[i];
            for (Integer neuronNumber : copyNeuronList) {
                bands2Neurons[i].add(neuronNumber);
            }
        }
        for (int i = 0; i < neurons.length; i++) {
            inputs[i] = 0.0;
        }
        // Built last so it references the newly created synapses rather than those of copyGraph.
        generateReverseGraph();
    }

    /**
     * Overwrites the state that changes during simulation: v, u, optionally LTD and LTP, synapse
     * weights and their derivatives, and inputs. Both modules must share topology, as after the
     * copy constructor, because neurons are matched by index.
     */
    public void copyChangingValues(NetworkModuleOld copyGraph, boolean copySTDP) {
        for (int i = 0; i < copyGraph.neurons.length; i++) {
            NeuronOld copyNeuron = copyGraph.neurons[i];
            NeuronOld myNeuron = neurons[i];
            myNeuron.membranePotential = copyNeuron.membranePotential;
            myNeuron.amembraneRecovery = copyNeuron.amembraneRecovery;
            if(copySTDP){
                myNeuron.LTD = copyNeuron.LTD;
                System.arraycopy(copyNeuron.LTP, 0, myNeuron.LTP, 0, copyNeuron.LTP.length);
            }
        }
        for (int i = 0; i < copyGraph.graph.length; i++) {
            LinkedList<SynapseOld> copyNeighbours = copyGraph.graph[i];
            LinkedList<SynapseOld> myNeighbours = graph[i];
            // Both lists are walked from tail to head in lockstep, stopping at the shorter one. A
            // pair with different endpoints is only reported on standard error, after its values
            // were already copied.
            Iterator<SynapseOld> copyIt = copyNeighbours.descendingIterator();
            Iterator<SynapseOld> myIt = myNeighbours.descendingIterator();
            while (copyIt.hasNext() && myIt.hasNext()) {
                SynapseOld copySynapse = copyIt.next();
                SynapseOld mySynapse = myIt.next();
                mySynapse.weight = copySynapse.weight;
                mySynapse.weightDerivate = copySynapse.weightDerivate;
                if(mySynapse.from != copySynapse.from || mySynapse.to != copySynapse.to) System.err.println("Kop\u00edrujeme \u0161patnou synapsi!!!!");

            }
        }
        System.arraycopy(copyGraph.inputs, 0, inputs, 0, neurons.length);
    }

    /**
     * Fills graph, neurons and bands2Neurons through myGraph, then derives reverseGraph from the
     * new lists so the two views agree.
     */
    public void generateGraph(IzhiModelParameters modelParameters, Random random) {
        myGraph.generateMyGraph(modelParameters, random, graph, neurons, bands2Neurons);
        generateReverseGraph();
    }

    /**
     * Discards any previous reverse lists, then adds each synapse to the list of its target; null
     * source lists are skipped. For example, a synapse 3→7 lands in reverseGraph[7].
     */
    private void generateReverseGraph() {
        for (int i = 0; i < myGraph.N_NEURONS; i++) {
            reverseGraph[i] = new LinkedList<>();
        }
        for (LinkedList<SynapseOld> neighbours : graph) {
            if (neighbours != null) {
                for (SynapseOld synapse : neighbours) {
                    reverseGraph[synapse.to].add(synapse);
                }
            }
        }
    }

    /**
     * Every input is cleared first, so neurons outside all bands get 0. A neuron listed in two
     * bands keeps the voltage of the higher-numbered band, since later bands overwrite.
     * bandsVoltage must have no more entries than bands2Neurons.
     */
    public void resetAndGenerateInputs(Input currentInput) {
        for (int i = 0; i < neurons.length; i++) {
            inputs[i] = 0;
        }
        for (int band = 0; band < currentInput.bandsVoltage.length; band++) {
            for (int neuronIndex : bands2Neurons[band]) {
                inputs[neuronIndex] = currentInput.bandsVoltage[band];
            }
        }
    }

    /**
     * Writes the whole object graph; an IOException is printed and swallowed, so the caller is not
     * told whether the write succeeded.
     */
    public static void saveGraph(String fileName, NetworkModuleOld networkModule) {
        try (FileOutputStream fileOut = new FileOutputStream(fileName);
                ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
            out.writeObject(networkModule);
        } catch (IOException i) {
            System.out.println("NetworkModule saveGraph problem.");
            i.printStackTrace();
        }
    }

    /**
     * Returns null when the file cannot be read or the class is unknown, after printing the cause.
     */
    public static NetworkModuleOld loadGraph(String fileName) {
        NetworkModuleOld networkModule = null;
        try (FileInputStream fileIn = new FileInputStream(fileName);
                ObjectInputStream in = new ObjectInputStream(fileIn)) {
            networkModule = (NetworkModuleOld) in.readObject();
        } catch (IOException i) {
            System.out.println("NetworkModule loadGraph problem.");
            i.printStackTrace();
         } catch (ClassNotFoundException c) {
            System.out.println("NetworkModule class not found.");
            c.printStackTrace();
         }
        return networkModule;
    }
}
