/*
 * Writes a network's state to text files: one line per neuron, one per synapse, a table from type
 * index to type name, and one from type index to a colour number chosen by the type name's first
 * letter. Each block opens a writer, writes its lines, closes the writer and logs any IOException,
 * so a failing block does not stop the blocks after it. Neuron and synapse lines come from a
 * single pass over the neurons and their successor arrays.
 */
package neuron.modules.network;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import neuron.mysim.controller.Simulation;

public class NetworkStatistics {
    
    /**
     * Writes fileName with one "number; typeNumber" line per neuron. It then writes the type-name
     * and colour tables, in the same formats as writeNetworkStatistics, to fileName prefixed with
     * "types" and with "colors". The prefix goes on the whole string, so "out/n.txt" becomes
     * "typesout/n.txt".
     */
    private static void writeNeuronValues(String fileName, NetworkModule network, Simulation simulation){
        
        // 1. Write neuron numbers and types
        OutputStreamWriter out = null;
        try {
            out = new OutputStreamWriter(
                new FileOutputStream(fileName));
            for(Neuron neuron: network.basicData.neurons){
                // A failed write is logged and the loop moves on to the next neuron, so one bad
                // line does not end the file.
                try {
                    out.write(neuron.number+"; "+neuron.neuronTypeNumber+"\n");
                } catch (IOException ex) {
                    Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // If the body throws before this close, the finally block closes the writer instead;
            // closing a Writer that is already closed has no effect.
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(out != null){
                    out.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        try {
            out = new OutputStreamWriter(
                new FileOutputStream("types"+fileName));
            for(int typeIndex = 0;typeIndex<network.basicData.neuronTypeInfos.length;typeIndex++){
                out.write(typeIndex+" "+network.basicData.neuronTypeInfos[typeIndex].getTypeName()+"\n");
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(out != null){
                    out.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
 
        try {
            out = new OutputStreamWriter(
                new FileOutputStream("colors"+fileName));
            for(int typeIndex = 0;typeIndex<network.basicData.neuronTypeInfos.length;typeIndex++){
                int colorN = 0;
                String typeName = network.basicData.neuronTypeInfos[typeIndex].getTypeName();
                // Colour by first letter: b gives 0, n gives 1, p gives 2 and s gives 3, and any
                // other letter keeps the default 0, so a type named "p2" at index 4 is written as
                // "4; 2". An empty name makes charAt(0) throw StringIndexOutOfBoundsException,
                // which the IOException handlers don't catch.
                if(typeName.charAt(0)=='b'){
                    colorN = 0;
                } else if(typeName.charAt(0)=='n'){
                    colorN = 1;
                } else if(typeName.charAt(0)=='p'){
                    colorN = 2;
                } else if(typeName.charAt(0)=='s'){
                    colorN = 3;
                }                
                    
                out.write(typeIndex+"; "+colorN+"\n");
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(out != null){
                    out.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Collects the distinct type names used by neurons, then writes one "name colour" line per
     * name, with colours counting up from 1. HashSet iteration order is unspecified, so colours
     * need not follow type index: neurons of types A, B, A give two lines, with colours 1 and 2 in
     * whichever order the set yields.
     */
    private static void writeNeuronTypes(String fileName, NetworkModule network){
        HashSet<String> types = new HashSet<String>();
        for(Neuron neuron: network.basicData.neurons){
            // neuronTypeNumber indexes neuronTypeInfos, so every neuron's type number must lie
            // within that array.
            types.add(network.basicData.neuronTypeInfos[neuron.neuronTypeNumber].getTypeName());
        }
        
                // 1. Write neuron types
        OutputStreamWriter out = null;
        try {
            out = new OutputStreamWriter(
                new FileOutputStream(fileName));
            int color = 1;
            for(String type: types){
                try {
                    out.write(type+" "+color+"\n");
                    color++;
                } catch (IOException ex) {
                    Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(out != null){
                    out.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }
    
    /**
     * Writes, in order, the neuron and synapse statistics, the type-name table and the colour
     * table, each to a file named in simulation.properties.
     */
    public static void writeNetworkStatistics(NetworkModule network, Simulation simulation){
        
        // 1. Write neuron and synapse statistics
        OutputStreamWriter out = null;
        OutputStreamWriter outN = null, outS = null;
        try {
            // outS is opened only after outN succeeds; if either open fails, neither file gets any
            // lines, and the finally block closes whichever writer exists.
            outN = new OutputStreamWriter(
                new FileOutputStream(simulation.properties.LOG_FILE_NAME_NEURONS_STATISTICS));
            outS = new OutputStreamWriter(
                new FileOutputStream(simulation.properties.LOG_FILE_NAME_SYNAPSES_STATISTICS));
            for(Neuron neuron: network.basicData.neurons){
                // Number, type, x, y, z and layer are joined by "; ", then membranePotential and
                // amembraneRecovery each follow a ";" with no space.
                outN.write(neuron.number+"; "+neuron.neuronTypeNumber+"; "+neuron.location.x+"; "+neuron.location.y+"; "+neuron.location.z+"; "+neuron.layer+
                    ";"+neuron.membranePotential+";"+neuron.amembraneRecovery+"\n");
                // order restarts at 0 for each neuron and counts for-each steps, so it is the
                // synapse's index in that neuron's successors array; a neuron whose successors is
                // null makes this loop throw NullPointerException.
                int order = 0;
                for(Synapse synapse: neuron.successors){
                    outS.write(synapse.from+";"+synapse.to+";"+order+";"+synapse.delay+
                        ";"+synapse.weight+";"+synapse.weightDerivate+"\n");
                    // Prints both synapses to standard error if the element at index order differs
                    // from the one the loop returned; Synapse doesn't override equals, so this
                    // compares references.
                    if(!neuron.successors[order].equals(synapse)){
                        System.err.println(neuron.successors[order]+"!="+synapse);
                    }
                    order++;
                }
            }
            outN.close();
            outS.close();
        } catch (IOException ex) {
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(outN != null){
                    outN.close();
                }
                if(outS != null){
                    outS.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        // 1. Write neuron type names
        try {
            out = new OutputStreamWriter(
                new FileOutputStream(simulation.properties.LOG_FILE_NAME_TYPE_NAMES));
            // Line i names type i whether or not any neuron uses it.
            for(int typeIndex = 0;typeIndex<network.basicData.neuronTypeInfos.length;typeIndex++){
                out.write(typeIndex+" "+network.basicData.neuronTypeInfos[typeIndex].getTypeName()+"\n");
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(out != null){
                    out.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
 
        // 1. Write color types
        try {
            out = new OutputStreamWriter(
                new FileOutputStream(simulation.properties.LOG_FILE_NAME_TYPE_COLORS));
            // Same first-letter colour mapping as in writeNeuronValues.
            for(int typeIndex = 0;typeIndex<network.basicData.neuronTypeInfos.length;typeIndex++){
                int colorN = 0;
                String typeName = network.basicData.neuronTypeInfos[typeIndex].getTypeName();
                if(typeName.charAt(0)=='b'){
                    colorN = 0;
                } else if(typeName.charAt(0)=='n'){
                    colorN = 1;
                } else if(typeName.charAt(0)=='p'){
                    colorN = 2;
                } else if(typeName.charAt(0)=='s'){
                    colorN = 3;
                }                
                    
                out.write(typeIndex+"; "+colorN+"\n");
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if(out != null){
                    out.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
  }
}
