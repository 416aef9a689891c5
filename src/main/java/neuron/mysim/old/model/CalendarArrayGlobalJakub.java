package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**
 * Časový kalendář, který obsahuje kalendáře pro jednotlivé vlákna.
 * Každé vlákno ukládá události do svého kalendáře a odvybírá je z něj
 * do sdílené paměti - v této třídě.
 */
public class CalendarArrayGlobalJakub {

	/** Velikost lokálního kalendáře */
	public int size;
	/** Počet lokálních kalendářů */
	int nLocalCalendars;
	/** Pole lokálních kalendářů pro jednotlivá vlákna */
	public CalendarArrayLocalJakub[] calendars;
	/** Index posledního přidaného kalendáře */
	int enqueIndex = 0;
	/** Registrace maximálního počtu událostí v jednom ticku */
	public long maxUsed = 0;
	
	/**
	 * Kalendář, který obsahuje kalendáře pro jednotlivé vlákna.
	 * @param nLocalCalendars Počet lokálních kalendářů pro jednotlivá vlákna
	 * @param size Velikost lokálního kalendáře
	 */
	public CalendarArrayGlobalJakub(int nLocalCalendars, int size) {
		// Each local calendar gets the same size in ms.
		this.nLocalCalendars = nLocalCalendars;
		this.size = size;
		this.calendars = new CalendarArrayLocalJakub[nLocalCalendars];	
		for (int i= 0; i < nLocalCalendars; i++) {
			this.calendars[i]= new CalendarArrayLocalJakub(size);
		}
	}
	
	/**
	 * Vytvoří kopii časové tabulky. Kopíruje se vždy do spodních záložek časové tabulky.
	 * Propaguje se proto dolů.
	 * @param copyCalendar Kopírovaná tabulka časového sledu
	 */
	public void copyCalendarArray(CalendarArrayGlobalJakub copyCalendar) {
		this.size = copyCalendar.size;
		// Copies references to the local calendars, so afterwards both global calendars share the
		// same local objects.
		System.arraycopy(copyCalendar.calendars, 0, this.calendars, 0, this.nLocalCalendars);
	}

	/**
	 * Zařadí událost do kalendáře na patřičnou pozici.
	 * Lokální kalendáře se střídají postupně dokola.
	 * @param synapse synapse, jejíž událost se zařazuje
	 * @param when v kolika milisekundách
	 */
	public synchronized void enqueue(SynapseOld synapse, int when) {
		// Events are dealt round-robin over the local calendars; with 3 calendars the 4th event
		// goes back to calendar 0.
		this.calendars[this.enqueIndex].enqueue(synapse, when);
		// The modulo needs nLocalCalendars above zero, otherwise the division throws.
		this.enqueIndex = (this.enqueIndex + 1) % this.nLocalCalendars;
	}	
}
