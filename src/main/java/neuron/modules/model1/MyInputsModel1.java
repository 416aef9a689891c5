/*
 * Produces, for each simulation tick, the input object fed to the network, choosing its kind by
 * the configured input type: nothing, minis only, noise, a pulse on a band drawn at random every
 * INPUT_DURATION ticks, or a band and intensity pair taken in turn from a fixed shuffled list. The
 * constructor loads InputsProperties, clamps bands below N_BANDS and intensities into 0 to 1, and
 * for type 6 builds the shuffled pair list that getInput and writeInputsStatistics both index.
 * When LOG_INPUTS is set, getInput appends one "tick; inputNumber" line per call to a shared
 * string. writeInputsStatistics later writes that string to one file and a key for the input
 * numbers to another.
 */
package neuron.modules.model1;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import neuron.modules.inputs.AInput;
import neuron.modules.inputs.AMyInputs;
import neuron.modules.inputs.InputBands;
import neuron.modules.inputs.InputNoise;
import neuron.modules.network.NetworkStatistics;

import tools.PairInt;

public class MyInputsModel1 extends AMyInputs {
    /**
     * Read only in the constructor; every later decision uses the fields copied from it below.
     */
    private InputsProperties inputProperties;
    // Input properties.
    private int INPUTS_TYPE;
    /**
     * Passed as the value argument of every pulse and noise input, while minis-only and silent
     * inputs pass 0 instead.
     */
    private int INPUT_VALUE;
    private int INPUT_DURATION;
    /**
     * Negative values are kept and select the minis-only input, while values at or above N_BANDS
     * are lowered to N_BANDS - 1 by the constructor.
     */
    private int[] BANDS; // Input can affect a bands of neurons
    private double[] INTENSITIES;
    /**
     * Set to the first configured intensity, or 0.5 when INTENSITIES is empty. Types 2, 3 and 4
     * and the compact key file use it.
     */
    private double INPUT_INTENSITY;
    
    /**
     * Set together at each period start for types 3 to 5 and read on every later tick of that
     * period. band starts at 0, so a tick before the first draw pulses band 0.
     */
    int bandIndex;
    int band ;
    /**
     * Grows by one line per logged tick for the whole run and is written out only by
     * writeInputsStatistics.
     */
    String log;
    
    // Type 6
    ArrayList<PairInt> type6permutation = new ArrayList<PairInt>();
    /**
     * Builds every (intensity index, band index) pair, so 2 intensities and 3 bands give 6 pairs.
     * It then shuffles them with a fixed seed, so the order is the same on every run and does not
     * consume the simulation's random. It is called only for type 6, so the list stays empty for
     * other types.
     */
    private void generateType6Permutation() {
        for (int intensIndex = 0; intensIndex < INTENSITIES.length; intensIndex++) {
            for (int bandsIndex = 0; bandsIndex < BANDS.length; bandsIndex++) {
                type6permutation.add(new PairInt(intensIndex, bandsIndex));
            }
        }
        Collections.shuffle(type6permutation, new Random(222));
    }

