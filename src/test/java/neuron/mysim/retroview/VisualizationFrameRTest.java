/*
 * Runs one 1000-tick simulation with VISUALIZE on and recording bounds of 500 to 1500, then picks
 * the VisualizationFrameR out of the open AWT frames. Each test changes controls on the Swing
 * event thread through invokeAndWait, then reads back the tick, layer and variable held by the 2D
 * panel and the 3D plot and paints into an offscreen 600x600 image.
 */
package neuron.mysim.retroview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import neuron.WorkFolder;
import neuron.mysim.controller.Simulation;

/**
 * A run with VISUALIZE=true records ticks 500..999 of 1000 and ends in the replay window.
 */
public class VisualizationFrameRTest {

    /**
     * Set once in the class setup and never reset, so whatever one test selects stays visible to
     * the other.
     */
    private static VisualizationFrameR frame;

    @BeforeClass
    public static void runWithVisualization() throws Exception {
        WorkFolder.prepare("");
        String[][] settings = {{"VISUALIZE", "true"}, {"M_MIN_T", "500"}, {"M_MAX_T", "1500"},
            {"TICKS_SIMULATION", "1000"}, {"SAVE_BEFORE_GRAPH", "false"}, {"SAVE_AFTER_GRAPH", "false"}};
        WorkFolder.set("simulation1.properties", settings);
        new Simulation(1).run();
        // If several frames of this type are open, the last one listed is kept. If none is open,
        // assertNotNull fails the whole class.
        for (Frame shown : Frame.getFrames()) {
            if (shown instanceof VisualizationFrameR) {
                frame = (VisualizationFrameR) shown;
            }
        }
        assertNotNull(frame);
    }

    @Test
    public void timeSliderMovesBothPanels() throws Exception {
        // rows 0..499 only: the rows of ticks 1000..1499 were never recorded
        assertEquals(499, frame.timeSlider.getMaximum());
        // Recording ticks 500 to 999 gives 500 rows, so value 499 is the row of tick 999, and the
        // panels and the label show the row index.
        SwingUtilities.invokeAndWait(() -> frame.timeSlider.setValue(499));
        assertEquals(499, frame.visPanel.getTick());
        assertEquals(499, frame.myPlot3D.getTick());
        assertEquals("499", frame.labelTick.getText());
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        // Only the absence of an exception is checked, and no pixel is read.
        SwingUtilities.invokeAndWait(() -> frame.visPanel.paint(image.createGraphics()));
    }

    @Test
    public void layerAndVariableChoicesReachBothPanels() throws Exception {
        // the neurons lie in layers 1..N_LAYERS
        assertEquals(1, frame.visPanel.getLayer());
        SwingUtilities.invokeAndWait(() -> frame.layerBox.setSelectedItem(2));
        assertEquals(2, frame.visPanel.getLayer());
        assertEquals(2, frame.myPlot3D.getLayer());

        SwingUtilities.invokeAndWait(() -> frame.neuronVarBox.setSelectedItem(VisualizationPanelR.NeuronVar.V));
        assertEquals(VisualizationPanelR.NeuronVar.V, frame.visPanel.getNeuronVar());
        assertEquals(VisualizationPanelR.NeuronVar.V, frame.myPlot3D.getNeuronVar());
        // After V is chosen, the gradient slider spans the panel's range widened to whole numbers,
        // for example -2.5 and 7.1 giving -3 and 8.
        assertEquals((int) Math.floor(frame.visPanel.getMinNeuronsVar()), frame.gradientSlider.getMinimum());
        assertEquals((int) Math.ceil(frame.visPanel.getMaxNeuronsVar()), frame.gradientSlider.getMaximum());

        SwingUtilities.invokeAndWait(() -> {
            // Each doClick toggles its box once, so the assertion below needs both boxes to start
            // unchecked.
            frame.allLayersBox.doClick();
            frame.synapsesBox.doClick();
        });
        assertTrue(frame.myPlot3D.isAllLayers() && frame.myPlot3D.isShowSynapses());
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> frame.myPlot3D.paint(image.createGraphics()));
    }
}
