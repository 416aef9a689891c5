/*
 * Prints the seconds between two back-to-back nanoTime readings, which measures only timer
 * overhead.
 */
package neuron.mysim.simizm;

public class SpeedTest2 {

    public static void main(String[] args) {

        long oldtime = System.nanoTime();
        long newtime = System.nanoTime();
        System.out.println("SIMULATION+VISUALIZATION TIME ");
        System.out.println((newtime - oldtime) / 1000000000.0);

    }
}
