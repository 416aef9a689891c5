/*
 * Worker thread that adds the weight of each queued synapse to its target's entry in the network's
 * input array, then empties its list so the list can be refilled.
 */
package neuron.mysim.old.controller;

import java.util.LinkedList;

import neuron.mysim.controller.Simulation;
import neuron.mysim.old.network.SynapseOld;

public class SimulationThreadPropagation extends Thread {
    LinkedList<SynapseOld> list;
    Simulation simulation;
    /**
     * Shared by all threads, so no two of them write the same inputs entry at once.
     */
    private static final Object lock = new Object();
    
    public SimulationThreadPropagation(LinkedList<SynapseOld> list, Simulation simulation) {
        this.list = list;
        this.simulation = simulation;
    }
    
    @Override
    public void run() {
        for(SynapseOld synapse : list) {
            
            synchronized(lock) {
                simulation.network.inputs[synapse.to] += synapse.weight;
            }
                            
            // This depression step runs outside the lock and only when STDP is on and the source
            // neuron is excitatory, so each synapse should sit in only one running thread's list.
            if(simulation.properties.STDP && synapse.fromNeuron.excitatory) {
                synapse.weightDerivate -= synapse.toNeuron.LTD;
            }
        }
        
        list.clear();
    }
}
