/*
 * Builds 500 inputs, each from one random band index and the constant 20, and serves them one per
 * window of InputConstants.ONE_I_DURATION ticks.
 */
package neuron.mysim.old;

import java.util.ArrayList;
import java.util.Random;

import neuron.mysim.old.inputs.Input;
import neuron.mysim.old.network.AMyGraphOld;

public class myExperimentInputs0 extends AExperimentInputs  {
	
	public myExperimentInputs0(AMyGraphOld graph, Random random) {
		super(graph, random);
		
		nInputs = 500;
		
		inputsList = new ArrayList<Input>();
		
		generateInputs();
	}

	
	private void generateInputs() {
		
		for(int i = 0; i < nInputs; i++) {
			
			int band = random.nextInt(N_BANDS);
			int period = MIN_PERIOD + random.nextInt(MAX_PERIOD - MIN_PERIOD);
			inputsList.add(new Input(band, false, N_BANDS, band, 20));
		}
		
	}
	
	@Override
	public Input getCurrentInput(int tick) {
		
		// Window k covers ticks k*ONE_I_DURATION up to (k+1)*ONE_I_DURATION - 1; ticks past the
		// last window throw IndexOutOfBoundsException from ArrayList.get.
		int window = tick / InputConstants.ONE_I_DURATION;
		
		return inputsList.get(window);
	}	

	@Override
	public double[] getCurrentInputTick(int tick) {
		
		int window = tick / InputConstants.ONE_I_DURATION;
		int rest = tick % InputConstants.ONE_I_DURATION;
		
		Input currentInput = inputsList.get(window);
		
		// Returns the input's own bandsVoltage array, so callers share it rather than get a copy.
		return currentInput.bandsVoltage;
	}
}
