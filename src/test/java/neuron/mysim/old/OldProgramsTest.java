/*
 * Runs the older main programs against data/old and checks the text that WorkFolder.output returns
 * for them, while one test builds, saves and reloads a network directly. WorkFolder.prepare("old")
 * runs before every test, and two tests rewrite model.properties on top of it.
 */
package neuron.mysim.old;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

import neuron.WorkFolder;
import neuron.mysim.controller.SimulationProperties;
import neuron.mysim.old.network.CSVReadingOld;
import neuron.mysim.old.network.NetworkModuleJArraysOld;
import neuron.mysim.simizm.MyCalendarTest;
import neuron.tests.old.InputsTest1;

/**
 * The older programs, run from data/old with the older table format.
 */
public class OldProgramsTest {

    @Before
    public void prepare() throws Exception {
        WorkFolder.prepare("old");
    }

    @Test
    public void oldTablesArePrinted() throws Exception {
        String output = WorkFolder.output(() -> CSVReadingOld.main(new String[0]));
        assertTrue(output.contains("neuronSynapsesPercents\nnb1,1|\tEMPTY\n"));
        // Both p23,2 rows must appear: 60, 20 and 20 percent beside 12, 4 and 4 synapses, which is
        // each count over their total of 20.
        assertTrue(output.contains("p23,2|\t0.0 60.0 20.0 0.0 20.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 \n"));
        assertTrue(output.contains("p23,2|\t0 12 4 0 4 0 0 0 0 0 0 0 0 0 0 0 0 \n"));
    }

    @Test
    public void changingValuesRoundTrips() throws Exception {
        assertTrue(WorkFolder.output(() -> neuron.mysim.old.controller.ChangingValuesTest.main(new String[0])).endsWith("true\n"));
        assertTrue(WorkFolder.output(() -> neuron.mysim.simizm.ChangingValuesTest.main(new String[0])).endsWith("true\n"));
    }

    @Test
    public void changingValuesRoundTripOnAnyModelSize() throws Exception {
        // the 35 neurons of N round to 34 by type; a length of 40 is less than one cell a band
        WorkFolder.set("model.properties", new String[][]{{"N", "35"}, {"length", "40"}});
        assertTrue(WorkFolder.output(() -> neuron.mysim.old.controller.ChangingValuesTest.main(new String[0])).endsWith("true\n"));
    }

    @Test
    public void loadedOldNetworkTakesTheSameInputs() throws Exception {
        WorkFolder.set("model.properties", "N", "400");
        SimulationProperties properties = new SimulationProperties("simulation", false);
        NetworkModuleJArraysOld network = new NetworkModuleJArraysOld(properties);
        // The fixed seed 333 makes the generated graph repeatable, and the graph is then saved to
        // old.ser and read back with the same properties.
        network.generateGraph(new Random(333));
        NetworkModuleJArraysOld.saveGraph("old.ser", network);
        NetworkModuleJArraysOld loaded = NetworkModuleJArraysOld.loadGraph("old.ser", properties);

        // Inputs are generated on both networks with the same arguments after loading, so arrays
        // equal at a tolerance of 0 show that the reload keeps what input generation reads. The
        // floor of 1000 synapses keeps a near-empty graph from passing.
        network.resetAndGenerateInputs(null, 0);
        loaded.resetAndGenerateInputs(null, 0);
        assertTrue(network.nSynapses >= 1000);
        assertArrayEquals(network.inputs, loaded.inputs, 0);
    }

    @Test
    public void oldInputsHoldOneBandForTheWindow() throws Exception {
        String[] lines = WorkFolder.output(() -> InputsTest1.main(new String[0])).split("\n");
        assertEquals(101, lines.length);
        // The first output line from its fourth character must equal the hundredth from its fifth,
        // so both ends of the window carry the same band behind a prefix one character longer at
        // the end.
        assertEquals(lines[0].substring(3), lines[99].substring(4));
        assertTrue(lines[0].contains(" 20 "));
        assertEquals("100", lines[100]);
    }

    @Test
    public void calendarGivesTheLastQueuedFirst() throws Exception {
        // The expected text takes 2 off before 1, the last-queued-first order that the test name
        // states.
        assertEquals("Odebíráme číslo 2\nOdebíráme číslo 1\n", WorkFolder.output(() -> MyCalendarTest.main(new String[0])));
    }
}
