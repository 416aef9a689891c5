package neuron.modules.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

import neuron.WorkFolder;
import neuron.mysim.controller.Simulation;

/**
 * The binomial mini threads on the network of data/ with no inhibitory synapses onto p4.
 */
public class SimulationThreadInputsTest {

    @Test
    public void neuronsWithoutInhibitoryPredecessorsAreSkipped() throws Exception {
        WorkFolder.prepare("");
        String table2 = WorkFolder.read("table2.csv").replace("p4;L4;60;20;10;50;20", "p4;L4;60;20;0;50;0");
        Files.write(Paths.get("table2.csv"), table2.getBytes(StandardCharsets.UTF_8));
        WorkFolder.set("simulation1.properties", "SIMULATE", "false");
        Simulation simulation = new Simulation(1);
        simulation.run();
        NetworkModule network = simulation.network;
        // types p2/3, b2/3, p4, b4 hold neurons 0-79, 80-99, 100-179, 180-199
        assertEquals(0, network.derivedData.nInhPredecessors[100]);

        Thread[] threads = {new SimulationThreadInputsBinom(0, 200, simulation),
            new SimulationThreadInputsBinomUncom(0, 200, simulation, new Random(333))};
        for (Thread thread : threads) {
            Arrays.fill(network.inputs, 0);
            thread.run();
            // the b4 neurons after the p4 ones get their minis too
            double b4Minis = 0;
            for (int i = 180; i < 200; i++) {
                b4Minis += Math.abs(network.inputs[i]);
            }
            assertTrue(thread.getClass().getSimpleName(), b4Minis > 0);
        }
    }
}
