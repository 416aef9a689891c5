/*
 * Runs WriteSimulationProperties into an empty PROPERTIES folder and checks the file count and the
 * fifth and last simulation sets. It then compares the copied model and inputs files with their
 * basic templates.
 */
package tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

import neuron.WorkFolder;

public class WriteSimulationPropertiesTest {

    private static Properties load(String fileName) throws Exception {
        Properties prop = new Properties();
        try (FileInputStream in = new FileInputStream(fileName)) {
            prop.load(in);
        }
        return prop;
    }

    @Test
    public void writesTheNumberedSets() throws Exception {
        WorkFolder.prepare("");
        new File("PROPERTIES").mkdir();
        WriteSimulationProperties.main(new String[0]);

        // 5 names x 13 changing-values seconds, three files a set
        assertEquals(65 * 3, new File("PROPERTIES").list().length);
        Properties fifth = load("PROPERTIES/simulation5.properties");
        // Set 5 is the fifth second of the first name, so all three of its file names carry minis,
        // and the output and changing-values names also carry 1800.
        assertEquals("experiment1_minis_1800", fifth.getProperty("FILE_NAME"));
        assertEquals("1800_minis_24_tono_minis", fifth.getProperty("LOAD_CHANING_VALUES_FILE_NAME"));
        assertEquals("after_minis_24_tono_minis.ser", fifth.getProperty("LOAD_GRAPH_FILE_NAME"));
        assertEquals("experiment1_normal_7200", load("PROPERTIES/simulation65.properties").getProperty("FILE_NAME"));
        // Properties is a Hashtable, so equality compares keys and values and ignores their order
        // and any comments.
        assertEquals(load("modelBasic.properties"), load("PROPERTIES/model65.properties"));
        assertEquals(load("inputsBasic.properties"), load("PROPERTIES/inputs1.properties"));
    }
}
