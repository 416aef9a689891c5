package neuron.modules.network;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * The basic data for the NET
 */
public class BasicNetworkData implements Serializable {

    /**
     * All neurons in list
     * Main data storage
     */
    public Neuron[] neurons;


    /**
     * List of indeces of neurons (number) which are incident with band
     * An array containing lists of neurons which are linked by every one band (cable)
     */
    public LinkedList<Integer>[] bands2Neurons;


    /**
     * Layers of neurons in network
     * (The array containing several layer data IDs)
     */
    public LayerInfo[] layerInfos;


    /**
     * An array of neuron types
     * Only SPIKING neurons , including properties and parameters of Izh neuronsfor all types of neuron (example: two types of neuron)
     */
    public NeuronTypeInfo[] neuronTypeInfos;


    /**
     * The number of neurons in the network - data for array of neurons
     */
    public int nNeurons;


    /**
     * The number of synapses of the whole network
     */
    public int nSynapses;


    /**
     * The number of neuron types in the network
     */
    public int nNeuronTypes;


    /**
     * The constructor of basic network data
     *
     * @param nNeurons number of neurons
     * @param nLayers number of layers
     * @param nTypes number of types of neurons
     * @param nBands number of bands (cables)
     */
    public BasicNetworkData(int nNeurons, int nLayers, int nTypes, int nBands) {
        // Only the arrays are allocated; every slot starts as null, and the caller has to fill
        // neurons, layers, types and each band list before any derived data is built from them.
        neurons = new Neuron[nNeurons];
        layerInfos = new LayerInfo[nLayers];
        neuronTypeInfos = new NeuronTypeInfo[nTypes];
        // Raw array of generic lists, so each element needs its own LinkedList before use.
        bands2Neurons = new LinkedList[nBands];
        
        // nSynapses is not set here; it stays 0 until setnSynapses is called, and code that sizes
        // arrays from it depends on that call happening first.
        this.nNeurons = nNeurons;
        this.nNeuronTypes = nTypes;
    }


    /**
     * A setter for saving the number of synapses of the network
     *
     * @param nSynapses a number of synapses
     */
    public void setnSynapses(int nSynapses) {
        this.nSynapses = nSynapses;
    }
}
