/*
 * Builds and holds a spiking neural network, feeds it input currents each tick, and saves or
 * restores its state. The constructor creates the network model, the basic data and the random
 * generators. generateGraph, or loadGraph for a saved network, must run before the per-tick work:
 * they fill the successor and predecessor arrays and build derivedData. resetAndGenerateInputs
 * reads derivedData and each tick rewrites the shared inputs array from band or noise input plus
 * minis, either on one thread or split across threads. Neuron and synapse state can also be
 * written to and read back from semicolon-separated files, and the whole object can be serialized.
 */
package neuron.modules.network;

import au.com.bytecode.opencsv.CSVReader;

import cern.jet.random.tdouble.engine.DoubleMersenneTwister;
import cern.jet.random.tdouble.engine.DoubleRandomEngine;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import neuron.modules.inputs.AInput;
import neuron.modules.inputs.InputBands;
import neuron.modules.inputs.InputNoise;
import neuron.modules.model1.MyNetworkModel1;
import neuron.modules.visualization.LogReader;
import neuron.mysim.controller.Simulation;
import neuron.mysim.controller.SimulationProperties;
import neuron.mysim.retroview.VisualizationPanelR;

import org.math.plot.Plot2DPanel;

/**
 * Only myNetwork and basicData are non-transient, so they are all that saveGraph writes; loadGraph
 * must rebuild every transient field before the object is usable again.
 */
public class NetworkModule implements java.io.Serializable{
    // The value the class had before DerivedNetworkData2 was joined into DerivedNetworkData, so
    // networks saved before (.ser files) still load.
    private static final long serialVersionUID = 386430985148488135L;
        
    // Network model
    public AMyNetwork myNetwork;
    
    /**
     * Neurons, synapse arrays, layer and type descriptions; this is the state that persists across
     * saveGraph and loadGraph.
     */
    public BasicNetworkData basicData;
    
    //der data can be computed from basic data
    transient DerivedNetworkData derivedData;
    
    /**
     * Both references are transient, so after deserialization they are null until loadGraph sets
     * them.
     */
    private transient Simulation simulation;
    private transient SimulationProperties simProperties;
    
    // Currents, for each neuron in the network.
    public transient volatile double[] inputs;
    
    /**
     * Fixed seed 333, set both here and in loadGraph, so the band, noise and single-threaded mini
     * draws repeat for the same sequence of calls.
     */
    private transient Random r;
    private final static transient boolean VISUALIZE = false;    
    
    private final static transient boolean BINOM = true;
    // One binomial generator for minis per thread
    private transient DoubleRandomEngine[] engines;
    /**
     * One generator per thread, matched by index to engines, so no generator is shared between
     * threads.
     */
    private transient cern.jet.random.tdouble.Binomial[] binomials;
    
    public NetworkModule(SimulationProperties simProperties, Simulation simulation) {
        this.simProperties = simProperties;
        this.simulation = simulation;
                        
        myNetwork = new MyNetworkModel1(simulation.experimentNumber, simulation.properties.FILE_NAME);
        
        basicData = new BasicNetworkData(myNetwork.N_NEURONS, myNetwork.N_LAYERS+1, myNetwork.N_NEURON_TYPES, myNetwork.N_BANDS);   
        
        // One input current for each neuron
        inputs = new double[myNetwork.N_NEURONS];      
                
        r = new Random(333);
                                     
        // Divides the minis frequency per second by the ticks per second to get the per-tick
        // probability used by each binomial generator.
        double p = simulation.properties.MINIS_FREQUENCY/Simulation.TICKS_IN_SECOND;
        engines = new DoubleRandomEngine[simulation.nThreads];
        binomials = new cern.jet.random.tdouble.Binomial[simulation.nThreads];
        for(int nThread = 0; nThread < simulation.nThreads; nThread++){
            // Seeded with the thread index, so a freshly built network gives repeatable threaded
            // minis, unlike loadGraph, which seeds from the clock.
            engines[nThread] = new DoubleMersenneTwister(nThread);
            // 400 trials, each succeeding with probability p.
            binomials[nThread] = new cern.jet.random.tdouble.Binomial(400, p, engines[nThread]);
        }
    }
    
