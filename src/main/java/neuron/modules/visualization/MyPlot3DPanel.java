/*
 * Draws the recorded state of the network at one tick in a jmathplot Plot3DPanel. Each paint
 * clears the plot and adds one single-point scatter plot for each neuron in the selected layer (or
 * in all layers). Each point is coloured by the chosen neuron variable, scaled between that
 * variable's recorded minimum and maximum. When showSynapses is set it also adds a faint line for
 * each synapse. tick, layer, allLayers, showSynapses and neuronVar are changed through setters,
 * and callers must repaint. The min/max getters return the current variable's range and end
 * colours, for use outside the plot.
 */
package neuron.modules.visualization;

import java.awt.Color;
import java.awt.Graphics;

import neuron.modules.network.Location;
import neuron.modules.network.Neuron;
import neuron.modules.network.Synapse;
import neuron.mysim.model.view.VisualizationData;
import neuron.mysim.old.network.NeuronOld;
import neuron.mysim.old.network.SynapseOld;
import neuron.mysim.retroview.VisualizationPanelR;

import org.math.plot.Plot3DPanel;
import org.math.plot.plots.ScatterPlot;

public class MyPlot3DPanel extends Plot3DPanel {
    public static int NEURON_RADIUS = 5;
    /**
     * Integer pixel spacing per location unit along x and y.
     */
    public static int X_SPACE = 4;
    public static int Y_SPACE = 4;
    /**
     * Upper bound on synapse lines per paint; painting stops once the count passes it.
     */
    public static int MAX_SYNAPSES = 5000;

    private VisualizationData data;


    public static enum NeuronVar {
        U, V, LTD, INPUT;
    }

    /**
     * Chooses which recorded neuron variable drives the colours; starts as INPUT.
     */
    private VisualizationPanelR.NeuronVar neuronVar = VisualizationPanelR.NeuronVar.INPUT;

    public static enum SynapseVar {
        W, W_DER;
    }

    private VisualizationPanelR.SynapseVar synapseVar = VisualizationPanelR.SynapseVar.W;

    /**
     * Used as the first index into data.neuronsVariables, so it must stay within the recorded
     * ticks; nextTick does no bounds check.
     */
    private int tick = 0;
    private boolean showSynapses = false;
    private boolean allLayers = false;
    private int layer = 0;

    public MyPlot3DPanel(VisualizationData data) {
        this.data = data;
    }

    @Override
    public void paintComponent(Graphics g1d) {
        super.paintComponent(g1d);   // paints background in a good graphics
        myPaintComponent(g1d);
    }

    private void myPaintComponent(Graphics g1d) {
        // All plots are removed first, so repeated paints do not pile up duplicate plots.
        removeAllPlots();

        myPaintNeurons(g1d, tick);
        if (showSynapses) {
            myPaintSynapses(g1d, tick);
        }
    }

    /**
     * Returns the constant 6 for any inputs.
     */
    public static double f1(double x, double y) {
        double z = 6;

        return z;
    }

    /**
     * Builds a matrix with one row per y and one column per x, filled from f1. For example, 3 x
     * values and 2 y values give a 2 by 3 matrix of 6s.
     */
    public static double[][] f1(double[] x, double[] y) {
        // create the Z matrix
        double[][] z = new double[y.length][x.length];

        for (int i = 0; i < x.length; i++) {
            for (int j = 0; j < y.length; j++) {
                z[j][i] = f1(x[i], y[j]);
            }
        }
        return z;
    }

    /**
     * Same drawing as the 2D panel but for NeuronOld, except that excitatory neurons get a gray
     * outline instead of black.
     */
    private void drawNeuron(NeuronOld neuron, Graphics g, boolean fill, String value) {
        int x = locationToX(neuron.location);
        int y = locationToY(neuron.location);

        if (fill) {
            g.fillOval(x - NEURON_RADIUS, y - NEURON_RADIUS, 2 * NEURON_RADIUS, 2 * NEURON_RADIUS);
        } else {
            g.drawOval(x - NEURON_RADIUS, y - NEURON_RADIUS, 2 * NEURON_RADIUS, 2 * NEURON_RADIUS);
        }

        if (neuron.excitatory) g.setColor(Color.gray);
        else g.setColor(Color.white);
        g.drawOval(x - NEURON_RADIUS, y - NEURON_RADIUS, 2 * NEURON_RADIUS, 2 * NEURON_RADIUS);

        g.setColor(Color.BLACK);
        g.drawString(neuron.number + "", x, y);

        g.setColor(Color.GRAY);
        g.drawString(value, x - 2 * NEURON_RADIUS, y + 4 * NEURON_RADIUS);
    }

