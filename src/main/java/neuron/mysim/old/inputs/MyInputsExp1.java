/*
 * Makes a 10000-tick sequence in which every tick picks a fresh random band, numbers the input
 * after it and sets that band to 20 with all other bands zero; per-tick lookup throws.
 */
package neuron.mysim.old.inputs;

import java.util.Random;

public class MyInputsExp1 extends AMyInputsOld {
    
    public MyInputsExp1(int nBands, Random random) {
        super(nBands, random);
    }

    @Override
    public Input[] generateInputs() {
        int ticks = 10000;
        Input[] inputs = new Input[ticks];
        
        for(int i = 0; i < ticks; i++) {
            int band = random.nextInt(nBands);
            inputs[i] = new Input(band, false, nBands, band, 20);
        }
        
        return inputs;
    }

    @Override
    public Input getInput(int tick) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
