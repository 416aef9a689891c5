/*
 * Builds 10000 ticks in runs of ten, where the driven band at voltage 20 changes only at ticks 0,
 * 10, 20 and so on; getInput throws.
 */
package neuron.mysim.old.inputs;

import java.util.Random;

public class MyInputsExp2 extends AMyInputsOld {
    
    public MyInputsExp2(int nBands, Random random) {
        super(nBands, random);
    }

    @Override
    public Input[] generateInputs() {
        int ticks = 10000;
        Input[] inputs = new Input[ticks];
        
        // This draw is replaced at tick 0 but still advances the Random, which shifts every later
        // band.
        int band = random.nextInt(nBands);
        for(int i = 0; i < ticks; i++) {
            if(i%10 == 0) {
                band = random.nextInt(nBands);
            }
            
            inputs[i] = new Input(band, false, nBands, band, 20);
        }
        
        return inputs;
    }

    @Override
    public Input getInput(int tick) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
