/*
 * Holds a time as two public ints, s and ms, set at construction.
 */
package neuron.mysim.model;

public class MyTime {

	public MyTime(int s, int ms) {
		this.s = s;
		this.ms = ms;
	}

	public int s;
	public int ms;

}
