/*
 * Collects spike records in the public spikes list and, in computeAnalysis, groups them by neuron
 * and counts them per neuron and input band, printing every nonzero count and then the total. The
 * constructor sizes both arrays from myGraph.N_NEURONS and myGraph.N_BANDS. computeAnalysis
 * rebuilds the lists and zeroes the counts on every call, so it can be run again after more spikes
 * are appended.
 */
package neuron.modules.visualization;

import java.util.LinkedList;

import neuron.mysim.old.network.AMyGraphOld;

public class AnalysisModule {
    public LinkedList<SpikeData> spikes = new LinkedList<SpikeData>();

    private AMyGraphOld myGraph;
    private LinkedList<SpikeData>[] neurons2Spikes;

    public int[][] neuronsInputsNumber;

    public AnalysisModule(AMyGraphOld myGraph) {
        this.myGraph = myGraph;
        // Only the array is allocated here; its per-neuron lists stay null until computeAnalysis
        // fills them.
        neurons2Spikes = new LinkedList[myGraph.N_NEURONS];
        neuronsInputsNumber = new int[myGraph.N_NEURONS][myGraph.N_BANDS];
    }


    public void showSpikes() {
        for (SpikeData data : spikes) {
            data.write();
        }
    }


    public void computeAnalysis() {
        //init structures to fill
        for (int i = 0; i < neurons2Spikes.length; i++) {
            neurons2Spikes[i] = new LinkedList<SpikeData>();
            for (int j = 0; j < myGraph.N_BANDS; j++) {
                neuronsInputsNumber[i][j] = 0;
            }
        }

        //fill neuron to spikes
        for (SpikeData data : spikes) {
            neurons2Spikes[data.neuronNumber].add(data);
            // neuronNumber must be below N_NEURONS and inputNumber below N_BANDS, or the indexing
            // throws ArrayIndexOutOfBoundsException.
            neuronsInputsNumber[data.neuronNumber][data.inputNumber]++;
        }

        for (int i = 0; i < neurons2Spikes.length; i++) {
            for (SpikeData data : neurons2Spikes[i]) {
                //TODO for every neuron neuronsInputsNumber
                //TODO for all neurons
                //TODO plot all neurons and their input spikes
            }
        }

        //in total
        int sum = 0;
        // Suppose two spikes arrive on neuron 3, input 1, and one on neuron 0, input 2. This
        // prints two lines, with counts 1 and 2, followed by a total of 3.
        for (int i = 0; i < neurons2Spikes.length; i++) {
            for (int j = 0; j < myGraph.N_BANDS; j++) {
                if (neuronsInputsNumber[i][j] != 0) {
                    System.out.println("neuron " + i + ", input " + j + ": number " + neuronsInputsNumber[i][j]);
                    sum += neuronsInputsNumber[i][j];
                }
            }
        }
        System.out.println(sum + " spik\u016f celkem");
    }
}
