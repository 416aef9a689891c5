/*
 * Loads neuron-model tables from two semicolon-separated files, plus a properties file, into
 * lookup maps keyed by neuron type. The constructor first pre-fills every map for each NeuronType
 * and then calls reading0, reading1 and reading2 in that order. The readers fetch entries with get
 * and no null check, so the pre-fill must come first. reading1 fills neuronParams and neuronRadii
 * from table 1, and reading2 fills synapse counts and presynaptic percentages per postsynaptic
 * type and layer from table 2. The name converters print a message and fall back to a default when
 * they meet unknown text.
 */
package neuron.mysim.old.network;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This Class reads table 1 and table 2, including physical parameters of the experiment.
 */
public class CSVReadingOld implements Serializable {
  /**
   * Column kinds of table 1; names1 maps each header column index to one of these.
   */
  public enum NeuronTypeParams {
    Label, Type, Layer
    , Cells
    , C, k, vr, vt, vp, a, b, c, d
  }

  /**
   * Keys for every map below; getNeuronType converts table spellings such as p2/3 or ss4(L4) into
   * these constants.
   */
  public enum NeuronType {
    nb1,
    p23,
    b23, nb23,
    ss4_L4,
    ss4_L23,
    p4,
    b4, nb4,
    p5_L23, p5_L56,
    b5, nb5,
    p6_L4,
    p6_L56,
    b6, nb6
  }  

  /**
   * Table-1 values per type, keyed by column kind; Layer and Type cells are stored as the numbers
   * from getLayer and getType, and an x cell as 0.
   */
  public HashMap<NeuronType, HashMap<NeuronTypeParams, Double>> neuronParams = new HashMap<>();
  /**
   * Rounded radii from the last five columns of table 1, at indices 1 to 5; index 0 holds a
   * placeholder 0.
   */
  public HashMap<NeuronType, ArrayList<Integer>> neuronRadii = new HashMap<>();
  /**
   * Synapse count per postsynaptic type, indexed by layer number 1 to 5; a layer with no table-2
   * row keeps 0.
   */
  public HashMap<NeuronType, int[]> neuronSynapsesNumber = new HashMap<>();
  /**
   * The same counts appended in table-2 row order after a leading 0, so its indices follow the
   * rows, not the layer numbers.
   */
  public HashMap<NeuronType, ArrayList<Integer>> neuronSynapsesNumber2 = new HashMap<>();
  /**
   * Per postsynaptic type, six maps indexed by layer, from presynaptic type to its percentage in
   * table 2.
   */
  public HashMap<NeuronType, ArrayList<HashMap<NeuronType, Double>>> neuronSynapsesPercents = new HashMap<>();

  /**
   * Sized to the 13 column kinds; getValue1 treats columns at index 13 or beyond as plain numbers.
   */
  private NeuronTypeParams names1[] = new NeuronTypeParams[NeuronTypeParams.values().length];
  /**
   * The 3 extra slots line up with table 2's label, layer and count columns, so the presynaptic
   * types sit at indices 3 and up.
   */
  private NeuronType types2[] = new NeuronType[NeuronType.values().length + 3];

  public NetworkPropertiesOld networkProperties;
  private boolean talky = true;

  public CSVReadingOld(String csvFileName1, String csvFileName2, String propertiesFileName, boolean talky, String experimentName) {
    this.talky = talky;

    for (NeuronType neuronType : NeuronType.values()) {
      HashMap<NeuronTypeParams, Double> innerHM = new HashMap<>();
      neuronParams.put(neuronType, innerHM);

      ArrayList<Integer> innerA = new ArrayList<>();
      neuronRadii.put(neuronType, innerA);
      // The placeholder at index 0 makes reading1's add(layer, ...) with layers 1 to 5 append the
      // radii in order.
      neuronRadii.get(neuronType).add(0, 0);

      ArrayList<Integer> innerA2 = new ArrayList<>();
      innerA2.add(0);
      int[] innerA3 = new int[6];
      innerA3[0] = 0; //indexed from 1
      neuronSynapsesNumber.put(neuronType, innerA3);
      neuronSynapsesNumber2.put(neuronType, innerA2);
      ArrayList<HashMap<NeuronType, Double>> innerA4 = new ArrayList<>();
      // Indices 0 to 5 match getLayer's results; index 0 also receives rows whose layer text
      // getLayer does not know.
      for (int i = 0; i <= 5; i++) {
        HashMap<NeuronType, Double> innerHM2 = new HashMap<>();
        innerA4.add(innerHM2);
      }
      neuronSynapsesPercents.put(neuronType, innerA4);
    }

    reading0(propertiesFileName, experimentName);
    reading1(csvFileName1);
    reading2(csvFileName2);
  }

