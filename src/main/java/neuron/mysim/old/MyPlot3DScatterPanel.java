/*
 * Extends a jmathplot 2D panel around a VisualizationData. Each repaint runs the library painting,
 * then clears all plots and evaluates f1 on a two-point grid. myPaintNeurons builds one colored
 * scatter point per neuron from the selected variable, and the other color helpers map values into
 * the data's stored min and max for that variable, which setRanges should set first. Tick, layer
 * filter and variable choices are plain fields changed through accessors.
 */
package neuron.mysim.old;

import java.awt.Color;
import java.awt.Graphics;

import neuron.modules.network.Neuron;
import neuron.mysim.model.view.VisualizationData;
import neuron.mysim.retroview.VisualizationPanelR;

import org.math.plot.Plot2DPanel;
import org.math.plot.plots.ScatterPlot;

@SuppressWarnings("serial")
public class MyPlot3DScatterPanel extends Plot2DPanel {

	private VisualizationData data;

	public enum NeuronVar {
		U, V, LTD, INPUT
	};

	/**
	 * Typed with VisualizationPanelR's enum, not the nested NeuronVar above; every switch below
	 * uses these constants, and INPUT is the default.
	 */
	private VisualizationPanelR.NeuronVar neuronVar = VisualizationPanelR.NeuronVar.INPUT;

	public enum SynapseVar {
		W, W_DER
	};

	private VisualizationPanelR.SynapseVar synapseVar = VisualizationPanelR.SynapseVar.W;

	private int tick = 0;

	private boolean showSynapses = false;
	private boolean allLayers = false;
	private int layer = 0;

	public MyPlot3DScatterPanel(VisualizationData data) {
		this.data = data;
	}

	@Override
	public void paintComponent(Graphics g1d) {
		super.paintComponent(g1d);
		myPaintComponent(g1d);
	}

	private void myPaintComponent(Graphics g1d) {
		// Clears all plots on every repaint, so plots added earlier do not persist across
		// repaints.
		this.removeAllPlots();
		double[] x = new double[] { 0, 400 };
		double[] y = new double[] { 0, 400 };

		f1(x, y);
	}

	public static double f1(double x, double y) {
		double z = 6;

		return z;
	}

	/**
	 * Fills a grid indexed [y][x]; e.g. two x and two y values give a 2x2 array, each cell 6 since
	 * the scalar f1 returns 6.
	 */
	public static double[][] f1(double[] x, double[] y) {
		double[][] z = new double[y.length][x.length];
		for (int i = 0; i < x.length; i++)
			for (int j = 0; j < y.length; j++)
				z[j][i] = f1(x[i], y[j]);
		return z;
	}

	private void myPaintNeurons(Graphics g1d, int tick) {
		// Counts only painted neurons, so plot names follow painted order rather than
		// neuron.number.
		int i = 0;
		for (Neuron neuron1 : this.data.network.basicData.neurons) {

			// When allLayers is false, only neurons on the selected layer are drawn.
			if (!this.allLayers && neuron1.layer != this.layer)
				continue;
			// tick is a direct row index here, not offset by M_MIN_T as in getMonitors; the INPUT
			// values set here are the fallback before the switch.
			double value = this.data.neuronsVariables[tick][neuron1.number].input;
			double max = this.data.maxNeuronData.input;
			double min = this.data.minNeuronData.input;
			switch (this.neuronVar) {
				case U:
					value = this.data.neuronsVariables[tick][neuron1.number].amembraneRecovery;
					max = this.data.maxNeuronData.amembraneRecovery;
					min = this.data.minNeuronData.amembraneRecovery;
					break;
				case V:
					value = this.data.neuronsVariables[tick][neuron1.number].membranePotential;
					max = this.data.maxNeuronData.membranePotential;
					min = this.data.minNeuronData.membranePotential;
					break;
				case LTD:
					value = this.data.neuronsVariables[tick][neuron1.number].LTD;
					max = this.data.maxNeuronData.LTD;
					min = this.data.minNeuronData.LTD;
					break;
				case INPUT:
					value = this.data.neuronsVariables[tick][neuron1.number].input;
					max = this.data.maxNeuronData.input;
					min = this.data.minNeuronData.input;
					break;
			}

			double[] x = new double[1];
			double[] y = new double[1];
			double[] z = new double[1];

			x[0] = 0;
			y[0] = 0;
			z[0] = neuron1.location.z;

			// One point at x 1, y 1 and the neuron's z location.
			double[][] xyz = new double[1][3];

			xyz[0][0] = 1;
			xyz[0][1] = 1;
			xyz[0][2] = neuron1.location.z;

			ScatterPlot sp = new ScatterPlot("neuron " + i, getColorByRate(value, min, max, false), 1, 3, xyz);

			addPlot(sp);

			i++;
		}
	}

	public int getTick() {
		return this.tick;
	}

	public void setTick(int tick) {
		this.tick = tick;
	}

