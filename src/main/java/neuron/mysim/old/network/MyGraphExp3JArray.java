/*
 * Builds a six-layer, 600-neuron random network for NeuronJArray and Synapse objects, where the
 * chance of a link falls with distance, and returns how many synapses it made. Layers are numbered
 * 1 to 6 here, with z = (layer − 1) × 10, and the bands hold layer-3 neurons. OLD_EQ chooses
 * between two per-neuron parameter sets: one passes explicit a, b, c, d plus C, k, vr, vt, vp, and
 * the other passes only the starting u and v and a type label. Synapse weights are fixed by the
 * sign of the source neuron.
 */
package neuron.mysim.old.network;

import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.modules.network.Synapse;

public class MyGraphExp3JArray extends AMyGraphJArray {

    public MyGraphExp3JArray () {
        LAYER_SIZE = 100;
        N_LAYERS = 6;
        N_NEURONS = LAYER_SIZE*N_LAYERS;
        LAYER_LENGTH = 100; // mm
        LAYER_WIDTH = LAYER_LENGTH; //mm
        LAYERS_DISTANCE = 10; // mm
        MAX_DELAY = 20; // ms
        MAX_SYN_WEIGHT = 10.0;
        N_BANDS = 10;
        BAND_WIDTH = LAYER_WIDTH / N_BANDS;

        MAXIMAL_DISTANCE = 40;
    }

    @Override
    public int generateMyGraph(Random random, LinkedList<Synapse>[] graph, NeuronJArray[] neurons, LinkedList<Integer>[] bands2Neurons, boolean OLD_EQ) {

        for (int i = 0; i < N_BANDS; i++) {
            bands2Neurons[i] = new LinkedList<Integer>();
        }
        int i = 0;
        for (int layer = 1; layer <= N_LAYERS; layer++) {

            for (int indexInLayer = 0; indexInLayer < LAYER_SIZE; indexInLayer++) {

                // Generate neuron:
                NeuronJArray neuron;
                boolean excitatory = true;
                // About 20% of neurons become inhibitory, since nextDouble is above 0.8 with that
                // chance.
                if ( random.nextDouble() > 0.8 ) excitatory = false;

                Location location = new Location( random.nextInt(LAYER_LENGTH),
                        random.nextInt(LAYER_LENGTH), (layer - 1) * LAYERS_DISTANCE);

                // With OLD_EQ, both types share C, k, vr, vt, vp and b = 0.2, c = -65; "RS"
                // excitatory cells take a = 0.02, d = 8, and "FS" inhibitory cells take a = 0.1, d
                // = 2.
                if (OLD_EQ)  {
                    double vr = -60d;
                    double vt = -40d;
                    double vp = 30d;
                    double k  = 0.7d;
                    double C = 100;
                    String type = "RS";

                    double a,b,c,d;
                    if (excitatory) {

                        a = 0.02;
                        b = 0.2;
                        c = -65;
                        d = 8;

                    } else {
                        a = 0.1;
                        b = 0.2;
                        c = -65.0d;
                        d = 2.0d;
                        type  = "FS";

                    }

                    // Initial v falls in [c, c+10) and u = b*v.
                    double v = c + 10d*random.nextDouble();
                    double u = b * v;
                    neuron = new NeuronJArray(i, excitatory, location,layer, u, v, 0, type, this, C, k, vr, vt, vp, a,b,c,d);
                } else {
                    // Without OLD_EQ, "RS" cells use b = 5, c = -60 and "FS" cells use b = 8, c =
                    // -55. These values set only the starting u and v passed in.
                    double b = 5.0d;
                    double c = -60d;
                    String type = "RS";
                    if (!excitatory) {
                        b = 8d;
                        c = -55d;
                        type = "FS";
                    }
                    double v = c + 10d*random.nextDouble();
                    double u = b * v;

                    neuron = new NeuronJArray(i, excitatory, location,layer, u, v, 0, type, this);
                }


                // add to structures:
                graph[i] = new LinkedList<Synapse>();
                neurons[i] = neuron;
                // Bands hold only layer-3 neurons; with x in 0..99 and BAND_WIDTH 10, the band
                // index is x / 10.
                if (layer == 3){
                    bands2Neurons[location.x / BAND_WIDTH].add(i);
                }
                i++;
            }
        }

        int nSynapses = 0;
        // generate network
        for (int from = 0; from < N_NEURONS; from++) {
            for (int to = 0; to < N_NEURONS; to++) {
                if (from == to) continue;

                // generate edge
                NeuronJArray fromN = neurons[from];
                NeuronJArray toN = neurons[to];

                double distance = Math.sqrt(
                        (fromN.location.x - toN.location.x) * (fromN.location.x - toN.location.x) +
                                (fromN.location.y - toN.location.y) * (fromN.location.y - toN.location.y) +
                                (fromN.location.z - toN.location.z) * (fromN.location.z - toN.location.z)
                );
                double probability = Math.min(distance, MAXIMAL_DISTANCE) / MAXIMAL_DISTANCE;
                // A synapse forms with chance 1 − min(d, 40)/40, so pairs 40 or more apart never
                // connect.
                if (random.nextDouble() > probability) {
                    // generate synapse:
                    double w = 6d;
                    if (!fromN.excitatory) w = -5;
                    // Delay is round(20 × probability + noise in [-2, 2)), held to 1..19. A pair
                    // 20 apart has probability 0.5 and gets 8 to 12 ms.
                    short delay = (short) Math.min(MAX_DELAY - 1, Math.max(1, Math.round(MAX_DELAY*probability + (random.nextDouble() - 0.5)*2d*MAX_DELAY/10d )));

                    Synapse synapse = new Synapse(from, to,w,0,delay );
                    graph[from].add(synapse);
                    nSynapses++;
                }
            }
        }

        // The count covers every synapse added across all source lists.
        return nSynapses;
    }
}
