package neuron.mysim.old.model;

/** 
 * Parametry pro Izhikěvičův model - stav neuronu, simulační parametry, parametry získané pro naučené vzory
 */
public class IzhiModelParametersNewestOld {
	/** Parametr w pro excitační neuron Izhikěvičova modelu, užívané vah */
	public static double PARAM_w_EXC = 10; 
	/** Parametr w pro inhibiční neuron Izhikěvičova modelu */
    public static double PARAM_w_INH = -5;
	/** Konstanta potlačení vah */
    public static double PARAM_LTD = 0.2;
	/** Konstanta zvedání vah */
    public static double PARAM_LTP = 0.1;
}
