/*
 * Schedules two synapses at tick 1 of a CalendarArrayMyList, then removes events from that tick
 * one at a time, printing each one's from value until the removal returns null.
 */
package neuron.mysim.simizm;

import neuron.mysim.old.model.CalendarArrayMyList;
import neuron.mysim.old.network.SynapseOld;

public class MyCalendarTest {
    
    public static void main(String[] args) {
        
        CalendarArrayMyList myCalendar = new CalendarArrayMyList(20, 10);
        
        SynapseOld s1 = new SynapseOld(1, 0, 0, 0, (short) 0, null, null);
        myCalendar.addSynapseEvent(s1, 1);
        
        SynapseOld s2 = new SynapseOld(2, 0, 0, 0, (short) 0, null, null);
        myCalendar.addSynapseEvent(s2, 1);
        
        SynapseOld r = myCalendar.removeSynapseEventAtTick(1);
        while (r != null) {
            System.out.println("Odebíráme číslo " + r.from);
            r = myCalendar.removeSynapseEventAtTick(1);
        }
    }
    
}
