/*
 * Runs a millisecond-tick spiking-neuron simulation and writes its logs and statistics. Each tick
 * fetches an input and resets the network inputs, then oneTick runs three timed phases: detection,
 * propagation and update. Detection resets each neuron at or above vp and enqueues its outgoing
 * synapses into the calendar at tick plus delay. Propagation drains the current calendar slot into
 * the targets' inputs, and update integrates membrane potential and recovery. When tick is a
 * multiple of TICKS_IN_SECOND, endOfSecond applies STDP weight changes and writes firing rates.
 * Worker threads merge counters and log text through the synchronized add methods, and run must
 * open the writers before simulate calls initialize.
 */
package neuron.mysim.controller;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import neuron.modules.inputs.AInput;
import neuron.modules.inputs.InputsModule;
import neuron.modules.network.NetworkModule;
import neuron.modules.network.NetworkStatistics;
import neuron.modules.network.Neuron;
import neuron.modules.network.Synapse;
import neuron.mysim.model.BuffArray;
import neuron.mysim.model.CalendarArrayGlobal;
import neuron.mysim.model.view.VisualizationData;
import neuron.mysim.model.view.VisualizationNeuronData;
import neuron.mysim.retroview.VisualizationR;

public class Simulation {

    /**
     * One tick is one millisecond, so the calendar slot and the LTP trace position are both taken
     * as tick modulo this value, and tick / TICKS_IN_SECOND gives the second number used in every
     * log line.
     */
    public static final int TICKS_IN_SECOND = 1000;
    /**
     * Only slots 1 to 6 of profiler are filled: inputs, detection, propagation, update,
     * end-of-second work and logging, in that order, each as summed nanoseconds.
     */
    private static final int N_PROFILES = 10;

    // Globální kalendax
    public CalendarArrayGlobal calendar;
    // Síť -- hraje hlkavní roli -- každý thread má svoje porce neuronů
    public NetworkModule network;
    // Vstupní akce -- přichází v každém tiku
    private InputsModule inputsModule;
    /**
     * Replaced at the start of every tick by inputsModule.getInput(tick) and passed straight to
     * network.resetAndGenerateInputs.
     */
    private AInput currentInput;

    /**
     * Spikes in the current tick: zeroed at the start of each tick, raised by detection (directly
     * or through the synchronized add methods), then added to both longer counters at the end of
     * oneTick.
     */
    private int nActualFirings = 0;
    /**
     * Cleared in endOfSecond after the rate is computed, so it covers one second's worth of ticks;
     * spikeCounterCelkem is never cleared and drives the no-activity stop.
     */
    private int spikeCounterLastSec = 0;
    private long spikeCounterCelkem = 0;
    /**
     * Event counters: U_celkem_add counts synapse events put into the calendar and U_celkem_get
     * counts the events found in drained slots; both are only printed by vypis.
     */
    private long U_celkem_add = 0;
    private long U_celkem_get = 0;
    /**
     * Loop counter of simulate; after a full run it is left at TICKS_SIMULATION, which the final
     * endOfSecond call uses to number the last second.
     */
    public int tick;

    // profilovací časy
    long timeStartSimulation;
    /**
     * nanoTime stamps; every printed duration divides a difference of two stamps by 1e9 to get
     * seconds.
     */
    long timeStartInitialization;
    long timeStartProgram;
    long timeEndProgram;

    // Logování
    String currentLog = "";
    /**
     * Each writer is opened in openLogWriter and closed in closeLogWriter only when its LOG_ flag
     * is set, so it stays null while that flag is off.
     */
    OutputStreamWriter out_firing;
    OutputStreamWriter out_fr;
    OutputStreamWriter out_frTypes;
    OutputStreamWriter out_w1;
    OutputStreamWriter out_w2;
    OutputStreamWriter out_potential;

    // GENERÁTOR RNG
    Random random = new Random(333);

    //Vizualizace
    VisualizationR visualizationRetro;
    /**
     * Exists only when VISUALIZE is set and gets one row per tick in the range M_MIN_T to M_MAX_T.
     */
    VisualizationData visualizationData;

    private long[] profiler = new long[N_PROFILES];
    /**
     * Start stamp of the phase being timed; simulate and oneTick both overwrite it before each
     * phase, so phases must not overlap.
     */
    private long profilerHelp;
    /**
     * Used for both the detection and update splits and for the number of per-thread calendars
     * drained in propagation.
     */
    public int nThreads;
    /**
     * Weight sums rebuilt from zero in every endOfSecond call while STDP is on; they hold the
     * latest second's values only.
     */
    private double sumW = 0.0;
    private double sumEW = 0.0;
    private double sumIW = 0.0;

    //Aktuální čas
    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Spikes per neuron type since the last reset, indexed by neuronTypeNumber; entries are zeroed
     * in endOfSecond only when LOG_FR_TYPES is set.
     */
    int[] frAccType;

    /**
     * Picks the property set, for example 3 reads "simulation3", and is passed on to InputsModule.
     */
    public int experimentNumber;
    public SimulationProperties properties;

    /**
     * Effective logging switches: seeded from the properties in initialize and switched each
     * second by the log-window test in simulate.
     */
    private boolean my_log_firings;
    private boolean my_log_potential;

