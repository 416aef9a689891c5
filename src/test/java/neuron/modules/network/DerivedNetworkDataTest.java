package neuron.modules.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neuron.WorkFolder;
import neuron.mysim.controller.Simulation;

/**
 * The network that experiment 1 of data/ builds draws its share of unthreaded minis each tick.
 */
public class DerivedNetworkDataTest {

    @Test
    public void unthreadedMinisFollowEverySynapse() throws Exception {
        WorkFolder.prepare("");
        WorkFolder.set("simulation1.properties", new String[][]{{"THREAD_INPUTS", "false"}, {"SIMULATE", "false"}});
        Simulation simulation = new Simulation(1);
        simulation.run();

        // MINIS_FREQUENCY minis a second for each thousand synapses, counting the part thousand too
        NetworkModule network = simulation.network;
        assertEquals(Math.round(simulation.properties.MINIS_FREQUENCY * network.basicData.nSynapses / 1000.0), network.derivedData.M);
    }
}
