package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**
 * Třída reprezentující časový kalendář.
 * Pro každou milisekundu se registrují informace o události dané synapse.
 * A jako první jsou reprezentovány vždy události z nejmenší synaptického
 * zpoždění, tedy aktuální čas.
 */
public class CalendarArrayLocalArray {
	/** Velikost kalendáře v ms */
	int sizeTime;
	/** Velikost kalendáře událostí v rámci jedné milisekudny */
	int sizeEvents = 10000;
	/** 
	 * Pole, které reprezentuje kalendář událostí.
     * První parametr indexuje čas v ms,
     * druhý rozlišuje konkrétní událost v rámci jedné milisekundy, 
     * a třetí konkrétní číslo zdrojového neuronu (0) nebo cílového neuronu (1).
	 */
	int[][][] timeLine;
	/** Pole, které obsahuje počet konkrétních událostí zaevidovaných v každé milisekundě.
	 * Index v tomto poli je čas v ms.
	 */
	int[] used;
	/** Registrace maximálního počtu událostí v jednom ticku */
	public int maxUsed = 0;
	
	/**
	 * Časový kalendář synaptických událostí definovaný jako pole.
	 * @param size Velikost časového kalendáře v ms.
	 */
	public CalendarArrayLocalArray(int size) {
		this.sizeTime = size;
		// Allocates 1000 ms slots of 10000 events with two ints each, regardless of size, so size
		// must not exceed 1000.
		this.timeLine = new int[1000][this.sizeEvents][2];	
		this.used = new int[1000];
		// Java already zeroes new int arrays, so this loop only restates the initial state.
		for (int i= 0; i < size; i++) {
			this.used[i]= 0;
		}
	}

	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	public void enqueue(SynapseOld synapse, int when) {
		// The slot is when modulo sizeTime; the count per slot is not checked against sizeEvents,
		// so event 10001 in one tick throws.
		int tick= when % this.sizeTime;
		this.timeLine[tick][this.used[tick]][0] = synapse.from; /* index zdrojového neuronu */
		this.timeLine[tick][this.used[tick]][1] = synapse.to; /* index cílového neuronu */
		this.used[tick]++;
	}

	/**
	 * Vrací seznam událostí v milisekundě, na kterou ukazuje parametr.
	 * @param tick Vracená milisekunda
	 * @return Seznam událostí
	 */
	public int[][] dequeue(int tick) {
		// The count is recorded before it is reset, so maxUsed is the largest number of events
		// seen in one tick.
		if (this.used[tick] > this.maxUsed) {
			this.maxUsed = this.used[tick];
		}
		// Resetting the count does not erase the entries; the caller must read the count before
		// this call to know how many rows are valid.
		this.used[tick] = 0;
	    return(this.timeLine[tick]);
	}
	
}
