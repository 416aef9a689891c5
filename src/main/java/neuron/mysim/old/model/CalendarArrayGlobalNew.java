package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**
 * Časový kalendář, který obsahuje kalendáře pro jednotlivé vlákna.
 * Každé vlákno ukládá události do svého kalendáře a odvybírá je z něj
 * do sdílené paměti - v této třídě.
 */
public class CalendarArrayGlobalNew {

	/** Velikost lokálního kalendáře */
	int size;
	/** Počet lokálních kalendářů */
	int nLocalCalendars;
	/** Pole lokálních kalendářů pro jednotlivá vlákna */
	public CalendarArrayLocalArraySynapses[] calendars;
	/** Index posledního přidaného kalendáře */
	int enqueIndex = 0;
	/** Registrace maximálního počtu událostí v jednom ticku */
	public int maxUsed = 0;
	
	/**
	 * Kalendář, který obsahuje kalendáře pro jednotlivé vlákna.
	 * @param nLocalCalendars Počet lokálních kalendářů pro jednotlivá vlákna
	 * @param size Velikost lokálního kalendáře
	 */
	public CalendarArrayGlobalNew(int nLocalCalendars, int size) {
		this.nLocalCalendars = nLocalCalendars;
		this.size = size;
		this.calendars = new CalendarArrayLocalArraySynapses[nLocalCalendars];	
		for (int i= 0; i < nLocalCalendars; i++) {
			this.calendars[i]= new CalendarArrayLocalArraySynapses(size);
		}
	}
	
	/**
	 * Vytvoří kopii časové tabulky. Kopíruje se vždy do spodních záložek časové tabulky.
	 * Propaguje se proto dolů.
	 * @param copyCalendar Kopírovaná tabulka časového sledu
	 */
	public void copyCalendarArray(CalendarArrayGlobalNew copyCalendar) {
		this.size = copyCalendar.size;
		// Copies references to the local calendars, so both global calendars then share the same
		// local objects and their counters.
		System.arraycopy(copyCalendar.calendars, 0, this.calendars, 0, this.nLocalCalendars);
	}

	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * Lokální kalendáře se střídají postupně dokola.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	public synchronized void enqueue(SynapseOld synapse, int when) {
		// Events are dealt round-robin over the local calendars; with 4 calendars, the 5th event
		// goes to calendar 0 again.
		this.calendars[this.enqueIndex].enqueue(synapse, when);
		this.enqueIndex = (this.enqueIndex + 1) % this.nLocalCalendars;
	}	
	
	/**
	 * Number of events waiting in the given tick of one local calendar; read it before dequeue,
	 * which resets that count to zero.
	 */
	public int getUsed(int tick, int calendarIndex) {
		return this.calendars[calendarIndex].getUsed(tick);
	}

    /**
	 * Vrací seznam událostí v milisekundě, na kterou ukazuje parametr.
	 * @param tick Vracená milisekunda
     * @param calendarIndex Index kalendáře, ze kterého se získají události
	 * @return Seznam událostí
	 */
	public SynapseOld[] dequeue(int tick, int calendarIndex) {
		// Takes the local maximum before dequeue, so the count of the tick being dequeued now only
		// shows up in maxUsed on a later call.
		if (this.calendars[calendarIndex].maxUsed > this.maxUsed) {
			this.maxUsed = this.calendars[calendarIndex].maxUsed;
		}
		// The returned array is the live slot; only the first getUsed(tick) entries, read before
		// this call, are valid.
		return(this.calendars[calendarIndex].dequeue(tick));
	}
	
}
