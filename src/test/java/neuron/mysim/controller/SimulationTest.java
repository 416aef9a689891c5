/*
 * Runs main once on a fresh data/ copy and checks the experiment1 logs and copied settings. The
 * later tests rewrite keys of the shared simulation1.properties to reload the saved graph or
 * changing values, to point at a missing graph file, and to run 1001 ticks. Each of them sets its
 * own FILE_NAME, so its output never overwrites the experiment1 files that other tests compare
 * against. Because the settings keep whatever an earlier test set, each test sets every key it
 * relies on.
 */
package neuron.mysim.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;

import org.junit.BeforeClass;
import org.junit.Test;

import neuron.WorkFolder;
import neuron.modules.network.Neuron;

/**
 * Runs experiment 1 of data/ as "java -jar" does, then reloads what it saved.
 */
public class SimulationTest {

    @BeforeClass
    public static void runExperiments() throws Exception {
        WorkFolder.prepare("");
        Simulation.main(new String[0]);
    }

    @Test
    public void runWritesTheLogs() throws Exception {
        String[] logs = {"firings", "FR", "FRtypes", "weights1", "weights2", "inputNumbers", "inputInfo",
            "neuronsStatistics", "synapsesStatistics", "types", "colors"};
        for (String log : logs) {
            // Each log is named experiment1_ + name + .csv and must not be empty.
            assertTrue(log, new File("experiment1_" + log + ".csv").length() > 0);
        }
        for (String copy : new String[]{"simulation1", "model1", "inputs1"}) {
            assertTrue(copy, new File("experiment1_" + copy + ".properties").exists());
        }
        // one line a second, seconds 0..3 of the 3000 ticks
        String[] rates = WorkFolder.read("experiment1_FRtypes.csv").split("\n");
        assertEquals(4, rates.length);
        String[] second1 = rates[1].split("; ");
        // Fields 1 to 4 of that line are checked below.
        assertEquals(5, second1.length);
        for (int type = 1; type < second1.length; type++) {
            assertTrue(rates[1], Double.parseDouble(second1[type]) > 0);
        }
        // One line per neuron of the 200.
        assertEquals(200, WorkFolder.read("experiment1_neuronsStatistics.csv").split("\n").length);
        // One line per tick of the 3000.
        assertEquals(3000, WorkFolder.read("experiment1_inputNumbers.csv").split("\n").length);
        for (String firing : WorkFolder.read("experiment1_firings.csv").split("\n")) {
            String[] tickNeuron = firing.split("; ");
            // Each "tick; neuron" pair must lie within the 3000 ticks and the 200 neurons.
            assertTrue(firing, Integer.parseInt(tickNeuron[0]) < 3000 && Integer.parseInt(tickNeuron[1]) < 200);
        }
    }

    @Test
    public void loadedGraphIsTheSavedOne() throws Exception {
        // The graph is loaded from after_experiment1.ser with no simulation, and its statistics
        // files must match the saved run's text exactly.
        WorkFolder.set("simulation1.properties", new String[][]{{"FILE_NAME", "loaded"}, {"LOAD_GRAPH", "true"},
            {"LOAD_GRAPH_FILE_NAME", "after_experiment1.ser"}, {"LOAD_CHANGING_VALUES", "false"}, {"SIMULATE", "false"}});
        new Simulation(1).run();

        assertEquals(WorkFolder.read("experiment1_neuronsStatistics.csv"), WorkFolder.read("loaded_neuronsStatistics.csv"));
        assertEquals(WorkFolder.read("experiment1_synapsesStatistics.csv"), WorkFolder.read("loaded_synapsesStatistics.csv"));
    }

    @Test
    public void loadedChangingValuesAreTheSavedOnes() throws Exception {
        // The graph comes from experiment1.ser and the changing values from the 2_experiment1
        // files, and then 1000 ticks run.
        WorkFolder.set("simulation1.properties", new String[][]{{"FILE_NAME", "reloaded"}, {"LOAD_GRAPH", "true"},
            {"LOAD_GRAPH_FILE_NAME", "experiment1.ser"}, {"LOAD_CHANGING_VALUES", "true"},
            {"LOAD_CHANING_VALUES_FILE_NAME", "2_experiment1"}, {"SIMULATE", "true"}, {"TICKS_SIMULATION", "1000"},
            {"THREAD_INPUTS", "false"}});
        new Simulation(1).run();

        // the values are saved again as second -1 right after they are loaded, then the loaded
        // network runs on with unthreaded minis
        assertTrue(new File("reloaded_FR.csv").length() > 0);
        assertEquals(WorkFolder.read("2_experiment1_N.csv"), WorkFolder.read("-1_reloaded_N.csv"));
        assertEquals(WorkFolder.read("2_experiment1_S.csv"), WorkFolder.read("-1_reloaded_S.csv"));
    }

    /**
     * A LOAD_GRAPH_FILE_NAME that does not exist must end run with an UncheckedIOException.
     */
    @Test(expected = UncheckedIOException.class)
    public void missingGraphFileStopsTheRun() throws Exception {
        WorkFolder.set("simulation1.properties", new String[][]{{"FILE_NAME", "missing"}, {"LOAD_GRAPH", "true"},
            {"LOAD_GRAPH_FILE_NAME", "missing.ser"}, {"SIMULATE", "false"}});
        new Simulation(1).run();
    }

    @Test
    public void ltpTraceGoesOnOverTheSecond() throws Exception {
        // 1001 ticks are needed so that tick 1000 is run.
        WorkFolder.set("simulation1.properties", new String[][]{{"FILE_NAME", "stdp"}, {"LOAD_GRAPH", "false"},
            {"LOAD_CHANGING_VALUES", "false"}, {"SIMULATE", "true"}, {"TICKS_SIMULATION", "1001"}});
        Simulation simulation = new Simulation(1);
        simulation.run();

        // tick 1000 starts from the trace that tick 999 left and decays it into the next slot
        int now = simulation.network.myNetwork.MAX_DELAY;
        for (Neuron neuron : simulation.network.basicData.neurons) {
            assertEquals(simulation.properties.STDP_DER_MULT * neuron.LTP[now], neuron.LTP[now + 1], 0);
        }
    }
}
