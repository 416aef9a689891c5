/*
 * Steps a seeded input generator through ticks 0 to 99 in the constructor, printing each tick's
 * inputs rounded to whole numbers. At the end it prints j, the number of ticks whose inputs summed
 * to more than zero. main only builds the object.
 */
package neuron.tests.old;

import java.util.Random;

import neuron.mysim.old.AExperimentInputs;
import neuron.mysim.old.NNGraph;
import neuron.mysim.old.myExperimentInputs0;

public class InputsTest1 {

    Random random = new Random(3323);
    public NNGraph network = new NNGraph();
    public AExperimentInputs inputs = new myExperimentInputs0(network.myGraph, random);

    public InputsTest1() {
        double sum = 0;
        int j = 0;
        for (int t = 0; t < 100; t++) {
            // With t below 100, this holds only at t = 0, so getCurrentInput runs once and j is
            // reset only before counting starts.
            if (t % 100 == 0) {
                inputs.getCurrentInput(t);
                j = 0;
            }
            double[] inputsList = inputs.getCurrentInputTick(t);

            System.out.print(t + ": ");
            for (double i : inputsList) {
                System.out.print(Math.round(i) + " ");
            }
            System.out.println();
            sum = 0;
            for (double i : inputsList) {
                sum += i;
            }
            if (sum > 0) {
                j++;
            }
        }
        System.out.println(j);
    }

    public static void main(String[] args) {
        InputsTest1 s = new InputsTest1();
    }
}
