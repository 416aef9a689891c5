/*
 * Worker thread that walks the first sizeUsed synapses of an array, adding each weight to its
 * target's input entry. With STDP on, it lowers each excitatory synapse's weight derivative by the
 * target's LTD.
 */
package neuron.mysim.old.controller;

import neuron.mysim.controller.Simulation;
import neuron.mysim.old.network.SynapseOld;

public class SimulationThreadPropagationNew extends Thread {

    SynapseOld[] list;
    int sizeUsed;
    Simulation simulation;
    /**
     * Lock is shared by all threads, so updates from separate threads to one inputs entry are
     * mutually excluded.
     */
    private static final Object lock = new Object();

    public SimulationThreadPropagationNew(SynapseOld[] list, int sizeUsed, Simulation simulation) {
        this.list = list;
        this.sizeUsed = sizeUsed;
        this.simulation = simulation;
    }

    @Override
    public void run() {
        SynapseOld synapse;
        for (int i = 0; i < sizeUsed; i++) {
            synapse = list[i];
            // The read and the write sit in one block, so another thread of this class cannot slip
            // its own add between them and lose it.
            synchronized (lock) {
                double input = simulation.network.inputs[synapse.to];
                simulation.network.inputs[synapse.to] = input + synapse.weight;
            }

            if (simulation.properties.STDP && synapse.fromNeuron.excitatory) {
                synapse.weightDerivate -= synapse.toNeuron.LTD;
            }
        }
    }
}
