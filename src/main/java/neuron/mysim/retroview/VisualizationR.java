/*
 * Builds a VisualizationFrameR from the recorded data, network and simulation properties, places
 * it at the screen's top-left corner and shows it; run asks that frame to repaint.
 */
package neuron.mysim.retroview;

import neuron.modules.network.AMyNetwork;
import neuron.mysim.controller.Simulation;
import neuron.mysim.controller.SimulationProperties;
import neuron.mysim.model.view.VisualizationData;

public class VisualizationR {
	Simulation izhiJava;
  VisualizationData data;

	VisualizationFrameR visualizationFrame;
	
	/** Creates a new instance of Visualization */
	public VisualizationR(Simulation izhiJava, VisualizationData data, AMyNetwork myGraph, SimulationProperties simProperties) {
		this.izhiJava = izhiJava;
		this.data = data;
		visualizationFrame = new VisualizationFrameR(data, myGraph, simProperties);
    visualizationFrame.setLocation(0,0);
    visualizationFrame.setVisible(true);
	}

	/**
	 * Only queues a repaint; Swing performs it later on the event dispatch thread.
	 */
	public void run() {
		visualizationFrame.repaint();
	}
}
