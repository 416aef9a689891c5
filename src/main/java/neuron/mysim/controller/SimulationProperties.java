/*
 * Loads simulation settings from a properties file into public fields, all in the constructor:
 * timing, neuron-model and plasticity parameters, thread switches, graph load/save switches and
 * log switches. Output file names are not read as keys. Load names are built from
 * LOAD_CHANING_VALUES_FILE_NAME, and the other names from FILE_NAME, after those keys are read, so
 * the derivation has to come last. The final state is then printed. When copyFile is set, the
 * input file is copied under a FILE_NAME prefix. Other classes read the public fields directly,
 * e.g. properties.STDP and PARAM_LTD in the worker threads.
 */
package neuron.mysim.controller;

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

import tools.UsefulTools;

public class SimulationProperties {
    /**
     * The constructor overwrites these initial values, so the effective defaults are the second
     * arguments to getProperty. For example, TICKS_SIMULATION becomes 5000 when the key is absent,
     * not 1802000.
     */
    public int TICKS_SIMULATION = 1802000;
    public int LOG_START_IN_S = 10;
    public int LOG_DURATION_IN_S = 1;
    public int CHANGING_VALUES_INTERVAL_IN_SECONDS = 10;
    
    public boolean OLD_EQ = false;
    public boolean SIMULATE = false;
    public boolean VISUALIZE = false;
    public int M_MIN_T = 1797000;
    public int M_MAX_T = 1802000;
    public double MINIS_FREQUENCY = 1;
    public double MINIS_AMPLITUDE = 0.2;
    public boolean STDP = true;
    public double PARAM_LTD = 0.12;
    public double PARAM_LTP = 0.1;
    public double WEIGHT_INCREASE = 0.01;
    public double WEIGHT_DER_MULT = 0.9;
    public double STDP_DER_MULT = 0.95;
    
    public String FILE_NAME = "network_mereni_10000b_02-27"; // nazev site a jejich statistik mereni
    
    public int MAX_THREADS = 40;
    public int EXTRA_THREADS = 4;
    public boolean THREAD_INPUTS = true;
    public boolean THREAD_DETECTION = true;
    public boolean THREAD_PROPAGATION = true;
    public boolean THREAD_UPDATE = true;
    
    
    public boolean LOAD_GRAPH = false;
    public String LOAD_GRAPH_FILE_NAME = "after_network_oldEq_11000f_02-23.ser";
    public boolean LOAD_CHANGING_VALUES = false;
    public String LOAD_CHANING_VALUES_FILE_NAME;
    /**
     * Field initializers run before the constructor reads any key, so every derived name here is
     * only a placeholder built from initial values. The constructor rebuilds all of them once
     * FILE_NAME and LOAD_CHANING_VALUES_FILE_NAME are known.
     */
    public String LOAD_CHANING_VALUES_N_FILE_NAME = LOAD_CHANING_VALUES_FILE_NAME+"_N.csv";
    public String LOAD_CHANING_VALUES_S_FILE_NAME = LOAD_CHANING_VALUES_FILE_NAME+"_S.csv";

    public boolean SAVE_BEFORE_GRAPH = false;
    public boolean SAVE_AFTER_GRAPH = false;
    public boolean SAVE_CHANGING_VALUES = true;
    public String SAVE_GRAPH_FILE_NAME = FILE_NAME+".ser";
    public String SAVE_AFTER_GRAPH_FILE_NAME = "after_" + FILE_NAME+".ser";
    public String SAVE_CHANING_VALUES_N_FILE_NAME = FILE_NAME+"_N.csv";
    public String SAVE_CHANING_VALUES_S_FILE_NAME = FILE_NAME+"_S.csv";
    
    public boolean LOG_FIRINGS=true;
    public boolean LOG_FR_ALL=true;
    public boolean LOG_FR_TYPES=true;
    public boolean LOG_WEIGHTS_HIST_START=true;
    public boolean LOG_WEIGHTS_HIST_END=true;
    public boolean LOG_POTENTIAL=false;
    public boolean LOG_INPUTS=true;
    public boolean LOG_STATISTICS=true;
    
    public String LOG_FILE_NAME_FIRINGS = FILE_NAME+"_firings.csv";
    public String LOG_FILE_NAME_NEURONS_STATISTICS = FILE_NAME+"_neuronsStatistics.csv";
    public String LOG_FILE_NAME_SYNAPSES_STATISTICS = FILE_NAME+"_synapsesStatistics.csv";
    public String LOG_FILE_NAME_TYPE_NAMES = FILE_NAME+"_types.csv";
    public String LOG_FILE_NAME_TYPE_COLORS = FILE_NAME+"_colors.csv";
    public String LOG_FILE_NAME_FR_ALL = FILE_NAME+"_FR.csv";
    public String LOG_FILE_NAME_FR_TYPES = FILE_NAME+"_FRtypes.csv";
    public String LOG_FILE_NAME_WEIGHTS_HIST_START = FILE_NAME+"_weights1.csv";
    public String LOG_FILE_NAME_WEIGHTS_HIST_END = FILE_NAME+"_weights2.csv";
    public String LOG_FILE_NAME_POTENTIAL = FILE_NAME+"_potential.csv";
    public String LOG_FILE_NAME_INPUT_NUMBERS = FILE_NAME+"_inputNumbers.csv";
    public String LOG_FILE_NAME_INPUT_INFO = FILE_NAME+"_inputInfo.csv";
    
    
    /**
     * The same object is returned by getProp, so keys that no field maps stay reachable through
     * it, and changes made through it are seen by every holder.
     */
    public Properties prop = new Properties();
    
