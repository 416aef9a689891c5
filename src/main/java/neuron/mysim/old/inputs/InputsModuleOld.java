/*
 * Wraps a MyInputsExp4 source sized to the graph's band count and passes each tick request
 * straight to it.
 */
package neuron.mysim.old.inputs;

import java.util.Random;

import neuron.mysim.old.network.AMyGraphJArray;

public class InputsModuleOld {
    private Input[] inputs;
    
    private AMyInputsOld myInputs;

    public InputsModuleOld(AMyGraphJArray myGraph, Random random) {
        myInputs = new MyInputsExp4(myGraph.N_BANDS, random);
        
        inputs = null;
    }

    public Input getInput(int tick) {
        return myInputs.getInput(tick);
    }
}
