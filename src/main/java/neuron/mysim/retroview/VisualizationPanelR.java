/*
 * Paints one layer of a recorded neuron network for a single time step, colouring each neuron by a
 * chosen variable on a hue scale. The constructor sizes the panel to the layer's proportions and
 * fixes the scale factors that both coordinate helpers use. At each paint, the neurons of the
 * selected layer are walked, their value for the current tick is read and coloured against the
 * recorded min and max, and each is drawn. Tick, layer and variable are set from outside and take
 * effect at the next paint.
 */
package neuron.mysim.retroview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import neuron.modules.network.Location;
import neuron.modules.network.Neuron;
import neuron.mysim.model.view.VisualizationData;
import neuron.mysim.old.network.SynapseOld;

public class VisualizationPanelR extends JPanel {
  /**
   * Shared by every panel and not final, so changing it resizes neurons on all panels at their
   * next paint; circles are 2*NEURON_RADIUS pixels across.
   */
  public static  int NEURON_RADIUS = 5;
	/**
	 * Pixels per layer unit, set once in the constructor; locationToX and locationToY multiply by
	 * these.
	 */
	private double X_SPACE_MULT;
	private double Y_SPACE_MULT;
  private int PREFERRED_WIDTH = 600;
  private int PREFERRED_HEIGHT;
	private VisualizationData data;
	
  public enum NeuronVar {U, V, LTD, INPUT};
  /**
   * Picks which recorded neuron variable is coloured and which range the min/max getters return.
   */
  private NeuronVar neuronVar = NeuronVar.INPUT;

  public enum SynapseVar {W, W_DER};
  private SynapseVar synapseVar = SynapseVar.W;
	
  /**
   * Row of neuronsVariables that painting reads directly, so callers must keep it within the
   * recorded steps.
   */
  private int tick = 0; 
  private boolean showSynapses = false;
  private int layer = 0;
  
