/*
 * Holds one tick's input: a number, a parallelReality flag and one voltage per band.
 */
package neuron.mysim.old.inputs;

public class Input {

    public int number;
    public boolean parallelReality;
    public double[] bandsVoltage;
    
    public Input(int number, boolean parallelReality, int nBands) {
        this.number = number;
        this.parallelReality = parallelReality;
        bandsVoltage = new double[nBands];
    }
    
    /**
     * band must lie in 0..nBands-1; only that band gets the integer voltage, so band 2 of 4 with
     * voltage 20 gives 0, 0, 20, 0.
     */
    public Input(int number, boolean parallelReality, int nBands, int band, int voltage) {
        this(number, parallelReality, nBands);
        for(int i = 0; i < bandsVoltage.length; i++) {
            bandsVoltage[i] = 0;
        }
        
        bandsVoltage[band] = voltage;
    }
    
    /**
     * Java zero-fills new arrays, so the array starts all zero whether silent is true or false.
     */
    public Input(int number, boolean parallelReality, int nBands, boolean silent) {
        this(number, parallelReality, nBands);
        if(silent) {
            for(int i = 0; i < bandsVoltage.length; i++) {
                bandsVoltage[i] = 0;
            }
        }
    }
    
}
