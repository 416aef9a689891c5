/*
 * Loads input settings from a properties file into public fields, using a built-in default for
 * each key that is missing. Band and intensity lists are semicolon-separated values parsed into
 * arrays, and the parsed object is printed once construction finishes. The two-argument
 * constructor also copies the source file under the experiment name.
 */
package neuron.modules.model1;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import neuron.mysim.controller.SimulationProperties;

import tools.UsefulTools;

/**
 * inputs properties read from a properties file
 */
public class InputsProperties {
    
    public int INPUTS_TYPE;
    public int INPUT_VALUE;
    public int INPUT_DURATION;
    public int[] BANDS;    
    public double[] INTENSITIES;

    public Properties prop = new Properties();
    
    public InputsProperties(String fileName) {
        // A missing or unreadable file only prints the stack trace and leaves prop empty, so every
        // field falls back to its default.
        try (InputStream propIn = new FileInputStream(fileName + ".properties")) {
            prop.load(propIn);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        INPUTS_TYPE = Integer.parseInt(prop.getProperty("INPUTS_TYPE", "0"));
        INPUT_VALUE = Integer.parseInt(prop.getProperty("INPUT_VALUE", "1000"));
        INPUT_DURATION = Integer.parseInt(prop.getProperty("INPUT_DURATION", "500"));

        // The default 13;25;37 gives BANDS = [13, 25, 37]; any element that is not an integer,
        // including an empty value, makes parseInt throw.
        String[] values = prop.getProperty("BANDS", "13;25;37").split(";");
        BANDS = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            BANDS[i] = Integer.parseInt(values[i]);
        }
        
        values = prop.getProperty("INTENSITIES", "0.2;0.35;0.5;0.65;0.8").split(";");
        INTENSITIES = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            INTENSITIES[i] = Double.parseDouble(values[i]);
        }
        vypis();
    }
    
    public InputsProperties(String fileName, String experimentName) {
        this(fileName);
        //keep a copy of the properties file under the experiment name
        Path source = Paths.get(fileName + ".properties");
        // The target is a relative path, so the copy lands in the working directory;
        // model.properties under experiment exp1 becomes exp1_model.properties.
        Path target = Paths.get(experimentName + "_" + source.getFileName());
        try {
            // A failed copy is logged at SEVERE and does not stop construction.
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        } catch (IOException ex) {
            Logger.getLogger(SimulationProperties.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Being final, it cannot be overridden, so the constructor always runs this version.
     */
    public final void vypis() {
        System.out.println(UsefulTools.toStringClass(this));
    }
    
    public Properties getProp() {
        return prop;
    }
}
