/*
 * Tests CSVReading in two ways: through the tables that main prints for the data folder, and
 * through a constructor run on table1 and table2 files rewritten with their columns in an order of
 * the test's own. Before each test the working folder gets a fresh copy of data/, so the tables
 * one test rewrites never reach the next.
 */
package neuron.modules.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import neuron.WorkFolder;

/**
 * Reading table1/2/3 and model.properties of data/.
 */
public class CSVReadingTest {

    @Before
    public void prepare() throws IOException {
        // The empty name copies the files of data/ itself, since prepare reads "data/" +
        // dataFolder.
        WorkFolder.prepare("");
    }

    @Test
    public void mainPrintsTheTables() throws Exception {
        String output = WorkFolder.output(() -> CSVReading.main(new String[0]));
        // The nBalls row 30 12 12 6 keeps the same 50:20:20:10 split as the percents row of p2/3.
        assertTrue(output.contains("neuronSynapsesPercents\np2/3,1|\t50.0 20.0 20.0 10.0 \np2/3,2|\t0.0 0.0 0.0 0.0 \n"));
        assertTrue(output.contains("nBalls\np2/3,1|\t30 12 12 6 \n"));
    }

    private static void write(String fileName, String text) throws IOException {
        try (FileWriter out = new FileWriter(fileName)) {
            out.write(text);
        }
    }

    @Test
    public void columnsAreMatchedByTheirHeaders() throws Exception {
        // table2's pre-type columns and table1's radius columns in another order than the rows
        write("table1.csv", "Label;Type;Layer;Cells;C;k;vr;vt;vp;a;b;c;d;excitatory;L4;L2/3\n"
            + "p2/3;p;L2/3;40;100;3;-60;-50;50;0.01;5;-60;400;true;15;25\n"
            + "b4;b;L4;60;20;1;-55;-40;25;0.15;8;-55;200;false;x;35\n");
        write("table2.csv", "Post;Layer;Synapses;b4;p2/3\n"
            + "b4;L2/3;40;x;70\n");
        // Layers and the index 1 of layerInfos, layerThickness and synapse numbers count from 1,
        // so L2/3 is layer 1 and L4 layer 2, as the Layer value 2.0 of b4 shows.
        CSVReading reading = new CSVReading("table1", "table2", "table3", "model", false, "experiment");

        assertEquals(2, reading.nLayers);
        assertEquals(20, reading.layerThickness[2]);
        assertFalse(reading.layerInfos[1].isInputLayer());
        assertTrue(reading.layerInfos[2].isInputLayer());
        assertTrue(reading.neuronTypeInfos[0].isExcitatory());
        assertFalse(reading.neuronTypeInfos[1].isExcitatory());
        assertEquals(2.0, reading.neuronParams.get(1).get(CSVReading.NeuronTypeParams.Layer), 0);
        assertEquals(0.15, reading.neuronParams.get(1).get(CSVReading.NeuronTypeParams.a), 0);
        // The radius headers are L4 before L2/3, yet layer 1 reads 25 and layer 2 reads 15, so
        // values go by header name, not by column position.
        assertEquals(25, reading.neuronRadii.get(0)[1]);
        assertEquals(15, reading.neuronRadii.get(0)[2]);
        // The "x" in b4's L4 radius column reads as 0.
        assertEquals(0, reading.neuronRadii.get(1)[2]);
        assertEquals(40, reading.neuronSynapsesNumber[1][1]);
        // Index [post type][layer][pre type]: b4 in L2/3 takes 70 from the p2/3 column, its "x"
        // for pre type b4 gives 0, and p2/3, with no table2 row, keeps 0.
        assertEquals(70.0, reading.neuronSynapsesPercents[1][1][0], 0);
        assertEquals(0.0, reading.neuronSynapsesPercents[1][1][1], 0);
        assertEquals(0.0, reading.neuronSynapsesPercents[0][1][0], 0);
    }
}
