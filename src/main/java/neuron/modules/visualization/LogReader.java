/*
 * Reads the firings log written by Simulation, one "tick; neuron" line per spike, into two arrays
 * of the same length: tickA holds the ticks and neuronA the neuron numbers, in file order. A
 * missing file is logged and gives empty arrays.
 */
package neuron.modules.visualization;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogReader {
    public double[] tickA = new double[0];
    public double[] neuronA = new double[0];

    public LogReader(String fileName) {
        try {
            CSVReader reader = new CSVReader(new FileReader(fileName), ';');
            List<String[]> lines = reader.readAll();
            reader.close();
            tickA = new double[lines.size()];
            neuronA = new double[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                tickA[i] = Double.parseDouble(lines.get(i)[0]);
                neuronA[i] = Double.parseDouble(lines.get(i)[1]);
            }
        } catch (IOException ex) {
            Logger.getLogger(LogReader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
