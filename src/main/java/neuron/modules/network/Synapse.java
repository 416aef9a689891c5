/*
 * Holds one directed connection between two neurons identified by number, with its delay, weight
 * and weight derivative.
 */
package neuron.modules.network;

import java.io.Serializable;

public class Synapse implements Serializable {
    public int from, to;
    public short delay;
    public double weight, weightDerivate;

    public Synapse(int from, int to, double weight, double weightDerivate, short delay) {
        this.from = from;
        this.to = to;
        this.weight = weight;
        this.weightDerivate = weightDerivate;
        this.delay = delay;
    }
    
    /**
     * Builds a new Synapse from the same field values rather than calling Object.clone.
     */
    @Override
    public Synapse clone(){
        return new Synapse(from, to, weight, weightDerivate, delay);
    }
}
