/*
 * Builds a layered spiking network from CSV tables. The constructor reads the tables and sizes the
 * network, and generateMyGraph fills the neuron array, the per-band lists of input neurons and
 * each neuron's outgoing synapse list. Neurons of each type are placed at random in their layer,
 * redrawn until none lies within twice the configured radius of an earlier neuron, and take model
 * parameters from their type or from fixed values when OLD_EQ is set. Synapses are drawn per
 * target type, synapse layer and source type by a roulette weighted by how far each source lies
 * inside the source type's radius. Their delays come from distance and velocity. The constructor
 * must run first, since generateMyGraph reads the tables and sizes it sets.
 */
package neuron.modules.model1;

import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.AMyNetwork;
import neuron.modules.network.BasicNetworkData;
import neuron.modules.network.Location;
import neuron.modules.network.Neuron;
import neuron.modules.network.Synapse;
import neuron.mysim.controller.SimulationProperties;

public class MyNetworkModel1 extends AMyNetwork {
 

    /**
     * Holds every table read in the constructor, and generateMyGraph reads all of its counts,
     * parameters and properties from here.
     */
    private transient CSVReading csvReading;
    /**
     * When true, a target never gets more draws than there are sources within reach.
     */
    private static transient boolean CUT_N_BALLS = true;
    private static final transient boolean TALKY = false;
    
// ----------------------------------POCET NEURONOV, NASTAVENIE PODLA NEURON TYPES--------------------------------------------------------------------
    public MyNetworkModel1(int experimentNumber, String experimentName) { 
        csvReading = new CSVReading("table1", "table2", "table3", "model" + experimentNumber, true, experimentName);
        // N from the properties is the requested total. The loop below replaces it with the sum of
        // the rounded per-type counts, which can differ: N 100 with three types at 33.3% each
        // gives 33 + 33 + 33 = 99.
        N_NEURONS = csvReading.networkProperties.N;
        int nNeuronsInModel = 0;
        for (int typeNumber = 0; typeNumber < csvReading.nNeuronTypes; typeNumber++) {
            int nTypeNeurons = (int) Math.round((csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.Cells) * N_NEURONS) / 100.0);
            nNeuronsInModel += nTypeNeurons;
        }
        System.out.println("Počet neuronů: " + nNeuronsInModel);
        N_NEURONS = nNeuronsInModel;
        N_LAYERS = csvReading.nLayers;
        N_NEURON_TYPES = csvReading.nNeuronTypes;
        LAYER_LENGTH = csvReading.networkProperties.length;
        LAYER_WIDTH = csvReading.networkProperties.width;
        MAX_DELAY = csvReading.networkProperties.maxDelay;
        MAX_SYN_WEIGHT = csvReading.networkProperties.maxWeight;
        N_BANDS = csvReading.networkProperties.nBands;
        // Integer division: with length 100 and 3 bands, BAND_WIDTH is 33, so bands are found by
        // y * N_BANDS / LAYER_LENGTH instead, which keeps y 99 in band 2.
        BAND_WIDTH = LAYER_LENGTH / N_BANDS;
    }

    // -----------------------------------GENEROVANIE NEURONOV A SYNAPSII----------------------------------------------------------------------------
    @Override
    public void generateMyGraph(LinkedList<Synapse>[] graph, BasicNetworkData basicData, Random random, SimulationProperties simProperties) {
        // Create empty lists of neurons for each band
        for (int i = 0; i < N_BANDS; i++) {            
            // Each band gets a list holding the indices of input-layer neurons whose y falls in
            // that band.
            basicData.bands2Neurons[i] = new LinkedList<>();
        }
        // Layers are numbered from 1, and index 0 stays unused. layerZStart[l] is the first z of
        // layer l, and slot N_LAYERS + 1 holds the total depth, so layer l spans z from
        // layerZStart[l] to layerZStart[l + 1] - 1. For example, thicknesses 10 and 20 give starts
        // 0 and 10 and an end of 30.
        int[] layerZStart = new int[N_LAYERS + 2];
        int sum = 0;
        for (int layer = 1; layer <= N_LAYERS; layer++) {
            layerZStart[layer] = sum;
            sum += csvReading.layerThickness[layer];
            basicData.layerInfos[layer] = csvReading.layerInfos[layer];
        }
        layerZStart[N_LAYERS + 1] = sum; 

// -------------------------------------ROZPOLOZENIE TYPOV NEURONOV------------------------------------------
        LinkedList<Neuron>[] neuronTypeLists = new LinkedList[csvReading.nNeuronTypes];
        // One list per type collects that type's neurons, so the synapse loops can pair types
        // directly without scanning all neurons.
        for (int typeNumber = 0; typeNumber < csvReading.nNeuronTypes; typeNumber++) {
            LinkedList<Neuron> list = new LinkedList<>();
            
            neuronTypeLists[typeNumber] = list;
            basicData.neuronTypeInfos[typeNumber] = csvReading.neuronTypeInfos[typeNumber];
        }
        
// ------------------------- VYTVORENIE NEURONOV PODLA NEURON TYPES-------------------------------------       
        int inh = 0;
        int exc = 0; 
        int i = 0;
        for (int typeNumber = 0; typeNumber < csvReading.nNeuronTypes; typeNumber++) {
            // Same per-type rounding as the constructor, so these counts add up to N_NEURONS. Any
            // neuron past that count is only reported, not created.
            int nTypeNeurons = (int) Math.round((csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.Cells) * csvReading.networkProperties.N) / 100.0);
            for (int j = 0; j < nTypeNeurons; j++) {
                if (i >= N_NEURONS) {
                    System.err.println("Moc neuronů: " + i);
                } else {
                    boolean excitatory = csvReading.neuronTypeInfos[typeNumber].isExcitatory();
                    if (excitatory) 
                        exc++;
                    else
                        inh++;
                    // The table stores the layer as a double; rounding turns it into the index
                    // used for layerZStart, layerThickness and layerInfos.
                    int layer = (int) Math.round(csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.Layer));
                    // x falls within the width and y within the length, while z is the layer's
                    // start plus a random offset below its thickness.
                    Location location = new Location(
                            random.nextInt(LAYER_WIDTH),
                            random.nextInt(LAYER_LENGTH),
                            layerZStart[layer] + random.nextInt(csvReading.layerThickness[layer]));
                    // ----------------- ZABEZPECENIE ABY NEURONY NEBOLI BLIZSIE AKO 2*radius ----------------------
                    // Nastavenie minimalnej vzdialenosti medzi neuronmi sa vypocitala ako 2*radius. 
                    while (isTooNear(location, basicData.neurons, 2 * csvReading.networkProperties.radius, i)) {
                        location = new Location(
                                random.nextInt(csvReading.networkProperties.width),
                                random.nextInt(csvReading.networkProperties.length),
                                layerZStart[layer] + random.nextInt(csvReading.layerThickness[layer]));
                    }
                    // Create neuron and store in basicData
                    double a = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.a);
                    double b = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.b);
                    double c = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.c);
                    double d = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.d);
                    double vr = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.vr);
                    double vt = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.vt);
                    double vp = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.vp);
                    double k = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.k);
                    double C = csvReading.neuronParams.get(typeNumber).get(CSVReading.NeuronTypeParams.C);
                    // By default a neuron starts at rest, with v = vr and u = 0, using its type's
                    // own parameters.
                    double v = vr;
                    double u = 0;
                    // Ak je v simulačných parametroch OLD_EQ, použijú sa pevné parametre
                    // závislé od excitačnosti (a, d), vp = 30 a počiatočné napätie
                    // v rozsahu c až c + 10.
                    if(simProperties.OLD_EQ)
                    {
                        vp= 30.0;
                        if(excitatory)
                        {
                            a = 0.02;
                            b = 0.2;
                            c = -65;
                            d = 8.0;
                        }
                        else{
                            a = 0.1;
                            b = 0.2;
                            c = -65;
                            d = 2.0;
                        }
                        // Starting v lies in [c, c + 10) and u = b * v. For example, v = -60 gives
                        // u = 0.2 * -60 = -12.
                        v = c + 10 * random.nextDouble();
                        u = b * v;
                    }
                    
                    // The neuron's number equals its index i in both neurons and graph, which the
                    // synapse code relies on when it looks sources up by number.
                    Neuron neuron = new Neuron(i, excitatory, location, layer, u, v, 0, typeNumber, this,C,k,vr,vt,vp,a,b,c,d);    
                    graph[i] = new LinkedList<>();
                    basicData.neurons[i] = neuron;
                    // Neurón z oblasti vstupnej vrstvy
                    if (csvReading.layerInfos[layer].isInputLayer()) {   
                        // The band index is y * N_BANDS / LAYER_LENGTH in integer arithmetic. With
                        // length 100 and 3 bands, y 33 gives 99 / 100 = 0 and y 34 gives 102 / 100
                        // = 1.
                        basicData.bands2Neurons[location.y * N_BANDS / LAYER_LENGTH].add(i);
                    } 
                    neuronTypeLists[typeNumber].add(neuron);
                    i++;
                }
            }
        }
        System.out.println("Počet neuronů je stále: " + i);
        System.out.println("Počet excitačních neuronů je : " + exc);
        System.out.println("Počet inhibičních neuronů je : " + inh);
