/*
 * Writes numbered trios of simulation, model and inputs properties files into PROPERTIES/. main
 * loads three property sets named with the suffix Basic and runs only the tonotopy-measuring
 * generator. Each generator edits keys of the one simulation Properties object in place and stores
 * all three sets under a shared order number, so the model and inputs files of a batch differ only
 * in their header comment.
 */
package tools;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import neuron.modules.model1.InputsProperties;
import neuron.modules.model1.NetworkProperties;
import neuron.mysim.controller.SimulationProperties;

public class WriteSimulationProperties {
  public static void main(String[] args) {
    String suffix = "Basic";
    SimulationProperties simProperties = new SimulationProperties("simulation"+suffix, false);
    NetworkProperties modelProperties = new NetworkProperties("model"+suffix);
    InputsProperties inputProperties = new InputsProperties("inputs"+suffix);
    writeParametersTonotopyMeasuringProperties(simProperties, modelProperties, inputProperties);
  }
  
  /**
   * Writes 4*3*2 = 24 trios, one per frequency, amplitude and LTD combination.
   */
  private static void writeParametersSearchingProperties(SimulationProperties simProperties, NetworkProperties modelProperties, InputsProperties inputProperties) {
    Properties propS = simProperties.getProp();
    Properties propM = modelProperties.getProp();
    Properties propI = inputProperties.getProp();
    
    // Relative to the working directory; the folder must already exist, otherwise opening the
    // streams throws an IOException that is printed and that order is skipped.
    String folder = "PROPERTIES/";
    
    double[] MINIS_FREQUENCY_VALUES = {15,30,45,60};
    double[] MINIS_AMPLITUDE_VALUES = {13,20,27};
    double[] PARAM_LTD_VALUES = {1.2,2};
    // Numbering follows the loop nesting, order = iF*6 + iA*2 + iL + 1: frequency 30, amplitude 27
    // and LTD 2 (indices 1, 2, 1) give order 12.
    int order = 1;
    for (int iF = 0; iF < MINIS_FREQUENCY_VALUES.length; iF++) {
      for (int iA = 0; iA < MINIS_AMPLITUDE_VALUES.length; iA++) {
        for (int iL = 0; iL < PARAM_LTD_VALUES.length; iL++) {
          // The same Properties object is reused, so each key here is overwritten on every pass
          // and the stored file holds only the current combination.
          propS.setProperty("MINIS_FREQUENCY", String.valueOf(MINIS_FREQUENCY_VALUES[iF]));
          propS.setProperty("MINIS_AMPLITUDE", String.valueOf(MINIS_AMPLITUDE_VALUES[iA]));
          propS.setProperty("PARAM_LTD", String.valueOf(PARAM_LTD_VALUES[iL]));
          
          // Appends the bare order number to the base name, so run 12 gets FILE_NAME with 12
          // appended.
          propS.setProperty("FILE_NAME", simProperties.FILE_NAME+order);
          
          String saveNameS = folder+"simulation"+order+".properties";
          String saveNameM = folder+"model"+order+".properties";
          String saveNameI = folder+"inputs"+order+".properties";
          String comment = "F: "+MINIS_FREQUENCY_VALUES[iF]+", A: "+MINIS_AMPLITUDE_VALUES[iA]+", LTD: "+PARAM_LTD_VALUES[iL];
          
          order++;
          
          // FileOutputStream truncates any existing file of the same name; try-with-resources
          // closes all three streams, and one IOException skips the remaining stores of this trio
          // while the loop goes on.
          try (FileOutputStream outS = new FileOutputStream(saveNameS);
              FileOutputStream outM = new FileOutputStream(saveNameM);
              FileOutputStream outI = new FileOutputStream(saveNameI)) {
            propS.store(outS, comment);
            propM.store(outM, comment);
            propI.store(outI, comment);
          } catch(IOException ex) {
            ex.printStackTrace();
          }
        }
      }
    }
  }
  
