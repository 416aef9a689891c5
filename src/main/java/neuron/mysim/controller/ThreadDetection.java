/*
 * Worker thread that, for one tick, scans neurons [start, end) and resets each neuron whose
 * potential reached its peak vp. For each such neuron it records the spike and schedules every
 * outgoing synapse in its own CalendarArrayLocal at now plus the synapse delay. With STDP on, a
 * spike sets the neuron's LTD and LTP slot and adds each excitatory predecessor's LTP value to
 * that synapse's weightDerivate. Counts, log text and per-type firing counts stay in this thread's
 * fields and reach Simulation in a single addUAndSAndLogAndFR call at the end.
 */
package neuron.mysim.controller;

import neuron.modules.network.Neuron;
import neuron.modules.network.Synapse;
import neuron.mysim.model.CalendarArrayLocal;

public class ThreadDetection extends Thread{
    
    int start;
    int end;
    Simulation simulation;
    Neuron neuron;    
    CalendarArrayLocal localCalendar;
    int U;
    int S;
    String log="";
    int[] frAccTypes;
    
    
    public ThreadDetection(int start, int end, Simulation simulation, CalendarArrayLocal localCalendar){
        this.start = start;
        this.end = end;
        this.simulation=simulation;
        this.localCalendar=localCalendar;
        frAccTypes = new int[simulation.network.basicData.nNeuronTypes];
    }
    
    @Override
    public void run() {
        U=0;S=0;
        int now = simulation.tick%Simulation.TICKS_IN_SECOND;
        // now is the tick's position within the current second. when shifts it by MAX_DELAY so LTP
        // can be indexed up to a delay behind it.
        int when = now+simulation.network.myNetwork.MAX_DELAY;


        for (int i = start; i < end; i++) {
            neuron = simulation.network.basicData.neurons[i];
            if (neuron.membranePotential >= neuron.vp) { // if spiking

                log=log+simulation.tick+"; "+neuron.number+"\n";
                frAccTypes[neuron.neuronTypeNumber]++; // mame firing
                // Reset after a spike: the potential jumps to c and recovery grows by d, so the
                // next ThreadUpdate step starts from the reset state.
                neuron.membranePotential = neuron.c;
                neuron.amembraneRecovery += neuron.d;


                if (simulation.properties.STDP){

                    neuron.LTD = simulation.properties.PARAM_LTD;
                    neuron.LTP[when] = simulation.properties.PARAM_LTP;

//                    projdeme vsechny vstupni synapse
                    for (int j = 0; j < neuron.predecessors.length; j++) {

                        Synapse synapse = neuron.predecessors[j];

                        // Example: now = 3 and MAX_DELAY = 20 give when = 23, so a predecessor
                        // with delay 5 contributes its LTP[17].
                        if (simulation.network.basicData.neurons[synapse.from].excitatory){
//                            jenom excitatorni vstupni synapse se uci
                            synapse.weightDerivate += simulation.network.basicData.neurons[synapse.from].LTP[when-synapse.delay-1];
                        }
                    }
                }

                S++;
                for (int j = 0; j < neuron.successors.length; j++) {
                    Synapse synapse = neuron.successors[j];
                    // The delivery slot is relative to now within the second. U counts one
                    // delivery per outgoing synapse, and S counts one per spiking neuron.
                    localCalendar.enqueue(synapse, now + synapse.delay);

                    U++;
                }

            }
        }

        simulation.addUAndSAndLogAndFR(U, S, log, frAccTypes);
    }
}
