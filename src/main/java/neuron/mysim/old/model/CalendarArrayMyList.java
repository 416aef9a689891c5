package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**
 * Kalendář událostí synapsí.
 * Spojovací seznam rozšířen o viditelnost a samostatný pool prvků typu MyListBox.
 * Nový prvek se získá z poolu a na kalendář se vrátí použitý prvek typu MyListBox.
 */
public class CalendarArrayMyList {
	/** Velikost záložky = počet ms, kolik událostí přesahuje */
	int timeLineSize;
    /** Časový kalendář synaptických událostí */
	MyList[] timeLine;
	/** Seznam s prázdnými MyListBox */
	MyList pool;
	/** Velikost poolu */
	int poolSize = 1654000;
	/** počet využitých prvků */
	public int pocetVyuzitych;
	/** počet volných prvků */
	public int pocetVolnych;
	/** Maximální počet využitých prvků */
	public int maxVyuzitych = 0;

    
	/**
	 * Časový kalendář synaptických událostí. Spojovací seznam rozšířen o viditelnost a samostatný pool prvků typu MyListBox.
	 * Nový prvek se získá z poolu a na kalendář se vrátí použitý prvek typu MyListBox.
	 * @param size Velikost kalendáře v ms
	 * @param poolSize Velikost poolu
	 */
	public CalendarArrayMyList(int size, int poolSize) {
		this.timeLineSize = size;
		this.poolSize = poolSize;
		this.timeLine = new MyList[size];
		for (int i= 0; i < size; i++) {
			// Each tick list starts with an empty head box; real entries hang after it.
			this.timeLine[i]= new MyList(new MyListBox(null, null));	
		}
		// inicializace poolu
		this.pool = new MyList(new MyListBox(null, null));
		MyListBox newListBox;
        // Every event box is allocated once up front, so the pool size caps how many events can be
        // pending at the same time.
        for (int j = 0; j < this.poolSize; j++) {
    		newListBox = new MyListBox(null, null);
            this.pool.addFirst(newListBox);
		}
		
		this.pocetVyuzitych = 0;
		this.pocetVolnych = this.poolSize;
	}
	
	
    /**
	 * Vytvoří kopii časové tabulky. Kopíruje se vždy do spodních záložek časové tabulky.
	 * Propaguje se proto dolů.
	 * @param copyCalendar Kopírovaná tabulka časového sledu
	 */
	public void copyCalendarArray(CalendarArrayMyList copyCalendar) {
		this.timeLineSize = copyCalendar.timeLineSize;
		this.poolSize = copyCalendar.poolSize;
		this.pocetVolnych = copyCalendar.pocetVolnych;
		this.pocetVyuzitych = copyCalendar.pocetVyuzitych;
		// Copies list references only, so both calendars then share the same tick lists; the pool
		// itself is not copied.
		System.arraycopy(copyCalendar.timeLine, 0, this.timeLine, 0, this.timeLineSize);
	}

	/**
	 * Zařadí událost do kalendáře synaptických událostí na patřičnou pozici.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách od aktuálního času
	 * @return false, pokud je pool prázdný
	 */
	public boolean addSynapseEvent(SynapseOld synapse, int when) {
		// The tick is when modulo timeLineSize, so when must be non-negative.
		int tick= when % this.timeLineSize;
		MyListBox newFirst = this.pool.removeFirst();
	    // An empty pool drops the event and returns false, so callers must check the result.
	    if (newFirst == null) {
	    	System.err.println("Prázdný pool! Pocet využitých: " + pocetVyuzitych + ". Pocet volných: " + this.pocetVolnych + ".\tMax využitých: " + this.maxVyuzitych);
	    	return false;
	    }
	    else {
	    	// Newest events go first, so a tick is drained in reverse order of adding.
	    	newFirst.synapse = synapse;
	    	this.timeLine[tick].addFirst(newFirst);
	    	this.pocetVyuzitych++;
	    	this.pocetVolnych--;
	    	if (this.pocetVyuzitych > this.maxVyuzitych) {
				this.maxVyuzitych = this.pocetVyuzitych;
			}
		}
		return(true);
	}

	/**
	 * Vrátí první synaptickou událost seznam událostí v milisekundě, na kterou ukazuje parametr, 
     * a vrátí ho na pool. 
     * Kamzitě odstraní z kalendáře celou položku.
	 * @param tick Aktuální milisekunda
	 * @return Seznam událostí, který je reprezentován jedním prvkem
	 */
	public SynapseOld removeSynapseEventAtTick(int tick) {
		// Returns null once the tick is empty, so callers loop until null to drain one tick.
		MyListBox first = this.timeLine[tick].removeFirst();
		if (first == null) {
			return(null);
		}
		else {
			SynapseOld result = first.synapse;
			// The synapse reference is cleared before the box goes back to the pool, so pooled
			// boxes hold no events.
			first.synapse = null;
			this.pool.addFirst(first);
			pocetVolnych++;
		    pocetVyuzitych--;
			return result;
		}
	}
	
}