    /**
     * Loads the properties for this experiment at construction, so every later step reads one
     * fixed configuration.
     */
    public Simulation(int experimentNumber) {
        this.experimentNumber = experimentNumber;
        this.properties = new SimulationProperties("simulation" + experimentNumber, true);
    }

    /**
     * Runs the full order: open writers, simulate (which also initializes), final weight histogram
     * and input statistics, close writers, print summary, then save statistics and graph.
     */
    public void run() {
        Date date = new Date();
        System.out.println(dateFormat.format(date));

        timeStartProgram = System.nanoTime();

        // Must come before simulate, because initialize may already write the start weight
        // histogram to out_w1.
        openLogWriter();
        // An interrupt during simulation is only logged; the run still writes the end logs and
        // closes the writers.
        try {
            simulate();
        } catch (InterruptedException ex) {
            Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The end histogram reflects the weights after all STDP updates, because it is taken after
        // simulate returns.
        if (properties.LOG_WEIGHTS_HIST_END) {
            writeLog_WEIGHTS(out_w2);
        }

        if (properties.LOG_INPUTS) {
            inputsModule.writeInputsStatistics(properties.LOG_FILE_NAME_INPUT_NUMBERS, properties.LOG_FILE_NAME_INPUT_INFO);
        }

        // Closed only after the end histogram, so out_w2 is still open when writeLog_WEIGHTS uses
        // it.
        closeLogWriter();

        vypis();

        if (properties.LOG_STATISTICS) {
            NetworkStatistics.writeNetworkStatistics(network, this);
        }

        if (properties.SAVE_AFTER_GRAPH) {
            NetworkModule.saveGraph(properties.SAVE_AFTER_GRAPH_FILE_NAME, network);
        }

        //doba běhu měřena vnějším časem
        timeEndProgram = System.nanoTime();
        // First figure spans the whole run from timeStartProgram and the second starts at
        // timeStartSimulation, after initialization.
        System.out.println("INITIALIZATION+SIMULATION+VISUALIZATION TIME " + ((timeEndProgram - timeStartProgram) / 1000000000.0));
        System.out.println("SIMULATION+VISUALIZATION TIME " + ((timeEndProgram - timeStartSimulation) / 1000000000.0));

        date = new Date();
        System.out.println(dateFormat.format(date));
    }

    /**
     * Builds the calendar and network, then the inputs and the logging state. The thread count
     * follows THREAD_PROPAGATION only: processors plus EXTRA_THREADS capped at MAX_THREADS, for
     * example 8 + 2 capped at 8 gives 8; otherwise 1.
     */
    void initialize() {
        if (properties.THREAD_PROPAGATION) {
            nThreads = Runtime.getRuntime().availableProcessors() + properties.EXTRA_THREADS;
            if (nThreads > properties.MAX_THREADS) {
                nThreads = properties.MAX_THREADS;
            }
        } else {
            nThreads = 1;
        }

        // Created before the network exists, so its per-thread calendar count is the thread count
        // before the neuron-count cap below.
        calendar = new CalendarArrayGlobal(nThreads,TICKS_IN_SECOND);
        // A loaded graph skips generation and the pre-save; a generated graph draws from the
        // shared random before the inputs module does.
        if (properties.LOAD_GRAPH) {
            network = NetworkModule.loadGraph(properties.LOAD_GRAPH_FILE_NAME, properties, this);
        } else {
            network = new NetworkModule(properties, this);
            network.generateGraph(random);

            long beforeSave = System.nanoTime();
            System.out.println("INITIALIZATION TIME - BEFORE SAVE: " + ((beforeSave - timeStartInitialization) / 1000000000.0));
            if (properties.SAVE_BEFORE_GRAPH) {
                NetworkModule.saveGraph(properties.SAVE_GRAPH_FILE_NAME, network);
                System.out.println("INITIALIZATION TIME - SAVE: " + ((System.nanoTime() - beforeSave) / 1000000000.0));
            }
        }

        // Keeps every thread chunk non-empty: with 3 neurons and 8 threads nThreads becomes 3 and
        // each chunk holds SIZE / nThreads = 1 neuron.
        if (nThreads > network.basicData.nNeurons) {
            nThreads = network.basicData.nNeurons;
        }

        if (properties.LOAD_CHANGING_VALUES) {
            network.loadNonLearningChangingValues();
        }

        if (properties.SAVE_CHANGING_VALUES) {
            // Passes -1 in place of a second number; endOfSecond later passes real seconds to the
            // same method.
            network.saveNonLearningChangingValues(-1);
        }
        // The inputs module gets the same random, so its draws continue the sequence left by graph
        // generation.
        inputsModule = new InputsModule(network.myNetwork, random, properties.TICKS_SIMULATION, experimentNumber, properties.FILE_NAME, properties.LOG_INPUTS);

        if (properties.VISUALIZE) {
            visualizationData = new VisualizationData(network, properties);
        }

        for (int i = 0; i < N_PROFILES; i++) {
            profiler[i] = 0;
        }

        // One counter per neuron type, indexed by neuronTypeNumber during detection.
        frAccType = new int[network.basicData.nNeuronTypes];
        for (int i = 0; i < network.basicData.nNeuronTypes; i++) {
            frAccType[i] = 0;
        }

        // The start histogram needs the network built above and the out_w1 writer that run opened
        // beforehand.
        if (properties.LOG_WEIGHTS_HIST_START) {
            writeLog_WEIGHTS(out_w1);
        }

        // Initial logging state; from tick 0 onward simulate switches these flags by the log
        // window.
        if (properties.LOG_FIRINGS) {
            this.my_log_firings = true;
        } else {
            this.my_log_firings = false;
        }

        if (properties.LOG_POTENTIAL) {
            this.my_log_potential = true;
        } else {
            this.my_log_potential = false;
        }
    }
     
    /**
     * Each phase finishes all its threads before the next starts, so propagation sees every event
     * enqueued by detection and update sees every input added by propagation.
     */
    private void oneTick() throws InterruptedException {
        profilerHelp = System.nanoTime();

        // fáze1: DETEKCE
        if (properties.THREAD_DETECTION) {
            int start;
            int end = 0;
            int SIZE = network.basicData.neurons.length;
            Thread[] threads = new Thread[nThreads];

            // Splits neurons into equal chunks; for example SIZE 10 and 3 threads give [0,3) and
            // [3,6), and the last thread takes [6,10). Each detection thread gets its own calendar
            // calendars[i].
            for (int i = 0; i < nThreads-1; i++) {  //paralelně
                start = i * (SIZE / nThreads);
                end = (i+1) * (SIZE / nThreads);
                threads[i] = new ThreadDetection(start, end, this, this.calendar.calendars[i]);
                threads[i].start();
            }

            //zbytek přihodíme na poslední thread
            if (nThreads > 0) {
                start = end;
                end = SIZE;
                threads[nThreads-1] = new ThreadDetection(start, end, this, this.calendar.calendars[nThreads-1]);
                threads[nThreads-1].start();
            }

            // An interrupt while joining is swallowed and the loop moves on to the next thread.
            for (int i = 0; i < threads.length; i++) {
                try {
                    threads[i].join();
                } catch (InterruptedException ignore) {
                }
            }
        } else { //v jednom threadu
            for (int i = 0; i < network.basicData.neurons.length; i++) {
                Neuron neuron1 = this.network.basicData.neurons[i];

                // výstup
                if (neuron1.membranePotential >= neuron1.vp) {
                    // Appends one "tick; neuronNumber" line; simulate decides after the tick
                    // whether this text is written or discarded.
                    currentLog = currentLog + tick + "; " + neuron1.number + "\n";
                    frAccType[neuron1.neuronTypeNumber]++;
                    // Resets v to c and raises recovery u by d, as in the Izhikevich model whose
                    // equations the update phase uses.
                    neuron1.membranePotential = neuron1.c;
                    neuron1.amembraneRecovery = neuron1.amembraneRecovery + neuron1.d;

                    if (properties.STDP) {
                        neuron1.LTD = properties.PARAM_LTD;
                        // Sets this tick's presynaptic trace slot; for example tick 1234 with
                        // MAX_DELAY 20 writes LTP[254].
                        neuron1.LTP[(tick % TICKS_IN_SECOND) + network.myNetwork.MAX_DELAY] = properties.PARAM_LTP;

                        for (Synapse synapse : neuron1.predecessors) {
                            // Reads the presynaptic trace from delay+1 ticks back; the MAX_DELAY
                            // offset keeps this index non-negative for any delay up to MAX_DELAY -
                            // 1, because the start of LTP holds the tail copied from the previous
                            // second. Only excitatory input synapses learn.
                            if (this.network.basicData.neurons[synapse.from].excitatory) {
                                // Continuing the example (tick 1234, MAX_DELAY 20), a delay of 5
                                // reads LTP[248], the trace from six ticks before this spike.
                                synapse.weightDerivate = synapse.weightDerivate + this.network.basicData.neurons[synapse.from].LTP[tick % TICKS_IN_SECOND + network.myNetwork.MAX_DELAY - synapse.delay - 1];
                            }
                        }
                    }

                    // The slot is tick modulo a second plus delay and can exceed TICKS_IN_SECOND -
                    // 1; for example tick 1998 with delay 5 gives 1003, which is passed to enqueue
                    // as it is.
                    for (Synapse synapse : neuron1.successors) {
                        int ticks = tick % TICKS_IN_SECOND + synapse.delay;
                        calendar.enqueue(synapse, ticks);
                        U_celkem_add += 1;
                    }

                    // Also counts toward nActualFirings, which the end of oneTick folds into the
                    // per-second and total counters.
                    nActualFirings = nActualFirings + 1;
                }


            }
        }
        profiler[2] += System.nanoTime() - profilerHelp;

        // fáze2: ŠIŘENÍ

        profilerHelp = System.nanoTime();
        // Each thread drains the slot for this tick from its own calendar; the event count is read
        // before the thread starts draining it.
        if (properties.THREAD_PROPAGATION) {
            Thread[] threads = new Thread[nThreads];
            for (int i = 0; i < nThreads; i++) {
                BuffArray buffArray = calendar.calendars[i].timeLine[tick % TICKS_IN_SECOND];
                U_celkem_get += buffArray.elements;

                threads[i] = new ThreadPropagation(this, buffArray);
                threads[i].start();
            }
            for (int i = 0; i < threads.length; i++) {
                try {
                    threads[i].join();
                } catch (InterruptedException ignore) {
                }
            }
        } else {
            // The single-threaded path reads only calendars[0].
            BuffArray buffArray = calendar.calendars[0].timeLine[tick % TICKS_IN_SECOND];
            U_celkem_get += buffArray.elements;

            // Přenechá postupně stimuly všem synapsím
            int nElements = buffArray.elements;
            for (int i = 0; i < nElements; i++) {
                Synapse synapse = buffArray.get();
                // Adds the synapse weight to the target's input for this tick, which the update
                // phase then reads.
                network.inputs[synapse.to] += synapse.weight;
                // Depression: an excitatory spike arriving at a target that fired recently meets a
                // still-large LTD trace, so weightDerivate falls.
                if (properties.STDP && this.network.basicData.neurons[synapse.from].excitatory) {
                    synapse.weightDerivate -= network.basicData.neurons[synapse.to].LTD;
                }
            }

            // Empties the slot so it starts clean when the same slot comes round in the next
            // second.
            buffArray.clear();
        }
        profiler[3] += System.nanoTime() - profilerHelp;

        //fáze3: AKTUALIZACE STAVŮ
        profilerHelp = System.nanoTime();
        // Uses the same chunk split as detection, with the last thread taking the remainder.
        if (properties.THREAD_UPDATE) {
            int start = 0;
            int end = 0;
            final int SIZE = network.basicData.neurons.length;
            Thread[] threads = new Thread[nThreads];

            for (int i = 0; i < nThreads-1; i++) {
                start = i * (SIZE / nThreads);
                end = (i+1) * (SIZE / nThreads);
                threads[i] = new ThreadUpdate(start, end, this);
                threads[i].start();
            }

            if (nThreads > 0) {
                start = end;
                end = SIZE;
                threads[nThreads-1] = new ThreadUpdate(start, end, this);
                threads[nThreads-1].start();
            }

            for (int i = 0; i < threads.length; i++) {
                try {
                    threads[i].join();
                } catch (InterruptedException ignore) {
                }
            }
        } else {
            // Izhikevich's 0.04v²+5v+140 form, with v advanced in two half steps and u in one. For
            // example v=-65, u=-13, input 0: (0.04·-65+5)·-65 = -156, +140 = -16, +13 = -3, half
            // of which gives v = -66.5 after the first half step.
            if (properties.OLD_EQ) {
                for (int i = 0; i < network.basicData.neurons.length; i++) {
                    Neuron neuron1 = this.network.basicData.neurons[i];

                    double v = neuron1.membranePotential;
                    double u = neuron1.amembraneRecovery;
                    double input = network.inputs[i];

                    v = v + 0.5 * ((0.04 * v + 5.0) * v + 140.0 - u + input);
                    v = v + 0.5 * ((0.04 * v + 5.0) * v + 140.0 - u + input);

                    u = u + neuron1.a * (neuron1.b * v - u);
                    // The clamp holds v at vp so detection's >= test catches the spike on the next
                    // tick.
                    if (v > neuron1.vp) {
                        v = neuron1.vp;
                    }


                    neuron1.amembraneRecovery = u;
                    neuron1.membranePotential = v;

                    if (properties.STDP) {
                        // when+1 can reach TICKS_IN_SECOND + MAX_DELAY at tick 999 of a second,
                        // and that slot is the last one copied back to the start at the next
                        // second boundary.
                        int when = (tick % TICKS_IN_SECOND + network.myNetwork.MAX_DELAY);
                        // Each tick the trace decays by STDP_DER_MULT into the next slot.
                        neuron1.LTP[when + 1] = properties.STDP_DER_MULT * neuron1.LTP[when];
                        neuron1.LTD = neuron1.LTD * properties.STDP_DER_MULT;
                    }
                }
            } else { //nové
                // Uses the k(v-vr)(v-vt) form with capacitance Cap, again with two half steps for
                // v; u is driven by v - vr rather than by v.
                for (int i = 0; i < network.basicData.neurons.length; i++) {
                    Neuron neuron1 = this.network.basicData.neurons[i];

                    double v = neuron1.membranePotential;
                    double u = neuron1.amembraneRecovery;
                    double input = network.inputs[i];

                    //výpočet
                    v = v + 0.5 * ((neuron1.k * (v - neuron1.vr) * (v - neuron1.vt)) - u + input) / neuron1.Cap;
                    v = v + 0.5 * ((neuron1.k * (v - neuron1.vr) * (v - neuron1.vt)) - u + input) / neuron1.Cap;

                    u = u + neuron1.a * (neuron1.b * (v - neuron1.vr) - u);
                    if (v > neuron1.vp) {
                        v = neuron1.vp;
                    }

                    neuron1.amembraneRecovery = u;
                    neuron1.membranePotential = v;

                    if (properties.STDP) {
                        int when = tick % TICKS_IN_SECOND + network.myNetwork.MAX_DELAY;
                        // Trace decay as in the old equations, keeping LTP continuous across the
                        // wrap at the second boundary.
                        neuron1.LTP[when + 1] = properties.STDP_DER_MULT * neuron1.LTP[when];
                        neuron1.LTD = neuron1.LTD * properties.STDP_DER_MULT;
                    }
                }
            }
        }
        profiler[4] += System.nanoTime() - profilerHelp;

        // The per-tick count is folded in here, after detection has finished adding to it.
        spikeCounterLastSec += nActualFirings;
        spikeCounterCelkem += nActualFirings;


    }

    /**
     * Numbers the second as tick / TICKS_IN_SECOND, for example tick 3000 gives 3. The call at
     * tick 0 covers only tick 0, and the call at tick 1000 covers ticks 1 to 1000.
     */
    private void endOfSecond() {
        double rate;
        int second = tick / TICKS_IN_SECOND; // pro výpis
        String log_FR_ALL;

        // Only synapses leaving excitatory neurons learn; inhibitory ones are only summed.
        if (properties.STDP) {
            //spočítám nové váhy, priemernou excitačnú, nakoniec rýchlosti
            sumEW = 0;
            sumIW = 0;
            sumW = 0;
            int nE = 0;
            for (int from = 0; from < this.network.basicData.neurons.length; from++) {
                if (this.network.basicData.neurons[from].excitatory) {
                    for (int j = 0; j < this.network.basicData.neurons[from].successors.length; j++) {
                        Synapse synapse = this.network.basicData.neurons[from].successors[j];

                        // Adds the steady increase and the second's accumulated derivative, then
                        // clamps to the range 0 to MAX_SYN_WEIGHT; for example 4.9 + 0.01 + 0.2
                        // with a maximum of 5 gives 5.
                        synapse.weight += properties.WEIGHT_INCREASE + synapse.weightDerivate;

                        //orez suma
                        if (synapse.weight > network.myNetwork.MAX_SYN_WEIGHT) {
                            synapse.weight = network.myNetwork.MAX_SYN_WEIGHT;
                        }

                        if (synapse.weight < 0.0) {
                            synapse.weight = 0.0; //vynulujem -- to asi záleží čo chceme prepočítavať
                        }

                        // The derivative is decayed rather than cleared, so part of this second's
                        // change carries into the next one.
                        synapse.weightDerivate *= properties.WEIGHT_DER_MULT;

                        sumW += synapse.weight;
                        sumEW += synapse.weight;
                        nE++;
                    }
                } else {
                    for (int j = 0; j < this.network.basicData.neurons[from].successors.length; j++) {
                        Synapse synapse = this.network.basicData.neurons[from].successors[j];
                        sumW += synapse.weight;
                        sumIW += synapse.weight;
                    }
                }
            }

            //výpočet aktuálnej rýchlosti
            double rate1 = spikeCounterLastSec / (double)this.network.basicData.nNeurons;
            // Rounds to two decimals, for example 3.14159 becomes 314 after scaling and rounding,
            // then 3.14.
            rate1 = Math.round(rate1 * 100.0) / 100.0;   // zaokrouhlim na 2 desetinná místa    

            //výpočet aktuálnej priemernej vodivosti
            double excW = sumEW / nE;
            excW = Math.round(excW * 100.0) / 100.0;   // zaokrouhlim na 2 desetinná místa

            double sumEW2 = Math.round(sumEW * 100.0) / 100.0;
            double sumIW2 = Math.round(sumIW * 100.0) / 100.0;
            double sumW2 = Math.round(sumW * 100.0) / 100.0;
            System.out.println("exc: " + sumEW2 + ", inh: " + sumIW2 + ", all: " + sumW2 + ", exc průměrně: " + excW + ", spikeCounter: " + spikeCounterLastSec + ", spikeRate: " + rate1);

            if (properties.LOG_FR_ALL) {
                // Line format: "second; rate; mean excitatory weight".
                log_FR_ALL = second + "; " + rate1 + "; " + excW + "\n";
                writeLog_FR_ALL(log_FR_ALL);
            }
        } else { // Jen výpis firing rate, je-li STDP vypnuto
            rate = spikeCounterLastSec / (double)this.network.basicData.nNeurons;
            rate = Math.round(rate * 100.0) / 100.0;   // zaokrouhlim na 2 desetinná místa
            System.out.println("spikeCounter: " + spikeCounterLastSec + ", spikeRate: " + rate);

            if (properties.LOG_FR_ALL) {
                // Same format, with 0 in the weight column when STDP is off.
                log_FR_ALL = second + "; " + rate + "; " + 0 + "\n";
                writeLog_FR_ALL(log_FR_ALL);
            }
        }

        spikeCounterLastSec = 0;

        if (properties.LOG_FR_TYPES) {
            String log_FR_TYPES = second + "";

            for (int i = 0; i < network.basicData.nNeuronTypes; i++) {
                // Rate per type is that type's spikes divided by its neuron count, rounded to two
                // decimals and appended as a "; rate" column.
                rate = frAccType[i] / (double)network.getNumberNeuronsAccType(i);

                rate = Math.round(rate * 100.0) / 100.0;   // zaokrouhlim na 2 desetinná místa
                log_FR_TYPES = log_FR_TYPES + "; " + rate;

                //vynulování pro další porovnání
                frAccType[i] = 0;
            }

            log_FR_TYPES = log_FR_TYPES + "\n";
            writeLog_FR_TYPES(log_FR_TYPES);
        }

        // Saves whenever the second is a multiple of the interval; for example an interval of 10
        // saves at seconds 0, 10, 20 and so on, and second 0 comes from the tick-0 call.
        if (properties.SAVE_CHANGING_VALUES && second % properties.CHANGING_VALUES_INTERVAL_IN_SECONDS == 0) {
            network.saveNonLearningChangingValues(second);
        }
    }

    /*--------------------------- simulate -------------------------*/
    public final void simulate() throws InterruptedException {
        // Initialization time is measured from here, so it includes graph generation or loading
        // and the optional pre-save.
        timeStartInitialization = System.nanoTime(); //startime inicializace
        initialize();
        timeStartSimulation = System.nanoTime(); //začínam počítať simulačný čas
        System.out.println("INITIALIZATION TIME - ALTOGETHER: " + ((timeStartSimulation - timeStartInitialization) / 1000000000.0));

        // With SIMULATE off only initialize runs; the tick loop, the final endOfSecond and the
        // visualization are all skipped.
        if (properties.SIMULATE) {
            System.out.println("SIMULATION STARTS");
            for (tick = 0; tick < properties.TICKS_SIMULATION; tick = tick + 1) {    // milisekundy
                profilerHelp = System.nanoTime();
                // The input and the network inputs are prepared before oneTick, and nActualFirings
                // is cleared so detection counts only this tick.
                currentInput = inputsModule.getInput(tick);
                nActualFirings = 0;
                network.resetAndGenerateInputs(currentInput, tick);
                profiler[1] += System.nanoTime() - profilerHelp;

                // Captures each neuron's state before this tick runs, in row tick - M_MIN_T; for
                // example M_MIN_T 1000 and tick 1005 write row 5.
                if (properties.VISUALIZE && tick >= properties.M_MIN_T && tick < properties.M_MAX_T) {   // Vizualizace
                    for (Neuron neuron1 : network.basicData.neurons) {
                        visualizationData.neuronsVariables[tick - properties.M_MIN_T][neuron1.number] = new VisualizationNeuronData(neuron1, network.inputs[neuron1.number]);
                    }
                }

                // Runs at tick 0 as well, before the first detection, and at every second boundary
                // after that.
                if (properties.STDP && tick % TICKS_IN_SECOND == 0) {
                    //přesunu konec LTP (posledních MAX_DELAY+1 hodnot) na začátek pro následující sekundu
                    for (Neuron neuron1 : this.network.basicData.neurons) {
                        for (int j = 0; j < network.myNetwork.MAX_DELAY + 1; j++) {
                            // Copies the last MAX_DELAY+1 trace values from indices TICKS_IN_SECOND..
                            // down to 0..MAX_DELAY, so the delayed lookups in the new second find the
                            // same history; this runs before the first tick of the second.
                            neuron1.LTP[j] = neuron1.LTP[TICKS_IN_SECOND + j];
                        }
                    }
                }

                //provede jeden tik - stavy/detekce případně -propagace -logování
                oneTick();

                //fáze čtvrtá: LOGOVÁNÍ a DEBUG
                profilerHelp = System.nanoTime();
                // End-of-second work runs after oneTick when tick is a multiple of 1000, tick 0
                // included.
                if (tick % TICKS_IN_SECOND == 0) {
                    int second = tick / TICKS_IN_SECOND;
                    System.out.println("End of second: " + second);

                    endOfSecond();

                    // After at least two seconds with no spike in total, simulate returns early,
                    // which skips the final endOfSecond and the profile print; run still writes
                    // the end logs and closes the files.
                    if (tick >= 2 * TICKS_IN_SECOND && spikeCounterCelkem == 0) {
                        System.out.println("NO ACTIVITY.");
                        return;
                    }

                    //řízení logování
                    if (properties.LOG_FIRINGS || properties.LOG_POTENTIAL) {
                        // Logs while the second's remainder by LOG_START_IN_S is below
                        // LOG_DURATION_IN_S; for example 10 and 2 log seconds 0, 1, 10, 11, 20,
                        // 21, and each window opens at tick second·1000.
                        if (second % properties.LOG_START_IN_S < properties.LOG_DURATION_IN_S) {
                            if (properties.LOG_FIRINGS) {
                                this.my_log_firings = true;
                            }
                            if (properties.LOG_POTENTIAL) {
                                this.my_log_potential = true;
                            }
                        } else {
                            this.my_log_firings = false;
                            this.my_log_potential = false;
                        }
                    }

                    // Requests a garbage collection once per simulated second.
                    System.gc();
                }
                profiler[5] += System.nanoTime() - profilerHelp;

                profilerHelp = System.nanoTime();
                // When firing logging is off the text is discarded every tick, so currentLog does
                // not grow between windows.
                if (this.my_log_firings) {
                    writeCurrentLog();
                } else {
                    currentLog = "";
                }

                if (this.my_log_potential) {
                    writeLogPotential();
                }

                profiler[6] += System.nanoTime() - profilerHelp;
            }//end of tick

            // Closes the last partial second, numbered TICKS_SIMULATION / 1000; for example 10000
            // ticks log second 10 for ticks 9001 to 9999.
            System.out.println("end of second: " + tick / TICKS_IN_SECOND);
            endOfSecond();

            System.out.println("\ttick: " + tick + "\tudálosti: " + U_celkem_add + "\tspiky: " + spikeCounterCelkem + "\t");

            long newtime = System.nanoTime();

            System.out.println("SIMULATION TIME " + ((newtime - timeStartSimulation) / 1000000000.0));
            System.out.println("INPUTS " + (profiler[1] / 1000000000.0));
            System.out.println("DETECTION " + (profiler[2] / 1000000000.0));
            System.out.println("PROPAGATION " + (profiler[3] / 1000000000.0));
            System.out.println("ACTUALIZATION " + (profiler[4] / 1000000000.0));
            System.out.println("END OF SECOND " + (profiler[5] / 1000000000.0));
            System.out.println("LOGS " + (profiler[6] / 1000000000.0));

            if (properties.VISUALIZE) {
                // Built only after all ticks have run, so it sees the complete visualizationData.
                visualizationRetro = new VisualizationR(this, visualizationData, network.myNetwork, properties);
            }
        }

        System.out.println("konec");
    }

    /*---------------------vypisy ------------------------- */
    private void vypis() {
        // Prints the final counters and configuration. nActualFirings and spikeCounterLastSec show
        // only the last tick and the last partial second.
        System.out.println("actualFirings: " + nActualFirings);
        System.out.println("spikeCounterLastSec: " + spikeCounterLastSec);
        System.out.println("spikeCounterCekem: " + spikeCounterCelkem);
        System.out.println("U_celkem_get: " + U_celkem_get);
        System.out.println("U_celkem_add: " + U_celkem_add);
        System.out.println("MaxUsed: " + calendar.maxUsed);

        System.out.println("nBands: " + network.myNetwork.N_BANDS);
        System.out.println("nThreads: " + nThreads);

        System.out.println("TICKS_SIMULATION: " + properties.TICKS_SIMULATION);
        System.out.println("M_MIN_T: " + properties.M_MIN_T);
        System.out.println("M_MAX_T: " + properties.M_MAX_T);
        System.out.println("OLD_EQ: " + properties.OLD_EQ);

        System.out.println("paralelThread2: " + properties.THREAD_DETECTION);
        System.out.println("paralelThread3: " + properties.THREAD_PROPAGATION);
        System.out.println("paralelThread4: " + properties.THREAD_UPDATE);

        System.out.println("LOAD_GRAPH: " + properties.LOAD_GRAPH);
        System.out.println("SAVE_BEFORE_GRAPH: " + properties.SAVE_BEFORE_GRAPH);
        System.out.println("SAVE_AFTER_GRAPH: " + properties.SAVE_AFTER_GRAPH);
        System.out.println("SIMULATE: " + properties.SIMULATE);

        System.out.println("FILE_NAME: " + properties.FILE_NAME);
        System.out.println("LOAD_GRAPH_FILE_NAME: " + properties.LOAD_GRAPH_FILE_NAME);
        System.out.println("SAVE_GRAPH_FILE_NAME: " + properties.SAVE_GRAPH_FILE_NAME);
        System.out.println("SAVE_AFTER_GRAPH_FILE_NAME: " + properties.SAVE_AFTER_GRAPH_FILE_NAME);

        System.out.println("LOG_FILE_NAME: " + properties.LOG_FILE_NAME_FIRINGS);
    }

    /**
     * Synchronized on this so detection threads can merge event counts, spike counts and log text;
     * the order of log lines across threads follows the order in which threads take the lock.
     */
    public synchronized void addUAndSAndLog(int U, int S, String log) {
        this.U_celkem_add += U;
        this.nActualFirings += S;
        this.currentLog = this.currentLog + log;
    }

    /**
     * Also merges per-type spike counts; frAccTypesThread needs at least nNeuronTypes entries.
     */
    public synchronized void addUAndSAndLogAndFR(int U, int S, String log, int[] frAccTypesThread) {
        this.U_celkem_add += U;
        this.nActualFirings += S;
        this.currentLog = this.currentLog + log;

        for (int i = 0; i < network.basicData.nNeuronTypes; i++) {
            this.frAccType[i] += frAccTypesThread[i];
        }
    }

    /*------------------ LOGování ---------------------------*/
    private void openLogWriter() {
        // A missing or unwritable path becomes an UncheckedIOException that ends run before
        // simulate; writers use the platform default charset.
        try {
            if (properties.LOG_FIRINGS) {
                out_firing = new OutputStreamWriter(new FileOutputStream(properties.LOG_FILE_NAME_FIRINGS));
            }
            if (properties.LOG_FR_ALL) {
                out_fr = new OutputStreamWriter(new FileOutputStream(properties.LOG_FILE_NAME_FR_ALL));
            }
            if (properties.LOG_FR_TYPES) {
                out_frTypes = new OutputStreamWriter(new FileOutputStream(properties.LOG_FILE_NAME_FR_TYPES));
            }
            if (properties.LOG_WEIGHTS_HIST_START) {
                out_w1 = new OutputStreamWriter(new FileOutputStream(properties.LOG_FILE_NAME_WEIGHTS_HIST_START));
            }
            if (properties.LOG_WEIGHTS_HIST_END) {
                out_w2 = new OutputStreamWriter(new FileOutputStream(properties.LOG_FILE_NAME_WEIGHTS_HIST_END));
            }
            if (properties.LOG_POTENTIAL) {
                out_potential = new OutputStreamWriter(new FileOutputStream(properties.LOG_FILE_NAME_POTENTIAL));
            }
        } catch (FileNotFoundException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * currentLog is cleared only after a successful write, so after an IOException the text stays
     * and is sent again together with the next tick's text.
     */
    private void writeCurrentLog() {
        try {
            out_firing.write(currentLog);
            currentLog = "";
        } catch (IOException ex) {
            Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes one row per tick: the tick, then "; v" for every neuron in array order.
     */
    private void writeLogPotential() {
        try {
            out_potential.write(String.valueOf(tick));
            for (Neuron neuron1 : network.basicData.neurons) {
                out_potential.write("; " + neuron1.membranePotential);
            }
            out_potential.write("\n");
        } catch (IOException ex) {
            Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void writeLog_FR_ALL(String log) {
        try {
            out_fr.write(log);
        } catch (IOException ex) {
            Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void writeLog_FR_TYPES(String log) {
        try {
            out_frTypes.write(log);
        } catch (IOException ex) {
            Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds a histogram of all synapse weights, scaled by 100 and rounded to integer bins; for
     * example weights from 0.0 to 5.0 give minWInt 0 and 501 bins, and a weight of 1.234 falls in
     * bin 123.
     */
    private void writeLog_WEIGHTS(OutputStreamWriter out) {
        // zjistím minima a maxima
        double minW = Double.MAX_VALUE;
        double maxW = Double.MIN_VALUE;
        int nDecimals = 100;

        for (int from = 0; from < network.basicData.neurons.length; from++) {
            for (int j = 0; j < network.basicData.neurons[from].successors.length; j++) {
                Synapse synapse = network.basicData.neurons[from].successors[j];

                if (synapse.weight < minW) {
                    minW = synapse.weight;
                }

                if (synapse.weight > maxW) {
                    maxW = synapse.weight;
                }
            }
        }

        int minWInt = (int) Math.round(minW * nDecimals);
        // The bin count is the span of the rounded extremes plus one, so both end values get their
        // own bin.
        int length = (int) (Math.round(maxW * nDecimals) - Math.round(minW * nDecimals)) + 1;

        int[] wHist = new int[length];

        for (int i = 0; i < length; i++) {
            wHist[i] = 0;
        }

        for (int from = 0; from < network.basicData.neurons.length; from++) {
            for (int j = 0; j < network.basicData.neurons[from].successors.length; j++) {
                Synapse synapse = network.basicData.neurons[from].successors[j];
                // Subtracting minWInt shifts the lowest rounded weight to bin 0.
                int index = -minWInt + (int) Math.round(synapse.weight * nDecimals);
                wHist[index]++;
            }
        }

        // wHist[-minWInt] is the bin for weight 0; its count is printed before being capped at
        // length / 10, for example 50 for 501 bins.
        System.out.println("Nulových vah je: " + wHist[-minWInt]);
        if (wHist[-minWInt] > length / 10) {
            wHist[-minWInt] = length / 10;      //nebudem plotit úplné schody
        }

        // The last bin holds the largest rounded weight and is capped the same way after printing.
        System.out.println("Maximálních vah je: " + wHist[length - 1]);
        if (wHist[length - 1] > length / 10) {
            wHist[length - 1] = length / 10;      //nebudem plotit úplné schody
        }
        try {
            for (int i = 0; i < length; i++) {
                // Writes "scaledWeight; count" lines, for example "123; 7", with the scaled weight
                // restored by adding minWInt back.
                out.write((i + minWInt) + "; " + wHist[i] + "\n");
            }

        } catch (IOException ex) {
            Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void closeLogWriter() {
        // Each close uses the same flag that opened the writer, so only opened writers are closed;
        // closing also flushes their buffered text.
        try {
            if (properties.LOG_FIRINGS) {
                out_firing.close();
            }
            if (properties.LOG_FR_ALL) {
                out_fr.close();
            }
            if (properties.LOG_FR_TYPES) {
                out_frTypes.close();
            }
            if (properties.LOG_WEIGHTS_HIST_START) {
                out_w1.close();
            }
            if (properties.LOG_WEIGHTS_HIST_END) {
                out_w2.close();
            }
            if (properties.LOG_POTENTIAL) {
                out_potential.close();
            }
        } catch (IOException ex) {
            Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * 
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Runs experiments 1 to N_EXPERIMENTS one after another, each with a fresh Simulation and
        // its own "simulation"+n properties.
        MainProperties mainProperties = new MainProperties("main");

        for (int expN = 1; expN <= mainProperties.N_EXPERIMENTS; expN++) {
            System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXX" + "-Experiment " + expN + "-" + "XXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            Simulation simulation = new Simulation(expN);
            simulation.run();
        }
    }
}
