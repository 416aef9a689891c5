package neuron.mysim.retroview;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A small panel filled with the colour that the gradient slider picks.
 */
public class GradientPanel extends JPanel {

	public GradientPanel() {
		setPreferredSize(new Dimension(30, 30));
	}

	public void setColor(Color color) {
		setBackground(color);
	}
}
