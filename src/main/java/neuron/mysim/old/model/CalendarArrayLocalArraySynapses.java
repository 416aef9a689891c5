package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**
 * Časový kalendář, který používá ke svojí reprezentaci interní datové objety Synapse.
 * Pro každou milisekundu se registrují informace o události dané synapse.
 * A jako první jsou reprezentovány vždy události z nejmenší synaptického
 * zpoždění, tedy aktuální čas.
 */
public class CalendarArrayLocalArraySynapses {
	/** Velikost kalendáře v ms */
	int sizeTime;
	/** Velikost kalendáře událostí v rámci jedné milisekudny */
	int sizeEvents = 50000;
	/** 
	 * Pole, které reprezentuje kalendář událostí.
     * První parametr indexuje čas v ms,
     * druhý konkrétní událost v rámci jedné milisekundy.
	 */
	SynapseOld[][] timeLine;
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
	public CalendarArrayLocalArraySynapses(int size) {
		this.sizeTime = size;
		// Allocates 1000 ms slots of 50000 references each, regardless of size, so size must not
		// exceed 1000.
		this.timeLine = new SynapseOld[1000][this.sizeEvents];	
		this.used = new int[1000];
		for (int i= 0; i < 1000; i++) {
			this.used[i]= 0;
		}
	}

	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	public void enqueue(SynapseOld synapse, int when) {
		int tick= when % this.sizeTime;
		// The per-slot count is not checked against sizeEvents, so the 50001st event in one tick
		// throws.
		this.timeLine[tick][this.used[tick]] = synapse;
		this.used[tick]++;
	}

	/**
	 * Vrací seznam událostí v milisekundě, na kterou ukazuje parametr.
	 * @param tick Vracená milisekunda
	 * @return Seznam událostí
	 */
	public SynapseOld[] dequeue(int tick) {
		// The count is recorded before it is reset, so maxUsed holds the largest tick load seen.
		if (this.used[tick] > this.maxUsed) {
			this.maxUsed = this.used[tick];
		}
		// Old references stay in the array; only the first used[tick] entries, read before this
		// call via getUsed, are current.
		this.used[tick] = 0;
	    return(this.timeLine[tick]);
	}
	
	/**
	 * Vrací počet událostí zaevidovaných v příslušné milisekundě
     * @param tick Milisekunda
     * @return Počet událostí ve zvolené milisekundě
	 */
	int getUsed(int tick) {
        return(this.used[tick]);
	}
}
