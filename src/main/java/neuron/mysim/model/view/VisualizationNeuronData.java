/*
 * Snapshots one neuron's recovery, potential, LTD and input values, and folds snapshots into
 * shared running maximum and minimum records field by field.
 */
package neuron.mysim.model.view;

import neuron.modules.network.Neuron;

public class VisualizationNeuronData {

  public double amembraneRecovery; // u
  public double membranePotential; // v
  public double LTD; // STDP depression
  public double input;

  /**
   * Only u, v, x and input are stored; x becomes LTD.
   */
  public VisualizationNeuronData(double u, double v, double x, double[] LTP, double input) {
    this.amembraneRecovery = u;
    this.membranePotential = v;
    this.LTD = x;
    this.input = input;
  }

  public VisualizationNeuronData(Neuron neuron, double input) {
    this.amembraneRecovery = neuron.amembraneRecovery;
    this.membranePotential = neuron.membranePotential;
    this.LTD = neuron.LTD;
    this.input = input;
  }

  /**
   * Updates the argument, not this object: each of the four fields is raised independently, so the
   * record can combine values from different snapshots.
   */
  public void actualizeMaximums(VisualizationNeuronData maxNeuronData) {
    if (this.amembraneRecovery > maxNeuronData.amembraneRecovery)
      maxNeuronData.amembraneRecovery = this.amembraneRecovery;
    if (this.membranePotential > maxNeuronData.membranePotential)
      maxNeuronData.membranePotential = this.membranePotential;
    if (this.LTD > maxNeuronData.LTD)
      maxNeuronData.LTD = this.LTD;
    if (this.input > maxNeuronData.input)
      maxNeuronData.input = this.input;
  }

  /**
   * Mirror of actualizeMaximums: lowers each field of the argument that this snapshot goes below.
   */
  public void actualizeMinimums(VisualizationNeuronData minNeuronData) {
    if (this.amembraneRecovery < minNeuronData.amembraneRecovery)
      minNeuronData.amembraneRecovery = this.amembraneRecovery;
    if (this.membranePotential < minNeuronData.membranePotential)
      minNeuronData.membranePotential = this.membranePotential;
    if (this.LTD < minNeuronData.LTD)
      minNeuronData.LTD = this.LTD;
    if (this.input < minNeuronData.input)
      minNeuronData.input = this.input;
  }
}
