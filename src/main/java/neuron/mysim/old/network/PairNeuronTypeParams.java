/*
 * Holds a neuron type from CSVReadingOld together with its parameter set as one value.
 */
package neuron.mysim.old.network;

public class PairNeuronTypeParams {

    public CSVReadingOld.NeuronType types;
    public CSVReadingOld.NeuronTypeParams params;

    public PairNeuronTypeParams(CSVReadingOld.NeuronType types, CSVReadingOld.NeuronTypeParams params) {
        this.types = types;
        this.params = params;
    }
}
