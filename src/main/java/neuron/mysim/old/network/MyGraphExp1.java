/*
 * Generates a 600-neuron network of six randomly scattered layers whose links depend on 3-D
 * distance. The constructor sets the sizes. generateMyGraph places each neuron at a random x and y
 * in its layer's plane, with z = layer × 3, and registers only first-layer neurons in bands by x.
 * It then tests every ordered pair of distinct neurons. All randomness comes from rndGraph in a
 * fixed order, so a given seed gives the same graph, and any change to the draws alters it.
 */
package neuron.mysim.old.network;

import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.mysim.old.model.IzhiModelParameters;

public class MyGraphExp1 extends AMyGraphOld {

  public MyGraphExp1() {
    LAYER_SIZE = 100;
    N_LAYERS = 6;
    N_NEURONS = LAYER_SIZE * N_LAYERS;
    LAYER_LENGTH = 100;
    LAYER_WIDTH = LAYER_LENGTH;
    LAYERS_DISTANCE = 3;
    MAX_DELAY = 20;
    MAX_SYN_WEIGHT = 10.0;    
    N_BANDS = 10;
    BAND_WIDTH = LAYER_WIDTH / N_BANDS;
    MAXIMAL_DISTANCE = 20;
  }

  @Override
  public void generateMyGraph(IzhiModelParameters izhiModelParameters, Random rndGraph, LinkedList<SynapseOld>[] graph, NeuronOld[] neurons, LinkedList<Integer>[] bands2Neurons) {
    for (int i = 0; i < N_BANDS; i++) {
      bands2Neurons[i] = new LinkedList<>();
    }

// Generate neurons and initialize graph    
    int i = 0;
    for (int layerIndex = 0; layerIndex < N_LAYERS; layerIndex++) {
      for (int indexInLayer = 0; indexInLayer < LAYER_SIZE; indexInLayer++) {
        boolean excitatory = true;
        if (rndGraph.nextDouble() > 0.8) {
          excitatory = false;
        }
        Location location = new Location(rndGraph.nextInt(LAYER_LENGTH), rndGraph.nextInt(LAYER_LENGTH), layerIndex * LAYERS_DISTANCE);
        double v = izhiModelParameters.c + 10 * rndGraph.nextDouble();
        double u = izhiModelParameters.b * v;
        NeuronOld neuron = new NeuronOld(i, layerIndex, excitatory, location, u, v, 0, this);

        graph[i] = new LinkedList<>();
        neurons[i] = neuron;

        if (layerIndex == 0) { //speedy drát vede jen na L1
          // x is below 100, so x / 10 gives a band from 0 to 9.
          bands2Neurons[location.x / BAND_WIDTH].add(i);
        }
        i++;
      }
    }

// build graph
    for (int from = 0; from < N_NEURONS; from++) {
      for (int to = 0; to < N_NEURONS; to++) {
        if (from == to) {
          continue;
        }
        NeuronOld fromN = neurons[from];
        NeuronOld toN = neurons[to];
        double distance = Math.sqrt((fromN.location.x - toN.location.x) * (fromN.location.x - toN.location.x)
                + (fromN.location.y - toN.location.y) * (fromN.location.y - toN.location.y)
                + (fromN.location.z - toN.location.z) * (fromN.location.z - toN.location.z));

        double probability = Math.min(distance, MAXIMAL_DISTANCE) / (MAXIMAL_DISTANCE);
        // The chance of a link is 1 − min(d, 20)/20: 0.75 at distance 5, and none at distance 20
        // or more.
        if (rndGraph.nextDouble() > probability) {
          double w = izhiModelParameters.getW(neurons[from]);
          // Delay grows with distance plus up to 2 steps of noise, capped at 19; at distance 5, 20
          // × 0.25 + [0, 2) rounds to 5, 6 or 7.
          short delay = (short) Math.min(MAX_DELAY - 1, Math.round(MAX_DELAY * probability + rndGraph.nextDouble() * MAX_DELAY / 10));
          SynapseOld synapse = new SynapseOld(from, to, w, 0, delay, neurons[from], neurons[to]);
          graph[from].add(synapse);
        }
      }
    }
  }
}
