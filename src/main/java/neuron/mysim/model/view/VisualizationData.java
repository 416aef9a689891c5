/*
 * Keeps per-tick snapshots of every neuron's variables for display, plus each neuron's excitatory
 * flag and running extremes of each variable. The constructor sizes the snapshot table from the
 * simulation tick range and fills the excitatory flags, leaving every snapshot null. setRanges
 * must run after the rows are filled so that maxNeuronData and minNeuronData hold real bounds, and
 * getMonitors turns one neuron's column into four titled series.
 */
package neuron.mysim.model.view;

import java.util.LinkedList;

import neuron.modules.network.NetworkModule;
import neuron.modules.network.Neuron;
import neuron.mysim.controller.SimulationProperties;
import neuron.mysim.model.Monitor;
import neuron.mysim.model.MyTime;
import neuron.mysim.model.PairTimeValue;

public class VisualizationData {

  public NetworkModule network;

  public boolean[] excitatoryNeurons; // excitatoryNeurons[n]: n neuron is
  // excitatory

  public VisualizationNeuronData[][] neuronsVariables; // [time]
  // [neuron
  // number]

  private int minTick; // M_MIN_T, the tick of row 0

  /**
   * These start at the most negative and most positive double, so the first snapshot compared in
   * setRanges replaces each field; if no snapshot is non-null, these sentinel values stay. The LTP
   * argument is null.
   */
  public VisualizationNeuronData maxNeuronData = new VisualizationNeuronData(-Double.MAX_VALUE, -Double.MAX_VALUE,
      -Double.MAX_VALUE, null, -Double.MAX_VALUE);
  public VisualizationNeuronData minNeuronData = new VisualizationNeuronData(Double.MAX_VALUE, Double.MAX_VALUE,
      Double.MAX_VALUE, null, Double.MAX_VALUE);

  public VisualizationData(NetworkModule network, SimulationProperties simProperties) {
    this.excitatoryNeurons = new boolean[network.basicData.nNeurons];
    // One row per tick from M_MIN_T to M_MAX_T inclusive, e.g. 100 to 199 gives 100 rows; a tick's
    // row index is tick minus M_MIN_T.
    this.neuronsVariables = new VisualizationNeuronData[simProperties.M_MAX_T - simProperties.M_MIN_T
        + 1][network.basicData.nNeurons];
    this.network = network;
    this.minTick = simProperties.M_MIN_T;

    for (Neuron neuron1 : network.basicData.neurons) {
      if (neuron1.excitatory) {
        // neuron.number is used as the index, so numbers must lie in 0 to nNeurons - 1.
        this.excitatoryNeurons[neuron1.number] = true;
      } else {
        this.excitatoryNeurons[neuron1.number] = false;
      }
    }
  }

  public void setRanges() {
    for (int t = 0; t < this.neuronsVariables.length; t++)
      for (int n = 0; n < this.neuronsVariables[t].length; n++)
        if (this.neuronsVariables[t][n] != null) {
          this.neuronsVariables[t][n].actualizeMaximums(this.maxNeuronData);
          this.neuronsVariables[t][n].actualizeMinimums(this.minNeuronData);
        }

    // Caps apply after the scan and only to the maximums of potential, recovery and input; LTD and
    // all minimums stay unclamped.
    if (this.maxNeuronData.membranePotential > 60.0)
      this.maxNeuronData.membranePotential = 60.0;
    if (this.maxNeuronData.amembraneRecovery > 1000.0)
      this.maxNeuronData.amembraneRecovery = 1000.0;
    if (this.maxNeuronData.input > 1000.0)
      this.maxNeuronData.input = 1000.0;
  }

  /**
   * Builds four series for one neuron over the range fromTick inclusive to toTick exclusive, read
   * from rows tick - M_MIN_T. Every snapshot in that range must be non-null.
   */
  public LinkedList<Monitor> getMonitors(int fromTick, int toTick, int neuronNumber) {
    LinkedList<PairTimeValue> m1 = new LinkedList<PairTimeValue>();
    LinkedList<PairTimeValue> m2 = new LinkedList<PairTimeValue>();
    LinkedList<PairTimeValue> m3 = new LinkedList<PairTimeValue>();
    LinkedList<PairTimeValue> m4 = new LinkedList<PairTimeValue>();

    for (int time = fromTick; time < toTick; time++) {
      int s = time / 1000;
      // Splits the tick into seconds and remainder, e.g. 2345 gives 2 and 345.
      int t = time - (1000 * (time / 1000));
      m1.add(new PairTimeValue(new MyTime(s, t), this.neuronsVariables[time - this.minTick][neuronNumber].membranePotential));
      m2.add(new PairTimeValue(new MyTime(s, t), this.neuronsVariables[time - this.minTick][neuronNumber].amembraneRecovery));
      m3.add(new PairTimeValue(new MyTime(s, t), this.neuronsVariables[time - this.minTick][neuronNumber].LTD));
      m4.add(new PairTimeValue(new MyTime(s, t), this.neuronsVariables[time - this.minTick][neuronNumber].input));
    }

    LinkedList<Monitor> monitors = new LinkedList<Monitor>();
    monitors.add(new Monitor("membrane potential", m1));
    monitors.add(new Monitor("amembrane recovery", m2));
    monitors.add(new Monitor("LTD", m3));
    monitors.add(new Monitor("input", m4));

    return monitors;
  }
}
