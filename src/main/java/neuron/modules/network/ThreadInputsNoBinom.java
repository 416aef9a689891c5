/*
 * Adds M random inputs per run: each picks a synapse uniformly from the block of allSynapses
 * belonging to neurons start to end-1, and adds MINIS_AMPLITUDE to its target's input, negated
 * when the source neuron is not excitatory.
 */
package neuron.modules.network;

import neuron.mysim.controller.Simulation;

public class ThreadInputsNoBinom extends Thread {
    int start, end, M;
    java.util.Random r;
    NetworkModule network;
    volatile Synapse synapse;
    int nMySynapses, myMinSynapse, synapseIndex, sIndex;
    double miniValue;
    Simulation simulation;

    public ThreadInputsNoBinom(int start, int end, Simulation simulation, int M, java.util.Random r) {
        this.start = start;
        this.end = end;
        this.M = M;
        this.r = r;
        this.simulation = simulation;
        network = simulation.network;
        
        // The block runs from neuronToSynapseIndexes[start] up to neuronToSynapseIndexes[end], so
        // 100 and 150 give draws in 100 to 149; an empty block makes nextInt throw
        // IllegalArgumentException.
        myMinSynapse = network.derivedData.neuronToSynapseIndexes[start];
        nMySynapses = network.derivedData.neuronToSynapseIndexes[end]-myMinSynapse;
    }

    @Override
    public void run() {
        for (sIndex = 0; sIndex < M; sIndex++) {
            synapseIndex = myMinSynapse+r.nextInt(nMySynapses);
            synapse = network.derivedData.allSynapses[synapseIndex];

            //***** Minis
            miniValue = simulation.properties.MINIS_AMPLITUDE;
            if(!network.basicData.neurons[synapse.from].excitatory)                
                miniValue = -miniValue;
            network.inputs[synapse.to] += miniValue;
        }
    }

}