    public SimulationProperties(String fileName, boolean copyFile) {
        // The caller passes the name without its extension, and ".properties" is appended. If
        // opening or reading fails, the stack trace is printed and construction goes on; any key
        // that was not loaded falls back to its default below.
        try (InputStream propIn = new FileInputStream(fileName + ".properties")) {
            prop.load(propIn);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Integer.parseInt and Double.parseDouble throw NumberFormatException for malformed
        // values, which aborts construction, unlike a missing file.
        TICKS_SIMULATION = Integer.parseInt(prop.getProperty("TICKS_SIMULATION", "5000"));
        LOG_START_IN_S = Integer.parseInt(prop.getProperty("LOG_START_IN_S", "10"));
        LOG_DURATION_IN_S = Integer.parseInt(prop.getProperty("LOG_DURATION_IN_S", "1"));
        // The key read is "CHANING_VALUES_INTERVAL_IN_SECONDS", which differs from the field's
        // name; a properties file must use the key exactly as written here.
        CHANGING_VALUES_INTERVAL_IN_SECONDS = Integer.parseInt(prop.getProperty("CHANING_VALUES_INTERVAL_IN_SECONDS", "10"));
        
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
        // including a misspelling, gives false. SIMULATE defaults to true here even though its
        // field starts false.
        OLD_EQ = Boolean.parseBoolean(prop.getProperty("OLD_EQ", "false"));
        SIMULATE = Boolean.parseBoolean(prop.getProperty("SIMULATE", "true"));
        VISUALIZE = Boolean.parseBoolean(prop.getProperty("VISUALIZE", "false"));
        M_MIN_T = Integer.parseInt(prop.getProperty("M_MIN_T", "0"));
        M_MAX_T = Integer.parseInt(prop.getProperty("M_MAX_T", "5000"));
        MINIS_FREQUENCY = Double.parseDouble(prop.getProperty("MINIS_FREQUENCY", "1"));
        MINIS_AMPLITUDE = Double.parseDouble(prop.getProperty("MINIS_AMPLITUDE", "0.2"));
        STDP = Boolean.parseBoolean(prop.getProperty("STDP", "true"));
        PARAM_LTD = Double.parseDouble(prop.getProperty("PARAM_LTD", "0.12"));
        PARAM_LTP = Double.parseDouble(prop.getProperty("PARAM_LTP", "0.1"));
        WEIGHT_INCREASE = Double.parseDouble(prop.getProperty("WEIGHT_INCREASE", "0.01"));
        WEIGHT_DER_MULT = Double.parseDouble(prop.getProperty("WEIGHT_DER_MULT", "0.9"));
        STDP_DER_MULT = Double.parseDouble(prop.getProperty("STDP_DER_MULT", "0.95"));
        FILE_NAME = prop.getProperty("FILE_NAME", "network_mereni_10000b_02-27");
        MAX_THREADS = Integer.parseInt(prop.getProperty("MAX_THREADS", "40"));
        EXTRA_THREADS = Integer.parseInt(prop.getProperty("EXTRA_THREADS", "4"));
        THREAD_INPUTS = Boolean.parseBoolean(prop.getProperty("THREAD_INPUTS", "true"));
        THREAD_DETECTION = Boolean.parseBoolean(prop.getProperty("THREAD_DETECTION", "true"));
        THREAD_PROPAGATION = Boolean.parseBoolean(prop.getProperty("THREAD_PROPAGATION", "true"));
        THREAD_UPDATE = Boolean.parseBoolean(prop.getProperty("THREAD_UPDATE", "true"));
        LOAD_GRAPH = Boolean.parseBoolean(prop.getProperty("LOAD_GRAPH", "false"));
        LOAD_GRAPH_FILE_NAME = prop.getProperty("LOAD_GRAPH_FILE_NAME", "after_network_mereni_10000b_02-27.ser");
        LOAD_CHANGING_VALUES = Boolean.parseBoolean(prop.getProperty("LOAD_CHANGING_VALUES", "false"));
        // The default "fileName_S.ser" passes through the suffixing further down, giving load
        // names such as "fileName_S.ser_N.csv".
        LOAD_CHANING_VALUES_FILE_NAME = prop.getProperty("LOAD_CHANING_VALUES_FILE_NAME", "fileName_S.ser");
        
        
        SAVE_BEFORE_GRAPH = Boolean.parseBoolean(prop.getProperty("SAVE_BEFORE_GRAPH", "false"));
        SAVE_AFTER_GRAPH = Boolean.parseBoolean(prop.getProperty("SAVE_AFTER_GRAPH", "false"));
        SAVE_CHANGING_VALUES = Boolean.parseBoolean(prop.getProperty("SAVE_CHANGING_VALUES", "true"));
        
        LOG_FIRINGS = Boolean.parseBoolean(prop.getProperty("LOG_FIRINGS", "true"));
        LOG_FR_ALL = Boolean.parseBoolean(prop.getProperty("LOG_FR_ALL", "true"));
        LOG_FR_TYPES = Boolean.parseBoolean(prop.getProperty("LOG_FR_TYPES", "true"));
        LOG_WEIGHTS_HIST_START = Boolean.parseBoolean(prop.getProperty("LOG_WEIGHTS_HIST_START", "true"));
        LOG_WEIGHTS_HIST_END = Boolean.parseBoolean(prop.getProperty("LOG_WEIGHTS_HIST_END", "true"));
        LOG_POTENTIAL = Boolean.parseBoolean(prop.getProperty("LOG_POTENTIAL", "false"));
        LOG_INPUTS = Boolean.parseBoolean(prop.getProperty("LOG_INPUTS", "true"));
        LOG_STATISTICS = Boolean.parseBoolean(prop.getProperty("LOG_STATISTICS", "true"));
        
        
        // These must follow the read of FILE_NAME. For example, FILE_NAME "run1" yields
        // "run1.ser", "after_run1.ser", "run1_firings.csv", "run1_N.csv" and so on.
        SAVE_GRAPH_FILE_NAME = FILE_NAME+".ser";
        SAVE_AFTER_GRAPH_FILE_NAME = "after_" + FILE_NAME+".ser";

        LOG_FILE_NAME_FIRINGS = FILE_NAME+"_firings.csv";
        LOG_FILE_NAME_NEURONS_STATISTICS = FILE_NAME+"_neuronsStatistics.csv";
        LOG_FILE_NAME_SYNAPSES_STATISTICS = FILE_NAME+"_synapsesStatistics.csv";
        LOG_FILE_NAME_TYPE_NAMES = FILE_NAME+"_types.csv";
        LOG_FILE_NAME_TYPE_COLORS = FILE_NAME+"_colors.csv";
        LOG_FILE_NAME_FR_ALL = FILE_NAME+"_FR.csv";
        LOG_FILE_NAME_FR_TYPES = FILE_NAME+"_FRtypes.csv";
        LOG_FILE_NAME_WEIGHTS_HIST_START = FILE_NAME+"_weights1.csv";
        LOG_FILE_NAME_WEIGHTS_HIST_END = FILE_NAME+"_weights2.csv";
        LOG_FILE_NAME_POTENTIAL = FILE_NAME+"_potential.csv";
        LOG_FILE_NAME_INPUT_NUMBERS = FILE_NAME+"_inputNumbers.csv";
        LOG_FILE_NAME_INPUT_INFO = FILE_NAME+"_inputInfo.csv";
        
        SAVE_CHANING_VALUES_N_FILE_NAME = FILE_NAME+"_N.csv";
        SAVE_CHANING_VALUES_S_FILE_NAME = FILE_NAME+"_S.csv";
        // Load names use LOAD_CHANING_VALUES_FILE_NAME, not FILE_NAME, so saving and loading can
        // point at different runs.
        LOAD_CHANING_VALUES_N_FILE_NAME = LOAD_CHANING_VALUES_FILE_NAME+"_N.csv";
        LOAD_CHANING_VALUES_S_FILE_NAME = LOAD_CHANING_VALUES_FILE_NAME+"_S.csv";
        // Printing comes after every field, derived names included, holds its final value, so the
        // output shows what the simulation will actually use.
        vypis();
        
        // The copy needs the FILE_NAME that was just read, because the target name is built from
        // it.
        if (copyFile){
//            kopie vstupniho souboru
            Path source = Paths.get(fileName + ".properties");
            // The target is resolved against the working directory. For example, fileName
            // "conf/sim" with FILE_NAME "run1" copies conf/sim.properties to run1_sim.properties.
            Path target = Paths.get(FILE_NAME +"_"+ source.getFileName());

            try {
                // REPLACE_EXISTING overwrites a copy left by an earlier run with the same
                // FILE_NAME. COPY_ATTRIBUTES keeps file attributes such as timestamps where the
                // file system supports them.
                Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            } catch (IOException ex) {
                // A failed copy is only logged at SEVERE; the object is still fully constructed.
                Logger.getLogger(SimulationProperties.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    public final void vypis(){
        System.out.println(UsefulTools.toStringClass(this));
    }
    
    public Properties getProp(){
        return prop;
    }
}
