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
 * Definition of the NetworkProperties class 
 * Encapsulates a set of properties defining the network
 */
public class NetworkProperties {
    
    // ------------------ The parameters of network --------------

    
    /**
     * width of the matrix given by geometry of layers (between rows)
     */
    public int width;
    
    
    /**
     * length of layers (number of neurons in a layer)
     */
    public int length;
    
    /**
     * Number of neurons in the network
     */
    public int N;
        
    
    /**
     * radius of cable propagation speed (two times the range)
     */
    public long radius;

    
    /**
     * Velocity of the propagation spike in the cable
     */
    public long velocity;
    
    
    /**
     * the number of bands is the total number of cables (dependency on radius od cable, manualy setting)
     */
    public int nBands;
    
    
    /**
     * Maximal synaptic delay
     */
    public short maxDelay;
    
    
    /**
     * the initial operative value of synaptic weight
     */
    public double maxWeight;    
       
    /**
     * A variance for the gauss distribution of synaptic delays used for the assigment of cables
     */
    public short delayPerturbation;
    
    
    /**
     * Max operative initial synaptic weights for synapses from EXCITATORY neurons, depending on connectivity
     */
    public double PARAM_w_EXC;
    
    
    /**
     * Max operative initial synaptic weights for synapses from INHIBITORY neurons, depending on connectivity
     */
    public double PARAM_w_INH;
    
    
    /**
     * properties for connectivity graph of network
     */
    public Properties prop = new Properties();

	
    /**
     * Constructor of NetworkProperties
     * 
     * @param fileName - name of the file from which the parameters will be loaded
     */
    public NetworkProperties(String fileName){
		
            // A missing or unreadable file is only printed here, so construction still succeeds
            // and every field below falls back to its built-in default.
            // Get input stream for the ".properties" file 
            try (InputStream propIn = new FileInputStream(fileName+".properties")) {
            
            // load a properties file
            prop.load(propIn);
            
		} 
		catch (IOException e) {
               
                    e.printStackTrace();
		}
            
            
                // Each key is parsed from the loaded file or from the default string; a value that
                // is not a number throws NumberFormatException out of the constructor.
                width = Integer.parseInt(prop.getProperty("width", "2000"));
       		length = Integer.parseInt(prop.getProperty("length", "3000"));
        	N = Integer.parseInt(prop.getProperty("N", "10000"));
                // radius and velocity are long fields but are parsed with Integer.parseInt, so a
                // value beyond the int range fails to parse even though the field could hold it.
                radius = Integer.parseInt(prop.getProperty("radius", "10"));
                velocity = Integer.parseInt(prop.getProperty("velocity", "100"));
                nBands = Integer.parseInt(prop.getProperty("nBands", "50"));
                // maxDelay and delayPerturbation are parsed as short, so values above 32767 fail
                // with NumberFormatException.
                maxDelay = Short.parseShort(prop.getProperty("maxDelay", "20")); 
        	maxWeight = Double.parseDouble(prop.getProperty("maxWeight", "10"));
                delayPerturbation = Short.parseShort(prop.getProperty("delayPerturbation", "5")); 
                PARAM_w_EXC = Double.parseDouble(prop.getProperty("PARAM_w_EXC", "6"));
        	PARAM_w_INH = Double.parseDouble(prop.getProperty("PARAM_w_INH", "-5"));
                
        	// Runs after every field is set, so the printout shows the final values, defaults
        	// included.
        	vypis();	        	
       
	}

	
	
    /**
	 * Constructor of NetworkProperties
         * 
         * This constructor also copy the properties file to new one in which is
         * added the experiment name infront of the PROPERTY file name
	 * 
	 * @param fileName - name of the file from which the parameters will be loaded
         * @param experimentName - name of the actual experiment, which is added into the copy of NETWORK properties file name
	 */
        public NetworkProperties(String fileName, String experimentName){
            
            // Values are loaded from the original file first; the copy below only affects the file
            // system, not the fields.
            this(fileName);
                
            //--------------- Copy the PROPERTY file to each experiment ------------------------
            Path source = Paths.get(fileName + ".properties");
            // The copy is named after the source file with the experiment name and an
            // underscore prefixed, e.g. "exp1" and "net" give "exp1_net.properties".
            Path target = Paths.get(experimentName + "_" + source.getFileName());
            try {
                // REPLACE_EXISTING lets the same experiment be rerun without failing on an old
                // copy; a failed copy is logged and the object stays usable.
                Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            } catch (IOException ex) {
                Logger.getLogger(SimulationProperties.class.getName()).log(Level.SEVERE, null, ex);
            }
                  
        }

        
        
        /**
         * Print info about the NETWORK properties loaded from the properties file
         */
        public final void vypis() {
            System.out.println(UsefulTools.toStringClass(this));
        }

        
        // --------------- GETTERS -------------------------------
        /**
         * getProp
         * @return return setting PROPERTIES
         */
        public Properties getProp() {
            // The live Properties object is returned, so changes made by a caller are seen here
            // too.
            return prop;
        }

      
    
  
}
