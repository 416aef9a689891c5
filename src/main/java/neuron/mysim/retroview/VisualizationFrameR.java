package neuron.mysim.retroview;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import neuron.modules.network.AMyNetwork;
import neuron.modules.visualization.MyPlot3DPanel;
import neuron.mysim.controller.SimulationProperties;
import neuron.mysim.model.view.VisualizationData;

/**
 * Replay window of the recorded ticks: the 2D layer panel and the 3D plot side by side, a time
 * slider over the recorded rows (row = tick - M_MIN_T), and choices of the layer, the neuron
 * variable and what the 3D plot shows.
 */
public class VisualizationFrameR extends JFrame {

	VisualizationPanelR visPanel;
	MyPlot3DPanel myPlot3D;
	JLabel labelTick = new JLabel("0");
	JPanel neuronsGradientPanel = new GradientPanel();
	TimeSlider timeSlider;
	GradientSlider gradientSlider;

	JComboBox<Integer> layerBox = new JComboBox<Integer>();
	JComboBox<VisualizationPanelR.NeuronVar> neuronVarBox = new JComboBox<VisualizationPanelR.NeuronVar>(VisualizationPanelR.NeuronVar.values());
	JCheckBox allLayersBox = new JCheckBox("all layers");
	JCheckBox synapsesBox = new JCheckBox("synapses");

	public VisualizationFrameR(VisualizationData data, AMyNetwork myGraph, SimulationProperties simProperties) {
		super("Visualization");
		// Closing the window ends the program once the runs are over.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		visPanel = new VisualizationPanelR(data);
		myPlot3D = new MyPlot3DPanel(data);

		// Rows are recorded for ticks M_MIN_T..M_MAX_T-1 that the simulation reached.
		int nRows = Math.min(simProperties.M_MAX_T, simProperties.TICKS_SIMULATION) - simProperties.M_MIN_T;
		timeSlider = new TimeSlider(this, 0, nRows, 0);
		gradientSlider = new GradientSlider(this, 1, 0);

		// MyNetworkModel1 puts neurons into layers 1..N_LAYERS.
		for (int layer = 1; layer <= myGraph.N_LAYERS; layer++) {
			layerBox.addItem(layer);
		}
		layerBox.addActionListener(e -> setLayer((Integer) layerBox.getSelectedItem()));
		neuronVarBox.setSelectedItem(visPanel.getNeuronVar());
		neuronVarBox.addActionListener(e -> setNeuronVar((VisualizationPanelR.NeuronVar) neuronVarBox.getSelectedItem()));
		allLayersBox.addActionListener(e -> {
			myPlot3D.setAllLayers(allLayersBox.isSelected());
			myPlot3D.repaint();
		});
		synapsesBox.addActionListener(e -> {
			myPlot3D.setShowSynapses(synapsesBox.isSelected());
			myPlot3D.repaint();
		});

		JPanel controls = new JPanel();
		controls.add(new JLabel("layer"));
		controls.add(layerBox);
		controls.add(neuronVarBox);
		controls.add(allLayersBox);
		controls.add(synapsesBox);
		controls.add(gradientSlider);
		controls.add(neuronsGradientPanel);

		JPanel time = new JPanel(new BorderLayout());
		time.add(timeSlider, BorderLayout.CENTER);
		time.add(labelTick, BorderLayout.EAST);

		JPanel views = new JPanel(new GridLayout(1, 2));
		views.add(new JScrollPane(visPanel));
		views.add(myPlot3D);

		getContentPane().add(controls, BorderLayout.NORTH);
		getContentPane().add(views, BorderLayout.CENTER);
		getContentPane().add(time, BorderLayout.SOUTH);

		setLayer(1);
		setNeuronVar(visPanel.getNeuronVar());
		setSize(1200, 800);
	}

	public void setTick(int tick) {
		visPanel.setTick(tick);
		myPlot3D.setTick(tick);
	}

	void setLayer(int layer) {
		visPanel.setLayer(layer);
		myPlot3D.setLayer(layer);
		visPanel.repaint();
		myPlot3D.repaint();
	}

	/**
	 * The gradient slider follows the range of the chosen variable.
	 */
	void setNeuronVar(VisualizationPanelR.NeuronVar neuronVar) {
		visPanel.setNeuronVar(neuronVar);
		myPlot3D.setNeuronVar(neuronVar);
		int min = (int) Math.floor(visPanel.getMinNeuronsVar());
		int max = (int) Math.ceil(visPanel.getMaxNeuronsVar());
		gradientSlider.setMinMax(min, max, min);
		visPanel.repaint();
		myPlot3D.repaint();
	}
}