    /**
     * Static and false here, so the key file uses the compact semicolon-separated columns rather
     * than the worded descriptions.
     */
    private static boolean LOG_ALL_INPUTS = false;
    private boolean LOG_INPUTS;
    // Constructor.
    public MyInputsModel1(int N_BANDS, Random random, int TICKS_SIMULATION, int experimentNumber, String experimentName, boolean LOG_INPUTS) {
        super(N_BANDS, random, TICKS_SIMULATION);

        // Load config.
        
        inputProperties = new InputsProperties("inputs"+experimentNumber, experimentName);        
        this.LOG_INPUTS = LOG_INPUTS;
        INPUT_VALUE = inputProperties.INPUT_VALUE;
        INPUTS_TYPE = inputProperties.INPUTS_TYPE;
        INPUT_DURATION = inputProperties.INPUT_DURATION;
        // BANDS refers to the same array held by inputProperties, so the clamping below changes it
        // in place. For example, with N_BANDS 3 a configured band 5 becomes 2.
        BANDS = inputProperties.BANDS;
        // Fail safety: limit input band to max band
        for (int iB = 0; iB < BANDS.length; iB++) {
            if (BANDS[iB] >= N_BANDS) {
                System.err.println("Too high band " + BANDS[iB] + " --> limited to " + (N_BANDS - 1) + ".");
                BANDS[iB] = N_BANDS - 1;
            }            
              
        } 
        
        // Also clamped in place, so 1.4 becomes 1 and -0.2 becomes 0.
        INTENSITIES = inputProperties.INTENSITIES;
        // Fail safety
        for (int iI = 0; iI < INTENSITIES.length; iI++) {
            if (INTENSITIES[iI] > 1) {
                System.err.println("Too high intensity " + INTENSITIES[iI] + " --> limited to " + 1 + ".");
                INTENSITIES[iI] = 1;
            }
            if (INTENSITIES[iI] < 0) {
                System.err.println("Too low intensity " + INTENSITIES[iI] + " --> limited to " + 0 + ".");
                INTENSITIES[iI] = 0;
            }
        }
        if (INTENSITIES.length > 0) {
            INPUT_INTENSITY = INTENSITIES[0];
        } else
            INPUT_INTENSITY = 0.5;

        // Type 6
        if (INPUTS_TYPE == 6) 
            generateType6Permutation();

        // Initialize variables.
        band = 0;
        // Starts empty, and getInput appends to it only when LOG_INPUTS is true.
        log = "";
    }
    // Return input for given tick.
    @Override
    public AInput getInput(int tick) {
        
        // --------------------------ZMENA FREKVENCIE(INTENZITY)------------------------------ 
	if((INPUTS_TYPE>=3)&&(INPUTS_TYPE<=5))
	{
		// Types 3 to 5 redraw the band only on ticks that are multiples of INPUT_DURATION. With
		// duration 500, the band drawn at tick 0 holds through tick 499. This needs a nonzero
		// INPUT_DURATION and a non-empty BANDS, since nextInt requires a positive bound.
		if((tick% INPUT_DURATION)==0){         
                // Pick a random band from the configured bands
                bandIndex= random.nextInt(BANDS.length) ;
                band = BANDS[bandIndex];
                System.out.println("bandIndex: "+ bandIndex + ", bandValue: " + band);
		}
	}
        // ------------------------------INPUT NUMBER-------------------------------------------
        int inputNumber = -1;
        // ------------------------------VYTVORENIE VSTUPU-------------------------------------
        switch (INPUTS_TYPE) {
            // ---------------------ZIADEN VSTUP--------------------
            case 0:
                // Input numbers are codes shared with the key file: -1 is silence, -2 only minis,
                // -3 minis plus noise. A non-negative number names a band, or a permutation index
                // for type 6.
                inputNumber = -1;
                if (LOG_INPUTS) log += tick + "; " + inputNumber + "\n";
                return new InputBands(inputNumber, false, 0, N_BANDS, true);
           // ------------------MINIATURKY NA KAZDE PASMO-----------------------
            case 1:
                inputNumber = -2;
                if (LOG_INPUTS) log += tick  + "; " + inputNumber + "\n";
                return new InputBands(inputNumber, true, 0, N_BANDS, true);
           // --------------- NAHODNY SUM (NEZAVISLE, NA KAZDE PASMO)----------------------
            case 2:
                inputNumber = -3;
                if (LOG_INPUTS) log += tick  + "; " + inputNumber + "\n";              
                return new InputNoise(inputNumber, true, INPUT_VALUE, 5, INPUT_INTENSITY);
           // -------------------PULZUJUCI VSTUP S JEDNOU FREKVENCNOU---------------------
            case 3:
                // Negative band: only minis
                if (band < 0) {
                    // A negative configured band yields the minis-only input instead of a pulse.
                    inputNumber = -2;
                    if (LOG_INPUTS) log += tick  + "; " + inputNumber + "\n";                  
                    return new InputBands(inputNumber, true, 0, N_BANDS, true);
                }
                inputNumber = band;
                if (LOG_INPUTS) log += tick  + "; " + inputNumber + "\n";                
                // Types 3 and 4 behave identically: both pulse the current band with the single
                // INPUT_INTENSITY.
                return new InputBands(inputNumber, true, INPUT_VALUE, N_BANDS, band, INPUT_INTENSITY);   
           // ----------------- PULZUJUCI VSTUP S FREKVENCIOU NADOBUDAJUCOU HODNOT ZO ZADANEHO SETU-----------------------
            case 4:
                // Negative band: only minis
                if (band < 0) {
                    inputNumber = -2;
                    if (LOG_INPUTS) log += tick  + "; " + inputNumber + "\n";                   
                    return new InputBands(inputNumber, true, 0, N_BANDS, true);
                }
                inputNumber = band;
                if (LOG_INPUTS) log += tick + "; " + inputNumber + "\n";               
                return new InputBands(inputNumber, true, INPUT_VALUE, N_BANDS, band, INPUT_INTENSITY);
            case 5:
                // Negative band: only minis
                if (band < 0) {
                    inputNumber = -2;
                    if (LOG_INPUTS) log += tick  + "; " + inputNumber + "\n";   
                    return new InputBands(inputNumber, true, 0, N_BANDS, true);
                }
                inputNumber = band;
                if (LOG_INPUTS) log += tick + "; " + inputNumber + "\n";               
                // Unlike types 3 and 4, this passes the whole INTENSITIES array instead of one
                // intensity.
                return new InputBands(inputNumber, true, INPUT_VALUE, N_BANDS, band, INTENSITIES); 
//VYBERA SI PASMO ZO ZADANEHO SETU PASIEM A JEDEN ZO SETU FREKVENCII PODLA PERMUTACIE
            case 6:
                // Repeat inputs after last configured
                int permIndex = (tick / INPUT_DURATION) % type6permutation.size();
              
                // Input only during the first 100 ticks of each period, minis otherwise.
                int mod_INPUT_DURATION = tick % INPUT_DURATION;
                // Needs at least one band and one intensity, or the modulo above divides by zero.
                // With INPUT_DURATION 500 and 6 pairs, tick 3120 lies in period 6, so permIndex is
                // 6 % 6 = 0 and the list restarts. Its offset is 120, which is not below 100, so
                // minis are returned.
                if (mod_INPUT_DURATION < (100)) {                    
                    // The logged number is the permutation index, which the key file maps back to
                    // its intensity and band.
                    inputNumber = permIndex;
                    if (LOG_INPUTS) log += tick  + "; " + inputNumber + "\n";
                    
                    // Create input of type calculated from permutation.
                    double myIntesity = INTENSITIES[type6permutation.get(permIndex).first];
                    int myBand = BANDS[type6permutation.get(permIndex).second];                    
                    return new InputBands(inputNumber, true, INPUT_VALUE, N_BANDS, myBand, myIntesity);
                } else {
                    // Create deadzone input
                    inputNumber = -2;
                    if (LOG_INPUTS) log += tick  + "; " + inputNumber + "\n";
                    
                    return new InputBands(inputNumber, true, 0, N_BANDS, true);
                }
            // Any other type returns the same silent input as type 0 with code -1, but writes no
            // log line.
            default:
                return new InputBands(inputNumber, false, 0, N_BANDS, true);
        }
    }
    // Write statistics of inputs.
    @Override
    public void writeInputsStatistics(String LOG_FILE_NAME_INPUT_NUMBERS, String LOG_FILE_NAME_INPUT_INFO) {
        // Reused for both files; each new assignment replaces the writer of the previous step.
        OutputStreamWriter out = null;
        // ------------------------- ZALOGUJE CISLA VSTUPOV DO SUBORU------------------------------
        try {
            // The tick log; it is empty when LOG_INPUTS was false.
            out = new OutputStreamWriter(new FileOutputStream(LOG_FILE_NAME_INPUT_NUMBERS));        
            out.write(log);
            out.close();
        } catch (IOException ex) {
            // Failures are only logged, so a failed first file does not stop the second from being
            // written.
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closes the writer when an exception skipped the close inside try. Closing an
                // already closed writer has no effect.
                if (out != null) out.close();
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // ---------------------- KODOVANIE VSTUPOV DO SUBORU ------------------------------------------
        try {
            // The key file, mapping each input number to what it means.
            out = new OutputStreamWriter(new FileOutputStream(LOG_FILE_NAME_INPUT_INFO));  
            if (LOG_ALL_INPUTS) {
                out.write(-1 + "; silence\n");
                out.write(-2 + "; only minis\n");
                out.write(-3 + "; minis + noise\n");
                if (INPUTS_TYPE == 6) {
                    for (int permIndex = 0; permIndex < type6permutation.size(); permIndex++) {
                        double myIntesity = INTENSITIES[type6permutation.get(permIndex).first];
                        int myBand = BANDS[type6permutation.get(permIndex).second]; 
                        out.write(permIndex + "; minis + intensity " + myIntesity + " + band " + myBand + "\n");
                    }
                } else {
                    for (int b = 0; b < N_BANDS; b++) {
                        out.write(b + "; minis + band " + b + "\n");
                    }
                }
            } else {                    
                if (INPUTS_TYPE == 6) {
                    for (int permIndex = 0; permIndex < type6permutation.size(); permIndex++) {
                        double myIntesity = INTENSITIES[type6permutation.get(permIndex).first];
                        int myBand = BANDS[type6permutation.get(permIndex).second]; 
                        // One line per pair in shuffled order (index; intensity; band), matching
                        // the permutation indices that getInput logs.
                        out.write(permIndex + "; " + myIntesity + "; " + myBand + "\n");
                    }
                } else {
                    // Other types list each configured band with INPUT_INTENSITY, or the minis
                    // code -2 for a negative band. A band listed twice yields two lines.
                    for (int bIndex = 0; bIndex < BANDS.length; bIndex++) {
                        if (BANDS[bIndex] < 0)
                            out.write(-2 + "; only minis" + "\n");
                        else
                            out.write(BANDS[bIndex] + "; " + INPUT_INTENSITY + "; " + BANDS[bIndex] + "\n");
                    }
                }
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ex) {
                Logger.getLogger(NetworkStatistics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
