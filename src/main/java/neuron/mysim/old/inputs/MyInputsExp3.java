/*
 * Generates 10000 ticks in which one random band at voltage 20 holds for ten ticks before a new
 * band is drawn; tick lookup is unsupported.
 */
package neuron.mysim.old.inputs;

import java.util.Random;

public class MyInputsExp3 extends AMyInputsOld  {
    
    public MyInputsExp3(int nBands, Random random) {
        super(nBands, random);
    }

    @Override
    public Input[] generateInputs() {
        int ticks = 10000;
        Input[] inputs = new Input[ticks];
        
        // Drawn before the loop and overwritten at i = 0, so it only consumes one value from the
        // shared Random.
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
