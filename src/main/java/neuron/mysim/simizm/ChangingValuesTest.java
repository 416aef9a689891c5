/*
 * Checks that saving and then loading a network's changing values restores them. init generates a
 * graph from a fixed-seed random source, saves to file1, overwrites every neuron's membrane
 * potential and recovery and every successor synapse's weight and derivative with random numbers,
 * loads file1 back and saves again to file2. areTheSame then compares the N.csv and S.csv file
 * pairs byte by byte, so it must run after init, as main does.
 */
package neuron.mysim.simizm;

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
     * The fixed seed makes both the generated graph and the overwritten values the same on every
     * run.
     */
    Random random = new Random(333);
    private final static String file1 = "testChangingValues1";
    private final static String file2 = "testChangingValues2";

    public ChangingValuesTest() {
    }

    public void init() {
        networkModule.generateGraph(random);

        long beforeSave = System.nanoTime();
        networkModule.saveNonLearningChangingValues(file1);
        long afterSave = System.nanoTime();

        // The saved values are overwritten so that the second save can only match the first if the
        // load restores them.
        for (NeuronJArray neuron : networkModule.neurons) {
            neuron.membranePotential = random.nextDouble();
            neuron.amembraneRecovery = random.nextDouble();
            for (Synapse successor : neuron.successors) {
                successor.weight = random.nextDouble();
                successor.weightDerivate = random.nextDouble();
            }
        }

        long beforeLoad = System.nanoTime();
        networkModule.loadNonLearningChangingValues(file1);
        long afterLoad = System.nanoTime();

        networkModule.saveNonLearningChangingValues(file2);
        // Differences of nanoTime readings divided by 1e9 are printed in seconds.
        System.out.println("SAVE TIME: " + (afterSave - beforeSave) / 1000000000.0);
        System.out.println("LOAD TIME: " + (afterLoad - beforeLoad) / 1000000000.0);
    }

    public boolean areTheSame() {
        try {
            return areFilesEqual(new File(file1 + "N.csv"), new File(file2 + "N.csv"))
                    && areFilesEqual(new File(file1 + "S.csv"), new File(file2 + "S.csv"));
        } catch (IOException ex) {
            // An IOException, such as a file that cannot be opened, is logged and counts as a
            // mismatch.
            Logger.getLogger(ChangingValuesTest.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    private boolean areFilesEqual(File f1, File f2) throws IOException {
        // Files of different lengths cannot match, so no stream is opened.
        if (f1.length() != f2.length()) {
            return false;
        }
        int i, j;
        InputStream i1 = new FileInputStream(f1), i2 = new FileInputStream(f2);
        // The loop stops at the first differing byte or when both streams return -1 together;
        // because the lengths are equal, ending with i == -1 means every byte matched.
        do {
            i = i1.read();
            j = i2.read();
        } while (i == j && i != -1);
        i1.close();
        i2.close();
        return i == -1;
    }

    public static void main(String[] args) {
        System.out.println("ChangingValueTest");
        ChangingValuesTest vt = new ChangingValuesTest();
        vt.init();
        System.out.println(vt.areTheSame());
    }

}
