/*
 * Worker thread that advances membrane potential v and recovery u for neurons [start, end) by one
 * tick, using the summed input in network.inputs[i]. OLD_EQ chooses a fixed quadratic right side
 * or one built from each neuron's k, vr, vt and Cap. Both branches take two half steps for v and
 * one step for u. v is capped at vp, so ThreadDetection's test v >= vp fires at the peak. With
 * STDP on, the LTP trace is carried one slot forward and LTD is decayed.
 */
package neuron.mysim.controller;

import neuron.modules.network.Neuron;

public class ThreadUpdate extends Thread{
    
    int start;
    int end;
    Simulation simulation;
    Neuron neuron;
    
    public ThreadUpdate(int start, int end, Simulation simulation){
        this.start = start;
        this.end = end;
        this.simulation=simulation;
        
    }
    
    @Override
    public void run() {
        // This is the same index as ThreadDetection's when. Writing LTP[when+1] fills the slot
        // that the following tick in the same second reads as its when, so LTP needs at least
        // when+2 entries.
        int when = simulation.tick%Simulation.TICKS_IN_SECOND+simulation.network.myNetwork.MAX_DELAY;
        
        double v, u;
        
        if (simulation.properties.OLD_EQ){
            for (int i = start; i < end; i++) {
                neuron = simulation.network.basicData.neurons[i];
                v = neuron.membranePotential;
                u = neuron.amembraneRecovery;
                double input = simulation.network.inputs[i];
                
                // two half steps of the membrane potential
                v = v + 0.5*(((0.04*v)+5.0)*v + 140.0 - u + input);
                // The second half step evaluates the right side at the v from the first half, so
                // the pair is not one full step; u is then updated from the final v.
                v = v + 0.5*(((0.04*v)+5.0)*v + 140.0 - u + input);
                u = u + neuron.a*(neuron.b*v-u);
                // The cap makes the stored potential exactly vp, which satisfies ThreadDetection's
                // >= test and keeps any overshoot out of the stored value.
                if (v > neuron.vp){
                    v = neuron.vp;

                }

                neuron.amembraneRecovery = u;
                neuron.membranePotential = v;

                if (simulation.properties.STDP){
                    // decay autocorrelation of postsynaptic activity LTP
                    neuron.LTP[when+1] = simulation.properties.STDP_DER_MULT * neuron.LTP[when];
                    // Example: STDP_DER_MULT = 0.95 and LTP[when] = 0.1 give LTP[when+1] = 0.095,
                    // and an LTD of 0.12 becomes 0.114.
                    neuron.LTD *= simulation.properties.STDP_DER_MULT;

                }
            }
        } else {
            for (int i = start; i < end; i++) {
                neuron = simulation.network.basicData.neurons[i];
                v = neuron.membranePotential;
                u = neuron.amembraneRecovery;
                double input = simulation.network.inputs[i];

                // two half steps of the membrane potential
                v = v + 0.5*(neuron.k*(v-neuron.vr)*(v-neuron.vt) - u + input)/neuron.Cap;
                // This uses the same half-step scheme, with the right side divided by the neuron's
                // Cap; u then moves toward b*(v - vr).
                v = v + 0.5*(neuron.k*(v-neuron.vr)*(v-neuron.vt) - u + input)/neuron.Cap;
                u = u + neuron.a*(neuron.b*(v-neuron.vr) - u);

                if (v > neuron.vp){
                    v = neuron.vp;

                }

                neuron.amembraneRecovery = u;
                neuron.membranePotential = v;

                if (simulation.properties.STDP){
                    // decay autocorrelation of postsynaptic activity LTP
                    neuron.LTP[when+1] = simulation.properties.STDP_DER_MULT * neuron.LTP[when];
                    neuron.LTD *= simulation.properties.STDP_DER_MULT;

                }
            }
        }
        
    }
}
