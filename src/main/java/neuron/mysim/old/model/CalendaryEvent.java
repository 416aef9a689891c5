package neuron.mysim.old.model;

import neuron.mysim.old.network.NeuronOld;
import neuron.mysim.old.network.SynapseOld;

/** Jeden kalendářní záznam v rámci časového kalendáře.*/
public class CalendaryEvent {
	/** Instance kontajneru pro synaptická data specifiká jednotlivých synapsí */
	public SynapseOld synapse;
	
	/** Konstruktor událostního schéma.
	 * @param synapse Synapse události
	 * @param to Cílový neuron (neukládá se)
	 * @param excitatory Typ synapse (neukládá se)
	 */
	public CalendaryEvent(SynapseOld synapse, NeuronOld to, boolean excitatory) {
		// Only the synapse is stored; to and excitatory are ignored.
		this.synapse= synapse;
	}
}