    /**
     * Create graph, graph is represented as a list of Synapses.
     * @param random 
     */
    public void generateGraph(Random random){      
        // graph[i] is meant to hold the synapses leaving neuron i; the model's generateMyGraph
        // fills it.
        LinkedList<Synapse>[] graph = new LinkedList[basicData.nNeurons];      
        myNetwork.generateMyGraph(graph, basicData, random, simProperties);
        
        // In synapses previous neuron is synapse.from, next neuron is synapse.to 
        // (synapse is related to sinapse.to neuron).  
        // For the main calculation the opposite dependency is needed too, so
        // each neuron gets both successors and predecessors arrays.
        LinkedList<Synapse>[] reverseGraph = generateReverseGraph(graph);  

        generateArrayGraphs(graph, reverseGraph);      

       // Constructed from basicData only after every neuron has its successor and predecessor
       // arrays.
       derivedData = new DerivedNetworkData(basicData, simProperties, simulation.nThreads);
       
       // control walks neuron.predecessors, so it has to come after generateArrayGraphs.
       control();      
    }
    
    /**
     * Copies each list into a fixed array in list order. That order matters later: the synapse CSV
     * addresses a synapse by its index in successors, so the saved and loaded files rely on these
     * arrays keeping the same order.
     */
    private void generateArrayGraphs(LinkedList<Synapse>[] graph, LinkedList<Synapse>[] reverseGraph) {        
        for(int i = 0; i < myNetwork.N_NEURONS; i++){
            
            // Sizes the array exactly to the list, so a neuron with no outgoing synapses gets a
            // zero-length array.
            int nSucc = graph[i].size();
            basicData.neurons[i].successors = new Synapse[nSucc];
            int j = 0;
            for (Synapse synapse : graph[i]) {
                basicData.neurons[i].successors[j] = synapse;
                j++;
            }
            
            int nPred = reverseGraph[i].size();
            basicData.neurons[i].predecessors = new Synapse[nPred];
            j = 0;
            for (Synapse synapse : reverseGraph[i]) {
                basicData.neurons[i].predecessors[j] = synapse;
                j++;
            }          
        }
    }

    private LinkedList<Synapse>[] generateReverseGraph(LinkedList<Synapse>[] graph) {
        // Group synapses by their target neuron (synapse.to).
        LinkedList<Synapse>[] reverseGraph = new LinkedList[basicData.nNeurons];
        // Every neuron gets an empty list first, so neurons that receive nothing end up with an
        // empty predecessors array rather than null.
        for(int i = 0; i < myNetwork.N_NEURONS; i++){
            reverseGraph[i] = new LinkedList();
        } 
        for (LinkedList<Synapse> neighbours : graph) {
            // Neurons with no list in graph contribute no synapses.
            if(neighbours != null){
                for (Synapse synapse : neighbours) {
                    // The same Synapse object is stored in both structures, so a weight change
                    // made through successors is also seen through predecessors.
                    reverseGraph[synapse.to].add(synapse);
                }
            }
        }            
        return reverseGraph;
    }
    
    
    
