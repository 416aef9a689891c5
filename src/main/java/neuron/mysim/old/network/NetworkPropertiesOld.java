/*
 * Loads network geometry and connection settings from a properties file, using a built-in default
 * for each key that is absent. The constructor then prints the values and copies the file into the
 * working directory under a name prefixed with the experiment name. Other code reads the public
 * fields directly after construction. vypis and myToString give two textual dumps of the fields:
 * the first is printed, the second returned.
 */
package neuron.mysim.old.network;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import neuron.mysim.controller.SimulationProperties;

import tools.UsefulTools;

public class NetworkPropertiesOld implements Serializable {

    public int width;
    public int length;
    /**
     * Index 0 is always set to 0 by the constructor; indices 1 to 5 come from the keys
     * thicknesses1 to thicknesses5.
     */
    public long[] thicknesses = new long[6];
    public int N;
    public long radius;
    public long velocity;
    public int nBands;
    public int inputValue;
    public short maxDelay;
    public double maxWeight;
    public short delayPerturbation;
    public double PARAM_w_EXC;
    public double PARAM_w_INH;

    public NetworkPropertiesOld(String fileName, String experimentName) {
        Properties prop = new Properties();
        // A missing or unreadable file only prints a stack trace and leaves prop empty, so every
        // field below takes its default.
        try (InputStream propIn = new FileInputStream(fileName + ".properties")) {
            prop.load(propIn);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A key that is present but not numeric throws NumberFormatException out of the
        // constructor.
        width = Integer.parseInt(prop.getProperty("width", "2000"));
        length = Integer.parseInt(prop.getProperty("length", "3000"));
        thicknesses[0] = 0;
        thicknesses[1] = Integer.parseInt(prop.getProperty("thicknesses1", "200"));
        thicknesses[2] = Integer.parseInt(prop.getProperty("thicknesses2", "200"));
        thicknesses[3] = Integer.parseInt(prop.getProperty("thicknesses3", "200"));
        thicknesses[4] = Integer.parseInt(prop.getProperty("thicknesses4", "200"));
        thicknesses[5] = Integer.parseInt(prop.getProperty("thicknesses5", "200"));
        N = Integer.parseInt(prop.getProperty("N", "10000"));
        // radius and velocity are parsed as int and then widened to long, so values beyond int
        // range fail to parse.
        radius = Integer.parseInt(prop.getProperty("radius", "10"));
        velocity = Integer.parseInt(prop.getProperty("velocity", "100"));
        nBands = Integer.parseInt(prop.getProperty("nBands", "50"));
        inputValue = Integer.parseInt(prop.getProperty("inputValue", "20"));
        // Short.parseShort rejects values outside -32768 to 32767.
        maxDelay = Short.parseShort(prop.getProperty("maxDelay", "20"));
        maxWeight = Double.parseDouble(prop.getProperty("maxWeight", "10"));
        delayPerturbation = Short.parseShort(prop.getProperty("delayPerturbation", "5"));
        PARAM_w_EXC = Double.parseDouble(prop.getProperty("PARAM_w_EXC", "6"));
        PARAM_w_INH = Double.parseDouble(prop.getProperty("PARAM_w_INH", "-5"));
        vypis();
        Path source = Paths.get(fileName + ".properties");
        // getFileName drops the directories: fileName "cfg/net" and experimentName "run1" give the
        // target run1_net.properties, resolved against the working directory.
        Path target = Paths.get(experimentName + "_" + source.getFileName());
        try {
            // If the source file is missing, the copy fails and is logged at SEVERE, and
            // construction still completes with the defaults.
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        } catch (IOException ex) {
            Logger.getLogger(SimulationProperties.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints a fixed subset of the fields, leaving out delayPerturbation and both weight
     * parameters.
     */
    private void vypisOld() {
        System.out.println("width: " + width);
        System.out.println("length: " + length);
        System.out.println("thicknesses[1]: " + thicknesses[1]);
        System.out.println("thicknesses[2]: " + thicknesses[2]);
        System.out.println("thicknesses[3]: " + thicknesses[3]);
        System.out.println("thicknesses[4]: " + thicknesses[4]);
        System.out.println("thicknesses[5]: " + thicknesses[5]);
        System.out.println("N: " + N);
        System.out.println("radius: " + radius);
        System.out.println("velocity: " + velocity);
        System.out.println("nBands: " + nBands);
        System.out.println("inputValue: " + inputValue);
        System.out.println("maxDelay: " + maxDelay);
        System.out.println("maxWeight: " + maxWeight);
    }

    public final void vypis() {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");
        result.append(this.getClass().getName());
        result.append(" Object {");
        result.append(newLine);
        // The lines appended after this call print the array elements 1 to 5 separately.
        result.append(UsefulTools.toStringFields(this));
        result.append("  ");
        result.append("thicknesses[1]").append(": ").append(thicknesses[1]);
        result.append(newLine);
        result.append("  ");
        result.append("thicknesses[2]").append(": ").append(thicknesses[2]);
        result.append(newLine);
        result.append("  ");
        result.append("thicknesses[3]").append(": ").append(thicknesses[3]);
        result.append(newLine);
        result.append("  ");
        result.append("thicknesses[4]").append(": ").append(thicknesses[4]);
        result.append(newLine);
        result.append("  ");
        result.append("thicknesses[5]").append(": ").append(thicknesses[5]);
        result.append(newLine);

        result.append("}");
        System.out.println(result);
    }

    /**
     * Lists every declared field by reflection. An IllegalAccessException is printed, and that
     * line then keeps only the field name. Unlike vypis, array fields are not expanded element by
     * element.
     */
    public final String myToString() {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");
        result.append(this.getClass().getName());
        result.append(" Object {");
        result.append(newLine);

        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            result.append("  ");
            try {
                result.append(field.getName());
                result.append(": ");
                result.append(field.get(this));
            } catch (IllegalAccessException ex) {
                System.out.println(ex);
            }
            result.append(newLine);
        }
        result.append("}");
        return result.toString();
    }
}
