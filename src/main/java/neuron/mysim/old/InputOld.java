/*
 * Describes one input as a period and a per-band voltage array sized by AExperimentInputs.N_BANDS.
 */
package neuron.mysim.old;

public class InputOld {

	public double[] bandsVoltageList = new double[AExperimentInputs.N_BANDS];
	public int period_duration;

	public double[] bandsZeroVoltageList = new double[AExperimentInputs.N_BANDS];

	public InputOld(int nNeurons, int period, int band, double voltage) {
		this.period_duration = period;

		for (int i = 0; i < bandsVoltageList.length; i++) {
			bandsVoltageList[i] = 0.0;
			bandsZeroVoltageList[i] = 0.0;
		}
		// Only the chosen band gets the voltage; band must be in 0 to N_BANDS - 1.
		bandsVoltageList[band] = voltage;
	}

	public InputOld() {
		this.bandsVoltageList = new double[0];
		this.bandsZeroVoltageList = new double[0];
		this.period_duration = 0;
	}

}