    /**
     * Prints how many neurons have each type name. It then prints a matrix of incoming synapse
     * counts, with a row per target type, a column per source type and the row sum at the end.
     * Types are keyed by name, so two type entries sharing a name are merged.
     */
    private void control(){
        // How much number of the same type of neuron
        HashMap<String, ArrayList<Neuron>> neuronLists = new HashMap();
        for(Neuron neuron1 : basicData.neurons){
            if(neuronLists.containsKey(basicData.neuronTypeInfos[neuron1.neuronTypeNumber].getTypeName())){
                ArrayList<Neuron> list = neuronLists.get(basicData.neuronTypeInfos[neuron1.neuronTypeNumber].getTypeName());
                list.add(neuron1);
            }else{
                ArrayList<Neuron> list = new ArrayList<Neuron>();
                list.add(neuron1);
                neuronLists.put(basicData.neuronTypeInfos[neuron1.neuronTypeNumber].getTypeName(), list);
            }
        } 
        for(String type: neuronLists.keySet()){
            System.out.println(type +"\t" + neuronLists.get(type).size());            
        } 
                

        // Pre-fills a zero for every target/source pair, so the increment below never finds a null
        // and absent pairs print as 0.
        HashMap<String, HashMap<String,Integer> > nTypeSynapses = new HashMap<String, HashMap<String,Integer> >();
        for(String toType: neuronLists.keySet()){
            HashMap<String, Integer> mapa = new HashMap<String, Integer>();
            for(String fromType: neuronLists.keySet()){
                Integer value = new Integer(0);
                mapa.put(fromType, value);                
            }
            nTypeSynapses.put(toType, mapa);
        }
        for(Neuron neuron1 : basicData.neurons){
            // received synapses
            //traverse list
            for (Synapse synapse : neuron1.predecessors) {
                //count synapses
                // from an neuron neuron and push it into the hash-map (or update hash-map)
                String toType = basicData.neuronTypeInfos[neuron1.neuronTypeNumber].getTypeName();
                String fromType = basicData.neuronTypeInfos[basicData.neurons[synapse.from].neuronTypeNumber].getTypeName();
                                
                HashMap<String,Integer> mapa = nTypeSynapses.get(toType);
                Integer value = mapa.get(fromType);
                // Integer is immutable, so the incremented value must be put back into the map.
                value++;
                mapa.put(fromType, value);
            }                    
        }
        
        // Header row. Rows and columns both follow the same keySet order, which stays consistent
        // because neither map changes while printing.
        System.out.print("začátek" + "\t");
        for(String type: neuronLists.keySet()){
            System.out.print(type + "\t");   
        } 
        System.out.println();
        for(String toType: neuronLists.keySet()){
            
            System.out.print(toType + "\t");
            int suma = 0; 
            for(String fromType: neuronLists.keySet()){
                System.out.print(nTypeSynapses.get(toType).get(fromType) + "\t");
                // Adds up the row so the last column is the total synapses received by that target
                // type.
                suma += nTypeSynapses.get(toType).get(fromType);
            }
            System.out.println(suma);
        }
    }
    