	/**
	 * Returns the incremented tick; nothing here bounds it to the data's row count.
	 */
	public int nextTick() {
		this.tick += 1;
		return this.tick;
	}

	public boolean isShowSynapses() {
		return this.showSynapses;
	}

	public void setShowSynapses(boolean showSynapses) {
		this.showSynapses = showSynapses;
	}

	public int getLayer() {
		return this.layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public boolean isAllLayers() {
		return this.allLayers;
	}

	public void setAllLayers(boolean allLayers) {
		this.allLayers = allLayers;
	}

	public VisualizationPanelR.NeuronVar getNeuronVar() {
		return this.neuronVar;
	}

	public void setNeuronVar(VisualizationPanelR.NeuronVar neuronVar) {
		this.neuronVar = neuronVar;
	}

	public VisualizationPanelR.SynapseVar getSynapseVar() {
		return this.synapseVar;
	}

	public void setSynapseVar(VisualizationPanelR.SynapseVar synapseVar) {
		this.synapseVar = synapseVar;
	}

	public static Color getColorByRate(double value, double min, double max, boolean green) {

		// Clamps the position of value between min and max to 0..1, then maps it to hue 0.3..1.0;
		// e.g. value 5 with min 0 and max 10 gives 0.5, then hue 0.65. If max equals min and value
		// differs, the division gives infinity, clamped to 0 or 1.
		double rate = Math.min(1, Math.max(0, (value - min) / (max - min)));
		rate = 0.3 + rate * 0.7;
		return Color.getHSBColor((float) rate, 0.9f, 1.0f);
	}

	/**
	 * Picks the data's min and max for the current neuronVar and returns the min; the method below
	 * returns the max of the same pair.
	 */
	public double getMinNeuronsVar() {
		double min = this.data.maxNeuronData.amembraneRecovery;
		double max = this.data.minNeuronData.amembraneRecovery;
		switch (this.neuronVar) {
			case U:
				max = this.data.maxNeuronData.amembraneRecovery;
				min = this.data.minNeuronData.amembraneRecovery;
				break;
			case V:
				max = this.data.maxNeuronData.membranePotential;
				min = this.data.minNeuronData.membranePotential;
				break;
			case LTD:
				max = this.data.maxNeuronData.LTD;
				min = this.data.minNeuronData.LTD;
				break;
			case INPUT:
				max = this.data.maxNeuronData.input;
				min = this.data.minNeuronData.input;
				break;
		}
		return min;
	}

	public double getMaxNeuronsVar() {
		double min = this.data.maxNeuronData.amembraneRecovery;
		double max = this.data.minNeuronData.amembraneRecovery;
		switch (this.neuronVar) {
			case U:
				max = this.data.maxNeuronData.amembraneRecovery;
				min = this.data.minNeuronData.amembraneRecovery;
				break;
			case V:
				max = this.data.maxNeuronData.membranePotential;
				min = this.data.minNeuronData.membranePotential;
				break;
			case LTD:
				max = this.data.maxNeuronData.LTD;
				min = this.data.minNeuronData.LTD;
				break;
			case INPUT:
				max = this.data.maxNeuronData.input;
				min = this.data.minNeuronData.input;
				break;
		}
		return max;
	}

	/**
	 * Returns the scale's low end color: rate 0 gives hue 0.3 when max exceeds min.
	 */
	public Color getMinNeuronsColor() {
		double min = this.data.maxNeuronData.amembraneRecovery;
		double max = this.data.minNeuronData.amembraneRecovery;
		switch (this.neuronVar) {
			case U:
				max = this.data.maxNeuronData.amembraneRecovery;
				min = this.data.minNeuronData.amembraneRecovery;
				break;
			case V:
				max = this.data.maxNeuronData.membranePotential;
				min = this.data.minNeuronData.membranePotential;
				break;
			case LTD:
				max = this.data.maxNeuronData.LTD;
				min = this.data.minNeuronData.LTD;
				break;
			case INPUT:
				max = this.data.maxNeuronData.input;
				min = this.data.minNeuronData.input;
				break;
		}
		return getColorByRate(min, min, max, false);
	}

	/**
	 * Returns the high end color: rate 1 gives hue 1.0.
	 */
	public Color getMaxNeuronsColor() {
		double min = this.data.maxNeuronData.amembraneRecovery;
		double max = this.data.minNeuronData.amembraneRecovery;
		switch (this.neuronVar) {
			case U:
				max = this.data.maxNeuronData.amembraneRecovery;
				min = this.data.minNeuronData.amembraneRecovery;
				break;
			case V:
				max = this.data.maxNeuronData.membranePotential;
				min = this.data.minNeuronData.membranePotential;
				break;
			case LTD:
				max = this.data.maxNeuronData.LTD;
				min = this.data.minNeuronData.LTD;
				break;
			case INPUT:
				max = this.data.maxNeuronData.input;
				min = this.data.minNeuronData.input;
				break;
		}
		return getColorByRate(max, min, max, false);
	}

}
