/*
 * Spreads scheduled synapse events over several local calendars in turn, so successive enqueue
 * calls go to calendars 0, 1, 2 and back to 0 when there are three.
 */
package neuron.mysim.model;

import neuron.modules.network.Synapse;

public class CalendarArrayGlobal {

	public int size;
	int nLocalCalendars;

	public CalendarArrayLocal[] calendars; // local calendars that share the scheduled events

	int enqueIndex = 0; // round-robin index to balance load between the local calendars

	public long maxUsed = 0;

	public CalendarArrayGlobal(int nLocalCalendars, int size) {
		this.nLocalCalendars = nLocalCalendars;
		this.size = size;
		calendars = new CalendarArrayLocal[nLocalCalendars];
		for (int i = 0; i < nLocalCalendars; i++) {
			calendars[i] = new CalendarArrayLocal(size);
		}
	}

	public void copyCalendarArray(CalendarArrayGlobal copyCalendar) {
		size = copyCalendar.size;
		// Copies only the references in the first nLocalCalendars slots, so both objects then
		// share the same local calendars; this object's nLocalCalendars is kept.
		System.arraycopy(copyCalendar.calendars, 0, calendars, 0, nLocalCalendars);
	}

	public synchronized void enqueue(Synapse synapse, int when) {
		calendars[enqueIndex].enqueue(synapse, when);
		enqueIndex = (enqueIndex + 1) % nLocalCalendars;
	}
}
