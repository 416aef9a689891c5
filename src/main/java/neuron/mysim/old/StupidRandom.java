/*
 * Replays 10000 doubles precomputed from a Random seeded 666 in a cycle, so the sequence repeats
 * every 10000 calls and starts at index 1.
 */
package neuron.mysim.old;

import java.util.Random;

public class StupidRandom {
	int SIZE = 10000;
	double[] dataDouble; 
	Random r;
	int where = 0;
	
	public StupidRandom() {
		r = new Random(666L);
		
		dataDouble = new double[SIZE];
		for(int i = 0; i < SIZE; i++)
			dataDouble[i] = r.nextDouble();			
	}
	
	public double nextDouble() {
		where = (where + 1) % SIZE;
		return dataDouble[where];
	}

}
