/*
 * Silent input source: both generateInputs and getInput produce inputs numbered -1 with every band
 * at zero.
 */
package neuron.mysim.old.inputs;

import java.util.Random;

public class MyInputsExp4 extends AMyInputsOld  {
    int band;
    int value = 20;
    
    public MyInputsExp4(int nBands, Random random) {
        super(nBands, random);
        // The constructor's draw advances the shared Random, so later users of that Random see a
        // shifted sequence.
        band = random.nextInt(nBands);
    }

    @Override
    public Input[] generateInputs() {
        value = 20;
        int ticks = 1802000;
        Input[] inputs = new Input[ticks];
        
        band = random.nextInt(nBands);
        for(int i = 0; i < ticks; i++) {
            if(i%10 == 0) {
                band = random.nextInt(nBands);
            }
            
            // i starts at 0, so all 1802000 entries take the silent branch, while the band draws
            // every ten ticks still consume Random values.
            if(i < -100) {
                inputs[i] = new Input(band, false, nBands, band, value);
            } 
            else {
                inputs[i] = new Input(-1, false, nBands, true);
            }
        }
        
        return inputs;
    }

    @Override
    public Input getInput(int tick) {
        return new Input(-1, false, nBands, true);
    }
}
