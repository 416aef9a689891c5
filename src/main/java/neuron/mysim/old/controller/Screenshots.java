package neuron.mysim.old.controller;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Saves a part of the screen as a PNG image named name + ".png" in the working folder.
 */
public class Screenshots {

    public static void createScreenshot(Rectangle bounds, String name) throws AWTException, IOException {
        ImageIO.write(new Robot().createScreenCapture(bounds), "png", new File(name + ".png"));
    }
}
