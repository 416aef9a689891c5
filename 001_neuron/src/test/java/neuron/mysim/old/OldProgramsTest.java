package neuron.mysim.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import neuron.WorkFolder;
import neuron.mysim.old.network.CSVReadingOld;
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
        assertTrue(output.contains("p23,2|\t0.0 60.0 20.0 0.0 20.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 \n"));
        assertTrue(output.contains("p23,2|\t0 12 4 0 4 0 0 0 0 0 0 0 0 0 0 0 0 \n"));
    }

    @Test
    public void changingValuesRoundTrips() throws Exception {
        assertTrue(WorkFolder.output(() -> neuron.mysim.old.controller.ChangingValuesTest.main(new String[0])).endsWith("true\n"));
        assertTrue(WorkFolder.output(() -> neuron.mysim.simizm.ChangingValuesTest.main(new String[0])).endsWith("true\n"));
    }

    @Test
    public void oldInputsHoldOneBandForTheWindow() throws Exception {
        String[] lines = WorkFolder.output(() -> InputsTest1.main(new String[0])).split("\n");
        assertEquals(101, lines.length);
        assertEquals(lines[0].substring(3), lines[99].substring(4));
        assertTrue(lines[0].contains(" 20 "));
        assertEquals("100", lines[100]);
    }

    @Test
    public void calendarGivesTheLastQueuedFirst() throws Exception {
        assertEquals("Odebíráme číslo 2\nOdebíráme číslo 1\n", WorkFolder.output(() -> MyCalendarTest.main(new String[0])));
    }
}