    // Plot a spike raster from the firings log file, which must already exist.
    public void graphFirings() {
        // LogReader exposes parallel arrays: entry k of neuronA is the neuron that fired and entry
        // k of tickA is the tick when it fired.
        LogReader reader = new LogReader(simProperties.LOG_FILE_NAME_FIRINGS);        
        
        // An empty log returns early, which also keeps the tickA[length-1] lookup below from using
        // index -1.
        if (reader.neuronA.length <= 0) {
            return;
        }
        
        Plot2DPanel plotS = new Plot2DPanel();
        
        plotS.addLegend("SOUTH");      
        
        int i,j;
        int neuronNumber;
        int spikeNumber;
        int delka;
        int delka2;
        int tick;
        
        // Groups spike ticks by neuron so each type's series can be assembled from its neurons.
        ArrayList<Integer>[] neuronSpikes = new ArrayList[basicData.nNeurons];
        for(int n = 0; n < basicData.nNeurons; n++){
            neuronSpikes[n] = new ArrayList();
        }
        for(spikeNumber = 0; spikeNumber < reader.neuronA.length; spikeNumber++){
            tick = (int)reader.tickA[spikeNumber];
            neuronNumber = (int)reader.neuronA[spikeNumber];
            neuronSpikes[neuronNumber].add(tick);
        }
        
        // The last record's tick sets the end of the layer lines. It equals the maximum only when
        // the log is written in tick order.
        double maxTick = reader.tickA[reader.tickA.length-1];
        System.out.println("maxTick: " + maxTick);
        
        // Neurons grouped by their type name
        int layer = 0;
        HashMap<String, ArrayList<Neuron>> neuronLists = new HashMap();
        for(Neuron neuron1 : basicData.neurons){
            if(neuronLists.containsKey(basicData.neuronTypeInfos[neuron1.neuronTypeNumber].getTypeName())){
                ArrayList<Neuron> list = neuronLists.get(basicData.neuronTypeInfos[neuron1.neuronTypeNumber].getTypeName());
                list.add(neuron1);
            }else{
                ArrayList<Neuron> list = new ArrayList<Neuron>();
                list.add(neuron1);
                neuronLists.put(basicData.neuronTypeInfos[neuron1.neuronTypeNumber].getTypeName(), list);
            }
            // Draws a line whenever a neuron's layer is higher than the last one seen, so this
            // relies on neurons being numbered in ascending layer order. For example, with layer 0
            // as neurons 0–99 and layer 1 from 100 on, a line is drawn at y=100 under layer 1's
            // name. Layer 0 never gets a line.
            if(neuron1.layer > layer){       
                // Add a horizontal line for each new layer
                double[] cas = new double[]{0,1,maxTick};
                double[] linka = new double[]{neuron1.number,neuron1.number,neuron1.number};                
                plotS.addLinePlot("Layer " + basicData.layerInfos[neuron1.layer].getLayerName(), Color.BLACK, cas, linka);
                layer = neuron1.layer;
            }
        }
        
        //plot series       
        int seriesN = 1;
        int nTypes = neuronLists.size();
        
        
        ArrayList<String> types = new ArrayList<String>();
        for(String type : neuronLists.keySet()){
             types.add(type);             
        }
        // Sorting fixes the series order, and with it the seriesN colour index, regardless of
        // HashMap iteration order.
        Collections.sort(types);
        
        for(String type : types){
            // The first pass counts a type's spikes so the arrays can be sized exactly; the second
            // pass fills them. Each point is (tick, neuron number).
            delka = 0;
            // Vypočtu délku tiků pro dané Neurony:
            for(Neuron neuron1 : neuronLists.get(type)){
                delka += neuronSpikes[neuron1.number].size();
            }
            
            double[] ticks = new double[delka];
            double[] values = new double[delka];
            i = 0;
            for(Neuron neuron1 : neuronLists.get(type)){
                delka2 = neuronSpikes[neuron1.number].size();
                for(j = 0; j < delka2; j++){
                    ticks[i] = neuronSpikes[neuron1.number].get(j);
                    values[i] = neuron1.number;
                    i++;
                }                
            }              
            
            // The default colour comes from the series index; type names starting with b, n, p or
            // s override it with fixed colours.
            Color color = VisualizationPanelR.getColorByRate(seriesN, 1.0, nTypes, false);
            
            if(type.charAt(0) == 'b')
                color = Color.GREEN;
            else if (type.charAt(0) == 'n')
                color = Color.BLUE;
            else if (type.charAt(0) == 'p')
                color = Color.MAGENTA;
            else if (type.charAt(0) == 's')
                color = Color.PINK;
            
            plotS.addScatterPlot(type,color,ticks,values);
            seriesN++;            
        }

        plotS.setAxisLabels(new String[]{"Time in ms", "Neuron numbers"});        
        
        // Opens a separate window each time the method is called.
        JFrame frameS = new JFrame("Spikes raster");
        frameS.setSize(600, 600);
        frameS.setContentPane(plotS);
        frameS.setVisible(true);                    
    }
    
    /**
     * Counts outgoing synapses by source type and then target type, creating map entries only when
     * a pair first occurs. Each row is printed without labels, and only pairs that occur are
     * shown.
     */
    private void control2(){
        HashMap<String, HashMap<String,Integer> > nTypeSynapses = new HashMap<String, HashMap<String,Integer> >();
        for(Neuron neuron1 : basicData.neurons){
            // send synapses
            //traverse list
            for (Synapse synapse : neuron1.successors) {
                //count synapses
                // from an neuron neuron and push it into the hash-map (or update hash-map)
                String fromType = basicData.neuronTypeInfos[neuron1.neuronTypeNumber].getTypeName();
                String toType = basicData.neuronTypeInfos[basicData.neurons[synapse.to].neuronTypeNumber].getTypeName();
                
                if(nTypeSynapses.containsKey(fromType)){
                    HashMap<String,Integer> mapa = nTypeSynapses.get(fromType);
                    if(mapa.containsKey(toType)){
                        //value already exists, only update its value
                        Integer value = mapa.get(toType);
                        // Integer is immutable, so the incremented value is stored back.
                        value++;
                        mapa.put(toType, value);
                    }
                    else{
                        // create a new value
                        Integer value = new Integer(1);
                        mapa.put(toType, value);
                    }
                }
                else{
                    HashMap<String, Integer> mapa = new HashMap<String, Integer>();
                    nTypeSynapses.put(fromType, mapa);
                    Integer value = new Integer(1);
                    mapa.put(toType, value);
                }
            }                    
        }
        for(String fromType: nTypeSynapses.keySet()){
            for(String toTString: nTypeSynapses.get(fromType).keySet()){
                System.out.print(nTypeSynapses.get(fromType).get(toTString) + "\t");
            }
            System.out.println();
        }
    }
    
