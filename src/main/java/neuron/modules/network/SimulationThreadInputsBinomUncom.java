package neuron.modules.network;

import neuron.mysim.controller.Simulation;

import org.uncommons.maths.random.BinomialGenerator;

/**
 * Same mini model as the binomial variant, but with a shared java.util.Random passed in by the
 * caller.
 */
public class SimulationThreadInputsBinomUncom extends Thread {
    int start, end;
    java.util.Random r;
    NetworkModule network;
    Simulation simulation;
    double miniValue;
    BinomialGenerator b;

    public SimulationThreadInputsBinomUncom(int start, int end, Simulation simulation, java.util.Random r) {
        this.start = start;
        this.end = end;
        this.r = r;
        this.simulation = simulation;
        network = simulation.network;
    }

    @Override
    public void run() {
        double p = simulation.properties.MINIS_FREQUENCY / Simulation.TICKS_IN_SECOND;
        for (int postNeuronNumber = start; postNeuronNumber < end; postNeuronNumber++) {

            //***** Minis
            miniValue = simulation.properties.MINIS_AMPLITUDE;

            int nExc = network.derivedData.nExcPredecessors[postNeuronNumber];
            // A new generator is built for each neuron and sign, because the trial count n changes
            // with the number of predecessors; it must be positive, so a count of 0 is skipped.
            if (nExc > 0) {
                b = new BinomialGenerator(nExc, p, r);
                network.inputs[postNeuronNumber] += b.nextValue().intValue() * miniValue;
            }

            int nInh = network.derivedData.nInhPredecessors[postNeuronNumber];
            if (nInh > 0) {
                b = new BinomialGenerator(nInh, p, r);
                // Inhibitory minis lower the input by the same amplitude that excitatory minis add.
                network.inputs[postNeuronNumber] -= b.nextValue().intValue() * miniValue;
            }
        }
    }


}
