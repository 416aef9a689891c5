/*
 * Holds two public static, non-final int duration settings.
 */
package neuron.mysim.old;

public class InputConstants {

	public static int ONE_I_DURATION = 100;
	public static int ONE_SPIKE_DURATION = 1;

}