    /**
     * Draws a straight line between the synapse's fromNeuron and toNeuron locations.
     */
    private void drawSynapse(SynapseOld synapse, Graphics g) {
        Location fromLoc = synapse.fromNeuron.location;
        int x1 = locationToX(fromLoc);
        int y1 = locationToY(fromLoc);

        Location toLoc = synapse.toNeuron.location;
        int x2 = locationToX(toLoc);
        int y2 = locationToY(toLoc);

        g.drawLine(x1, y1, x2, y2);
    }

    private void myPaintNeurons(Graphics g1d, int tick) {
        // Counts the plotted neurons so each scatter plot gets a distinct name.
        int i = 0;
        for (Neuron neuron : data.network.basicData.neurons) {
            if (allLayers || neuron.layer == layer) {
                // Input is the default. The switch replaces value, min and max with the variable
                // chosen by neuronVar; the default branch keeps input.
                double value = data.neuronsVariables[tick][neuron.number].input;
                double max = data.maxNeuronData.input;
                double min = data.minNeuronData.input;
                switch (neuronVar) {
                    case U:
                        value = data.neuronsVariables[tick][neuron.number].amembraneRecovery;
                        max = data.maxNeuronData.amembraneRecovery;
                        min = data.minNeuronData.amembraneRecovery;
                        break;
                    case V:
                        value = data.neuronsVariables[tick][neuron.number].membranePotential;
                        max = data.maxNeuronData.membranePotential;
                        min = data.minNeuronData.membranePotential;
                        break;
                    case LTD:
                        value = data.neuronsVariables[tick][neuron.number].LTD;
                        max = data.maxNeuronData.LTD;
                        min = data.minNeuronData.LTD;
                        break;
                    case INPUT:
                        value = data.neuronsVariables[tick][neuron.number].input;
                        max = data.maxNeuronData.input;
                        min = data.minNeuronData.input;
                        break;
                    default:
                        break;
                }


                double[] x = new double[1];
                double[] y = new double[1];
                double[] z = new double[1];
                x[0] = locationToX(neuron.location);
                y[0] = locationToY(neuron.location);
                z[0] = neuron.location.z;
                // Single-row coordinate matrix: x and y scaled by 4, z taken unscaled from the
                // location.
                double[][] xyz = new double[1][3];
                xyz[0][0] = locationToX(neuron.location);
                xyz[0][1] = locationToY(neuron.location);
                xyz[0][2] = neuron.location.z;

                // The colour scales value between the recorded bounds. For example, min 0, max 1
                // and value 0.5 give hue 0.65.
                ScatterPlot sp = new ScatterPlot("neuron " + i, getColorByRate(value, min, max, false), 1, 3, xyz);

                addPlot(sp);
                i++;
            }
        }
    }

    private void myPaintSynapses(Graphics g1d, int tick) {
        Neuron[] neurons = data.network.basicData.neurons;
        int myNSynapses = 0;
        for (Neuron neuron : neurons) {
            if (allLayers || neuron.layer == layer) {
                for (Synapse synapse : neuron.successors) {
                    // Unless allLayers is set, a synapse is drawn only when both its ends are in
                    // the selected layer.
                    if (allLayers || neurons[synapse.to].layer == layer) {
                        double x[] = new double[2], y[] = new double[2], z[] = new double[2];
                        x[0] = locationToX(neurons[synapse.from].location);
                        y[0] = locationToY(neurons[synapse.from].location);
                        z[0] = neurons[synapse.from].location.z;
                        x[1] = locationToX(neurons[synapse.to].location);
                        y[1] = locationToY(neurons[synapse.to].location);
                        z[1] = neurons[synapse.to].location.z;
                        // Colour depends on the source neuron's location y as a fraction of
                        // LAYER_LENGTH, not on the synapse variable. For example, y 50 of 100
                        // gives hue 0.65.
                        Color color = getColorByRate(neuron.location.y, 0, data.network.myNetwork.LAYER_LENGTH, false);
                        // Keeps the hue but sets alpha to 25 of 255, so dense bundles build up
                        // colour gradually.
                        Color color2 = new Color(color.getRed(), color.getGreen(), color.getBlue(), 25);

                        addLinePlot("synapse", color2, x, y, z);
                        myNSynapses++;

                        // After the line that pushes the count past MAX_SYNAPSES is added, the
                        // inner loop stops. The check below then returns, so at most MAX_SYNAPSES
                        // + 1 lines are drawn.
                        if (myNSynapses > MAX_SYNAPSES) {
                            System.out.println("To many synapses to display: " + myNSynapses);
                            break;
                        }
                    }
                }

                if (myNSynapses > MAX_SYNAPSES) {
                    System.out.println("To many synapses to display: " + myNSynapses);
                    return;
                }
            }
        }
    }

    private void myPaintSynapsesOld(Graphics g1d, int tick) {
    }

    public int getTick() {
        return tick;
    }

    public void setTick(int tick) {
        this.tick = tick;
    }

    /**
     * Advances one tick and returns the new index; the caller must keep it within the recorded
     * data.
     */
    public int nextTick() {
        tick++;
        return tick;
    }

