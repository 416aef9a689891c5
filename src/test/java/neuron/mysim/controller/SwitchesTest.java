/*
 * Runs the same one-thread simulation twice, once with the threaded branches of the detection,
 * propagation and update phases on and once with them off, and requires the four CSV logs of both
 * runs to match as text. The shared settings go into simulation1.properties once per class. Each
 * run then rewrites only the output name, OLD_EQ and the three phase switches, so the two runs of
 * a pair differ in those keys alone.
 */
package neuron.mysim.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import neuron.WorkFolder;

/**
 * With one thread and unthreaded minis, the threaded and the single-thread branches of each phase
 * must compute the same run.
 */
public class SwitchesTest {

    @BeforeClass
    public static void prepare() throws Exception {
        WorkFolder.prepare("");
        String[][] settings = {{"TICKS_SIMULATION", "2000"}, {"MAX_THREADS", "1"}, {"THREAD_INPUTS", "false"},
            {"STDP_DER_MULT", "0.9"}, {"SAVE_BEFORE_GRAPH", "false"}, {"SAVE_AFTER_GRAPH", "false"},
            {"SAVE_CHANGING_VALUES", "false"}};
        WorkFolder.set("simulation1.properties", settings);
    }

    private static void run(String fileName, boolean threads, boolean oldEq) throws Exception {
        WorkFolder.set("simulation1.properties", "FILE_NAME", fileName);
        WorkFolder.set("simulation1.properties", "OLD_EQ", String.valueOf(oldEq));
        for (String phase : new String[]{"DETECTION", "PROPAGATION", "UPDATE"}) {
            WorkFolder.set("simulation1.properties", "THREAD_" + phase, String.valueOf(threads));
        }
        new Simulation(1).run();
    }

    private static void assertSameRun(String threaded, String single) throws Exception {
        for (String log : new String[]{"_firings.csv", "_FR.csv", "_FRtypes.csv", "_synapsesStatistics.csv"}) {
            // The log suffix doubles as the assertion message, so a failure names the file that
            // differed.
            assertEquals(log, WorkFolder.read(threaded + log), WorkFolder.read(single + log));
        }
    }

    @Test
    public void singleThreadBranchesMatchThreads() throws Exception {
        run("threads", true, false);
        run("single", false, false);
        assertSameRun("threads", "single");

        // Row 1 of the FRtypes log, split on "; ", holds a leading column and then one rate per
        // type. Requiring each rate above zero keeps two silent runs from passing the equality
        // above.
        String[] second1 = WorkFolder.read("single_FRtypes.csv").split("\n")[1].split("; ");
        for (int type = 1; type < second1.length; type++) {
            assertTrue(Double.parseDouble(second1[type]) > 0);
        }
    }

    @Test
    public void singleThreadOldEquationMatchesThreads() throws Exception {
        run("oldThreads", true, true);
        run("oldSingle", false, true);
        assertSameRun("oldThreads", "oldSingle");
    }
}
