package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**
 * Časový kalendář pro události synapsí specifický pro konkrétní vlákno.
 * Slouží jako mezidatová struktura, ze které se do sdíleného kalendáře
 * synpatických událostí načítají registrované informace.
 */
public class CalendarArrayLocalJakub {
	/** Velikost lokálního kalendáře */
	int size;
	/** Časový kalendář pro jednotlivá vlákna - lokální kalendáře */
	public BuffArrayOld[] timeLine;
	/** Startovací velikost paměti kalendáře v každé milisekundě */
	public static final int START_SIZE = 4;
	
	/**
	 * Kalendář událostí.
	 * @param size Velikost záložky
	 */
	public CalendarArrayLocalJakub(int size) {
		this.size = size;
		// The array always has 1000 slots, but only the first size get a buffer, so size must be
		// between 1 and 1000.
		this.timeLine = new BuffArrayOld[1000];	
		for (int i= 0; i < size; i++) {
			this.timeLine[i]= new BuffArrayOld();
		}
	}
	
	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	public void enqueue(SynapseOld synapse, int when) {
		// With size 10, an event for 13 ms goes to slot 3.
		int tick= when % this.size;
		this.timeLine[tick].add(synapse);
	}

	/**
	 * Vrací seznam událostí v milisekundě, na kterou ukazuje parametr.
	 * @param tick Vracená milisekunda
	 * @return Seznam událostí
	 */
	private BuffArrayOld dequeue(int tick) {
	    // The buffer is returned as is; the caller drains it with get(), which empties it in
	    // reverse order.
	    return(this.timeLine[tick]);	
	}
    
}
