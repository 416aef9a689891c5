package neuron.mysim.old.model;

import java.util.LinkedList;

import neuron.mysim.old.network.SynapseOld;

/**Třída reprezentující kalendář událostí.
 * Události jsou v záložkách po jedné ms a každý záložka obsahuje seznam událostí,
 * které se v danou ms vztahují k příslušnému neuronu.
 * Referenční verze.
 */
public class CalendarArrayOriginal {
	/** Velikost záložky = počet ms, kolik událostí přesahuje */
	int size;
	/** Časový kalendář s jednotlivými položkami */
	LinkedList<SynapseOld>[] timeLine;
	
	
	/**
	 * Kalendář událostí.
	 * @param size Velikost záložky
	 */
	public CalendarArrayOriginal(int size) {
		this.size= size;
		// The array always has 1000 slots, but only the first size get a list, so size must be
		// between 1 and 1000.
		timeLine= new LinkedList[1000];	// TODO KONSTATNA, NEZMENIT
		for (int i= 0; i < size; i++) {
			timeLine[i]= new LinkedList<SynapseOld>();
		}
	}
	
	/**
	 * Vytvoří kopii časové tabulky. Kopíruje se vždy do spodních záložek časové tabulky.
	 * Propaguje se proto dolů.
	 * @param copyCalendar Kopírovaná tabulka časového sledu
	 */
	public void copyCalendarArray(CalendarArrayOriginal copyCalendar) {
		size= copyCalendar.size;
		// Copies list references only, so both calendars then share the same lists.
		System.arraycopy(copyCalendar.timeLine, 0, timeLine, 0, size);
	}

	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	// TODO: nemuze to volat vice procesu najednou?
	public synchronized void enqueue(SynapseOld synapse, int when) {
		// With size 20, an event for 25 ms goes to slot 5.
		int tick= when % size;
		timeLine[tick].add(synapse);
	}
	
	/**
	 * Vrací seznam událostí v milisekundě, na kterou ukazuje parametr.
	 * @param tick Vracená milisekunda
	 * @return Seznam událostí
	 */
	public LinkedList<SynapseOld> dequeue(int tick) {
		// The live list is returned and not cleared here.
		return (timeLine[tick]);
	}
	
}
