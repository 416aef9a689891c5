/*
 * Worker thread that drains a buffer of synapses. It adds each weight to its target's input entry
 * under a lock shared by this class. With STDP on, it lowers the weight derivative of excitatory
 * synapses by the target's LTD.
 */
package neuron.mysim.old.controller;

import java.util.LinkedList;

import neuron.mysim.controller.Simulation;
import neuron.mysim.old.model.BuffArrayOld;
import neuron.mysim.old.model.CalendarArrayLocalJakub;
import neuron.mysim.old.network.SynapseOld;

public class SimulationThreadPropagationJakub extends Thread {

    LinkedList<SynapseOld> list;
    Simulation simulation;
    /**
     * Shared by all propagation threads, so it guards inputs against the others too.
     */
    private static final Object lock = new Object();
    
    CalendarArrayLocalJakub localCalendar;
    
    BuffArrayOld buffArray;
    
    volatile SynapseOld synapse;

    public SimulationThreadPropagationJakub(Simulation simulation, BuffArrayOld buffArray) {
        this.simulation = simulation;
        this.buffArray = buffArray;
    }

    @Override
    public void run() {
        // The count is read once, so get is called exactly that many times, and the buffer is
        // cleared afterwards for reuse.
        int nElements = buffArray.elements;
        for (int i = 0; i < nElements; i++) {
            synapse = buffArray.get();

            synchronized (lock) {
                simulation.network.inputs[synapse.to] += synapse.weight;
            }

            if (simulation.properties.STDP && synapse.fromNeuron.excitatory) {
                synapse.weightDerivate -= synapse.toNeuron.LTD;
            }
        }

        buffArray.clear();
    }
}
