package neuron;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * The tests' working folder (surefire's working directory): filled with a copy of a data folder,
 * as a user runs the programs from there.
 */
public class WorkFolder {

    /**
     * Empties the working folder and copies the files of data/dataFolder into it.
     */
    public static void prepare(String dataFolder) throws IOException {
        File work = new File("").getAbsoluteFile();
        for (File file : work.listFiles()) {
            delete(file);
        }
        File data = new File(System.getProperty("basedir"), "data/" + dataFolder);
        for (File file : data.listFiles()) {
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(work, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            for (File inner : file.listFiles()) {
                delete(inner);
            }
        }
        file.delete();
    }

    /**
     * Sets key=value in fileName (a properties file in the working folder).
     */
    public static void set(String fileName, String key, String value) throws IOException {
        set(fileName, new String[][]{{key, value}});
    }

    /**
     * Sets each {key, value} pair of settings in fileName, reading and writing it once.
     */
    public static void set(String fileName, String[][] settings) throws IOException {
        Properties prop = new Properties();
        try (FileInputStream in = new FileInputStream(fileName)) {
            prop.load(in);
        }
        for (String[] setting : settings) {
            prop.setProperty(setting[0], setting[1]);
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            prop.store(out, null);
        }
    }

    public static String read(String fileName) throws IOException {
        return new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
    }

    public interface Program {
        void run() throws Exception;
    }

    /**
     * Runs the program and returns what it printed on standard output.
     */
    public static String output(Program program) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            program.run();
        } finally {
            System.setOut(original);
        }
        return bytes.toString("UTF-8");
    }
}
