package neuron.mysim.old.model;

import neuron.mysim.old.network.SynapseOld;

/**Buffer společně s polem */
public class BuffArrayOld {
	/** aktuální velikost pole */
	int size;
	/** pole s daty */
	SynapseOld[] data;
	/** index posledního prvku v poli */
	public int elements= 0;
	
	/**
	 * Inicializace. Velikost se nastaví na 4 a pole se vytvoří.
	 */
	public BuffArrayOld() {
		size= 4;
		data= new SynapseOld[size];
	}
	
	/**
	 * Smaže obsah celého pole a nastaví index posledního prvku na 0.
	 */
	public void clear() {
		// Replaces the array instead of nulling it, so the capacity returns to 4 after any growth.
		size= 4;
		data= new SynapseOld[size];
		elements= 0;
	}
   
   /**
    * Přidá do pole synapsi. Pokud je ještě místo pole přepíše, jinak rozšíří.
    * Pokud je index na konci pole, pole se rozšíří na dvojnásobek.
    * @param s Vkládaná synapse
    */
   public final void add (SynapseOld s) {
      // Stores at the current count and then increments it, so elements is the number of stored
      // items, not the index of the last one.
      data[elements]= s;
      elements++;
	   // Growth happens once the count reaches size-1, so the last slot of each array is never
	   // written; with size 4, the third add doubles the array to 8.
	   if (elements == size-1) {
	      size+= size;
	      SynapseOld[] newData= new SynapseOld[size];
          System.arraycopy(data, 0, newData, 0, data.length);
	      data= newData;
	   }
   }
   
   /**
    * Vrací synapsi, jejíž index je o jedna menší, než aktuální index.
    * @return Synapse s indexem o jedna menším, než aktuální index
    */
   public final SynapseOld get () {
      // Decrements before reading, so items come back in reverse order of adding (last in, first
      // out).
      elements--;
      return (data[elements]);
   }
}
