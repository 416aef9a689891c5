/*
 * Abstract base for network generators. Subclasses set the public size, geometry, delay and weight
 * fields in their constructors. generateMyGraph then fills the neuron, synapse-list and band
 * arrays that the caller supplies.
 */
package neuron.mysim.old.network;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Random;

import neuron.mysim.old.model.IzhiModelParameters;

public abstract class AMyGraphOld implements Serializable {
  public double MAX_SYN_WEIGHT;
  
  public int LAYER_SIZE;
  public int N_LAYERS;
  public int N_NEURONS;
  public int N_BANDS;

  public int BAND_WIDTH;
  public int LAYER_WIDTH;
  public int LAYER_LENGTH;
  protected int LAYERS_DISTANCE;
  public int MAXIMAL_DISTANCE;

  public short MAX_DELAY;

  public abstract void generateMyGraph(IzhiModelParameters izhiModelParameters, Random rndGraph, LinkedList<SynapseOld>[] graph, NeuronOld[] neurons, LinkedList<Integer>[] bands2Neurons);
}
