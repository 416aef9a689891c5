package neuron.modules.network;

/**
 * The class representing a collection of the derived network data
 * 
 */
public class DerivedNetworkData {

    /**
     * The number of excitatory predecessors for each neuron 
     */
    int[] nExcPredecessors;

    
    /**
     * The number of inhibitory predecessors for each neuron 
     */
    int[] nInhPredecessors;

    
    /**
     * The array of neurons receiving input events ("stimulus")
     */
    int[] inputNeurons;
         
        
    /**
     * The numbers of excitatory neurons
     */
    int nExcitatoryNeurons = 0;

    
    /**
     * The numbers of inhibitory neurons
     */
    int nInhibitoryNeurons = 0;
    
    /**
     * The numbers of neurons of each type
     */
    int[] typeNeuronNumbers;
    
   
    
    /** A reference to the basic network data */
    private BasicNetworkData basicData;

    /**
     * Constructor of class
     * 
     * @param basicData the basic network data, the derived informations are computer based on them
     */
    public DerivedNetworkData(BasicNetworkData basicData) {
        // The order matters only in that every step reads basicData; each generator assumes
        // neurons and bands2Neurons are fully filled with no null entries.
        this.basicData = basicData;
        generateNPredecessors();
        generateInputNeurons();
        generateNNeurons();
        generateTypeNeuronNumbers();
    }

    
    
    /**
     * The getter of the number of neurons  
     * 
     * @param typeNumber - the number / type of neuron
     * @return the number of neurons of given type
     */
    public int getNumberNeuronsAccType(int typeNumber) {
        // typeNumber must be between 0 and nNeuronTypes - 1, or this throws
        // ArrayIndexOutOfBoundsException.
        return typeNeuronNumbers[typeNumber];    
    }
    
  
    
    /**
     * Generation of information based of basic Neurons information
     * Counting all types of neurons in neuron list
     */
    private void generateTypeNeuronNumbers() {
        typeNeuronNumbers = new int[basicData.nNeuronTypes];
        
        for (int i = 0; i < basicData.nNeuronTypes; i++){
            typeNeuronNumbers[i] = 0;
        }
      
        for (Neuron neuron : basicData.neurons) {
            // A neuron whose neuronTypeNumber is outside 0..nNeuronTypes - 1 throws here during
            // construction.
            typeNeuronNumbers[neuron.neuronTypeNumber]++;
        } 

    }

    
    /**
     * Generation of information based of basic Neurons information
     * Counting types of neurons in neuron list
     */
    private void generateNNeurons() {

        nExcitatoryNeurons = 0;
        nInhibitoryNeurons = 0;
        
        for (Neuron neuron : basicData.neurons) {
            // Every neuron not flagged excitatory is counted as inhibitory, so the two counts
            // always add up to the number of neurons.
            if (neuron.excitatory) {
                nExcitatoryNeurons++;
            } else {
                nInhibitoryNeurons++;
            }
        }

    }

    /**
     * Generation of information based of basic Neurons information
     * Collects the indexes of all neurons linked to the bands
     */
    private void generateInputNeurons() {
        
        // pri pocitani vstupnich neuronu ve vrstve na vstupu do site predpokladame, ze nejsou vstupni neuron z cabling layer
        int nInputNeurons = 0;
        // The first pass only sizes the array; a neuron listed under several bands is counted, and
        // later stored, once for each band.
        for (int band = 0; band < basicData.bands2Neurons.length; band++) {
            nInputNeurons += basicData.bands2Neurons[band].size();
            
        }
        
        inputNeurons = new int[nInputNeurons];
        
        
        int i = 0;
        for (int band = 0; band < basicData.bands2Neurons.length; band++) {
            
            // Indices are stored band by band in list order, e.g. bands holding [3,5] and [5] give
            // {3,5,5}.
            for (int neuronIndex : basicData.bands2Neurons[band]) {
                inputNeurons[i] = neuronIndex;
                i++;
            }
        }
    }

    /**
     * Generation of information based of basic Neurons information
     * Determine the number of incoming excitatory and inhibitory links for each neuron in network
     */
    private void generateNPredecessors() {

        nExcPredecessors = new int[basicData.nNeurons];
        nInhPredecessors = new int[basicData.nNeurons];
        
        
        // .number is index of the neuron in table of neurons
        int synIndex = 0;
  
        // scoll over all neurons in network
        for (Neuron neuron : basicData.neurons) {
            int nExc = 0;
            int nInh = 0;
            //scroll over all synapses incident with certain neuron
            for (Synapse synapse : neuron.predecessors) {
                synIndex++;
                // synapse.from is used as an index into neurons, so it must be a valid neuron
                // number.
                if (basicData.neurons[synapse.from].excitatory) {
                    nExc++;
                } else {
                    nInh++;
                }
            }
            //Storing the number of Excitatory and Inhibitory predecessors of individual Neuorons
            nExcPredecessors[neuron.number] = nExc;
            // Results are indexed by neuron.number rather than the loop position, so numbers must
            // be unique and fall within 0..nNeurons - 1.
            nInhPredecessors[neuron.number] = nInh;
        }

    }
}
