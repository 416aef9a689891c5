/*
 * Builds a 1000-tick step input: ticks 0 to 99 are silent, then ticks 100 to 999 drive band 0 at
 * voltage 20 with input number 0; getInput throws.
 */
package neuron.mysim.old.inputs;

import java.util.Random;

public class MyInputsExp5 extends AMyInputsOld  {
        
    public MyInputsExp5(int nBands, Random random) {
        super(nBands, random);
    }

    @Override
    public Input[] generateInputs() {
        int value = 20;
        int ticks = 1000;
        Input[] inputs = new Input[ticks];
        
        for(int i = 0; i < ticks; i++) {
            
            if(i < 100) {
                inputs[i] = new Input(-1, false, nBands, true);
            } 
            else {
                // Band 0 needs nBands of at least 1, or the Input constructor indexes out of
                // bounds.
                inputs[i] = new Input(0, false, nBands, 0, value);
            }
        }
        
        return inputs;
    }

    @Override
    public Input getInput(int tick) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
