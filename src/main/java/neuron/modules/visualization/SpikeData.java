/*
 * Holds one spike event: its tick, the neuron index, the input index and a parallelReality flag.
 * AnalysisModule uses neuronNumber and inputNumber directly as array indices.
 */
package neuron.modules.visualization;

  public class SpikeData {
      public long tick;
      public int neuronNumber;
      public int inputNumber;
      public boolean parallelReality;

    public SpikeData(long tick, int neuronNumber, int inputNumber, boolean parallelReality) {
        this.tick = tick;
        this.neuronNumber = neuronNumber;
        this.inputNumber = inputNumber;
        this.parallelReality = parallelReality;
    }
    /**
     * Package-private, so it can be called only from this package, as AnalysisModule.showSpikes
     * does.
     */
    void write(){
        System.out.println("tick: " + this.tick + ", neuron: " + this.neuronNumber + ", input: " + this.inputNumber + ", parallel: " + this.parallelReality);
    }
}
