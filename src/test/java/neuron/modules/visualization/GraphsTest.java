/*
 * Runs experiment 1 of a fresh data/ copy once for the class, shortened to 1000 ticks, and then
 * opens windows on that finished run. The raster frame is found by its title among all open
 * frames. Inside the layer view, the panel, text field and button are found by walking the Swing
 * component tree. The spike analysis is checked on three hand-made spikes, with no run behind it.
 */
package neuron.modules.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.math.plot.Plot2DPanel;
import org.math.plot.plots.Plot;

import neuron.WorkFolder;
import neuron.mysim.controller.Simulation;
import neuron.mysim.old.network.MyGraphExp0;

/**
 * The windows that a caller opens on a finished run, and the spike analysis.
 */
public class GraphsTest {

    private static Simulation simulation;

    @BeforeClass
    public static void run() throws Exception {
        WorkFolder.prepare("");
        WorkFolder.set("simulation1.properties", "TICKS_SIMULATION", "1000");
        simulation = new Simulation(1);
        simulation.run();
    }

    /**
     * Searches depth first in component order and checks each component before its children. It
     * returns the first match, or null when nothing in the tree passes.
     */
    private static <T> T find(Container container, Class<T> type, Predicate<T> which) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && which.test(type.cast(component))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T inner = find((Container) component, type, which);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Test
    public void spikeRasterHasASeriesForEachTypeAndALineForEachLayer() throws Exception {
        simulation.network.graphFirings();
        Plot2DPanel raster = null;
        // Every open frame is scanned, so if several carry the title, the last one seen wins. The
        // cast expects the content pane itself to be the plot.
        for (Frame frame : Frame.getFrames()) {
            if ("Spikes raster".equals(frame.getTitle())) {
                raster = (Plot2DPanel) ((JFrame) frame).getContentPane();
            }
        }
        assertNotNull(raster);
        List<String> names = new ArrayList<String>();
        for (Plot plot : raster.getPlots()) {
            names.add(plot.getName());
        }
        // The two layer lines come first, then one series per type in name order.
        assertEquals(Arrays.asList("Layer L2/3", "Layer L4", "b2/3", "b4", "p2/3", "p4"), names);
    }

    @Test
    public void layerViewShowsTheTypedLayerAndSavesAScreenshot() throws Exception {
        GraphVisualizationFrame frame = new GraphVisualizationFrame(simulation.network);
        frame.setVisible(true);
        // The first panel and the first text field in the tree are taken.
        GraphVisualizationPanel panel = find(frame.getContentPane(), GraphVisualizationPanel.class, any -> true);
        JTextField layerField = find(frame.getContentPane(), JTextField.class, any -> true);
        // invokeAndWait runs the edit and the action event on the event thread and returns only
        // when both are done, so the assertion sees the new layer.
        SwingUtilities.invokeAndWait(() -> {
            layerField.setText("2");
            layerField.postActionEvent();
        });
        assertEquals(2, panel.getLayer());

        // The click runs on the event thread too, and it must write an SS*.png file into the
        // working folder.
        SwingUtilities.invokeAndWait(() -> find(frame.getContentPane(), JButton.class, button -> "SS".equals(button.getText())).doClick());
        File[] screenshots = new File("").getAbsoluteFile().listFiles((dir, name) -> name.startsWith("SS") && name.endsWith(".png"));
        // prepare emptied the folder before the run, so exactly one screenshot can only come from
        // this click.
        assertEquals(1, screenshots.length);
        assertTrue(screenshots[0].length() > 0);
    }

    @Test
    public void analysisCountsSpikesPerNeuronAndInput() {
        AnalysisModule analysis = new AnalysisModule(new MyGraphExp0());
        analysis.spikes.add(new SpikeData(10, 3, 1, false));
        analysis.spikes.add(new SpikeData(12, 3, 1, false));
        analysis.spikes.add(new SpikeData(15, 0, 2, false));
        analysis.computeAnalysis();
        // Counts are kept per [second argument][third argument] of SpikeData: the two spikes of
        // neuron 3 on input 1 give 2, and the untouched pair [3][2] stays 0.
        assertEquals(2, analysis.neuronsInputsNumber[3][1]);
        assertEquals(1, analysis.neuronsInputsNumber[0][2]);
        assertEquals(0, analysis.neuronsInputsNumber[3][2]);
    }
}
