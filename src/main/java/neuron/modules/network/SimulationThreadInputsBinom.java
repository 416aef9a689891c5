package neuron.modules.network;

import cern.jet.random.Binomial;
import cern.jet.random.engine.MersenneTwister;
import cern.jet.random.engine.RandomEngine;

import neuron.mysim.controller.Simulation;

/**
 * Adds spontaneous mini inputs for the neurons in [start, end). Each thread seeds its generator
 * with 333, so all threads draw the same sequence.
 */
public class SimulationThreadInputsBinom extends Thread {
    int start, end;
    NetworkModule network;
    Simulation simulation;
    double miniValue;
    RandomEngine eng;

    public SimulationThreadInputsBinom(int start, int end, Simulation simulation) {
        this.start = start;
        this.end = end;
        this.simulation = simulation;
        network = simulation.network;
        eng = new MersenneTwister(333);
    }

    @Override
    public void run() {
        // MINIS_FREQUENCY is per second and is turned into a chance per 1 ms step; for example, 2
        // Hz gives p = 0.002.
        double p = simulation.properties.MINIS_FREQUENCY / Simulation.TICKS_IN_SECOND;
        Binomial b = new Binomial(10, p, eng);
        for (int postNeuronNumber = start; postNeuronNumber < end; postNeuronNumber++) {

            //***** Minis
            miniValue = simulation.properties.MINIS_AMPLITUDE;

            int nExc = network.derivedData.nExcPredecessors[postNeuronNumber];
            // The number of minis is Binomial(predecessor count, p), and each mini adds
            // MINIS_AMPLITUDE, or subtracts it for inhibitory predecessors. The sampler rejects
            // n*min(p,1-p) = 0, so a neuron without such predecessors is skipped.
            if(nExc*Math.min(p, 1-p)>0)
                network.inputs[postNeuronNumber] += b.nextInt(nExc,p) * miniValue;

            int nInh = network.derivedData.nInhPredecessors[postNeuronNumber];
            if(nInh*Math.min(p, 1-p)>0)
                network.inputs[postNeuronNumber] -= b.nextInt(nInh,p) * miniValue;
        }
    }
}
