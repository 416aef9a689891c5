package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**Třída reprezentující kalendář událostí.
 * Události jsou v záložkách po jedné ms a každý záložka obsahuje seznam událostí,
 * které se v danou ms vztahují k příslušnému neuronu.
 * Referenční verze.
 */
public class CalendarArray3 {
	/** Velikost záložky = počet ms, kolik událostí přesahuje */
	int size;
	/** Maximální možný počet událostí v jedné položce kalendáře událostí */
	public static int MAX_EVENTS = 10000;
	/** Časový kalendář s jednotlivými položkami */
	SynapseOld[][] timeLine;
	/** Podélky v tabulce časového sledu */
	int[] timeLineLengths;
	
	
	/**
	 * Kalendář událostí.
	 * @param size Velikost záložky
	 */
	public CalendarArray3(int size) {
		// Allocates 1000 slots of MAX_EVENTS references each, independent of size, so size must
		// not exceed 1000.
		this.timeLine = new SynapseOld[1000][CalendarArray3.MAX_EVENTS];	// TODO KONSTATNA, NEZMENIT
		this.timeLineLengths = new int[1000];
		this.size= size;
		for (int i= 0; i < this.size; i++) {
			this.timeLineLengths[i] = 0;
		}
	}

	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	public void enqueue(SynapseOld synapse, int when) {
		int tick= when % size;
		// The + 1 keeps one slot free, so at most MAX_EVENTS - 1 events fit in a tick; further
		// events are dropped with only a message.
		if ((this.timeLineLengths[tick] + 1) < CalendarArray3.MAX_EVENTS) {
		    this.timeLine[tick][this.timeLineLengths[tick]] = synapse;
			this.timeLineLengths[tick]++;
		}
		else {
			System.err.println("Moc událostí v jednom tiku. " + this.timeLineLengths[tick]);
		}
	}
	
	
	
}
