/*
 * Steps through simulation ticks: each value change goes to the frame's setTick, then the
 * visualization panel and 3D plot repaint and the tick label shows the value.
 */
package neuron.mysim.retroview;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class TimeSlider extends JSlider implements ChangeListener {

	 private VisualizationFrameR visFrame;
	  public TimeSlider(VisualizationFrameR visFrame, int min, int max, int value) {
		  this.visFrame = visFrame;
	    setMinimum(min);
	    // The upper bound is exclusive; for max 5000 the last tick that can be chosen is 4999.
	    setMaximum(max-1);
	    setValue(value);
	    setSpacing();
	    setPaintTicks(true);
	    setPaintLabels(true);
	    setSnapToTicks(false);
	    this.addChangeListener(this);
	  }

	  public void stateChanged(ChangeEvent e) {

	    setToolTipText(getValue() + "");

	    if(getValue()<=getMaximum() && getValue()>=getMinimum())
	    	visFrame.setTick(getValue());
	    
	    visFrame.visPanel.repaint();
	    visFrame.myPlot3D.repaint();
	    visFrame.labelTick.setText(getValue()+"");


	  }



	  /**
	   * Uses the same spacing whatever the range, unlike GradientSlider.
	   */
	  private void setSpacing() {

		    setMajorTickSpacing(1000);
		    setMinorTickSpacing(100);

	  }



}
