package neuron.mysim.old.model;

import java.util.LinkedList;

import neuron.mysim.old.network.SynapseOld;

/**Třída reprezentující kalendář událostí.
 * Události jsou v záložkách po jedné ms a každý záložka obsahuje seznam událostí,
 * které se v danou ms vztahují k příslušnému neuronu.
 * Referenční verze.
 */
public class CalendarArray {
	/** Velikost záložky = počet ms, kolik událostí přesahuje */
	int size;
	/** Časový kalendář s jednotlivými položkami */
	LinkedList<SynapseOld>[] timeLine;
	
	
	/**
	 * Kalendář událostí.
	 * @param size Velikost záložky
	 */
	public CalendarArray(int size) {
		this.size= size;
		// The array always has 1000 slots, but only the first size slots get a list, so size must
		// be between 1 and 1000.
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
	public void copyCalendarArray(CalendarArray copyCalendar) {
		size= copyCalendar.size;
		// Copies only list references, so both calendars then share the same lists for the first
		// size slots.
		System.arraycopy(copyCalendar.timeLine, 0, timeLine, 0, size);
	}

	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	// TODO: nemuze to volat vice procesu najednou?
	public synchronized void enqueue(SynapseOld synapse, int when) {
		// The slot is when modulo size, so with size 20 an event for 25 ms lands in slot 5; a
		// negative when gives a negative index.
		int tick= when % size;
		timeLine[tick].add(synapse);
	}
	
	/**
	 * Vrací seznam událostí v milisekundě, na kterou ukazuje parametr.
	 * @param tick Vracená milisekunda
	 * @return Seznam událostí
	 */
	public LinkedList<SynapseOld> dequeue(int tick) {
		// Returns the live list without clearing it, so the caller must empty it before the slot
		// is reused.
		return (timeLine[tick]);	
	}
		
}
