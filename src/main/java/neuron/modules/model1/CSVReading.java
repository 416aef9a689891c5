/*
 * Builds a network description from three semicolon-separated tables and a properties file. Table3
 * lists layers with thickness and an input flag. Table1 lists neuron types with model parameters
 * and a radius for each layer. Table2 gives, for each post type and layer, a synapse count and the
 * percentage that comes from each pre type. A first pass numbers layer names from 1 and type names
 * from 0 and sizes every array, so the later readers can turn names into indices; this is why the
 * constructor must call the readers in its fixed order.
 */
package neuron.modules.model1;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;

import neuron.modules.network.LayerInfo;
import neuron.modules.network.NeuronTypeInfo;

public class CSVReading {

    /**
     * Created first in the constructor from the properties file and experiment name, before any
     * table is read.
     */
    NetworkProperties networkProperties;

    /**
     * Parameter names that table1's header may use; header cells must match these exact spellings,
     * and the number of constants sets the size of paramsOrder_t1.
     */
    enum NeuronTypeParams {

        Label, Type, Layer, Cells, C, k, vr, vt, vp, a, b, c, d, excitatory
    }
    /**
     * One map per table1 data row, in row order, from parameter to numeric value; a list position
     * equals the type number only while type names are unique, because both are assigned in row
     * order.
     */
    ArrayList<HashMap<NeuronTypeParams, Double>> neuronParams = new ArrayList<>();
    /**
     * One array per table1 row, indexed by layer number, holding the rounded radius for that
     * layer; slot 0 stays 0.
     */
    ArrayList<int[]> neuronRadii = new ArrayList<>();
    /**
     * Synapse count from table2, indexed by post type and layer; layer 0 is never written by the
     * readers and stays 0.
     */
    int[][] neuronSynapsesNumber;
    /**
     * The elements are boxed, so each one must be set before it is read; the first pass fills them
     * all with 0.0, so combinations absent from table2 read as zero instead of null.
     */
    Double[][][] neuronSynapsesPercents;  // [post][post_layer][pre]
    /**
     * Maps a table2 column index to the pre type number named in that header column; indices 0 to
     * 2 are unused.
     */
    private int[] typesOrder_t2;
    /**
     * Maps a position among table1's trailing layer columns to the layer number named in the
     * header.
     */
    private int[] layersOrder_t1;
    /**
     * Maps a table1 column index to the parameter named in its header; a column with an
     * unrecognised name stays null.
     */
    private NeuronTypeParams[] paramsOrder_t1 = new NeuronTypeParams[NeuronTypeParams.values().length];
    /**
     * Type name from table1 column 0 to its number, counted from 0 in row order.
     */
    HashMap<String, Integer> neuronTypeNumbers = new HashMap<>();
    /**
     * Layer name from table3 column 0 to its number, counted from 1 in row order, so 0 means no
     * layer.
     */
    HashMap<String, Integer> layerNumbers = new HashMap<>();
    /**
     * Table1 column 1 value to a number assigned from 0 in order of first appearance; a repeated
     * value reuses the earlier number.
     */
    HashMap<String, Integer> neuronTypeInfoNumbers = new HashMap<>();

    NeuronTypeInfo[] neuronTypeInfos; // number,type Info
    LayerInfo[] layerInfos; // number,layer info

    /**
     * Set by the first pass; every type and layer array size is derived from these counts.
     */
    int nNeuronTypes = 0;
    int nLayers = 0;
    int nNeuronTypeInfos = 0;
    /**
     * Thickness from table3, indexed by layer number; slot 0 is unused.
     */
    int[] layerThickness;
    /**
     * When true, each reader echoes what it parses to standard output.
     */
    private boolean TALKY = true;

    public CSVReading(String csvFileName1, String csvFileName2, String csvFileName3, String propertiesFileName,
            boolean talky, String experimentName) {
        TALKY = talky;

        readNetworkProperties(propertiesFileName, experimentName);

        // table3 - layers info
        readTypesAndLayersNumbers(csvFileName1, csvFileName3);
        // Must follow the first pass, which allocates layerInfos and layerThickness with room for
        // index nLayers.
        readTable3(csvFileName3);
        // table1 - neuron properties
        readTable1(csvFileName1);
        // numbers from table1 are required
        readTable2(csvFileName2);
    }

