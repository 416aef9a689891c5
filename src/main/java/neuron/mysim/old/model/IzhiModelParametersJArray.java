package neuron.mysim.old.model;

import neuron.mysim.old.network.NeuronJArray;

/** 
 * Parametry pro Izhikěvičův model - stav neuronu, simulační parametry, parametry získané pro naučené vzory
 */
class IzhiModelParametersJArray {
	/** Parametr a pro excitační neuron Izhikěvičova modelu */
	public double a_excitatory = 0.02;
    /** Parametr a pro inhibiční neuron Izhikěvičova modelu */
    public double a_inhibitory = 0.1;
    /** Parametr d pro excitační neuron Izhikěvičova modelu */
    private double d_excitatory;
    /** Parametr d pro inhibiční neuron Izhikěvičova modelu */
    private double d_inhibitory;
    /** Parametr w pro excitační neuron Izhikěvičova modelu */
    private double w_excitatory;
    /** Parametr w pro inhibiční neuron Izhikěvičova modelu */
    private double w_inhibitory;
    /** Parametr c pro neuron Izhikěvičova modelu */
    public double c; 
    /** Parametr b pro neuron Izhikěvičova modelu */
    public double b = 0.2; 
    /** Konstanta LTD */
    public double LTD_const;
    /** Velikost prahové hodnoty akčního potenciálu */
    public double spike_treshold;

	/** Kosntruktor instance pro jednoduchou neuronovou populaci */
	public IzhiModelParametersJArray() {
	    // Same defaults as the NeuronOld variant; only the neuron type read by the getters
	    // differs.
	    c = -65;
	    d_excitatory = 8; 
	    d_inhibitory = 2;
	    w_excitatory = 6;
	    w_inhibitory = -5;
	    LTD_const = 0.12;
	    spike_treshold = 30;	    
	}
	
	/** 
	 * Vrátí konstantu a parametry podle typu neuronu
	 * @param neuron1 Objekt neuronu
	 * @return Vrátí konstantu A pro excitační nebo inhibiční neuron
	 */
	public double getA(NeuronJArray neuron1) {
    	// Excitatory is the default; only inhibitory neurons get 0.1 instead of 0.02.
    	double a = a_excitatory; 
    	// excitatory
    	if (! neuron1.excitatory) {
    		a = a_inhibitory;
    	}
	    return (a);
	}
	/** 
	 * Vrátí konstantu a parametry podle typu neuronu
	 * @param neuron1 Objekt neuronu
	 * @return Vrátí konstantu D pro excitační nebo inhibiční neuron
	 */
	public double getD(NeuronJArray neuron1) {
    	// Excitatory neurons get 8, inhibitory neurons get 2.
    	double d = d_excitatory; 
    	// excitatory
    	if (! neuron1.excitatory) {
    		d = d_inhibitory;
    	}
	    return (d);
	}
	/** 
	 * Vrátí konstantu a parametry podle typu neuronu
	 * @param neuron1 Objekt neuronu
	 * @return Vrátí konstantu W pro excitační nebo inhibiční neuron
	 */
	public double getW(NeuronJArray neuron1) {
    	// Excitatory neurons get 6 and inhibitory neurons get -5, so the sign of w follows the
    	// neuron type.
    	double w = w_excitatory; 
    	// excitatory
    	if (!neuron1.excitatory) {
    		w = w_inhibitory;
    	}
	    return (w);
	}
}
