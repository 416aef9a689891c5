/*
 * Pairs a display title with a list of time-value points for one series.
 */
package neuron.mysim.model;

import java.util.LinkedList;

public class Monitor {

	public String title;
	public LinkedList<PairTimeValue> values;

	public Monitor(String title, LinkedList<PairTimeValue> values) {
		this.title = title;
		this.values = values;
	}
}
