package neuron.mysim.old.network;

import java.io.Serializable;

import neuron.modules.network.Location;
import neuron.modules.network.Synapse;

/**
 * Izhikevich-style neuron with per-neuron parameters and successor and predecessor synapse arrays.
 */
public class NeuronJArray implements Serializable {

    public final int number;
    public final boolean excitatory;
    public final Location location;
    public final int layer;
    public double amembraneRecovery;      // "Recovery variable".            u
    public double membranePotential;      // Membrane potential.             v
    public double LTD;                      // Long Term Depression.
    public final int LTP_LENGTH;
    public double[] LTP;                   // Long Term Potentiation, kept per neuron to avoid allocating a large array in every tick.


    public Synapse[] successors;
    public Synapse[] predecessors;

    public double Cap; //in pF
    public double k;
    public double vr; //   (mV) resting membrane potential
    public double vt; //(mV) instantaneous threshold potential 
    public double vp; //   (mV) peak membrane potential

    /* Parameters, kept as variables for possible personalization of each neuron.
    a = describes the time scale of the recovery variable u.
    b = describes the sensitivity of the recovery variable u to the sub-threshold fluctuations of the membrane potential v.
    c = the after-spike reset value of the membrane potential v caused by the fast high-threshold conductances (mV). 
    d = after-spike reset of the recovery variable u caused by slow high-threshold conductances.
     */
    public double a;
    public double b;
    public double c;
    public double d;

    public static final double PARAM_a_EXC = 0.01;   // describes the time scale of the recovery variable u.
    public static final double PARAM_b_EXC = 5;        // describes the sensitivity of the recovery variable u to the sub-threshold fluctuations of the membrane potential v.
    public static final double PARAM_c_EXC = -60;      // (mV) the after-spike reset value of the membrane potential v caused by the fast high-threshold conductances.
    public static final double PARAM_d_EXC = 400;      // describes after-spike reset of the recovery variable u caused by slow high-threshold conductances.
    public static final double PARAM_a_INH = 0.15;     // describes the time scale of the recovery variable u.
    public static final double PARAM_b_INH = 8;        // describes the sensitivity of the recovery variable u to the sub-threshold fluctuations of the membrane potential v.
    public static final double PARAM_c_INH = -55;      // (mV) the after-spike reset value of the membrane potential v caused by the fast high-threshold conductances.
    public static final double PARAM_d_INH = 200;      // describes after-spike reset of the recovery variable u caused by slow high-threshold conductances.
    
    public String type;    // Neuron type label, used for debugging.

    public NeuronJArray(int number, boolean excitatory, Location location, int layer, double amembraneRecovery, double membranePotential, double LTD, String type, AMyGraphJArray myGraph) {
        this.number = number;
        this.layer = layer;
        this.location = location;
        this.amembraneRecovery = amembraneRecovery;
        this.membranePotential = membranePotential;
        this.LTD = LTD;
        this.excitatory = excitatory;
        this.type = type;
        // One LTP slot per millisecond tick over a 1000 ms window plus the longest delay; with
        // MAX_DELAY 20 that makes 1021 slots.
        LTP_LENGTH = 1001 + myGraph.MAX_DELAY;
        LTP = new double[LTP_LENGTH];

        for (int i = 0; i < LTP_LENGTH; i++) {
            LTP[i] = 0;
        }
        
        // Defaults match the PARAM_*_EXC and PARAM_*_INH constants for a, b, c and d; Cap, k, vr,
        // vt and vp have no matching constants.
        if (excitatory) {
            Cap = 100; k = 3; vr = -60; vt = -50; vp = 50; a = 0.01; b = 5; c = -60; d = 400;
        } else {
        	Cap = 20; k = 1; vr = -55; vt = -40; vp = 25; a = 0.15; b = 8; c = -55; d = 200;
        }   
    }

    public NeuronJArray(int number, boolean excitatory, Location location, int layer, double amembraneRecovery, double membranePotential, double LTD, String type, AMyGraphJArray myGraph, Synapse[] successors, Synapse[] predecessors) {
        this(number, excitatory, location, layer, amembraneRecovery, membranePotential, LTD, type, myGraph);
        // The arrays are copied, but the Synapse objects inside them are shared with the caller.
        this.successors = new Synapse[successors.length];
        System.arraycopy(successors, 0, this.successors, 0, successors.length);
        this.predecessors = new Synapse[predecessors.length];
        System.arraycopy(predecessors, 0, this.predecessors, 0, predecessors.length);
    }


    /**
     * The LTP_LENGTH and LTP arguments are not stored; LTP is rebuilt zeroed at 1001 + MAX_DELAY.
     * The explicit C to d values overwrite the type defaults set earlier.
     */
    public NeuronJArray(int number, boolean excitatory, Location location, int layer, double amembraneRecovery, double membranePotential, double LTD, int LTP_LENGTH, double[] LTP, String type, AMyGraphJArray myGraph, Synapse[] successors, Synapse[] predecessors, double C, double k, double vr, double vt, double vp, double a,
    								double b, double c, double d) {
        this(number, excitatory, location, layer, amembraneRecovery, membranePotential, LTD, type, myGraph, successors, predecessors);
        this.Cap = C; this.k = k; this.vr = vr; this.vt = vt; this.vp = vp; this.a = a; this.b = b; this.c = c; this.d = d;
    }

    /**
     * Leaves successors and predecessors null, for callers that attach synapses later.
     */
    public NeuronJArray(int number, boolean excitatory, Location location, int layer, double amembraneRecovery, double membranePotential, double LTD, String type, AMyGraphJArray myGraph, double C, double k, double vr, double vt, double vp, double a, double b, double c, double d) {
        this(number, excitatory, location, layer, amembraneRecovery, membranePotential, LTD, type, myGraph);
        this.Cap = C; this.k = k; this.vr = vr; this.vt = vt; this.vp=vp; this.a = a; this.b = b; this.c = c; this.d = d;
    }

    /**
     * Prints rather than returns, despite its name.
     */
    public void myToString(){
        System.out.println("Neuron " + number + ", excitatory " + excitatory + ", type " + type + ", Cap " + Cap + ", k " + k + ", vr " + vr + ", vt " + vt + ", vp " + vp + ", a " + a + ", b " + b + ", c " + c + ", d " + d + ", v " + membranePotential + ", u " + amembraneRecovery + ", LTD " + LTD);
    }
}
