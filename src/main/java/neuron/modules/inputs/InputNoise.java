/*
 * Noise input that adds a count of neurons to noise and an intensity to the shared input fields.
 */
package neuron.modules.inputs;

//noise input
public class InputNoise extends AInput {

    public int nNoisedNeurons;
    public double intensity;

    public InputNoise(int number, boolean minis, int voltage, int nNoisedNeurons, double intensity) {
        super(number, minis, voltage);
        this.nNoisedNeurons = nNoisedNeurons;
        this.intensity = intensity;
    }
    
    
}
