/*
 * Builds a fixed six-layer random network of 600 neurons, 100 per layer, each placed at a random
 * integer x,y on a 100 by 100 grid and at z = layer × 10. The constructor sets the sizes that
 * generateMyGraph reads. generateMyGraph then fills the caller's arrays: the per-neuron synapse
 * lists, the neurons, and bands of layer-0 neuron indices. Neurons are created first, and then
 * every ordered pair is tested for a synapse whose chance falls with distance.
 */
package neuron.mysim.old.network;

import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.mysim.old.model.IzhiModelParameters;

public class MyGraphExp3 extends AMyGraphOld {

    public MyGraphExp3 () {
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
    public void generateMyGraph(IzhiModelParameters modelParameters, Random random, LinkedList<SynapseOld>[] graph, NeuronOld[] neurons, LinkedList<Integer>[] bands2Neurons) {

        for (int i = 0; i < N_BANDS; i++) {
            bands2Neurons[i] = new LinkedList<Integer>();
        }
        int i = 0;
        for (int layer = 0; layer < N_LAYERS; layer++) {

            for (int indexInLayer = 0; indexInLayer < LAYER_SIZE; indexInLayer++) {

                // Generate neuron:
                NeuronOld neuron;
                boolean excitatory = true;
                // About 20% of neurons become inhibitory, since nextDouble is above 0.8 with that
                // chance.
                if ( random.nextDouble() > 0.8 ) excitatory = false;

                Location location = new Location( random.nextInt(LAYER_LENGTH),
                        random.nextInt(LAYER_LENGTH), layer*LAYERS_DISTANCE);

                // Initial v is drawn from [c, c+10) and u starts at b*v, with both b and c taken
                // from modelParameters.
                double v = modelParameters.c + 10d*random.nextDouble();
                double u = modelParameters.b * v;
                neuron = new NeuronOld(i, layer, excitatory, location, u, v, 0, this);

                // add to structures:
                graph[i] = new LinkedList<SynapseOld>();
                neurons[i] = neuron;
                if (layer == 0){
                    // Only layer-0 neurons are banded; x is 0..99 and BAND_WIDTH is 10, so x = 57
                    // goes to band 5.
                    bands2Neurons[location.x / BAND_WIDTH].add(i);
                }
                i++;
            }
        }

        // generate network
        for (int from = 0; from < N_NEURONS; from++) {
            for (int to = 0; to < N_NEURONS; to++) {
                if (from == to) continue;

                // generate edge
                NeuronOld fromN = neurons[from];
                NeuronOld toN = neurons[to];

                double distance = Math.sqrt(
                        (fromN.location.x - toN.location.x) * (fromN.location.x - toN.location.x) +
                                (fromN.location.y - toN.location.y) * (fromN.location.y - toN.location.y) +
                                (fromN.location.z - toN.location.z) * (fromN.location.z - toN.location.z)
                );
                // Connection chance is 1 − min(d, 40)/40. A pair 10 apart gets probability 0.25
                // and connects 75% of the time, while pairs 40 or more apart never connect because
                // nextDouble stays below 1.
                double probability = Math.min(distance, MAXIMAL_DISTANCE) / MAXIMAL_DISTANCE;
                if (random.nextDouble() > probability) {
                    // generate synapse:
                    double w = modelParameters.getW(neurons[from]);
                    // Delay is 20 × probability plus noise in [-2, 2), rounded and held to 1..19;
                    // at probability 0.25 that gives 3 to 7 ms.
                    short delay = (short) Math.min(MAX_DELAY - 1, Math.max(1, Math.round(MAX_DELAY*probability + (random.nextDouble() - 0.5)*2d*MAX_DELAY/10d )));

                    SynapseOld synapse = new SynapseOld(from, to,w,0,delay  , neurons[from], neurons[to]);
                    graph[from].add(synapse);
                }
            }
        }
    }
}
