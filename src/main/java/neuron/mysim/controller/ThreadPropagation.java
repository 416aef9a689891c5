package neuron.mysim.controller;

import neuron.modules.network.Synapse;
import neuron.mysim.model.BuffArray;
import neuron.mysim.model.CalendarArrayLocal;

/**
 * Replays buffered synapse events into the network input sums, then clears the buffer.
 */
public class ThreadPropagation extends Thread{
    Simulation simulation;
    private static final Object lock = new Object();
    CalendarArrayLocal localCalendar;
    BuffArray buffArray;
    volatile Synapse synapse;
    
    public ThreadPropagation(Simulation simulation, BuffArray buffArray){
        this.simulation=simulation;
        this.buffArray=buffArray;
    }
    
    @Override
    public void run() {
        // The element count is read once before the loop, so elements added while the loop runs
        // are not processed.
        int nElements = buffArray.elements;
        for (int i = 0; i < nElements; i++) {
            synapse = buffArray.get();
            
            // This lock is shared by all ThreadPropagation instances, so threads adding to the
            // same neuron's input do not lose an addition.
            synchronized(lock){

                simulation.network.inputs[synapse.to] += synapse.weight;
                simulation.network.inputs = simulation.network.inputs;
            }
            if (simulation.properties.STDP){
                if (simulation.network.basicData.neurons[synapse.from].excitatory){
//                    jenom excitatorni vstupni synapse se uci
                    synapse.weightDerivate -= simulation.network.basicData.neurons[synapse.to].LTD;
                }
            }

        }
        
        buffArray.clear();
        
    }
}
