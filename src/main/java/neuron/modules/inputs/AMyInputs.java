/*
 * Base for input generators: subclasses keep the band count, random source and simulation length
 * given at construction, return an input for each tick, and write statistics to two named files.
 */
package neuron.modules.inputs;

import java.util.Random;

public abstract class AMyInputs {
    
    public int N_BANDS;
    protected java.util.Random random;
    protected int TICKS_SIMULATION;
        
    public AMyInputs(int N_BANDS, Random random, int TICKS_SIMULATION) {
        this.N_BANDS = N_BANDS;
        this.random = random;
        this.TICKS_SIMULATION = TICKS_SIMULATION;
    }
    
    abstract public AInput getInput(int tick);
    
    abstract public void writeInputsStatistics(String LOG_FILE_NAME_INPUT_NUMBERS, String LOG_FILE_NAME_INPUT_INFO);
}