// ----------------------------------NASTAVENIE SYNAPSII-----------------------------------------------
        int nAllSynapses = 0;
        int nAllBalls = 0;
        double nSumEW = 0;
        int nEW = 0;

        // Roulette buffers, reused for every target. A single source type never has more than
        // N_NEURONS neurons, so they cannot overflow.
        double[] probabilities = new double[N_NEURONS];
        int[] indexes = new int[N_NEURONS];
// NEURON TYPE = TARGET NEURON (cieľový neurón), NEURON TYPE = PRESYNAPTIC NEURON (zdrojový neurón)               
        for (int postTypeNumber = 0; postTypeNumber < csvReading.nNeuronTypes; postTypeNumber++) {
            // pre kazdu vrstvu synapsii
            for (int layerSynapse = 1; layerSynapse <= N_LAYERS; layerSynapse++) {
                // Pre vsetky NeuronTypes
                for (int preTypeNumber = 0; preTypeNumber < csvReading.nNeuronTypes; preTypeNumber++) {
// percentage: koľko % je synapsí s danym postTypeNumber neuronom
// neuronSynapses: počet synapsí pre neurónový stack
                    double percentage = csvReading.neuronSynapsesPercents[postTypeNumber][layerSynapse][preTypeNumber];
                    if (percentage <= 0) continue;
// RADIUS
                    int radius = csvReading.neuronRadii.get(preTypeNumber)[layerSynapse];
                    
// nBalls = pocet synapsii                 
                    int nBalls = (int) Math.round((percentage * csvReading.neuronSynapsesNumber[postTypeNumber][layerSynapse]) / 100.0);
// vytvarame synapsie len ak existuje aspon 1 
                    if (nBalls > 0) {
                        int nSynapses = 0;

                        for (Neuron toNeuron : neuronTypeLists[postTypeNumber]) {
                            // Counted before checking reach, so the requested total also includes
                            // targets that receive nothing.
                            nAllBalls += nBalls;
                            if (radius > 0) {
                                int myNBalls = nBalls;
                                // Postupne do rulety pridavame pre vsetky vyhovujuce neurony ich pravdepodobnosti
                                double sumProbs = 0;
                                int nZeroProbs = 0;
                                int rouletteIndex = 0;
// FROM NEURON --> TO NEURON
                                for (Neuron fromNeuron : neuronTypeLists[preTypeNumber]) {
                                    // Measured from the target to the point at the source's x and
                                    // y and the target's own z.
                                    double dist = toNeuron.location.getEucleidDistance(fromNeuron.location.x, fromNeuron.location.y, toNeuron.location.z);
// Ten presynaptickyNeurón musí byť bližšie ako radius k neurónu na ktorom teraz iteruje postTypeNumber                                 
                                    if ((radius - dist) <= 0) {
                                        nZeroProbs++;
                                        continue;
                                    }                                    
//  Potom sa nastavia šance pre daný neuron
                                    probabilities[rouletteIndex] = (radius - dist);
                                    indexes[rouletteIndex] = fromNeuron.number;                                    
                                    sumProbs += probabilities[rouletteIndex];                                    
                                    rouletteIndex++;
                                }
                                if (sumProbs > 0) {

                                    // With 20 draws but 5 sources in reach, only 5 draws are made.
                                    // Draws are with replacement, so the same pair can still get
                                    // several synapses.
                                    if (CUT_N_BALLS && (myNBalls > rouletteIndex)) {
                                        myNBalls = rouletteIndex;
                                    }
                                    for (int synapseIndex = 0; synapseIndex < myNBalls; synapseIndex++) {
                                        // Picks the slice whose cumulative range holds rand_w.
                                        // With weights 6 and 1 (sum 7), rand_w 6.5 passes slice 0
                                        // because 6.5 >= 6, then stops in slice 1 because 6.5 < 7.
                                        double rand_w = random.nextDouble() * sumProbs;                                        
                                        int relevantSlice = 0;
                                        for (double sumCurrent = 0; relevantSlice < rouletteIndex; sumCurrent += probabilities[relevantSlice], relevantSlice++) {
                                            if (rand_w < sumCurrent + probabilities[relevantSlice]) {
                                                break;
                                            }
                                        }
                                        Neuron fromNeuron = basicData.neurons[indexes[relevantSlice]];
// ZABRANENIE AUTOSYNAPSII                                        
                                        if (fromNeuron.number != toNeuron.number) {
                                            // The excitatory draw happens for every source, so the
                                            // random sequence does not depend on the branch.
                                            // Weights are uniform in [0, PARAM_w_EXC) or [0,
                                            // PARAM_w_INH), and only excitatory ones feed the
                                            // average printed at the end.
                                            double w = random.nextDouble() * csvReading.networkProperties.PARAM_w_EXC;
                                            if (!fromNeuron.excitatory) {
                                                w = random.nextDouble() * csvReading.networkProperties.PARAM_w_INH;
                                            } else {
                                                nSumEW += w; nEW++;
                                            }
                                            // Delay.
                                            double dist1 = fromNeuron.location.getManhattonDistance(fromNeuron.location.x, fromNeuron.location.y,
                                                    (int)Math.round((layerZStart[layerSynapse] + layerZStart[layerSynapse + 1])/2.0));
                                            double dist2 = toNeuron.location.getManhattonDistance(fromNeuron.location.x, fromNeuron.location.y,
                                                    (int)Math.round((layerZStart[layerSynapse] + layerZStart[layerSynapse + 1])/2.0));
                                            short delay = (short) (1 + Math.round((dist1 + dist2) / csvReading.networkProperties.velocity) + random.nextInt(csvReading.networkProperties.delayPerturbation));
                                            
                                            // Capped at MAX_DELAY - 1, so every delay stays below
                                            // MAX_DELAY.
                                            if (delay >= MAX_DELAY)
                                                delay = (short)(MAX_DELAY - 1);
                                            
                                            // Vytvorí synapsu                                           
                                           Synapse synapse = new Synapse(fromNeuron.number, toNeuron.number, w, 0, delay);

                                            // Pridá synapsu do graficko štrúktúry zo sínapsiami
                                            graph[fromNeuron.number].add(synapse);  
                                            
                                            nSynapses++;                                    
                                            nAllSynapses++;
                                        }
                                    }                            
                                    nSynapses=0;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The second count is requested draws and the first is synapses created. The gap comes
        // from cut draws, self-draws and targets with no source in reach.
        System.out.println("All synapses: " + nAllSynapses + " z " + nAllBalls);
        System.out.println("Exc synapses: " + nEW + ", wExc celkem: " + nSumEW + ", wExc průměrně: " + (nEW > 0 ? nSumEW/nEW : 0));

        basicData.setnSynapses(nAllSynapses);
    }

    // pri generovani neuronov ak mav byt neuron prilis blizko k inemu tak sa skusi nyj vygenerovat na inom mieste
    private boolean isTooNear(Location location, Neuron[] neurons, long minDistance, int nReadyNeurons) {
        // Compares against neurons 0 to nReadyNeurons - 1 and returns on the first one closer than
        // minDistance. It returns false when none are placed yet.
        for (int i = 0; i < nReadyNeurons; i++) {
            if (neurons[i].location.getEucleidDistance(location) < minDistance) {
                return true;
            }
        }
        return false;
    }
}
