package neuron.modules.network;

import java.io.Serializable;

/**
 * The information about the network layer
 *
 * The layer is a group of neurons (determine, which neuron to which layer sits).
 * Layer is the matrix or volume or simply the area.
 *
 *
 * A neuron might belogs to more layers !!!!!!!!!!!!!!!!!!!
 */
public class LayerInfo implements Serializable{

    
    /**
     * Unique number of layer
     */
    int layerNumber;

    
    /**
     * Name of layer
     */
    String layerName;
    
    
    /**
     * If layer is input layer, signal is true
     */
    boolean inputLayer;

    
    /**
     * Constructor
     * @param layerNumber a unique number of layer
     * @param layerName a name of layer
     * @param inputLayer true if the layer is input one
     */
    public LayerInfo(int layerNumber, String layerName, boolean inputLayer) {
        // No check is made that layerNumber is unique.
        this.layerNumber = layerNumber;
        this.layerName = layerName;
        this.inputLayer = inputLayer;

    }

    /**
     * Getter of layer
     * @return  the unique number of layer 
     */
    public int getLayerNumber() {
        return layerNumber;
    }

    /**
     * Getter of name of layer
     * @return name of layer
     */
    public String getLayerName() {
        return layerName;
    }

    /**
     * The method to find out whether layer is input or not
     * @return true if the layer is input, false if it is not
     */
    public boolean isInputLayer() {
        return inputLayer;
    }

}