  /**
   * Writes 5*13 = 65 trios, pairing each name with each changing-values prefix.
   */
  private static void writeParametersTonotopyMeasuringProperties(SimulationProperties simProperties, NetworkProperties modelProperties, InputsProperties inputProperties) {
    Properties propS = simProperties.getProp();
    Properties propM = modelProperties.getProp();
    Properties propI = inputProperties.getProp();
    
    String folder = "PROPERTIES/";
    
    String[] NAMES_VALUES = {"minis","noise","few","more","normal"};
    String[] CHV_VALUES = {"-1","0","600","1200","1800","2400","3000","3600","4200","4800","5400","6000","7200"};
    
    // Name is the outer loop, so order = nameIndex*13 + chvIndex + 1: noise with 600 gives 1*13 +
    // 2 + 1 = 16.
    int order = 1;
    for (String name : NAMES_VALUES) {
      for (String chv : CHV_VALUES) {
        // For noise and 600 this yields 600_minis_24_tono_noise and the graph file
        // after_minis_24_tono_noise.ser.
        propS.setProperty("LOAD_CHANING_VALUES_FILE_NAME", chv+"_minis_24_tono_"+name);
        propS.setProperty("LOAD_GRAPH_FILE_NAME", "after_minis_24_tono_"+name+".ser");
        
        // The base name plus _noise_600 in that example, so each run's FILE_NAME differs.
        String fileName = simProperties.FILE_NAME+"_"+name+"_"+chv;
        propS.setProperty("FILE_NAME", fileName);
        
        String saveNameS = folder+"simulation"+order+".properties";
        String saveNameM = folder+"model"+order+".properties";
        String saveNameI = folder+"inputs"+order+".properties";
        String comment = "CHV_VALUES: "+chv+", NAMES_VALUES: "+name;
        order++;
        
        try (FileOutputStream outS = new FileOutputStream(saveNameS);
            FileOutputStream outM = new FileOutputStream(saveNameM);
            FileOutputStream outI = new FileOutputStream(saveNameI)) {
          propS.store(outS, comment);
          propM.store(outM, comment);
          propI.store(outI, comment);
        } catch(IOException ex) {
          ex.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Writes five trios, pairing INPUTS_VALUES and NAMES_VALUES by index: index 2 sets INPUTS_VALUES
   * 3 and suffix _few in simulation3.properties. NAMES_VALUES must be at least as long as
   * INPUTS_VALUES, since the loop bound comes from the latter.
   */
  private static void writeParametersTonotopyProperties(SimulationProperties simProperties, NetworkProperties modelProperties, InputsProperties inputProperties) {
    Properties propS = simProperties.getProp();
    Properties propM = modelProperties.getProp();
    Properties propI = inputProperties.getProp();
    
    String folder = "PROPERTIES/";
    
    int[] INPUTS_VALUES = {1,2,3,4,5};
    String[] NAMES_VALUES = {"minis","noise","few","more","normal"};
    
    int order = 1;
    for (int iI = 0; iI < INPUTS_VALUES.length; iI++) {
      propS.setProperty("INPUTS_VALUES", String.valueOf(INPUTS_VALUES[iI]));
        
      String fileName = simProperties.FILE_NAME+"_"+NAMES_VALUES[iI];
      propS.setProperty("FILE_NAME", fileName);
        
      String saveNameS = folder+"simulation"+order+".properties";
      String saveNameM = folder+"model"+order+".properties";
      String saveNameI = folder+"inputs"+order+".properties";
      String comment = "INPUTS_VALUES: "+INPUTS_VALUES[iI]+", NAMES_VALUES: "+NAMES_VALUES[iI];
      order++;
        
      try (FileOutputStream outS = new FileOutputStream(saveNameS);
          FileOutputStream outM = new FileOutputStream(saveNameM);
          FileOutputStream outI = new FileOutputStream(saveNameI)) {
        propS.store(outS, comment);
        propM.store(outM, comment);
        propI.store(outI, comment);
      } catch(IOException ex) {
        ex.printStackTrace();
      }
    }
  }
}
