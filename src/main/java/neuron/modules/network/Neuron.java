/*
 * Holds one neuron: fixed identity (number, excitatory flag, location, layer), mutable state
 * values, nine model parameters, an LTP array, and arrays of outgoing and incoming synapses. Every
 * constructor chains to the first, which sizes and zeroes LTP and sets the parameters from the
 * excitatory flag. The other constructors then copy synapse arrays, overwrite the parameters, or
 * both.
 */
package neuron.modules.network;

import java.io.Serializable;

public class Neuron implements Serializable {
    public final int number;
    public final boolean excitatory;
    public final Location location;
    public final int layer;
    
    public double amembraneRecovery, membranePotential, LTD;
    public final int LTP_LENGTH;
    public double[] LTP;
    public Synapse[] successors, predecessors;
    public double Cap, k, vr, vt, vp, a, b, c, d;
    public int neuronTypeNumber;
    
    /**
     * Leaves successors and predecessors null, so code that loops over them, such as
     * NetworkStatistics, needs a neuron built by a constructor that sets them.
     */
    public Neuron(int number, boolean excitatory
            , Location location, int layer
            , double amembraneRecovery, double membranePotential
            , double LTD
            , int neuronTypeNumber
            , AMyNetwork myGraph
            ) {
        this.number = number;
        this.layer = layer;
        this.location = location;
        this.amembraneRecovery = amembraneRecovery;
        this.membranePotential = membranePotential;
        this.LTD = LTD;
        this.excitatory = excitatory;
        this.neuronTypeNumber = neuronTypeNumber;
        // LTP_LENGTH is 1001 plus the network's MAX_DELAY, for example 1021 when MAX_DELAY is 20;
        // myGraph is read only here and is not stored.
        LTP_LENGTH = 1001 + myGraph.MAX_DELAY;
        LTP = new double[LTP_LENGTH];
        for(int i = 0;i<LTP_LENGTH;i++){
            LTP[i] = 0;
        }
        
        // Excitatory neurons get one fixed set of the nine parameters and all others a second set;
        // constructors that take explicit values overwrite these afterwards.
        if(excitatory){
            Cap = 100; k = 3; vr = -60;vt = -50; vp = 50;
            a = 0.01; b = 5; c = -60; d = 400;
        } else {
            Cap = 20; k = 1; vr = -55;vt = -40; vp = 25;
            a = 0.15; b = 8; c = -55; d = 200;
        }
    }
    
    public Neuron(int number, boolean excitatory
            , Location location, int layer
            , double amembraneRecovery, double membranePotential
            , double LTD
            , int neuronTypeNumber
            , AMyNetwork myGraph
            , Synapse[] successors, Synapse[] predecessors
            ) {
        this(number, excitatory, location, layer, amembraneRecovery, membranePotential
            , LTD
            , neuronTypeNumber
            , myGraph
            );
        // Copies into new arrays, so later changes to the caller's arrays don't reach this neuron,
        // though the Synapse objects themselves are shared; a null array throws
        // NullPointerException.
        this.successors = new Synapse[successors.length];
        System.arraycopy(successors, 0, this.successors, 0, successors.length);
        this.predecessors =  new Synapse[predecessors.length];
        System.arraycopy(predecessors, 0, this.predecessors, 0, predecessors.length);
    }

    /**
     * Builds the neuron with copied synapse arrays, then replaces the preset parameters with the
     * given values, with C stored in Cap.
     */
    public Neuron(int number, boolean excitatory
            , Location location, int layer
            , double amembraneRecovery, double membranePotential
            , double LTD, int LTP_LENGTH, double [] LTP
            , int neuronTypeNumber
            , AMyNetwork myGraph
            , Synapse[] successors, Synapse[] predecessors
            , double C, double k, double vr, double vt, double vp, double a, double b, double c, double d
            ) {
        this(number, excitatory, location, layer, amembraneRecovery, membranePotential
            , LTD
            , neuronTypeNumber
            , myGraph, successors, predecessors
            );
        this.Cap = C;
        this.k = k;
        this.vr = vr;
        this.vt = vt;
        this.vp = vp;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Like the constructor above but without synapse arrays, which stay null.
     */
    public Neuron(int number, boolean excitatory
            , Location location, int layer
            , double amembraneRecovery, double membranePotential
            , double LTD
            , int neuronTypeNumber
            , AMyNetwork myGraph
            , double C, double k, double vr, double vt, double vp, double a, double b, double c, double d
            ) {
        this(number, excitatory, location, layer, amembraneRecovery, membranePotential
            , LTD
            , neuronTypeNumber
            , myGraph
            );
        this.Cap = C;
        this.k = k;
        this.vr = vr;
        this.vt = vt;
        this.vp = vp;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Prints one line to standard output, labelling membranePotential as v and amembraneRecovery
     * as u.
     */
    public void println() {
        System.out.println("Neuron "+number+", excitatory "+excitatory+", type "+neuronTypeNumber+", Cap "+Cap+", k "+k+", vr "+vr+", vt "+vt+", vp "+vp+", a "+a+", b "+b+", c "+c+", d "+d+", v "+membranePotential+", u "+amembraneRecovery+", LTD "+LTD);
    }
}
