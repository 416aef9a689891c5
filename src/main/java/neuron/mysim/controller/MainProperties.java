/*
 * Reads the experiment count from "<fileName>.properties" and prints the object's state; getProp
 * gives callers the loaded Properties so they can read other keys.
 */
package neuron.mysim.controller;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import tools.UsefulTools;

public class MainProperties {
    public int N_EXPERIMENTS = 1;
    public Properties prop = new Properties();
    
    public MainProperties(String fileName) {
        try (InputStream propIn = new FileInputStream(fileName + ".properties")) {
            prop.load(propIn);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the file could not be read, this key is absent and one experiment is assumed; a
        // non-numeric value throws NumberFormatException out of the constructor.
        N_EXPERIMENTS = Integer.parseInt(prop.getProperty("N_EXPERIMENTS", "1"));
        
        
        vypis();
    }
    
    public final void vypis(){
        System.out.println(UsefulTools.toStringClass(this));
    }
    
    public Properties getProp(){
        return prop;
    }
}
