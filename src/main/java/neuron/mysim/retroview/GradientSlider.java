/*
 * Turns a slider value into a color: each value change maps it through
 * VisualizationPanelR.getColorByRate against the current minimum and maximum, shows it as a
 * tooltip and passes the color to the frame's neuronsGradientPanel. The span in myLength sets the
 * tick spacing.
 */
package neuron.mysim.retroview;

import java.awt.Color;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class GradientSlider extends JSlider implements ChangeListener {

	 private VisualizationFrameR visFrame;
	 private int myLength;

	  public GradientSlider(VisualizationFrameR visFrame, int length, int value) {
		  this.visFrame = visFrame;
	    setLength(length, value);
	    setPaintTicks(true);
	    setPaintLabels(true);
	    setSnapToTicks(false);
	    this.addChangeListener(this);
	  }


	  private int getLength() {
	    return myLength;
	  }

	  private void setLength(int length, int value) {
	    // A zero length becomes 1, so the range is 0..1 rather than a single point.
	    if (length == 0) {
	      length++;
	    }
	    myLength = length;
	    setMaximum(myLength);
	    setMinimum(0);
	    setValue(value);
	    setSpacing();

	  }

	  public void setMinMax(int min, int max, int value) {
	    setMaximum(max);
	    setMinimum(min);
	    // For min 200 and max 900 the span is 700, which setSpacing turns into major 250 and minor
	    // 50.
	    myLength = max - min;
	    setSpacing();
	    setValue(value);
	    // Refreshes the color directly, because setValue fires no event when the value is
	    // unchanged; the event argument is never read.
	    stateChanged(null);
	  }

	  public void stateChanged(ChangeEvent e) {

		    Color color = VisualizationPanelR.getColorByRate(getValue(), getMinimum(), getMaximum(), false);

		    setToolTipText(getValue() + "");

		    ((GradientPanel) visFrame.neuronsGradientPanel).setColor(color);

	  }

	  private void setSpacing() {
	    // Clears the old labels so they can be rebuilt for the new spacing.
	    setLabelTable(null);
	    if (myLength > 1000) {
	      setMajorTickSpacing(500);
	      setMinorTickSpacing(100);
	    } else if (myLength > 500) {
	      setMajorTickSpacing(250);
	      setMinorTickSpacing(50);
	    } else if (myLength > 100) {
	      setMajorTickSpacing(50);
	      setMinorTickSpacing(10);
	    } else if (myLength > 50) {
	      setMajorTickSpacing(25);
	      setMinorTickSpacing(5);
	    } else {
	      setMajorTickSpacing(10);
	      setMinorTickSpacing(1);
	    }
	  }




}
