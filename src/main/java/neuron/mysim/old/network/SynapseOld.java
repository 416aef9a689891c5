/*
 * Directed, weighted connection between two neurons with a transmission delay and a weight
 * derivative, holding both the indices and the neuron objects.
 */
package neuron.mysim.old.network;

import java.io.Serializable;

public class SynapseOld implements Serializable {

    public int from;
    public int to;
    public short delay;
    public NeuronOld fromNeuron;
    public NeuronOld toNeuron;
    public double weight;
    public double weightDerivate;   // dw

    public SynapseOld(int from, int to, double weight, double weightDerivate, short delay, NeuronOld fromNeuron, NeuronOld toNeuron) {
        this.from = from;
        this.to = to;
        this.weight = weight;
        this.weightDerivate = weightDerivate;
        this.delay = delay;
        this.fromNeuron = fromNeuron;
        this.toNeuron = toNeuron;
    }

    /**
     * Endpoints are taken from the neurons' number fields, and the copy shares the same NeuronOld
     * objects rather than copying them.
     */
    @Override
    public SynapseOld clone() {
        return new SynapseOld(this.fromNeuron.number, this.toNeuron.number, this.weight, this.weightDerivate, this.delay, this.fromNeuron, this.toNeuron);
    }
}
