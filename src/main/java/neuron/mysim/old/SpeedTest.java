/*
 * Times 10^10 iterations of two StupidRandom draws each and prints the elapsed seconds; building
 * the other three generators, which are never drawn from, falls inside the timed span.
 */
package neuron.mysim.old;

import java.util.Random;

import org.scijava.util.MersenneTwisterFast;
import org.uncommons.maths.random.MersenneTwisterRNG;

public class SpeedTest {
	public static void main(String[] args) {
		long oldtime = System.nanoTime();
		
		new MersenneTwisterRNG();
		new MersenneTwisterFast();
		new Random(333L);
		StupidRandom sr = new StupidRandom();
		double y = 0.0;
		
		int MAX = 100000;
		
		for(int i = 0; i < MAX; i++)
			for(int j = 0; j < MAX; j++) {
				double x = sr.nextDouble(); 
				x += sr.nextDouble();
				
				y += x;
			}
		
		long newtime = System.nanoTime();
		
		System.out.println("RUN TIME " + (newtime - oldtime) / 1000000000.0);
	}
}
