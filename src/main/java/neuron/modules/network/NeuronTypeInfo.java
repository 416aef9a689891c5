/*
 * Describes one neuron type by number, name, free-text info and an excitatory flag; the name and
 * the flag can be read, and the info and the flag can be changed after construction.
 */
package neuron.modules.network;

import java.io.Serializable;

public class NeuronTypeInfo implements Serializable {
    int typeNumber;
    String typeName;
    String typeInfo;
    boolean excitatory;
    
    /**
     * Defaults to empty info and excitatory true.
     */
    public NeuronTypeInfo(int typeNumber, String typeName){
        this.typeNumber = typeNumber;
        this.typeName = typeName;
        typeInfo = "";
        excitatory = true;
    }

    public NeuronTypeInfo(int typeNumber, String typeName, String typeInfo, boolean excitatory){
        this.typeNumber = typeNumber;
        this.typeName = typeName;
        this.typeInfo = typeInfo;
        this.excitatory = excitatory;
    }
    
    // Auxiliary methods
    public void setTypeInfo(String typeInfo){
        this.typeInfo = typeInfo;
    }

    public void setExcitatory(boolean excitatory){
        this.excitatory = excitatory;
    }


    // Get methods
    public String getTypeName(){
        return typeName;
    }

    /**
     * Returns the value from the last setExcitatory call, or the constructor's value if there was
     * none.
     */
    public boolean isExcitatory(){
        return excitatory;
    }
}