    public boolean isShowSynapses() {
        return showSynapses;
    }

    public void setShowSynapses(boolean showSynapses) {
        this.showSynapses = showSynapses;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public boolean isAllLayers() {
        return allLayers;
    }

    public void setAllLayers(boolean allLayers) {
        this.allLayers = allLayers;
    }

    public VisualizationPanelR.NeuronVar getNeuronVar() {
        return neuronVar;
    }

    public void setNeuronVar(VisualizationPanelR.NeuronVar neuronVar) {
        this.neuronVar = neuronVar;
    }

    public VisualizationPanelR.SynapseVar getSynapseVar() {
        return synapseVar;
    }

    public void setSynapseVar(VisualizationPanelR.SynapseVar synapseVar) {
        this.synapseVar = synapseVar;
    }

    /**
     * Unlike the 2D panel, location x maps to plot x. For example, x 10 becomes 40.
     */
    private int locationToX(Location loc) {
        return loc.x * X_SPACE;
    }

    private int locationToY(Location loc) {
        return loc.y * Y_SPACE;
    }

    /**
     * The same hue mapping as GraphVisualizationPanel.getColorByRate. For example, min -80, max 30
     * and value -25 give rate 0.5 and hue 0.65.
     */
    public static Color getColorByRate(double value, double min, double max, boolean green) {
        double rate = Math.min(1, Math.max(0, (value - min) / (max - min)));
        rate = 0.3d + 0.7d * rate;
        return Color.getHSBColor((float) rate, 0.9f, 1f);
    }

    /**
     * Each listed case loads both recorded bounds for the chosen variable; only the minimum is
     * returned.
     */
    public double getMinNeuronsVar() {
        double min = data.maxNeuronData.amembraneRecovery;
        double max = data.minNeuronData.amembraneRecovery;
        switch (neuronVar) {
            case U:
                max = data.maxNeuronData.amembraneRecovery;
                min = data.minNeuronData.amembraneRecovery;
                break;
            case V:
                max = data.maxNeuronData.membranePotential;
                min = data.minNeuronData.membranePotential;
                break;
            case LTD:
                max = data.maxNeuronData.LTD;
                min = data.minNeuronData.LTD;
                break;
            case INPUT:
                max = data.maxNeuronData.input;
                min = data.minNeuronData.input;
                break;
            default:
                break;
        }
        return min;
    }

    /**
     * Uses the same selection as getMinNeuronsVar but returns the maximum.
     */
    public double getMaxNeuronsVar() {
        double min = data.maxNeuronData.amembraneRecovery;
        double max = data.minNeuronData.amembraneRecovery;
        switch (neuronVar) {
            case U:
                max = data.maxNeuronData.amembraneRecovery;
                min = data.minNeuronData.amembraneRecovery;
                break;
            case V:
                max = data.maxNeuronData.membranePotential;
                min = data.minNeuronData.membranePotential;
                break;
            case LTD:
                max = data.maxNeuronData.LTD;
                min = data.minNeuronData.LTD;
                break;
            case INPUT:
                max = data.maxNeuronData.input;
                min = data.minNeuronData.input;
                break;
            default:
                break;
        }
        return max;
    }

    /**
     * Passing min as the value gives rate 0, which is hue 0.3, the colour of the lowest value.
     */
    public Color getMinNeuronsColor() {
        double min = data.maxNeuronData.amembraneRecovery;
        double max = data.minNeuronData.amembraneRecovery;
        switch (neuronVar) {
            case U:
                max = data.maxNeuronData.amembraneRecovery;
                min = data.minNeuronData.amembraneRecovery;
                break;
            case V:
                max = data.maxNeuronData.membranePotential;
                min = data.minNeuronData.membranePotential;
                break;
            case LTD:
                max = data.maxNeuronData.LTD;
                min = data.minNeuronData.LTD;
                break;
            case INPUT:
                max = data.maxNeuronData.input;
                min = data.minNeuronData.input;
                break;
            default:
                break;
        }
        return getColorByRate(min, min, max, false);
    }

    /**
     * Passing max as the value gives rate 1, which is hue 1.0, the colour of the highest value.
     */
    public Color getMaxNeuronsColor() {
        double min = data.maxNeuronData.amembraneRecovery;
        double max = data.minNeuronData.amembraneRecovery;
        switch (neuronVar) {
            case U:
                max = data.maxNeuronData.amembraneRecovery;
                min = data.minNeuronData.amembraneRecovery;
                break;
            case V:
                max = data.maxNeuronData.membranePotential;
                min = data.minNeuronData.membranePotential;
                break;
            case LTD:
                max = data.maxNeuronData.LTD;
                min = data.minNeuronData.LTD;
                break;
            case INPUT:
                max = data.maxNeuronData.input;
                min = data.minNeuronData.input;
                break;
            default:
                break;
        }
        return getColorByRate(max, min, max, false);
    }
}
