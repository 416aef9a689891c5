/*
 * Holds a synapse's weight and weight derivative for display and folds them into running maximum
 * and minimum records.
 */
package neuron.mysim.model.view;

import neuron.mysim.old.network.SynapseOld;

public class VisualizationSynapseData {

  public double weight;
  public double weightDerivate;

  public VisualizationSynapseData(double weight, double weightDerivate) {
    this.weight = weight;
    this.weightDerivate = weightDerivate;
  }

  /**
   * Copies the two primitive values from a SynapseOld at construction, so later changes to that
   * synapse are not seen here.
   */
  public VisualizationSynapseData(SynapseOld synapse) {
    this.weight = synapse.weight;
    this.weightDerivate = synapse.weightDerivate;
  }

  /**
   * Mutates the argument: each field is raised only if this value is larger, independently of the
   * other.
   */
  public void actualizeMaximums(VisualizationSynapseData maxSynapseData) {
    if (this.weight > maxSynapseData.weight)
      maxSynapseData.weight = this.weight;
    if (this.weightDerivate > maxSynapseData.weightDerivate)
      maxSynapseData.weightDerivate = this.weightDerivate;
  }

  public void actualizeMinimums(VisualizationSynapseData minSynapseData) {
    if (this.weight < minSynapseData.weight)
      minSynapseData.weight = this.weight;
    if (this.weightDerivate < minSynapseData.weightDerivate)
      minSynapseData.weightDerivate = this.weightDerivate;
  }
}
