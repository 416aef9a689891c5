package neuron.mysim.old.model;

import java.util.LinkedList;

import neuron.mysim.old.network.SynapseOld;

/**Třída reprezentující kalendář událostí.
 * Události jsou v záložkách po jedné ms a každý záložka obsahuje seznam událostí,
 * které se v danou ms vztahují k příslušnému neuronu.
 * Referenční verze.
 */
public class CalendarArrayLocalOld {
	/** Velikost záložky = počet ms, kolik událostí přesahuje */
	int size;
	/** Časový kalendář s jednotlivými položkami */
	LinkedList<SynapseOld>[] timeLine;
	
	/**
	 * Kalendář událostí.
	 * @param size Velikost záložky
	 */
	public CalendarArrayLocalOld(int size) {
		this.size = size;
		// The array has 1000 slots, but only the first size get a list, so size must be between 1
		// and 1000.
		this.timeLine = new LinkedList[1000];	
		for (int i= 0; i < size; i++) {
			this.timeLine[i]= new LinkedList<SynapseOld>();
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
	public LinkedList<SynapseOld> dequeue(int tick) {
	    // The live list is returned and not cleared here.
	    return(this.timeLine[tick]);	
	}
    
}
