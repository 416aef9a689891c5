package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**
 * Objekt synaptické události a časová hodnota, v jakém čase byla vygenerována.
 */
public class EventAndTime {
	/** Synapse */
	public SynapseOld synapse;
	/** Čas registrace potenciálu akce */
	public int tick;
	
	/** 
	 * Vytvoří instanci
	 * @param synapse Objekt synaptické události
	 * @param tick Čas registrace potenciálu akce
	 */
	public EventAndTime(SynapseOld synapse, int tick) {
		// Pairs an event with the tick at which it was registered.
		this.synapse = synapse;
		this.tick = tick;
	}
}
