/*
 * Builds one network from data/ for the whole class, with seed 333, and then checks the input
 * schedules. For each INPUTS_TYPE, the helper rewrites inputs1.properties and makes a new
 * InputsModule that reads it, and the tests check the AInput it returns at chosen ticks. The last
 * test hands a band input and a noise input to the shared network and reads the per-neuron values
 * it writes into network.inputs. Because network is static, every test works on the same graph.
 */
package neuron.modules.model1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import neuron.WorkFolder;
import neuron.modules.inputs.AInput;
import neuron.modules.inputs.InputBands;
import neuron.modules.inputs.InputNoise;
import neuron.modules.inputs.InputsModule;
import neuron.modules.network.NetworkModule;
import neuron.mysim.controller.Simulation;

/**
 * INPUTS_TYPE 0 to 6 of inputs1.properties, as the simulation asks for them tick by tick and
 * hands them to the network (10 bands, data/).
 */
public class InputSchedulesTest {

    private static Simulation simulation;
    private static NetworkModule network;

    @BeforeClass
    public static void buildNetwork() throws Exception {
        WorkFolder.prepare("");
        simulation = new Simulation(1);
        network = new NetworkModule(simulation.properties, simulation);
        network.generateGraph(new Random(333));
    }

    /**
     * Each WorkFolder.set call reads and rewrites the whole file. INPUT_DURATION 300 is the period
     * length the tests step by, and 3000 matches the 3000 ticks the pulsing test walks through.
     */
    private static InputsModule inputs(String type, String bands, String intensities) throws Exception {
        WorkFolder.set("inputs1.properties", "INPUTS_TYPE", type);
        WorkFolder.set("inputs1.properties", "BANDS", bands);
        WorkFolder.set("inputs1.properties", "INTENSITIES", intensities);
        WorkFolder.set("inputs1.properties", "INPUT_DURATION", "300");
        return new InputsModule(network.myNetwork, new Random(1), 3000, 1, "schedule", true);
    }

    @Test
    public void silenceMinisAndNoise() throws Exception {
        // Type 0 is silent with no minis.
        InputBands silence = (InputBands) inputs("0", "2", "0.5").getInput(0);
        assertTrue(silence.silent);
        assertFalse(silence.minis);
        // Type 1 is silent but with minis, and its number is -2.
        InputBands minis = (InputBands) inputs("1", "2", "0.5").getInput(0);
        assertTrue(minis.silent && minis.minis);
        assertEquals(-2, minis.number);
        // Type 2 is noise with number -3, and only the first intensity, 0.7, is used.
        InputNoise noise = (InputNoise) inputs("2", "2", "0.7;0.2").getInput(0);
        assertEquals(-3, noise.number);
        assertEquals(0.7, noise.intensity, 0);
        assertEquals(1000, noise.voltage);
    }

    @Test
    public void pulsingBandsKeepTheirBandForInputDuration() throws Exception {
        // band 15 is past the 10 bands and is limited to band 9; -1 means minis only
        InputsModule module = inputs("3", "15;-1;4", "1.4");
        Set<Integer> numbers = new HashSet<Integer>();
        int periodNumber = 0;
        for (int tick = 0; tick < 3000; tick++) {
            AInput input = module.getInput(tick);
            numbers.add(input.number);
            if (tick % 300 == 0) {
                periodNumber = input.number;
            }
            assertEquals(periodNumber, input.number);
            if (input.number >= 0) {
                double[] expected = new double[10];
                // A band input is one-hot over the 10 bands, and the configured 1.4 shows up as
                // 1.0.
                expected[input.number] = 1.0;
                assertArrayEquals(expected, ((InputBands) input).bandsIntensity, 0);
            } else {
                assertTrue(((InputBands) input).silent);
            }
        }
        // The set must hold 9 (from 15), 4, and -2, which is the number the -1 entry shows as.
        assertTrue(numbers.toString(), numbers.contains(9) && numbers.contains(4) && numbers.contains(-2));
    }

    @Test
    public void intensitySetSpreadsAroundTheBand() throws Exception {
        InputBands input = (InputBands) inputs("5", "3", "0.8;0.4;0.1").getInput(0);
        // Type 5 puts the first intensity on band 3 and each next one a band further out on both
        // sides: 0.8 on band 3, 0.4 on bands 2 and 4, and 0.1 on bands 1 and 5.
        assertArrayEquals(new double[]{0, 0.1, 0.4, 0.8, 0.4, 0.1, 0, 0, 0, 0}, input.bandsIntensity, 0);
    }

    @Test
    public void permutationGoesThroughEveryPairOnce() throws Exception {
        // Type 6 with 2 bands and 3 intensities gives 6 band/intensity pairs, one per 300-tick
        // period.
        InputsModule module = inputs("6", "1;7", "0.3;0.6;0.9");
        Set<String> pairs = new HashSet<String>();
        for (int period = 0; period < 6; period++) {
            // Tick period*300+99 is the last tick of the first 100 ticks of a period, and the
            // period's number equals its index.
            InputBands input = (InputBands) module.getInput(period * 300 + 99);
            assertEquals(period, input.number);
            // Only one of bands 1 and 7 is nonzero, which tells which band the period drives.
            int band = input.bandsIntensity[1] > 0 ? 1 : 7;
            pairs.add(band + "/" + input.bandsIntensity[band]);
            // after the first 100 ticks of each period only minis
            assertEquals(-2, module.getInput(period * 300 + 100).number);
        }
        // Six distinct pairs in six periods means no pair repeats.
        assertEquals(6, pairs.size());
        // At tick 1800 the permutation starts over at number 0.
        assertEquals(0, module.getInput(6 * 300).number);
    }

    @Test
    public void networkTakesBandAndNoiseInputs() throws Exception {
        InputBands band = new InputBands(4, false, 1000, 10, 4, 1.0);
        network.resetAndGenerateInputs(band, 0);
        for (int neuron = 0; neuron < network.inputs.length; neuron++) {
            // Only the neurons listed for band 4 receive 1000, and every other neuron gets 0.
            assertEquals(network.basicData.bands2Neurons[4].contains(neuron) ? 1000 : 0, network.inputs[neuron], 0);
        }

        network.resetAndGenerateInputs(new InputNoise(-3, false, 1000, 5, 1.0), 1);
        int driven = 0;
        for (int neuron = 0; neuron < network.inputs.length; neuron++) {
            if (network.inputs[neuron] != 0) {
                assertEquals(2, network.basicData.neurons[neuron].layer);
                driven++;
            }
        }
        // At least one and at most five neurons are driven, all of them in layer 2.
        assertTrue(driven > 0 && driven <= 5);
    }
}
