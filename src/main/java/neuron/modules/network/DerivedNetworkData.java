package neuron.modules.network;

import neuron.mysim.controller.SimulationProperties;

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
    
   
    
    /**
     * a reduced collection of synapses for the fast access - the array of incoming synapses for the neurons
     */
    Synapse[] allSynapses;

    /**
     * The index to allSynapses for the given neuron - by the number of the neuron
     * start index of the incoming synapses of each neuron, the last item is the total number of synapses
     */
    int[] neuronToSynapseIndexes;

    /**
     * The number of quantals (minis) events to generate
     * actual number of events necessary for a planed frequency of minis, for all synapses within the obtained network
     */
    int M;

    /**
     * NUmber of minis (minis) events generated per thread
     * current number of produced minis (quantals) in a computation thread
     */
    int[] M_threads;

    /**
     * proporties of simulation - PROPERTIES
     */
    private SimulationProperties simProperties;

    
    /**
     * number of threads
     */
    private int nThreads;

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
     * The constructor
     *
     * @param basicData the collection of all basic network data
     * @param simProperties the collection of all simulation parameters
     * @param nThreads the number of threads (to be able to compute M_threads)
     */
    public DerivedNetworkData(BasicNetworkData basicData, SimulationProperties simProperties, int nThreads) {
        this(basicData);
        this.simProperties = simProperties;
        this.nThreads = nThreads;
        // Must run before generateM_threads, which reads neuronToSynapseIndexes to count synapses
        // per thread range.
        generateAllSynapses(basicData);
        generateM();
        generateM_threads();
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

    
    /**
     * Generation of  derived data @M_threads
     */
    private void generateM_threads() {

        // spocita se, kolik miniskvant se za dan cas deje z kazdeho vlakna a soucet pro vsechna vlakna co nejbliz celcovemu M
        if (simProperties.THREAD_INPUTS) {

            // Keeps the end of the last equal slice so the final thread starts exactly where the
            // previous one stopped.
            int end = 0;

            int SIZE = basicData.neurons.length;
            M_threads = new int[nThreads];
            long S = 0;
            int kontrolaNMinis = 0;
            for (int i = 0; i < nThreads - 1; i++) {
                // Neurons are split into equal slices of SIZE / nThreads; e.g. 10 neurons over 3
                // threads give 0-3, 3-6, and the last thread takes 6-10.
                int start = i * (SIZE / nThreads);
                end = (i + 1) * (SIZE / nThreads);

                S = neuronToSynapseIndexes[end] - neuronToSynapseIndexes[start];  // pocet synapsi na danem intervalu
                // Each thread gets a share of M in proportion to its synapse count; with S as a
                // long, M * S is computed in long so the product does not overflow int. Integer
                // division rounds down, so the total can be slightly less than M.
                M_threads[i] = (int) (M * S / (basicData.nSynapses));


                System.out.println("Vlákno " + i + " rozmístí " + M_threads[i] + " minis do " + S + "synapsí. Poměr S/M bude " + (double) S / M_threads[i]);
                
                kontrolaNMinis = kontrolaNMinis + M_threads[i];
            }

            
            // Done outside the loop so the last thread also takes the neurons left over from the
            // rounded-down slice size.
            if (nThreads > 0) {

                int start = end;
                end = SIZE;
                S = neuronToSynapseIndexes[end] - neuronToSynapseIndexes[start];  // pocet synapsi na danem intervalu
                M_threads[nThreads - 1] = (int) (M * S / (basicData.nSynapses));

                System.out.println("Vlákno " + (nThreads - 1) + " rozmístí " + M_threads[nThreads - 1] + " minis do " + S + "synapsí. Poměr S/M bude " + (double) S / M_threads[nThreads - 1]);

                kontrolaNMinis = kontrolaNMinis + M_threads[nThreads - 1];
               
            }
            System.out.println("Celkem se v jednom tiku vygeneruje " + kontrolaNMinis + " z původního počtu " + M + " minis.");
        }

    }

    /**
     * Generation of derived data @allSynapses
     *
     * @param basicData the basic network data, the derived informations are computer based on them
     */
    private void generateAllSynapses(BasicNetworkData basicData) {

        // One extra slot holds the total count, so the synapses of neuron n always lie in [idx[n],
        // idx[n+1]).
        neuronToSynapseIndexes = new int[basicData.nNeurons + 1];
        // Sized from nSynapses, which must equal the total number of predecessors or the fill
        // below overflows or leaves nulls.
        allSynapses = new Synapse[basicData.nSynapses];

        // .number is index of the neuron in table of neurons
        int synIndex = 0;

        // scoll over all neurons in network
        for (Neuron neuron : basicData.neurons) {
           
            int nExc = 0;
            int nInh = 0;
            
            //Storing the index of the first synapse of the neuron
            neuronToSynapseIndexes[neuron.number] = synIndex;

            //scroll over all synapses incident with certain neuron
            for (Synapse synapse : neuron.predecessors) {
                //store the synapse
                allSynapses[synIndex] = synapse;
                
                
                // increase index in list
                synIndex++;
                
                // Synapses are laid out in order of neurons and then their predecessors; like the
                // start indices, this assumes neurons appear in order of their number.
                if (basicData.neurons[synapse.from].excitatory) {
                    nExc++;
                } else {
                    nInh++;
                }

            }
        }

        //formulation of index for last neuron to neuronToSynapseIndexes array
        neuronToSynapseIndexes[basicData.nNeurons] = synIndex;
    }

    
    /**
     * Generation of derived data @M
     */
    private void generateM() {
        // minis frequency scaled by the number of synapses in thousands
        M = (int) Math.round((simProperties.MINIS_FREQUENCY * (basicData.nSynapses / 1000d)));
    }
}
