package neuron.modules.network;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Random;

import neuron.mysim.controller.SimulationProperties;

/**
 * Abstract class for the definition of network utils used in various classes
 * it contains all general parameters for the network and connectivity settings
 */
public abstract class AMyNetwork implements Serializable {   

    
    /**
     * The number of Layers
     */
    public int N_LAYERS;
    
    
    /**
     * The number Neuron Types of Neuron, here only for excitatory and inhibitory (0 and 1)
     */
    public int N_NEURON_TYPES; // the simple form: 2 for excitatory and inhibitory types of neurons

    
    /**
     * Number of neurons in the network
     */
    public int N_NEURONS;
    
    
    /**
     * N_BANDS a total number of cables ensuring      propagation spike deleay <0, T>
     * the number of bands is free to choice
     */
    public int N_BANDS;

    
    /**
     * A total width of a cable
     */
    public int BAND_WIDTH;
    
    
    /**
     * LAYER_WIDTH..a width of one Layer== the space between two successive layers
     * It is a one half of the cable width.
     * A space between rows in front of layers based on matrix geometry
     * is given by time delay constant of synapses when CABLEs are used in the network
     */
    public int LAYER_WIDTH;

    
    /**
     * Length of layers in the neural matrix is based on geometry of input pattern matrices
     */
    public int LAYER_LENGTH;                           
    
    
    /**
     * The maximum total PROPAGATION time==spike deleay
     * Be careful nBands have to be devisible by MAX_DELAY
     */        
    public short MAX_DELAY;    
    
    /**
     * The initial operative value of synaptic weight
     */
    public double MAX_SYN_WEIGHT;    
    
    
   
    /**
     * GENERATOR of the NET==connectivity part == network==graph
     * The method generating the network topology
     * 
     * @param synapses - the list of synapses to be set
     * @param basicData - all basic data of neurons
     * @param rnd - the pseudo random generator engine
     * @param simProperties the simulation properties
     */
    public abstract void generateMyGraph(LinkedList<Synapse>[] synapses, BasicNetworkData basicData, Random rnd, SimulationProperties simProperties);
}
