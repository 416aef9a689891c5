/*
 * Builds a fixed two-layer network of 100 neurons in which each first-layer neuron feeds nearby
 * second-layer neurons. The constructor sets the sizes. generateMyGraph creates neurons with a
 * random type and start state, assigns them to bands and then adds the layer-0-to-layer-1
 * synapses.
 */
package neuron.mysim.old.network;

import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.mysim.old.model.IzhiModelParameters;

public class MyGraphExp0 extends AMyGraphOld {

  public MyGraphExp0() {
    LAYER_SIZE = 50;
    N_LAYERS = 2;
    N_NEURONS = LAYER_SIZE * N_LAYERS;
    LAYER_LENGTH = 100;
    LAYER_WIDTH = LAYER_LENGTH;
    LAYERS_DISTANCE = 3;
    N_BANDS = 10;
    // BAND_WIDTH is 100 / 10 = 10, so the band index i / 10 stays within 0 to 9 for all 100
    // neurons.
    BAND_WIDTH = LAYER_WIDTH / N_BANDS;
    MAX_DELAY = 20;    
    MAX_SYN_WEIGHT = 10.0;
    MAXIMAL_DISTANCE = 20;    
  }

  @Override
  public void generateMyGraph(IzhiModelParameters izhiModelParameters, Random rndGraph, LinkedList<SynapseOld>[] graph, NeuronOld[] neurons, LinkedList<Integer>[] bands2Neurons) {
    for (int i = 0; i < N_BANDS; i++) {
      bands2Neurons[i] = new LinkedList<>();
    }
    int nNeighbours = 20;

    //Generate neurons
    for (int i = 0; i < N_NEURONS; i++) {
      boolean excitatory = true;
      // About 20 % of neurons become inhibitory.
      if (rndGraph.nextDouble() > 0.8) {
        excitatory = false;
      }
      // x = 2 × (index in layer + 1), giving 2 to 100; y is 9 for the first layer and 18 for the
      // second.
      Location location = new Location(LAYER_LENGTH / LAYER_SIZE * ((i % LAYER_SIZE) + 1), 3 * LAYERS_DISTANCE * ((i / LAYER_SIZE) + 1), 0);
      double v = izhiModelParameters.c + 10 * rndGraph.nextDouble();
      double u = izhiModelParameters.b * v;
      NeuronOld neuron = new NeuronOld(i, 0, excitatory, location, u, v, 0, this);

      graph[i] = new LinkedList<>();
      neurons[i] = neuron;
      // Bands are chosen by index, so the first layer fills bands 0 to 4 and the second layer
      // fills bands 5 to 9.
      bands2Neurons[i / BAND_WIDTH].add(i);
    }

    // Build graph
    for (int layerFrom = 0; layerFrom < N_LAYERS - 1; layerFrom++) {
      for (int from = layerFrom * LAYER_SIZE; from < (layerFrom + 1) * LAYER_SIZE; from++) {
        // The window is clipped to the second layer: neuron 0 reaches 50 to 70 (21 synapses) and
        // neuron 25 reaches 55 to 95 (41). Delay is 1 + |i|, capped at 19.
        for (int i = -nNeighbours; i <= nNeighbours; i++) {
          int to = LAYER_SIZE + from + i;
          if (to >= ((layerFrom + 1) * LAYER_SIZE) && to < ((layerFrom + 2) * LAYER_SIZE)) {
            double w = izhiModelParameters.getW(neurons[from]);
            short delay = (short) Math.min(MAX_DELAY - 1, 1 + 1 * Math.abs(i));
            SynapseOld synapse = new SynapseOld(from, to, w, 0, delay, neurons[from], neurons[to]);
            graph[from].add(synapse);
          }
        }
      }
    }
  }
}
