/*
 * For neurons from start up to but not including end, adds to network.inputs a Binomial draw over
 * the excitatory predecessor count times MINIS_AMPLITUDE, and subtracts a draw over the inhibitory
 * count times the same amplitude.
 */
package neuron.modules.network;

import cern.jet.random.tdouble.Binomial;

import neuron.mysim.controller.Simulation;

public class ThreadInputs extends Thread {
    int start, end;
    NetworkModule network;
    double miniValue;
    Binomial b;
    int bValue;

    Simulation simulation;

    public ThreadInputs(int start, int end, Simulation simulation, Binomial b) {
        this.start = start;
        this.end = end;
        this.simulation = simulation;
        network = simulation.network;
        this.b = b;
    }

    @Override
    public void run() {
        double p = simulation.properties.MINIS_FREQUENCY / Simulation.TICKS_IN_SECOND;
        for (int postNeuronNumber = start; postNeuronNumber < end; postNeuronNumber++) {

            //***** Minis
            miniValue = simulation.properties.MINIS_AMPLITUDE;
            
            int nExc = network.derivedData.nExcPredecessors[postNeuronNumber];
            // The product is positive only when the count is positive and p lies strictly between
            // 0 and 1, so a neuron with no such predecessors, or a p outside that range, gets
            // nothing added.
            if(nExc*Math.min(p, 1-p)>0){
                bValue = b.nextInt(nExc,p);
                network.inputs[postNeuronNumber] += bValue * miniValue;
            }            

            int nInh = network.derivedData.nInhPredecessors[postNeuronNumber];
            if(nInh*Math.min(p, 1-p)>0){
                bValue = b.nextInt(nInh,p);
                network.inputs[postNeuronNumber] -= bValue * miniValue;
            }
        }
    }
}
