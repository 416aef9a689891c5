/*
 * Builds a three-layer chain of 150 evenly spaced neurons in which each layer feeds a window of
 * nearby neurons in the next. The constructor sets the sizes. generateMyGraph creates neurons with
 * a random type and start state, registers only the first layer in bands, and then wires layer 0
 * to layer 1 and layer 1 to layer 2.
 */
package neuron.mysim.old.network;

import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Location;
import neuron.mysim.old.model.IzhiModelParameters;

public class MyGraphExp2 extends AMyGraphOld {

  public MyGraphExp2() {
    LAYER_SIZE = 50;
    N_LAYERS = 3;
    N_NEURONS = LAYER_SIZE * N_LAYERS;
    LAYER_LENGTH = 250;
    LAYER_WIDTH = LAYER_LENGTH;
    LAYERS_DISTANCE = 3;
    MAX_DELAY = 20;
    MAX_SYN_WEIGHT = 10.0;    
    N_BANDS = 10;
    // BAND_WIDTH is 250 / 10 = 25.
    BAND_WIDTH = LAYER_WIDTH / N_BANDS;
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
      if (rndGraph.nextDouble() > 0.8) {
        excitatory = false;
      }
      int layer = i / LAYER_SIZE;
      // x = 5 × index in layer, from 0 to 245; y is 3, 12 or 21 for layers 0, 1 and 2.
      Location location = new Location(LAYER_LENGTH / LAYER_SIZE * (i % LAYER_SIZE), 3 * layer * LAYERS_DISTANCE + 3, 0);
      double v = izhiModelParameters.c + 10 * rndGraph.nextDouble();
      double u = izhiModelParameters.b * v;
      NeuronOld neuron = new NeuronOld(i, layer, excitatory, location, u, v, 0, this);

      graph[i] = new LinkedList<>();
      neurons[i] = neuron;

      if (layer == 0) { //speedy drát vede jen na L1
        // Five first-layer neurons fall in each band: x 0 to 20 go to band 0, and x 225 to 245 go
        // to band 9.
        bands2Neurons[location.x / BAND_WIDTH].add(i);
      }
    }

    // Build graph
    for (int layerFrom = 0; layerFrom < N_LAYERS - 1; layerFrom++) {
      for (int from = layerFrom * LAYER_SIZE; from < (layerFrom + 1) * LAYER_SIZE; from++) {
        // The window is clipped to the next layer: neuron 60 reaches 100 to 130, 31 synapses.
        // Delay is 1 + |i|, capped at 19.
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
