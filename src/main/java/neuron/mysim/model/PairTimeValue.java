/*
 * Couples a MyTime with one double value, as one point of a Monitor series.
 */
package neuron.mysim.model;

public class PairTimeValue {
	
	public PairTimeValue(MyTime myTime, double value) {
		this.myTime = myTime;
		this.value = value;
	}
	
	public MyTime myTime;
	public double value;
}
