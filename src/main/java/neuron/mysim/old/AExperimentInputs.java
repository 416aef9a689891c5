/*
 * Abstract base for input sources indexed by tick: it holds the network graph and random generator
 * passed in, and subclasses supply the input object and the per-tick value array.
 */
package neuron.mysim.old;

import java.util.ArrayList;
import java.util.Random;

import neuron.mysim.old.inputs.Input;
import neuron.mysim.old.network.AMyGraphOld;

public abstract class AExperimentInputs {

  protected AMyGraphOld graph;

  protected ArrayList<Input> inputsList;

  public int nInputs;

  protected Random random;

  /**
   * Static and non-final, so changing N_BANDS affects only InputOld arrays created afterwards.
   */
  public static int N_BANDS = 30;
  public static int MIN_PERIOD = 1;
  public static int MAX_PERIOD = 50;

  /**
   * Input constructor
   *
   * @param graph
   *          graph of the network
   * @param random
   *          the random number generator
   */
  public AExperimentInputs(final AMyGraphOld graph, final Random random) {
    this.graph = graph;
    this.random = random;
  }

  public abstract Input getCurrentInput(int tick);

  public abstract double[] getCurrentInputTick(int tick);

}