  private void reading1(String fileName) {
    String[] nextLine;
    // Semicolon-separated file; ".csv" is appended, so callers pass the name without extension.
    // An IOException stops the construction.
    try (CSVReader reader = new CSVReader(new FileReader(fileName + ".csv"), ';')) {
      // In the header row, a name not among the cases leaves names1[i] null.
      if ((nextLine = reader.readNext()) != null) {
        for (int i = 0; i < nextLine.length; i++) {
          switch (nextLine[i]) {
            case "Label":
              names1[i] = NeuronTypeParams.Label;
              break;
            case "Type":
              names1[i] = NeuronTypeParams.Type;
              break;
            case "Layer":
              names1[i] = NeuronTypeParams.Layer;
              break;
            case "Cells":
              names1[i] = NeuronTypeParams.Cells;
              break;
            case "C":
              names1[i] = NeuronTypeParams.C;
              break;
            case "k":
              names1[i] = NeuronTypeParams.k;
              break;
            case "vr":
              names1[i] = NeuronTypeParams.vr;
              break;
            case "vt":
              names1[i] = NeuronTypeParams.vt;
              break;
            case "vp":
              names1[i] = NeuronTypeParams.vp;
              break;
            case "a":
              names1[i] = NeuronTypeParams.a;
              break;
            case "b":
              names1[i] = NeuronTypeParams.b;
              break;
            case "c":
              names1[i] = NeuronTypeParams.c;
              break;
            case "d":
              names1[i] = NeuronTypeParams.d;
              break;

          }
          if (talky) {
            System.out.print(i + ":" + nextLine[i] + "|| ");
          }
        }
        if (talky) {
          System.out.println();
        }
      }

      while ((nextLine = reader.readNext()) != null) {
        // An unknown label falls back to b23 in getNeuronType, so its values land in b23's
        // entries.
        NeuronType label = getNeuronType(nextLine[0]);
        if (talky) {
          System.out.print(nextLine[0] + ": ");
        }
        // Columns 1 to length-6 are model parameters and the last five are radii; with 18 columns,
        // 1 to 12 are parameters and 13 to 17 are radii for layers 1 to 5.
        for (int i = 1; i < nextLine.length - 5; i++) {
          if (talky) {
            System.out.print(nextLine[i] + " ");
          }

          neuronParams.get(label).put(names1[i], getValue1(i, nextLine[i]));
        }
        if (talky) {
          System.out.print("Layers: ");
        }
        int layer = 0;
        for (int i = nextLine.length - 5; i < nextLine.length; i++) {
          if (talky) {
            System.out.print(nextLine[i] + " ");
          }
          layer++;  //indexed from 1
          // Radii are rounded, so 2.6 becomes 3, and an x cell becomes 0.
          neuronRadii.get(label).add(layer, (int) Math.round(getValue1(i, nextLine[i])));
        }
        if (talky) {
          System.out.println();
        }
      }
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  /**
   * Table 2's header columns from index 3 name presynaptic types. Each data row gives a
   * postsynaptic type, its layer, the synapse count and one percentage per presynaptic column.
   */
  private void reading2(String fileName) {
    String[] nextLine;
    try (CSVReader reader = new CSVReader(new FileReader(fileName + ".csv"), ';')) {
      if ((nextLine = reader.readNext()) != null) {
        for (int i = 3; i < nextLine.length; i++) {
          types2[i] = getNeuronType(nextLine[i]);
          if (talky) {
            System.out.print(i + ":" + nextLine[i] + "|| ");
          }
        }
        if (talky) {
          System.out.println();
        }
      }

      while ((nextLine = reader.readNext()) != null) {
        NeuronType neuronTypeLabel = getNeuronType(nextLine[0]);
        if (talky) {
          System.out.print(nextLine[0] + ": ");
        }

        // Unknown layer text yields 0, which writes into the otherwise unused index-0 slots.
        int layer = getLayer(nextLine[1]);
        if (talky) {
          System.out.print(nextLine[1] + ": ");
        }
        // The count must be a plain integer; any other cell, x included, throws
        // NumberFormatException.
        int nSynapses = Integer.valueOf(nextLine[2]);
        if (talky) {
          System.out.print(nextLine[2] + ": ");
        }
        neuronSynapsesNumber.get(neuronTypeLabel)[layer] = nSynapses;
        neuronSynapsesNumber2.get(neuronTypeLabel).add(nSynapses);

        for (int i = 3; i < nextLine.length; i++) {
          if (talky) {
            System.out.print(nextLine[i] + " ");
          }

          // A presynaptic type repeated in the header makes the later column overwrite the earlier
          // value.
          neuronSynapsesPercents.get(neuronTypeLabel).get(layer).put(types2[i], getValue2(nextLine[i]));
        }
        if (talky) {
          System.out.println();
        }
      }
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  private void reading0(String fileName, String experimentName) {
    networkProperties = new NetworkPropertiesOld(fileName, experimentName);
  }

  /**
   * For each postsynaptic type and layers 1 to 5, prints the percentage row, then the derived
   * synapse counts, or EMPTY when table 2 had no such row.
   */
  private void writeAllTables() {
    System.out.println("neuronSynapsesPercents");
    for (NeuronType neuronTypePostSyn : NeuronType.values()) {
      for (int layer = 1; layer <= 5; layer++) {
        System.out.print(neuronTypePostSyn + "," + layer + "|\t");
        if (neuronSynapsesPercents.get(neuronTypePostSyn).get(layer).isEmpty()) {
          System.out.println("EMPTY");
        } else {
          for (NeuronType neuronTypePreSyn : NeuronType.values()) {
            double value = neuronSynapsesPercents.get(neuronTypePostSyn).get(layer).get(neuronTypePreSyn);
            System.out.print(value + " ");
          }
          System.out.println();
        }
      }
    }

    System.out.println("nBalls");
    for (NeuronType neuronTypePostSyn : NeuronType.values()) {
      for (int layer = 1; layer <= 5; layer++) {
        System.out.print(neuronTypePostSyn + "," + layer + "|\t");
        if (neuronSynapsesPercents.get(neuronTypePostSyn).get(layer).isEmpty()) {
          System.out.println("EMPTY");
        } else {
          for (NeuronType neuronTypePreSyn : NeuronType.values()) {
            // Synapses from one presynaptic type are the percentage times the layer count over
            // 100, rounded; 12.5 of 800 gives 100.
            int nBalls = (int) Math.round(neuronSynapsesPercents.get(neuronTypePostSyn).get(layer).get(neuronTypePreSyn) * neuronSynapsesNumber.get(neuronTypePostSyn)[layer] / 100.0);
            System.out.print(nBalls + " ");
          }
          System.out.println();
        }
      }
    }
  }

  /**
   * Reads table1.csv and table2.csv relative to the working directory, plus properties named
   * model, and prints both derived tables.
   */
  public static void main(String[] args) throws Exception {
    CSVReadingOld csvr = new CSVReadingOld("table1", "table2", "model", true, "experimentName");
    csvr.writeAllTables();
  }

  /**
   * Each enum constant has a case: every nb and b type gives false, every p and ss4 type gives
   * true, so the default branch is never reached.
   */
  public static boolean getExcitationAccordingType(NeuronType neuronType) {
    switch (neuronType) {
      case nb1:
      case nb23:
      case nb4:
      case nb5:
      case nb6:
      case b23:
      case b4:
      case b5:
      case b6:
        return false;
      case p23:
      case p4:
      case p5_L23:
      case p5_L56:
      case p6_L4:
      case p6_L56:
      case ss4_L4:
      case ss4_L23:
        return true;
      default:
        System.out.println("Nemáme v seznamu: " + neuronType);
    }
    return true;
  }

  /**
   * Unknown text prints a message and yields the initial default b23.
   */
  public static NeuronType getNeuronType(String sName) {
    NeuronType result = NeuronType.b23;
    switch (sName) {
      case "nb1":
        result = NeuronType.nb1;
        break;
      case "p2/3":
        result = NeuronType.p23;
        break;
      case "b2/3":
        result = NeuronType.b23;
        break;
      case "nb2/3":
        result = NeuronType.nb23;
        break;
      case "ss4(L4)":
        result = NeuronType.ss4_L4;
        break;
      case "ss4(L2/3)":
        result = NeuronType.ss4_L23;
        break;
      case "p4":
        result = NeuronType.p4;
        break;
      case "b4":
        result = NeuronType.b4;
        break;
      case "nb4":
        result = NeuronType.nb4;
        break;
      case "p5(L2/3)":
        result = NeuronType.p5_L23;
        break;
      case "p5(L5/6)":
        result = NeuronType.p5_L56;
        break;
      case "b5":
        result = NeuronType.b5;
        break;
      case "nb5":
        result = NeuronType.nb5;
        break;
      case "p6(L4)":
        result = NeuronType.p6_L4;
        break;
      case "p6(L5/6)":
        result = NeuronType.p6_L56;
        break;
      case "b6":
        result = NeuronType.b6;
        break;
      case "nb6":
        result = NeuronType.nb6;
        break;
      default:
        System.out.println("Nemáme v getNeuronType seznamu: " + sName);
    }

    return result;
  }

  /**
   * L1 maps to 1, L2/3 to 2, L4 to 3, L5 to 4 and L6 to 5; anything else prints a message and
   * gives 0. getLayerName reverses this mapping.
   */
  public int getLayer(String name) {
    int result = 0;
    switch (name) {
      case "L1":
        result = 1;
        break;
      case "L2/3":
        result = 2;
        break;
      case "L4":
        result = 3;
        break;
      case "L5":
        result = 4;
        break;
      case "L6":
        result = 5;
        break;
      default:
        System.out.println("Nemáme v getLayer seznamu: " + name);
    }
    return result;
  }

  public String getLayerName(int layerNumber) {
    String result = "";
    switch (layerNumber) {
      case 1:
        result = "L1";
        break;
      case 2:
        result = "L2/3";
        break;
      case 3:
        result = "L4";
        break;
      case 4:
        result = "L5";
        break;
      case 5:
        result = "L6";
        break;
      default:
        System.out.println("Nemáme v getLayer seznamu: " + layerNumber);
    }
    return result;
  }

  /**
   * The codes are nb 1, b 2, p 3 and ss 4, and unknown text gives 0; getValue1 stores this code
   * for Type columns.
   */
  public static int getType(String name) {
    int result = 0;
    switch (name) {
      case "nb":
        result = 1;
        break;
      case "b":
        result = 2;
        break;
      case "p":
        result = 3;
        break;
      case "ss":
        result = 4;
        break;
      default:
        System.out.println("Nemáme v getType seznamu: " + name);
    }
    return result;
  }

  private Double getValue1(int i, String name) {
    if (name.equals("x")) {
      return new Double(0);
    }
    // The bound check lets radius columns past names1's length fall through to plain parsing
    // without an index error.
    if (i < names1.length && names1[i].equals(NeuronTypeParams.Layer)) {
      //vrátí číslo vrstvy
      return new Double(getLayer(name));
    } else if (i < names1.length && names1[i].equals(NeuronTypeParams.Type)) {
      //vrátí číslo daného typu neuronu
      return new Double(getType(name));
    } else {
      return Double.valueOf(name);
    }
  }

  private Double getValue2(String name) {
    if (name.equals("x")) {
      return new Double(0);
    } else {
      return Double.valueOf(name);
    }
  }
}