  /**
   * Creates a new instance of Visualization panel
   */
  public VisualizationPanelR(VisualizationData data) {
		this.data = data;
    // Runs before the range fields are printed below and before painting reads them for colour
    // scaling.
    this.data.setRanges();
		
    System.out.println("Max input: "+this.data.maxNeuronData.input);

    // Keeps the layer's proportions: with LAYER_WIDTH 20 and LAYER_LENGTH 10 the height is
    // 600*10/20 = 300.
    PREFERRED_HEIGHT = (int) Math.round((double)(PREFERRED_WIDTH * data.network.myNetwork.LAYER_LENGTH) / data.network.myNetwork.LAYER_WIDTH);

		this.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));

		//rozmiar x zostaje niezmieniony itp...
		X_SPACE_MULT = (double)PREFERRED_WIDTH / data.network.myNetwork.LAYER_WIDTH;
		// The height was derived from the same ratio, so the two multipliers match up to rounding,
		// e.g. 600/20 = 30 and 300/10 = 30, and spacing stays even.
		Y_SPACE_MULT = (double)PREFERRED_HEIGHT / data.network.myNetwork.LAYER_LENGTH;
		
		System.out.println("X_SPACE_MULT: "+X_SPACE_MULT);
		System.out.println("Y_SPACE_MULT: "+Y_SPACE_MULT);
		System.out.println("PREFERRED_WIDTH: "+PREFERRED_WIDTH);
		System.out.println("PREFERRED_HEIGHT: "+PREFERRED_HEIGHT);
    
    System.out.println("membranePotential in ["+data.minNeuronData.membranePotential+","+data.maxNeuronData.membranePotential+"]");
  }

  @Override
  public void paintComponent(Graphics g) {
		// Clears the background first so the previous tick's circles do not show through.
		super.paintComponent(g);
		myPaintComponent(g);
  }
  
  private void myPaintComponent(Graphics g) {
		myPaintNeurons(g, tick);
  }
  /**
   * The caller sets the fill colour; after the fill this draws a two-pixel ring, dark gray for
   * excitatory neurons and white otherwise, then the number in black at the centre and the value
   * in gray below, leaving the colour gray.
   */
  private void drawNeuron(Neuron neuron, Graphics g, boolean fill, String value) {
    int x = locationToX(neuron.location);
    int y = locationToY(neuron.location);
    if (fill) g.fillOval(x-NEURON_RADIUS, y-NEURON_RADIUS, 2*NEURON_RADIUS, 2*NEURON_RADIUS);
    else g.drawOval(x-NEURON_RADIUS, y-NEURON_RADIUS, 2*NEURON_RADIUS, 2*NEURON_RADIUS);
    if (neuron.excitatory) g.setColor(Color.DARK_GRAY);
    else g.setColor(Color.white);
    g.drawOval(x-NEURON_RADIUS, y-NEURON_RADIUS, 2*NEURON_RADIUS, 2*NEURON_RADIUS);
    g.drawOval(x-NEURON_RADIUS-1, y-NEURON_RADIUS-1, 2*NEURON_RADIUS+2, 2*NEURON_RADIUS+2);
    
    g.setColor(Color.BLACK);
    g.drawString(neuron.number+"", x, y);
    
    g.setColor(Color.GRAY);
    g.drawString(value, x-2*NEURON_RADIUS, y+4*NEURON_RADIUS);
  }
  
  /**
   * Draws a straight line between the panel positions of the two neurons in the current Graphics
   * colour.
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

  /**
   * For each neuron of the selected layer, reads its value at the given tick, scales it against
   * the recorded range of the same variable and draws it labelled with the rounded value.
   */
  private void myPaintNeurons(Graphics g, int tick) {
		double value;
    double max;
    double min;
    
		for (Neuron neuron : data.network.basicData.neurons) {
			if (neuron.layer == layer) {
        // These INPUT defaults make value, max and min definitely assigned, since a switch over an
        // enum without a default branch does not satisfy the compiler.
        value = data.neuronsVariables[tick][neuron.number].input;
        max = data.maxNeuronData.input;
        min = data.minNeuronData.input;
        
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
        }
        
				g.setColor(getColorByRate(value, min, max, false));
				// Math.round yields a long, so a value of -65.4 is labelled -65.
				drawNeuron(neuron, g, true, Math.round(value)+"");
			}
		}
    g.setColor(Color.black);
  }
 
  public int getTick() {
		return tick;
  }

  public void setTick(int tick) {
		this.tick = tick;
  }

  /**
   * Increments before returning, so from tick 4 it returns 5; it does not repaint, so the caller
   * must call repaint to show the new step.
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

  public NeuronVar getNeuronVar() {
		return neuronVar;
  }

  public void setNeuronVar(NeuronVar neuronVar) {
		this.neuronVar = neuronVar;
  }

  public SynapseVar getSynapseVar() {
		return synapseVar;
  }

  public void setSynapseVar(SynapseVar synapseVar) {
		this.synapseVar = synapseVar;
  }

  /**
   * Horizontal position comes from the location's y coordinate scaled by the width factor; the
   * vertical helper uses x the same way.
   */
  private int locationToX(Location loc) {
		return (int)Math.round(loc.y * X_SPACE_MULT); //to change orientation of samples on display...
  }
 
  private int locationToY(Location loc) {
		return (int)Math.round(loc.x * Y_SPACE_MULT); //to change orientation of samples on display...
  }

  /**
   * Clamps the position of value within min..max to 0..1 and maps it onto hues 0.3 to 1.0: value 5
   * in 0..10 gives 0.5 and hue 0.3+0.35 = 0.65; values below min get 0.3, above max 1.0.
   */
  public static Color getColorByRate(double value, double min, double max, boolean green) {
		double rate = Math.min(1, Math.max(0, (value - min) / (max - min)));
    rate = 0.3 + 0.7 * rate;
    //RED: 1
    //GREEN: 0.3333
    //BLUE: 0.6666
    return Color.getHSBColor((float)rate, 0.9f, 1f);
  }
  
  /**
   * Returns the lower bound painting uses for the current neuronVar; each of the four enum cases
   * overwrites the initial values.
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
    }
    return min;
  }
  
  /**
   * Upper-bound counterpart of getMinNeuronsVar, chosen by the same switch.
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
    }
    return max;
  }
  
  /**
   * Colour painting gives a neuron at the lower bound, hue 0.3 when max exceeds min.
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
    }
    return getColorByRate(min, min, max, false);
  }
  
  /**
   * Colour at the upper bound, hue 1.0 when max exceeds min.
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
    }
    return getColorByRate(max, min, max, false);
  }
  
}
