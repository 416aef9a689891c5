package neuron.mysim.old.model;

/**
 * Upravený seznam ze spojovacího seznamu, kde další prvek je obsažen v objektu typu MyListBox.
 */
public class MyList {
    /** Hlavička seznamu obsahující ukazatel na první prvek seznamu, pokud je seznam neprázdný. */
	MyListBox head;
	
	/**
	 * Konstruktor s nastavením ukazatele na hlavičku seznamu.
	 * @param head Hlavička seznamu
	 */
	public MyList(MyListBox head) {
		// The head is a sentinel and holds no data; the first real box is head.nextBox.
		this.head = head;
	}
	
	/**
	 * Zařadí na první místo spojovacího seznamu s ukazatelem
	 * zadanou instanci objektu typu MyListBox
	 * @param newFirst Vkládaný objekt typu MyListBox
	 */
    public void addFirst(MyListBox newFirst) {
    	// Links the box after the sentinel in constant time; a box already in another list must be
    	// removed from it first, or both lists get corrupted.
    	newFirst.nextBox = this.head.nextBox;
    	this.head.nextBox = newFirst;
    }
    
    /**
     * Odstraní první objekt ze spojovacího seznamu a vrátí ho.
     * @return Odstraněný objekt typu MyListBox nebo null, pokud prázdný seznam.
     */
    public MyListBox removeFirst() {
    	// Returns null on an empty list and leaves the list unchanged.
    	MyListBox result = this.head.nextBox;
    	if (result != null) {
    		this.head.nextBox = result.nextBox;
    	}
    	else {
    		this.head.nextBox = null;
    	}
    	return(result);
    }  
    
}
