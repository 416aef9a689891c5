package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**
 * Položka propojovacího sezamu, která kromě objektu synaptické události 
 * obsahuje ukazatel na další objekt MyListBox.
 */
public class MyListBox {
	/** Objekt synaptické události */
	SynapseOld synapse;
	/** Ukazatel na další objekt MyListBox */
	MyListBox nextBox;
	
	/**
	 * Konstruktor s nastavením atributů
	 * @param synapse Objekt synaptické události
	 * @param nextBox Ukazatel na další objekt MyListBox
	 */
	public MyListBox(SynapseOld synapse, MyListBox nextBox) {
		// Both fields may be null; a box with a null synapse is used as a sentinel or as a free
		// pool entry.
		this.synapse = synapse;
		this.nextBox = nextBox;
	}
}
