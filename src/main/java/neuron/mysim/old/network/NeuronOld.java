package neuron.mysim.old.network;

import java.io.Serializable;

import neuron.modules.network.Location;

public class NeuronOld implements Serializable {

    public int number;
    public boolean excitatory;
    public Location location;
    public int layer;
    public double amembraneRecovery;      // "Recovery variable".            u
    public double membranePotential;      // Membrane potential.             v
    public double LTD;                      // Long Term Depression.
    public int LTP_LENGTH;
    // Long Term Potentiation, kept per neuron to avoid allocating a large array in every tick.
    public double[] LTP;

    public NeuronOld(int number, int layer, boolean excitatory, Location location, double amembraneRecovery, double membranePotential, double LTD, AMyGraphOld myGraph) {
        this.number = number;
        this.layer = layer;
        this.location = location;
        this.amembraneRecovery = amembraneRecovery;
        this.membranePotential = membranePotential;
        this.LTD = LTD;
        this.excitatory = excitatory;
        // Same sizing as NeuronJArray: 1001 + MAX_DELAY slots, all starting at 0.
        LTP_LENGTH = 1001 + myGraph.MAX_DELAY;
        LTP = new double[LTP_LENGTH];

        for (int i = 0; i < LTP_LENGTH; i++) {
            LTP[i] = 0;
        }
    }
}