    /**
     * Inputs are rebuilt from zero each tick. Band and noise input overwrite a neuron's value,
     * while minis are added on top of whatever is already there.
     */
    public void resetAndGenerateInputs(AInput currentAInput, final int tick) throws InterruptedException {
        // Clean previous inputs.
        for(int i = 0; i < basicData.neurons.length; i++)
            inputs[i] = 0;
        
        //Use some outside input. For example input bands etc. Integrate those inputs into input vector.
        if (currentAInput.getClass().equals(InputBands.class)) {
            // The class test uses equals, so only exact InputBands or InputNoise instances match;
            // a subclass of either falls through and gets no band or noise input.
            InputBands currentInputBands = (InputBands) currentAInput;            
            // If bandInput is turned off - contributions of minis is present potentionaly
            if (!currentInputBands.silent) {
                // Add inputs from bands
                for (int band = 0; band < currentInputBands.bandsIntensity.length; band++) {
                    // Bands with zero intensity are skipped without using the random generator.
                    if (currentInputBands.bandsIntensity[band] != 0) {
                        for (int neuronIndex : basicData.bands2Neurons[band]) {
                            // Each neuron of the band gets the voltage with probability equal to
                            // the intensity, so an intensity of 0.3 drives about 30% of them. The
                            // value is assigned, so overlapping bands do not add up.
                            if (r.nextDouble() < currentInputBands.bandsIntensity[band]) { 
                                inputs[neuronIndex] = currentInputBands.voltage;                                
                            }
                            
                        }
                    }
                }
            }
        }else if(currentAInput.getClass().equals(InputNoise.class)) {
            InputNoise currentInputNoise = (InputNoise)currentAInput;
            for(int i = 0; i < currentInputNoise.nNoisedNeurons; i++){
                // Draws nNoisedNeurons indices with replacement, so one neuron may be chosen more
                // than once and fewer distinct neurons may be driven.
                int nIndex = r.nextInt(derivedData.inputNeurons.length);
                int neuronIndex = derivedData.inputNeurons[nIndex];
                if (r.nextDouble() < currentInputNoise.intensity) { 
                    inputs[neuronIndex] = currentInputNoise.voltage;                                
                }                    
            }
        }
        
        // Minis are applied in addition to, and after, any band or noise input.
        if(currentAInput.minis) {
            // Add minis, split over several threads.
            if(simProperties.THREAD_INPUTS){
                int start;
                int end = 0;
                // The first nThreads-1 threads each get SIZE/nThreads neurons and the last takes
                // the remainder. With SIZE=10 and nThreads=3, the ranges are [0,3), [3,6) and
                // [6,10).
                int SIZE = basicData.neurons.length;
                int nThreads = simulation.nThreads;
                
                Thread[] threads = new Thread[nThreads];
                
                for(int i = 0; i < nThreads-1; i++){                          
                    start = i*(SIZE/nThreads);    
                    end = (i+1)*(SIZE/nThreads);                    
                    // Each thread gets the binomial generator with its own index.
                    threads[i] = new ThreadInputs(start, end, 
                        simulation, 
                        binomials[i]);
                    threads[i].start();                                        
                }
                // With one thread the loop above does not run and end stays 0, so that thread
                // covers [0,SIZE). With zero threads nothing is started and no minis are added.
                if (nThreads > 0) {
                    start = end;
                    end = SIZE;

                    threads[nThreads-1] = new ThreadInputs(start, end, 
                            simulation, 
                            binomials[nThreads-1]);
                    threads[nThreads-1].start();
                }
                // Wait until all threads are finish
                for (int i = 0; i < threads.length; i++) {
                    try {
                        threads[i].join();
                    } catch (InterruptedException ignore) {
                    }
                }
                
            }else{ // Not using threads                
                // Makes derivedData.M draws, each choosing a synapse uniformly with replacement. A
                // synapse drawn twice adds its mini twice.
                for (int sIndex = 0; sIndex < derivedData.M; sIndex++) {
                    //the next line creates stochastics = undeterministics spiking of neurons
                    int synapseIndex = r.nextInt(basicData.nSynapses);
                    Synapse synapse = derivedData.allSynapses[synapseIndex];
                    
                    double miniValue = simProperties.MINIS_AMPLITUDE;
                    
                    // A mini from an inhibitory source is negated. With an amplitude of 0.5 it
                    // adds -0.5 to the target neuron.
                    if(!basicData.neurons[synapse.from].excitatory){
                        miniValue = -miniValue;
                    }          
                    inputs[synapse.to] += miniValue;                           
                }
            }
        }
    }
    
