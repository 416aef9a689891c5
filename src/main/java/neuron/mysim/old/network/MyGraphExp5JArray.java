/*
 * Single-neuron test network. The constructor sets a one-layer, one-band geometry, and
 * generateMyGraph places one excitatory neuron at (5,5,5) with fixed parameters, which the type
 * field picks under OLD_EQ, and makes no synapses.
 */
package neuron.mysim.old.network;

import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.modules.network.Synapse;

public class MyGraphExp5JArray extends AMyGraphJArray {

    private enum TYPE {
        RS, LS, LTS, FS
    }

    /**
     * type only picks the OLD_EQ parameter set and labels the neuron.
     */
    private TYPE type = TYPE.RS;

    public MyGraphExp5JArray() {
        LAYER_SIZE = 10;
        N_LAYERS = 1;
        N_NEURONS = 1;
        LAYER_LENGTH = 10;
        LAYER_WIDTH = LAYER_LENGTH;
        LAYERS_DISTANCE = 10;

        MAX_DELAY = 20;
        MAX_SYN_WEIGHT = 10;
        N_BANDS = 1;
        BAND_WIDTH = LAYER_WIDTH / N_BANDS;

        MAXIMAL_DISTANCE = 40;

    }

    @Override
    public int generateMyGraph(Random random, LinkedList<Synapse>[] graph, NeuronJArray[] neurons, LinkedList<Integer>[] bands2Neurons, boolean OLD_EQ) {

        Location location = new Location(5, 5, 5);
        double a, b, c, d, vr, vt, vp, k, C;
        a = 0.03;
        b = -2;
        c = -50;
        d = 100;
        vr = -60;
        vt = -40;
        vp = 35;
        k = 0.7;
        C = 100;

        double v = vr;
        double u = 0 * v;

        if (OLD_EQ) {
            vp = 30;

            if (type == TYPE.LS) {
                a = 0.02;
                b = 0.25;
                c = -65;
                d = 2.0;
            } else if (type == TYPE.RS) {
                a = 0.02;
                b = 0.2;
                c = -65;
                d = 8.0;
            } else if (type == TYPE.FS) {
                a = 0.1;
                b = 0.2;
                c = -65;
                d = 2.0;
            } else if (type == TYPE.LTS) {
                a = 0.02;
                b = 0.25;
                c = -65;
                d = 2.0;
                System.out.println("LTS a: " + a + ", b: " + b + ", c: " + c + ", d: " + d);
            } else {
                System.err.println("Divné parametry " + vr);
            }
            // Under OLD_EQ the neuron starts at reset c with u = b*c; for RS that is v = -65 and u
            // = -13.
            v = c;
            u = b * v;
        }
        NeuronJArray neuron = new NeuronJArray(0, true, location, 1, u, v, 0, type.toString(), this,
                C, k, vr, vt, vp, a, b, c, d);
        // The empty outgoing list still must exist. Band 0 is created here because the single
        // neuron is the only member of the only band.
        graph[0] = new LinkedList<>();
        neurons[0] = neuron;
        bands2Neurons[0] = new LinkedList<Integer>();
        bands2Neurons[0].add(0);


        System.out.println("Počet neuronů je stále: " + 1);
        System.out.println("Počet excitačních neuronů je : " + 1);
        System.out.println("Počet inhibičních neuronů je : " + 0);

        // Returns 0 because no synapses are made.
        return 0;
    }

}