    /**
     * create the Hashmaps and array for name-number conversion
     */
    private void readTypesAndLayersNumbers(String table1, String table3) {
        //read layer names
        try (CSVReader reader = new CSVReader(new FileReader(table3 + ".csv"), ';')) {

            // The first row is a header and is discarded; each later row defines one layer.
            String[] nextLine = reader.readNext();

            nLayers = 0;
            while ((nextLine = reader.readNext()) != null) {
                // Incrementing first makes the first layer number 1; a repeated name is counted
                // twice, but the map keeps the later number.
                nLayers++;
                String layerName = nextLine[0];
                layerNumbers.put(layerName, nLayers);
                if (TALKY) {
                    System.out.println("Layer number: " + nLayers + ", name: " + layerName);
                }
            }
            // Sized nLayers + 1 so that layer numbers can index directly, leaving slot 0 empty.
            layerInfos = new LayerInfo[nLayers + 1];
            layerThickness = new int[nLayers + 1];
            layersOrder_t1 = new int[nLayers + 1];
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }

        //read cell names
        try (CSVReader reader = new CSVReader(new FileReader(table1 + ".csv"), ';')) {

            // The header is skipped again; each data row of table1 defines one neuron type.
            String[] nextLine = reader.readNext();

            nNeuronTypes = 0;
            nNeuronTypeInfos = 0;
            while ((nextLine = reader.readNext()) != null) {

                String neuronTypeName = nextLine[0];
                neuronTypeNumbers.put(neuronTypeName, nNeuronTypes);

                String neuronTypeInfoName = nextLine[1];
                // Example: rows A/X, B/Y, C/X give types A=0, B=1, C=2 and infos X=0, Y=1, leaving
                // nNeuronTypeInfos at 2.
                if (!neuronTypeInfoNumbers.containsKey(neuronTypeInfoName)) {
                    neuronTypeInfoNumbers.put(neuronTypeInfoName, nNeuronTypeInfos);
                    if (TALKY) {
                        System.out.println("Neuron type number: " + nNeuronTypes + ", name: " + neuronTypeName
                                + ", type info number: " + nNeuronTypeInfos + ", name: " + neuronTypeInfoName);
                    }
                    nNeuronTypeInfos++;
                } else if (TALKY) {
                    System.out.println("Neuron type number: " + nNeuronTypes + ", name: " + neuronTypeName);
                }
                nNeuronTypes++;
            }
            // Its slots are filled by readTable1 at each type's number.
            neuronTypeInfos = new NeuronTypeInfo[nNeuronTypes];
            //indexed by table2 column; the first 3 columns are not neuron types
            typesOrder_t2 = new int[nNeuronTypes + 3];

            // All dimensions use the final counts from both files, so this allocation can only
            // happen after both have been counted.
            neuronSynapsesNumber = new int[nNeuronTypes][nLayers + 1];
            neuronSynapsesPercents = new Double[nNeuronTypes][nLayers + 1][nNeuronTypes];
            // Zeroing matters for the Double array, whose elements start as null and would fail
            // when unboxed in writeAllTables.
            for (int post = 0; post < nNeuronTypes; post++) {
                for (int layer = 0; layer < nLayers + 1; layer++) {
                    for (int pre = 0; pre < nNeuronTypes; pre++) {
                        neuronSynapsesPercents[post][layer][pre] = 0.0;
                    }
                    neuronSynapsesNumber[post][layer] = 0;
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private void readTable3(String fileName) {

        try (CSVReader reader = new CSVReader(new FileReader(fileName + ".csv"), ';')) {

            // Skips the header and numbers rows exactly as the first pass did, so on the same file
            // the index written here matches layerNumbers.
            String[] nextLine = reader.readNext();
            int layerNumber = 0;
            while ((nextLine = reader.readNext()) != null) {
                layerNumber++;
                String layerName = nextLine[0];
                // Column 1 must parse as an int, or NumberFormatException escapes; Boolean.valueOf
                // yields true only for the text true, in any letter case.
                int thickness = Integer.valueOf(nextLine[1]);
                boolean inputLayer = Boolean.valueOf(nextLine[2]);
                LayerInfo info = new LayerInfo(layerNumber, layerName, inputLayer);
                layerInfos[layerNumber] = info;
                layerThickness[layerNumber] = thickness;
                if (TALKY) {
                    System.out.print(layerName + ": " + thickness + ": " + inputLayer + "| ");
                }
            }
            if (TALKY) {
                System.out.println();
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private void readTable1(String fileName) {
        try (CSVReader reader = new CSVReader(new FileReader(fileName + ".csv"), ';')) {

            //prvy riadok - zaregistrovat poradie parametrov
            String[] nextLine;
            if ((nextLine = reader.readNext()) != null) {
                // All but the last nLayers header cells name parameters; paramsOrder_t1 has one
                // slot per enum constant, so the loop expects no more parameter columns than that.
                for (int i = 0; i < nextLine.length - nLayers; i++) {
                    switch (nextLine[i]) {
                        case "Label":
                            paramsOrder_t1[i] = NeuronTypeParams.Label;
                            break;
                        case "Type":
                            paramsOrder_t1[i] = NeuronTypeParams.Type;
                            break;
                        case "Layer":
                            paramsOrder_t1[i] = NeuronTypeParams.Layer;
                            break;
                        case "Cells":
                            paramsOrder_t1[i] = NeuronTypeParams.Cells;
                            break;
                        case "C":
                            paramsOrder_t1[i] = NeuronTypeParams.C;
                            break;
                        case "k":
                            paramsOrder_t1[i] = NeuronTypeParams.k;
                            break;
                        case "vr":
                            paramsOrder_t1[i] = NeuronTypeParams.vr;
                            break;
                        case "vt":
                            paramsOrder_t1[i] = NeuronTypeParams.vt;
                            break;
                        case "vp":
                            paramsOrder_t1[i] = NeuronTypeParams.vp;
                            break;
                        case "a":
                            paramsOrder_t1[i] = NeuronTypeParams.a;
                            break;
                        case "b":
                            paramsOrder_t1[i] = NeuronTypeParams.b;
                            break;
                        case "c":
                            paramsOrder_t1[i] = NeuronTypeParams.c;
                            break;
                        case "d":
                            paramsOrder_t1[i] = NeuronTypeParams.d;
                            break;
                        case "excitatory":
                            paramsOrder_t1[i] = NeuronTypeParams.excitatory;
                            break;
                    }
                    if (TALKY) {
                        System.out.print(i + ":" + nextLine[i] + "|| ");
                    }
                }
                // The last nLayers header cells are layer names, and each must come from table3
                // because the map value is unboxed to int. Example: trailing headers L2;L1 with
                // L1=1 and L2=2 give layersOrder_t1 = [2, 1, ...].
                for (int i = nextLine.length - nLayers; i < nextLine.length; i++) {
                    layersOrder_t1[i - (nextLine.length - nLayers)] = layerNumbers.get(nextLine[i]);
                }
                if (TALKY) {
                    System.out.println();
                }
            }
            //dalsie riadky
            while ((nextLine = reader.readNext()) != null) {
                //0 - neuron name = key to conect tables
                String neuronTypeName = nextLine[0];
                // Unboxing requires every row name to have been seen by the first pass over the
                // same file.
                int neuronTypeNumber = neuronTypeNumbers.get(neuronTypeName);
                if (TALKY) {
                    System.out.print(nextLine[0] + "(" + neuronTypeNumber + ")" + ": ");
                }

                //ostatne
                HashMap<NeuronTypeParams, Double> neuronParamsMap = new HashMap<>();
                neuronParams.add(neuronParamsMap);
                NeuronTypeInfo typeInfo = new NeuronTypeInfo(neuronTypeNumber, neuronTypeName);
                // Stored at the type number, so each neuronTypeInfos slot is filled by that type's
                // row.
                neuronTypeInfos[neuronTypeNumber] = typeInfo;

                // Starts at 1 so the label column is not converted; each value goes through
                // getValue1, which turns layer and type names into numbers.
                for (int i = 1; i < nextLine.length - nLayers; i++) {
                    if (TALKY) {
                        System.out.print(nextLine[i] + " ");
                    }
                    //numeric values
                    neuronParamsMap.put(paramsOrder_t1[i], getValue1(i, nextLine[i]));
                    //taken separatelly
                    switch (paramsOrder_t1[i]) {
                        case Type:
                            typeInfo.setTypeInfo(nextLine[i]);
                            System.out.print(nextLine[i] + "(" + neuronTypeInfoNumbers.get(nextLine[i]) + ")" + ": ");
                            break;
                        case excitatory:
                            // Only the exact text false makes the type inhibitory, while getValue1
                            // stores 0 in the map for anything other than true.
                            boolean exc = true;
                            if (nextLine[i].equals("false")) {
                                exc = false;
                            }
                            typeInfo.setExcitatory(exc);
                            break;
                    }
                }
                //Radii
                if (TALKY) {
                    System.out.print("Layers: ");
                }
                //layered array of Radii
                int[] layersArray = new int[nLayers + 1];
                for (int i = 0; i < nLayers + 1; i++) {
                    layersArray[i] = 0;
                }
                neuronRadii.add(layersArray);
                //filling layered array of Radii
                for (int i = nextLine.length - nLayers; i < nextLine.length; i++) {
                    //real layers
                    int layer = layersOrder_t1[i - (nextLine.length - nLayers)];
                    // Radii are rounded to the nearest int; with the example above, values 30;x
                    // give layersArray[2] = 30 and layersArray[1] = 0.
                    layersArray[layer] = (int) Math.round(getValue1(i, nextLine[i]));
                    if (TALKY) {
                        System.out.print(nextLine[i] + " ");
                    }
                }
                if (TALKY) {
                    System.out.println();
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private void readTable2(String fileName) {
        try (CSVReader reader = new CSVReader(new FileReader(fileName + ".csv"), ';')) {

            // Each data row holds the post type name, the layer name, the total synapse count,
            // then one percentage per pre type column; a later row for the same post type and
            // layer overwrites the earlier one.
            String[] nextLine;
            //prvy riadok - zaregistrovat poradie parametrov
            if ((nextLine = reader.readNext()) != null) {
                // Columns from index 3 onward name pre types, and each must be a type from table1.
                for (int i = 3; i < nextLine.length; i++) {
                    //order of pre type
                    typesOrder_t2[i] = neuronTypeNumbers.get(nextLine[i]);
                    if (TALKY) {
                        System.out.print(i + ":" + nextLine[i] + ":" + typesOrder_t2[i] + "|| ");
                    }
                }
                if (TALKY) {
                    System.out.println();
                }
            }

            //dalsie riadky
            while ((nextLine = reader.readNext()) != null) {

                //0 - post neuron type name = key to conect tables
                int postTypeNumber = neuronTypeNumbers.get(nextLine[0]);
                if (TALKY) {
                    System.out.print(nextLine[0] + ": ");
                }

                //1 - layer
                int layer = layerNumbers.get(nextLine[1]);
                if (TALKY) {
                    System.out.print(nextLine[1] + ": ");
                }

                //2 - Number
                int nSynapses = Integer.valueOf(nextLine[2]);
                if (TALKY) {
                    System.out.print(nextLine[2] + ": ");
                }

                //setting class values
                neuronSynapsesNumber[postTypeNumber][layer] = nSynapses;

                // od 3 - vstupy z jednotlivych 0
                for (int i = 3; i < nextLine.length; i++) {
                    if (TALKY) {
                        System.out.print(nextLine[i] + " ");
                    }
                    //name hasmap - getValue converts to Double.
                    //names in table2[line][col] == names of values in table1[*][0] == key for values HashMaps
                    neuronSynapsesPercents[postTypeNumber][layer][typesOrder_t2[i]] = getValue2(nextLine[i]);

                }
                if (TALKY) {
                    System.out.println();
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * read and load properties describing the network
     * @param fileName - name of the properties file without extension
     * @param experimentName - experiment name
     */
    private void readNetworkProperties(String fileName, String experimentName) {
        networkProperties = new NetworkProperties(fileName, experimentName);
    }

    /**
     * Prints both synapse tables for layers 1 to nLayers; nBalls is the percentage share of the
     * row's synapse count.
     */
    private void writeAllTables() {

        //neuronSynapsesPercents [postNeuronNumber][layer][preNeuronNumber]
        //neuronSynapsesNumber [postNeuronNumber][layer]
        //neuronTypeInfos[neuronNumber] == type info
        //layer number 0 (none) is not used
        System.out.println("neuronSynapsesPercents");
        for (int postTypeNumber = 0; postTypeNumber < nNeuronTypes; postTypeNumber++) {
            // Relies on readTable1 having created a NeuronTypeInfo for every type number.
            String postTypeString = neuronTypeInfos[postTypeNumber].getTypeName();
            for (int layer = 1; layer <= nLayers; layer++) {
                System.out.print(postTypeString + "," + layer + "|\t");
                for (int preTypeNumber = 0; preTypeNumber < nNeuronTypes; preTypeNumber++) {
                    double value = neuronSynapsesPercents[postTypeNumber][layer][preTypeNumber];
                    System.out.print(value + " ");
                }
                System.out.println();
            }
        }

        System.out.println("nBalls");
        for (int postTypeNumber = 0; postTypeNumber < nNeuronTypes; postTypeNumber++) {
            String postTypeString = neuronTypeInfos[postTypeNumber].getTypeName();
            for (int layer = 1; layer <= nLayers; layer++) {
                System.out.print(postTypeString + "," + layer + "|\t");
                for (int preTypeNumber = 0; preTypeNumber < nNeuronTypes; preTypeNumber++) {
                    // Dividing by 100.0 keeps the arithmetic in double before rounding; for
                    // example, 12.5 percent of 200 synapses gives 25.
                    int nBalls = (int) Math.round(
                            neuronSynapsesPercents[postTypeNumber][layer][preTypeNumber]
                            * neuronSynapsesNumber[postTypeNumber][layer] / 100.0);
                    System.out.print(nBalls + " ");
                }
                System.out.println();
            }
        }
    }

    /**
     * Reads table1, table2 and table3 with .csv appended from the working directory, passes model
     * and a fixed experiment name to the properties reader, and prints the synapse tables.
     */
    public static void main(String[] args) throws Exception {
        CSVReading csvr = new CSVReading("table1", "table2", "table3", "model", true, "experimentName");
        csvr.writeAllTables();
    }

    /**
     * Converts one table1 cell to a number: x gives 0, layer and type names give their assigned
     * numbers, true and false give 1 and 0 (other text prints a warning and gives 0), and anything
     * else must parse as a double. The bound check on i sends indices past paramsOrder_t1, such as
     * the radius columns when all fourteen parameter columns are present, straight to numeric
     * parsing.
     */
    private Double getValue1(int i, String name) {
        if (name.equals("x")) {
            return new Double(0.0);
        } else if (i < paramsOrder_t1.length && paramsOrder_t1[i].equals(NeuronTypeParams.Layer)) {
            //naming is used in Table1, but Numbers are used in Data Tables
            return new Double(layerNumbers.get(name));
        } else if (i < paramsOrder_t1.length && paramsOrder_t1[i].equals(NeuronTypeParams.Type)) {
            //naming is used in Table1, but Numbers are used in Data Tables
            return new Double(neuronTypeInfoNumbers.get(name));
        } else if (i < paramsOrder_t1.length && paramsOrder_t1[i].equals(NeuronTypeParams.excitatory)) {
            switch (name) {
                case "true":
                    return new Double(1);
                case "false":
                    return new Double(0);
                default:
                    System.err.println("Není true ani false: " + name);
                    return new Double(0);
            }
        } else {
            return Double.valueOf(name);
        }
    }

    /**
     * Table2 cells may be only x, meaning zero, or a decimal percentage; any other text makes
     * Double.valueOf throw NumberFormatException.
     */
    private Double getValue2(String name) {
        if (name.equals("x")) {
            return new Double(0.0);
        } else {
            return Double.valueOf(name);
        }
    }
}