    /**
     * File names are prefixed with the second and an underscore, so second 5 writes to "5_" plus
     * the configured name. The neuron file has one line per neuron: number;potential;recovery. The
     * synapse file has one line per outgoing synapse: from;order;weight;weightDerivate, where
     * order is the synapse's index in successors.
     */
    public void saveNonLearningChangingValues(int second){        
        OutputStreamWriter outN = null;
        OutputStreamWriter outS = null;
        
        try {   
            outN = new OutputStreamWriter(new FileOutputStream(second+"_"+simProperties.SAVE_CHANING_VALUES_N_FILE_NAME));            
            outS = new OutputStreamWriter(new FileOutputStream(second+"_"+simProperties.SAVE_CHANING_VALUES_S_FILE_NAME));            
            
            for(Neuron neuron1 : basicData.neurons){
                outN.write(neuron1.number+";"+neuron1.membranePotential+";"+neuron1.amembraneRecovery+"\n");    
                int order = 0;  
                for (Synapse synapse : neuron1.successors) {
                    outS.write(synapse.from+";"+order+";"+synapse.weight+";"+synapse.weightDerivate+"\n");
                    // Compares the array element at the running index with the synapse from the
                    // loop and prints both to stderr if they differ.
                    if(!neuron1.successors[order].equals(synapse))
                        System.err.println(neuron1.successors[order] +"!="+synapse);
                    order++;
                }
            }
        } catch (IOException ex) {
            // Errors are logged rather than thrown, so a write failure can leave partial files
            // without the caller knowing.
            Logger.getLogger(NetworkModule.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Both writers are closed even after a failure; the null checks cover a writer whose
            // file could not be opened.
            try {
                if (outN != null)
                    outN.close();
                if (outS != null)
                    outS.close();
            } catch (IOException ex) {
                Logger.getLogger(NetworkModule.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Reads the two files named by the load properties; no second prefix is added, so those
     * properties must hold the full saved names. The neuron file is read first and a failure there
     * is logged, after which the synapse file is still read.
     */
    public void loadNonLearningChangingValues(){
        try (CSVReader reader = new CSVReader(new FileReader(simProperties.LOAD_CHANING_VALUES_N_FILE_NAME), ';')) {
            String [] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                // Neuron numbers index basicData.neurons directly, so the file must come from a
                // network of at least the same size.
                int number = Integer.valueOf(nextLine[0]);
                double v = Double.valueOf(nextLine[1]);
                double u = Double.valueOf(nextLine[2]);
                basicData.neurons[number].membranePotential = v;
                basicData.neurons[number].amembraneRecovery = u;
            }
        } catch (IOException ex) {
            Logger.getLogger(NetworkModule.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        try (CSVReader reader = new CSVReader(new FileReader(simProperties.LOAD_CHANING_VALUES_S_FILE_NAME), ';')) {
            String [] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                int from = Integer.valueOf(nextLine[0]);
                int order = Integer.valueOf(nextLine[1]);
                double w = Double.valueOf(nextLine[2]);
                double wDer = Double.valueOf(nextLine[3]);
                // from and order locate the synapse by position in successors, so the file has to
                // match this graph's successor order. A malformed number or an out-of-range index
                // throws an unchecked exception that the IOException handler does not catch.
                basicData.neurons[from].successors[order].weight = w;
                basicData.neurons[from].successors[order].weightDerivate = wDer;
            }
        } catch (IOException ex) {
            Logger.getLogger(NetworkModule.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * Writes myNetwork and basicData through Java serialization. Failures are only printed, so the
     * caller cannot tell whether the file was written.
     */
    public static void saveGraph(String fileName, NetworkModule networkModule){
        try (FileOutputStream fileOut = new FileOutputStream(fileName);
                ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
            out.writeObject(networkModule);
        } catch (IOException i) {
            System.out.println("NetworkModule saveGraph problem.");
            i.printStackTrace();
        }
    }
    
    /**
     * Unlike saveGraph, read failures are rethrown as unchecked exceptions. After reading, the
     * method rebuilds every transient field the way the constructor and generateGraph do, then
     * prints the type statistics.
     */
    public static NetworkModule loadGraph(String fileName, SimulationProperties simProperties, Simulation simulation){    
        NetworkModule networkModule = null;
        try (FileInputStream fileIn = new FileInputStream(fileName);
                ObjectInputStream in = new ObjectInputStream(fileIn)) {
            networkModule = (NetworkModule) in.readObject();
        } catch (IOException i) {
            System.out.println("NetworkModule loadGraph problem.");
            throw new UncheckedIOException(i);
        } catch (ClassNotFoundException c) {
            System.out.println("NetworkModule class not found.");
            throw new IllegalStateException(c);
        }      
        System.out.println("LOAD - počet neuronů: " + networkModule.basicData.nNeurons);
        
        // Both references come from the caller, since they were not serialized.
        networkModule.simProperties = simProperties;
        networkModule.simulation = simulation;
        
        // derivedData is transient, so it is recomputed from the loaded basic data and the current
        // thread count.
        networkModule.derivedData = new DerivedNetworkData(networkModule.basicData, simProperties, simulation.nThreads);
        // Restores the same fixed seed as the constructor.
        networkModule.r = new Random(333);
        
        // Recomputed from the current properties, so a changed minis frequency takes effect for a
        // loaded network.
        double p = simulation.properties.MINIS_FREQUENCY/Simulation.TICKS_IN_SECOND;
        networkModule.engines = new DoubleRandomEngine[simulation.nThreads];
        networkModule.binomials = new cern.jet.random.tdouble.Binomial[simulation.nThreads];
        for(int nThread = 0; nThread < simulation.nThreads; nThread++){
            // This seeds from the current time, so after loading a graph the threaded minis differ
            // on every run; the thread index is added so that the threads differ from each other.
            networkModule.engines[nThread] = new DoubleMersenneTwister((int) new Date().getTime() + nThread);
            networkModule.binomials[nThread] = new cern.jet.random.tdouble.Binomial(400, p, networkModule.engines[nThread]);
        }
                
        // Sized from the loaded neuron count, because inputs is transient and null after
        // deserialization.
        networkModule.inputs = new double[networkModule.basicData.nNeurons];
        
        networkModule.control();
        
        return networkModule;       
    }

    /**
     * derivedData is assigned only in generateGraph and loadGraph, so this getter and the two
     * below throw NullPointerException if called before either has run.
     */
    public int getnExcitatoryNeurons() {
        return derivedData.nExcitatoryNeurons;
    }

    public int getnInhibitoryNeurons() {
        return derivedData.nInhibitoryNeurons;
    }

    public int getNumberNeuronsAccType(int typeNumber) {
        return derivedData.getNumberNeuronsAccType(typeNumber);
    }
}
