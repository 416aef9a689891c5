package neuron.mysim.old.model;

import neuron.mysim.old.inputs.Input;

/**Třída reprezentuje jeden vstupní spike ve vstupním stimulu.*/
public class MySpike {
	/** Hodnota spike ve vstupní frekvenci */   
    public int s; 
    /** Zdínitý vstupní tón, jehož jedna frekvence je v této instanci */
    public Input inputTone; 
	
    /**
     * Konstuktor instance spike v rámci vstupního stimulu
     * @param s počet milisekund do dalšího spike (v první milisekundě je s = 1)
     * @param inputTone Zdínitý vstupní tón, jehož jedna frekvence je v této instanci
     */
    public MySpike(int s, Input inputTone) {
	    // Per its parameter, s counts milliseconds to the next spike and is 1 in the first
	    // millisecond.
	    this.s = s;
        this.inputTone = inputTone;	
    }
}
