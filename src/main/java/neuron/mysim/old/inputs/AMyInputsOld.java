package neuron.mysim.old.inputs;

import java.util.Random;

/**
 * Base for input generators that spread signal over nBands bands.
 */
public abstract class AMyInputsOld {
    public int nBands;

    protected Random random;
    
    public AMyInputsOld(int nBands, Random random) {
        this.nBands = nBands;
        this.random = random;
    }
    
    /**
     * Generates input signal for simulation.
     * @return one-dimensional array - next array elements are next simulation ticks.
     */
    public abstract Input[] generateInputs();
    
    /**
     * Returns the input for a single tick; some subclasses throw here.
     */
    public abstract Input getInput(int tick);
}
