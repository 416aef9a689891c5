package neuron.mysim.old.model;

import java.util.LinkedList;

import neuron.mysim.old.network.SynapseOld;

/**
 * Časový kalendář, který obsahuje kalendáře pro jednotlivé vlákna.
 * Každé vlákno ukládá události do svého kalendáře a odvybírá je z něj
 * do sdílené paměti - v této třídě.
 */
public class CalendarArrayGlobalOld {

	/** Velikost lokálního kalendáře */
	public int size;
	/** Počet lokálních kalendářů */
	int nLocalCalendars;
	/** Pole lokálních kalendářů pro jednotlivá vlákna */
	public CalendarArrayLocalOld[] calendars;
	/** Index posledního přidaného kalendáře */
	int enqueIndex = 0;
	/** Registrace maximálního počtu událostí v jednom ticku */
	public long maxUsed = 0;
	
	/**
	 * Kalendář, který obsahuje kalendáře pro jednotlivé vlákna.
	 * @param nLocalCalendars Počet lokálních kalendářů pro jednotlivá vlákna
	 * @param size Velikost lokálního kalendáře
	 */
	public CalendarArrayGlobalOld(int nLocalCalendars, int size) {
		this.nLocalCalendars = nLocalCalendars;
		this.size = size;
		this.calendars = new CalendarArrayLocalOld[nLocalCalendars];	
		for (int i= 0; i < nLocalCalendars; i++) {
			this.calendars[i]= new CalendarArrayLocalOld(size);
		}
	}
	
	/**
	 * Vytvoří kopii časové tabulky. Kopíruje se vždy do spodních záložek časové tabulky.
	 * Propaguje se proto dolů.
	 * @param copyCalendar Kopírovaná tabulka časového sledu
	 */
	public void copyCalendarArray(CalendarArrayGlobalOld copyCalendar) {
		this.size = copyCalendar.size;
		// Copies references to the local calendars, so both global calendars then share the same
		// local objects.
		System.arraycopy(copyCalendar.calendars, 0, this.calendars, 0, this.nLocalCalendars);
	}

	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * Lokální kalendáře se střídají postupně dokola.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	public synchronized void enqueue(SynapseOld synapse, int when) {
		// Events are dealt round-robin over the local calendars; with 2 calendars they alternate
		// 0, 1, 0, 1.
		this.calendars[this.enqueIndex].enqueue(synapse, when);
		this.enqueIndex = (this.enqueIndex + 1) % this.nLocalCalendars;
	}	

    /**
	 * Vrací seznam událostí v milisekundě, na kterou ukazuje parametr.
	 * @param tick Vracená milisekunda
     * @param calendarIndex Index kalendáře, ze kterého se získají události
	 * @return Seznam událostí
	 */
	public LinkedList<SynapseOld> dequeue(int tick, int calendarIndex) {
		// Returns the live list of the local calendar, which is not cleared here.
		return(this.calendars[calendarIndex].dequeue(tick));
	}
	
}
