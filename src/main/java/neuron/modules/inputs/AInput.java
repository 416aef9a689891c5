/*
 * Holds the fields common to every input: its number, a minis flag and an integer voltage.
 */
package neuron.modules.inputs;

//general input
public abstract class AInput {

    public int number;  //input number
    public boolean minis;
    public int voltage;

    public AInput(int number, boolean minis, int voltage) {
        this.number = number;
        this.minis = minis;
        this.voltage = voltage;
    }
}
