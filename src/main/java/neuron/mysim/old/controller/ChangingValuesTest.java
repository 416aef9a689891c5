/*
 * Checks that saving and reloading a network's changing state gives back the same values. init
 * builds a graph from a fixed-seed Random and saves it to file1. It then overwrites every membrane
 * potential, recovery value, weight and weight derivative with random numbers, loads file1 back
 * and saves again to file2. areTheSame compares the two saves byte by byte, so init must run
 * first, as main does; true means the second save matches the first.
 */
package neuron.mysim.old.controller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import neuron.modules.network.Synapse;
import neuron.mysim.controller.SimulationProperties;
import neuron.mysim.old.network.NetworkModuleJArraysOld;
import neuron.mysim.old.network.NeuronJArray;

public class ChangingValuesTest {
    
    NetworkModuleJArraysOld networkModule = new NetworkModuleJArraysOld(new SimulationProperties("simulation", false));
    
    /**
     * The fixed seed 333 makes the graph and the scrambled values identical on every run.
     */
    Random random = new Random(333);
    
    private static final String file1 = "testChangingValues1"; 
    private static final String file2 = "testChangingValues2"; 
    
    public void init() {
        // Graph
        networkModule.generateGraph(random);

        long timeS1 = System.nanoTime();
        networkModule.saveNonLearningChangingValues(file1);
        long timeE1 = System.nanoTime();
        
        // Change
        for(NeuronJArray n : networkModule.neurons) {
            // Scrambling before the load means a matching second save can only come from values
            // the load restored.
            n.membranePotential = random.nextDouble();
            n.amembraneRecovery = random.nextDouble();
            for(Synapse s : n.successors) {
                s.weight = random.nextDouble();
                s.weightDerivate = random.nextDouble();
            }
        }
        
        long timeS2 = System.nanoTime();
        networkModule.loadNonLearningChangingValues(file1);
        long timeE2 = System.nanoTime();
        
        networkModule.saveNonLearningChangingValues(file2);
        
        // The nanosecond difference divided by 1e9 gives seconds, so 250,000,000 ns prints 0.25.
        System.out.println("SAVE TIME: " + (timeE1 - timeS1)/1000000000.0);
        System.out.println("LOAD TIME: " + (timeE2 - timeS2)/1000000000.0);
    }
    
    public boolean areTheSame() {
        try {
            return areFilesEqual(new File(file1 + "N.csv"), new File(file2 + "N.csv")) &&
                   areFilesEqual(new File(file1 + "S.csv"), new File(file2 + "S.csv"));
        } catch (IOException ex) {
            Logger.getLogger(ChangingValuesTest.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
    
    private boolean areFilesEqual(File f1, File f2) throws IOException {
        // Lengths are compared first, so reaching -1 on f1 later means both files ended together;
        // for example, contents ab and ac stop at b versus c and return false.
        if(f1.length() != f2.length()) {
            return false;
        }
        
        InputStream i1 = new FileInputStream(f1);
        InputStream i2 = new FileInputStream(f2);
        
        int b1;
        int b2;
        do {
            b1 = i1.read();
            b2 = i2.read();
        } while(b1 == b2 && b1 != -1);
        
        i1.close();
        i2.close();
        
        return b1 == -1;
    }
    
    public static void main(String[] args) {
        System.out.println("ChangingValueTest");
        ChangingValuesTest vt = new ChangingValuesTest();
        vt.init();
        System.out.println(vt.areTheSame());
    }
    
}
