/*
 * Checks Location distances on small worked points. It then builds the experiment-1 network from
 * data/ with seed 333 and checks the neuron counts per type, the layer depth, the spacing between
 * neurons, each synapse's target, delay, reach and sign, and which neurons the bands hold. A
 * second build sets the model length to 95 so the bands no longer split the length evenly.
 */
package neuron.modules.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import neuron.WorkFolder;
import neuron.modules.network.Location;
import neuron.modules.network.NetworkModule;
import neuron.modules.network.Neuron;
import neuron.modules.network.Synapse;
import neuron.mysim.controller.Simulation;

/**
 * The network that experiment 1 of data/ builds keeps the rules of its tables and model file.
 */
public class MyNetworkModel1Test {

    @Test
    public void distances() {
        Location location = new Location(1, 2, 3);
        // The differences -3, -4 and 0 give sqrt(9+16) = 5.
        assertEquals(5.0, location.getEucleidDistance(4, 6, 3), 1e-12);
        // The differences -3, -4 and -12 give sqrt(9+16+144) = 13.
        assertEquals(13.0, location.getEucleidDistance(new Location(4, 6, 15)), 1e-12);
        // The absolute differences 3 + 4 + 0 give 7.
        assertEquals(7.0, location.getManhattonDistance(4, -2, 3), 0);
    }

    @Test
    public void networkFollowsTheTables() throws Exception {
        WorkFolder.prepare("");
        Simulation simulation = new Simulation(1);
        NetworkModule network = new NetworkModule(simulation.properties, simulation);
        network.generateGraph(new Random(333));
        Neuron[] neurons = network.basicData.neurons;

        // Cells 40, 10, 40, 10 percent of N 200; layers L2/3 (z 0..19) and L4 (z 20..39)
        int[] expected = {80, 20, 80, 20};
        for (int type = 0; type < expected.length; type++) {
            assertEquals(expected[type], network.getNumberNeuronsAccType(type));
        }
        for (Neuron neuron : neurons) {
            // z/20*20 rounds z down to the start of its 20-deep slab, so layer 1 must lie in z
            // 0..19 and layer 2 in z 20..39.
            assertEquals(neuron.layer == 1 ? 0 : 20, neuron.location.z / 20 * 20);
            // Even type numbers, 0 (p2/3) and 2 (p4), are the excitatory ones.
            assertEquals(neuron.neuronTypeNumber % 2 == 0, neuron.excitatory);
            // Every ordered pair of the 200 neurons is compared, so the check takes 40000 steps.
            for (Neuron other : neurons) {
                // no two neurons nearer than 2 * radius
                assertTrue(other == neuron || neuron.location.getEucleidDistance(other.location) >= 4);
            }
            for (Synapse synapse : neuron.successors) {
                Neuron to = neurons[synapse.to];
                assertTrue(synapse.to != neuron.number);
                // Delays lie in 1..MAX_DELAY-1.
                assertTrue(synapse.delay >= 1 && synapse.delay < network.myNetwork.MAX_DELAY);
                // the radius 30 of table1 bounds the distance in x and y
                assertTrue(to.location.getEucleidDistance(neuron.location.x, neuron.location.y, to.location.z) < 30);
                // The weight's sign follows the presynaptic neuron: not negative from excitatory
                // neurons and not positive from inhibitory ones.
                assertTrue(neuron.excitatory ? synapse.weight >= 0 : synapse.weight <= 0);
            }
        }
        // only the input layer L4 feeds the bands, by y: 10 bands of 10
        for (int band = 0; band < network.basicData.bands2Neurons.length; band++) {
            for (int index : network.basicData.bands2Neurons[band]) {
                assertEquals(2, neurons[index].layer);
                // A neuron's band is y/10; for example, y = 47 falls in band 4.
                assertEquals(band, neurons[index].location.y / 10);
            }
        }
    }

    @Test
    public void bandsCoverALengthThatIsNoMultipleOfTheirCount() throws Exception {
        WorkFolder.prepare("");
        // A length of 95 is no multiple of the 10 bands.
        WorkFolder.set("model1.properties", "length", "95");
        Simulation simulation = new Simulation(1);
        NetworkModule network = new NetworkModule(simulation.properties, simulation);
        network.generateGraph(new Random(333));

        // all 100 neurons of L4 lie in the 10 bands, by y * 10 / 95
        int nInBands = 0;
        for (int band = 0; band < network.basicData.bands2Neurons.length; band++) {
            for (int index : network.basicData.bands2Neurons[band]) {
                // Band = y*10/95, so y = 9 gives 90/95 = 0, y = 10 gives 100/95 = 1, and y = 94
                // gives 940/95 = 9.
                assertEquals(band, network.basicData.neurons[index].location.y * 10 / 95);
                nInBands++;
            }
        }
        // 100 is the whole L4, its 80 p4 and 20 b4 neurons, so no L4 neuron falls outside a band.
        assertEquals(100, nInBands);
    }
}
