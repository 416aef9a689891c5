package neuron.mysim.model;

import neuron.modules.network.Synapse;

public class CalendarArrayLocal {

	int size;

	public BuffArray[] timeLine; // timeLine[t]: array of synapses for

	// a time t of events already scheduled

	public static final int START_SIZE = 4;

	public CalendarArrayLocal(int sizeincr) {
		size = sizeincr;
		// timeLine always has 1000 slots, but only the first size slots are filled; a size above
		// 1000 would overflow this array.
		timeLine = new BuffArray[1000]; // Max 1000 ms tick
		for (int i = 0; i < size; i++) {
			timeLine[i] = new BuffArray();
		}
	}

	public void enqueue(final Synapse synapse, final int when) {
		// The tick wraps modulo size. Example: with size 10, when 23 lands in slot 3. A negative
		// when gives a negative index.
		int tick = (when) % size;
		timeLine[tick].add(synapse);
	}

}
