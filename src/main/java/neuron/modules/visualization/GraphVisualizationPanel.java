/*
 * Draws one layer of the network in two dimensions. It paints synapses whose two ends both lie in
 * the selected layer as translucent lines, then the neurons as filled circles labelled with their
 * numbers. For an input layer it also adds a small band-coloured dot for each neuron listed in
 * bands2Neurons. The constructor derives the panel height and two pixel scale factors from the
 * layer's size. setLayer only stores the index, so callers must repaint afterwards.
 */
package neuron.modules.visualization;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.LinkedList;

import javax.swing.JPanel;

import neuron.modules.network.Location;
import neuron.modules.network.NetworkModule;
import neuron.modules.network.Neuron;
import neuron.modules.network.Synapse;

public class GraphVisualizationPanel extends JPanel {
    public static int NEURON_RADIUS = 5;
    private double X_SPACE_MULT;
    private double Y_SPACE_MULT;

    private int PREFERRED_WIDTH = 600;
    private int PREFERRED_HEIGHT;

    NetworkModule network;

    int layer = 0;

    public GraphVisualizationPanel(NetworkModule network) {
        this.network = network;

        //compute space
        PREFERRED_HEIGHT = (int) Math.round((double) (PREFERRED_WIDTH * network.myNetwork.LAYER_LENGTH) / network.myNetwork.LAYER_WIDTH);
        this.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
        // With those numbers, 600 / 100 gives 6 pixels per unit across.
        X_SPACE_MULT = (double) PREFERRED_WIDTH / network.myNetwork.LAYER_WIDTH;
        // Likewise 900 / 150 gives 6 pixels per unit down.
        Y_SPACE_MULT = (double) PREFERRED_HEIGHT / network.myNetwork.LAYER_LENGTH;
    }

    @Override
    public void paintComponent(Graphics g1d) {
        super.paintComponent(g1d);   // paints background in a good graphics
        myPaintComponent(g1d);
    }

    private void myPaintComponent(Graphics g1d) {
        // Synapses are drawn first so the neuron circles are painted over the line ends.
        myPaintSynapses(g1d);
        myPaintNeurons(g1d);
    }

    private void myPaintSynapses(Graphics g1d) {
        for (Neuron fromNeuron : network.basicData.neurons) {
            for (Synapse synapse : fromNeuron.successors) {
                Neuron toNeuron = network.basicData.neurons[synapse.to];
                // Synapses between different layers are skipped.
                if (fromNeuron.layer == layer && toNeuron.layer == layer) {
                    // Black at 30% alpha, so overlapping lines show as darker areas.
                    g1d.setColor(new Color(0f, 0f, 0f, .3f));
                    drawSynapse(fromNeuron.location, toNeuron.location, g1d);
                }
            }
        }
        g1d.setColor(Color.black);
    }

    /**
     * Fills or outlines the circle in the current colour, then outlines it in black for excitatory
     * or white for inhibitory neurons. It writes the neuron number at the centre and the value
     * text below. It exits with the colour set to gray.
     */
    private void drawNeuron(Neuron neuron, Graphics g, boolean fill, String value) {
        int x = locationToX(neuron.location);
        int y = locationToY(neuron.location);

        if (fill) {
            g.fillOval(x - NEURON_RADIUS, y - NEURON_RADIUS, 2 * NEURON_RADIUS, 2 * NEURON_RADIUS);
        } else {
            g.drawOval(x - NEURON_RADIUS, y - NEURON_RADIUS, 2 * NEURON_RADIUS, 2 * NEURON_RADIUS);
        }

        if (neuron.excitatory) g.setColor(Color.black);
        else g.setColor(Color.white);
        g.drawOval(x - NEURON_RADIUS, y - NEURON_RADIUS, 2 * NEURON_RADIUS, 2 * NEURON_RADIUS);

        g.setColor(Color.BLACK);
        g.drawString(neuron.number + "", x, y);

        g.setColor(Color.GRAY);
        g.drawString(value, x - 2 * NEURON_RADIUS, y + 4 * NEURON_RADIUS);
    }

    private void drawSynapse(Location fromLoc, Location toLoc, Graphics g) {
        int x1 = locationToX(fromLoc);
        int y1 = locationToY(fromLoc);

        int x2 = locationToX(toLoc);
        int y2 = locationToY(toLoc);

        g.drawLine(x1, y1, x2, y2);
    }

    private void myPaintNeurons(Graphics g1d) {
        // Only the first fill depends on this; drawNeuron leaves the colour gray, so every later
        // neuron is filled gray as well.
        g1d.setColor(Color.GRAY);
        for (Neuron neuron : network.basicData.neurons) {
            if (neuron.layer == layer) {
                drawNeuron(neuron, g1d, true, "");
            }
        }

        // The layer must be a valid index into layerInfos. The band dots are drawn for every
        // neuron in bands2Neurons, whatever that neuron's layer.
        if (network.basicData.layerInfos[layer].isInputLayer()) {
            int bandIndex = 0;
            for (LinkedList<Integer> band : network.basicData.bands2Neurons) {
                for (Integer neuronIndex : band) {
                    // The hue follows the band's position. For example, with 4 bands, band 2 gives
                    // rate 0.5 and hue 0.3 + 0.35 = 0.65.
                    g1d.setColor(getColorByRate(bandIndex, 0d, network.basicData.bands2Neurons.length, true));
                    Neuron neuron = network.basicData.neurons[neuronIndex];
                    int x = locationToX(neuron.location);
                    int y = locationToY(neuron.location);
                    // Uses integer division, so with radius 5 the dot is offset by 2 and is 2*5/2
                    // = 5 pixels wide.
                    g1d.fillOval(x - NEURON_RADIUS / 2, y - NEURON_RADIUS / 2, 2 * NEURON_RADIUS / 2, 2 * NEURON_RADIUS / 2);
                }
                bandIndex++;
            }
            g1d.setColor(Color.black);
        }
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * Screen x comes from the location's y, and screen y (below) from its x, so location y runs
     * across the panel width.
     */
    private int locationToX(Location loc) {
        return (int) Math.round(loc.y * X_SPACE_MULT);
    }

    private int locationToY(Location loc) {
        return (int) Math.round(loc.x * Y_SPACE_MULT);
    }

    /**
     * Scales value linearly into [0,1] between min and max and clamps it. It then maps the result
     * onto hues 0.3 to 1.0 at saturation 0.9 and full brightness. For example, value 5 with min 0
     * and max 10 gives hue 0.65.
     */
    public static Color getColorByRate(double value, double min, double max, boolean green) {
        double rate = Math.min(1, Math.max(0, (value - min) / (max - min)));
        rate = 0.3d + 0.7d * rate;
        return Color.getHSBColor((float) rate, 0.9f, 1f);
    }
}
