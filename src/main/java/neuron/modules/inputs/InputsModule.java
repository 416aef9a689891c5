/*
 * Wraps a single input generator so that callers reach inputs only through this class. The
 * constructor always builds a MyInputsModel1 from the network's band count, the shared random
 * source, the simulation length, the experiment identifiers and the logging flag. getInput and
 * writeInputsStatistics pass their arguments straight to it and return its results.
 */
package neuron.modules.inputs;

import java.util.Random;

import neuron.modules.model1.MyInputsModel1;
import neuron.modules.network.AMyNetwork;

/*
 * Stahujici modul obsahuje vse co se tyka podnetu 
 * v case simulace. 
 */
public class InputsModule {

    private AMyInputs myInputs;
    
    public InputsModule(AMyNetwork myGraph, Random random, int TICKS_SIMULATION,
            int experimentNumber, String experimentName, boolean LOG_INPUTS) {
        myInputs = new MyInputsModel1(myGraph.N_BANDS, random, TICKS_SIMULATION,
                experimentNumber, experimentName, LOG_INPUTS);
    }
    
    public AInput getInput(int tick) {
        return myInputs.getInput(tick);
    }    
    
    public void writeInputsStatistics(String LOG_FILE_NAME_INPUT_NUMBERS, String LOG_FILE_NAME_INPUT_INFO) {
        myInputs.writeInputsStatistics(LOG_FILE_NAME_INPUT_NUMBERS, LOG_FILE_NAME_INPUT_INFO);
    }
}
