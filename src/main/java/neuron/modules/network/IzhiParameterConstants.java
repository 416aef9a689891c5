package neuron.modules.network;

/**
 * IzhiParameterConstants defines offical parameters for a simulation of various types of neurons 
 * by the system of Izhikevich neuron equations 
 * 
 *
 */
public class IzhiParameterConstants {
    
    /**
     * neuron EXCITATORY
     * A parameter Cap describes a capacitance of the cell membrane. 
     * Its scale is pF
     */
    public static final double NEW_Cap_EXC = 100;
    /**
     * neuron EXCITATORY
     * A parameter k determining a quadratic  term of the equation.
     * Its scale is nS/mV
     */
    public static final double NEW_k_EXC = 3;
    /**
     * neuron EXCITATORY
     * A parameter vr representing a resting potential of a cell membrane
     * Its scale is mV
     */
    public static final double NEW_vr_EXC = -60;
    /**
     * neuron EXCITATORY
     * A parameter vt representing an instantaneous threshold potential of a cell membrane
     * Its scale is mV
     */
    public static final double NEW_vt_EXC = -50;
    /**
     * neuron EXCITATORY
     * A parameter vp representing a peak voltage of the action potential
     * Its scale is mV
     */
    public static final double NEW_vp_EXC = 50;
    /**
     * neuron EXCITATORY
     * A parameter a representing a time scale for recovery variable u dynamics
     * Its scale is 1/ms
     */
    public static final double NEW_a_EXC = 0.01;
    /**
     * neuron EXCITATORY
     * A parameter b describing a sensitivity of low-threshold activation  of u variable
     * Its scale is nS
     */
    public static final double NEW_b_EXC = 5;
    /**
     * neuron EXCITATORY
     * A parameter c representing an after-spike reset value for the membrane potential v
     * Its scale is mV
     */
    public static final double NEW_c_EXC = -60;
    /**
     * neuron EXCITATORY
     * A parameter d representing an after-spike change value for the u variable on the membrane
     * Its scale is pA
     */
    public static final double NEW_d_EXC = 400;
    
    
     /**
     * neuron INHIBITORY
     * A parameter Cap describes a capacitance of the cell membrane. 
     * Its scale is pF
     */
    public static final double NEW_Cap_INH = 20;
    /**
     * neuron INHIBITORY
     * A parameter k determining a quadratic  term of the equation.
     * Its scale is nS/mV
     */
    public static final double NEW_k_INH = 1;
    /**
     * neuron INHIBITORY
     * A parameter vr representing a resting potential of a cell membrane
     * Its scale is mV
     */
    public static final double NEW_vr_INH = -55;
    /**
     * neuron INHIBITORY
     * A parameter vt representing an instantaneous threshold potential of a cell membrane
     * Its scale is mV
     */
    public static final double NEW_vt_INH = -40;
    
    /**
     * neuron INHIBITORY
     * A parameter vp representing a peak voltage of the action potential
     * Its scale is mV
     */
    public static final double NEW_vp_INH = 25;
    /**
     * neuron INHIBITORY
     * A parameter a representing a time scale for recovery variable u dynamics
     * Its scale is 1/ms
     */
    public static final double NEW_a_INH = 0.15;
    /**
     * neuron INHIBITORY
     * A parameter b describing a sensitivity of low-threshold activation  of u variable
     * Its scale is nS
     */
    public static final double NEW_b_INH = 8;
    /**
     * neuron INHIBITORY
     * A parameter c representing an after-spike reset value for the membrane potential v
     * Its scale is mV
     */
    public static final double NEW_c_INH = -55;
    /**
     * neuron INHIBITORY
     * A parameter d representing an after-spike change value for the u variable on the membrane
     * Its scale is pA
     */
    public static final double NEW_d_INH = 200;
    
    
    
    
    
    /**
     * neuron EXCITATORY
     * A parameter vp representing a peak voltage of the action potential
     * Its scale is mV
     */
    public static final double OLD_vp_EXC = 30;
    /**
     * neuron EXCITATORY
     * A parameter a representing a time scale for recovery variable u dynamics
     * Its scale is 1/ms
     */
    public static final double OLD_a_EXC = 0.02;
    /**
     * neuron EXCITATORY
     * A parameter b describing a sensitivity of low-threshold activation  of u variable
     * Its scale is nS
     */
    public static final double OLD_b_EXC = 0.2;
    /**
     * neuron EXCITATORY
     * A parameter c representing an after-spike reset value for the membrane potential v
     * Its scale is mV
     */
    public static final double OLD_c_EXC = -65;
    /**
     * neuron EXCITATORY
     * A parameter d representing an after-spike change value for the u variable on the membrane
     * Its scale is pA
     */
    public static final double OLD_d_EXC = 8;
    
    
     /**
     * neuron INHIBITORY
     * A parameter vp representing a peak voltage of the action potential
     * Its scale is mV
     */
    public static final double OLD_vp_INH = 30;
    /**
     * neuron INHIBITORY
     * A parameter a representing a time scale for recovery variable u dynamics
     * Its scale is 1/ms
     */
    public static final double OLD_a_INH = 0.1;
    /**
     * neuron INHIBITORY
     * A parameter b describing a sensitivity of low-threshold activation  of u variable
     * Its scale is nS
     */
    public static final double OLD_b_INH = 0.2;
    /**
     * neuron INHIBITORY
     * A parameter c representing an after-spike reset value for the membrane potential v
     * Its scale is mV
     */
    public static final double OLD_c_INH = -65;
    /**
     * neuron INHIBITORY
     * A parameter d representing an after-spike change value for the u variable on the membrane
     * Its scale is pA
     */
    public static final double OLD_d_INH = 2;
    
    
 
    
    
}
