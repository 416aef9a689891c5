package neuron.mysim.old.network;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Random;

import neuron.modules.network.Synapse;

/**
 * Base for network generators over array-backed neurons; each subclass sets the size fields and
 * fills the passed arrays. The int returned by generateMyGraph is defined by subclasses.
 */
public abstract class AMyGraphJArray implements Serializable {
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

  // hlavní metoda, která má za úkol vygenerovat síť s nastavenými parametry (neurony a jejich spoje)
  public abstract int generateMyGraph(Random rndGraph, LinkedList<Synapse>[] graph, NeuronJArray[] neurons, LinkedList<Integer>[] bands2Neurons, boolean speedY);
}
