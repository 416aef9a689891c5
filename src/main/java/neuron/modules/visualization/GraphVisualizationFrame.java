/*
 * Swing window that shows a GraphVisualizationPanel for the given NetworkModule inside a scroll
 * pane, next to a layer-number text field and a screenshot button. The constructor stores the
 * network before calling initComponents, because the panel is built from it there. Pressing Enter
 * in the field passes the parsed number to the panel's setLayer and repaints. The button hands the
 * frame's screen bounds to Screenshots.createScreenshot.
 */
package neuron.modules.visualization;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import neuron.modules.network.NetworkModule;
import neuron.mysim.old.controller.Screenshots;

public class GraphVisualizationFrame extends JFrame {
    /**
     * Must be assigned before initComponents runs, since the panel constructor reads layer
     * dimensions from it.
     */
    NetworkModule network;

    // Variables declaration - do not modify
    private JPanel graphPanel;
    private JButton screenshotButton;
    private JScrollPane graphScrollPane;
    private JTextField layerNumberField;

    public GraphVisualizationFrame(NetworkModule network) {
        this.network = network;

        initComponents();
    }

    private void initComponents() {

        layerNumberField = new JTextField();
        screenshotButton = new JButton();
        graphScrollPane = new JScrollPane();
        // The field is declared as JPanel but holds a GraphVisualizationPanel, which is why the
        // layer handler casts it.
        graphPanel = new GraphVisualizationPanel(network);

        // Closing this window ends the whole JVM, not just this frame.
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        // Starts at "0" to match the panel's default layer of 0.
        layerNumberField.setText("0");
        layerNumberField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                layerNumberFieldActionPerformed(evt);
            }
        });

        screenshotButton.setText("SS");
        screenshotButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                screenshotButtonActionPerformed(evt);
            }
        });

        // Replaces the preferred size that the panel constructor computed from the layer aspect
        // ratio with a fixed 600 by 900; the scroll pane handles any overflow.
        graphPanel.setPreferredSize(new java.awt.Dimension(600, 900));

        GroupLayout graphPanelLayout = new GroupLayout(graphPanel);
        graphPanel.setLayout(graphPanelLayout);
        graphPanelLayout.setHorizontalGroup(
                graphPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 603, Short.MAX_VALUE)
        );
        graphPanelLayout.setVerticalGroup(
                graphPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 900, Short.MAX_VALUE)
        );

        graphScrollPane.setViewportView(graphPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the scroll pane takes all spare width (preferred 622). The field and button
        // share a narrow right-hand column, with the button fixed at 21 pixels wide.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(graphScrollPane, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(layerNumberField)
                                        .addComponent(screenshotButton, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // Vertically the scroll pane may shrink to 0 and stretch to full height. A growable gap
        // below the button keeps the field and button pinned to the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(graphScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(layerNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(screenshotButton)
                                                .addGap(0, 464, Short.MAX_VALUE)))
                                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layout above.
        pack();
    }

    private void layerNumberFieldActionPerformed(ActionEvent evt) {
        ((GraphVisualizationPanel) graphPanel).setLayer(Integer.parseInt(layerNumberField.getText()));
        graphPanel.repaint();
    }

    private void screenshotButtonActionPerformed(ActionEvent evt) {
        try {
            // The System.nanoTime suffix gives each click a different name.
            Screenshots.createScreenshot(getBounds(), "SS" + System.nanoTime());
        } catch (Exception ex) {
            // Any failure is logged at SEVERE with no message text; the frame keeps running.
            Logger.getLogger(GraphVisualizationFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
