/*
 * Launches the game from SceneLogo under GameRunner and checks the result. It checks that the
 * activity is a PlantVsPenguin, that the current displayable is an 800x480 GameController, and
 * that the logo drew pixels unlike the background. The Game helper starts and drives the app, and
 * it is stopped after each test.
 */
package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelvalix.SceneLogo;

import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.MeteoroidActivity;
import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEMutableImage;

@RunWith(GameRunner.class)
public class StartTest {
    private final Game game = new Game();

    @After
    public void stop() {
        // Stopping here lets the next test start the app again from scratch.
        game.stop();
    }

    @Test
    public void launcherStartsTheGameCanvas() {
        game.start(SceneLogo.class);
        assertNotNull(MeteoroidActivity.mainAct);
        assertTrue(MeteoroidActivity.mainAct instanceof PlantVsPenguin);
        Displayable current = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
        assertTrue(current instanceof GameController);
        assertEquals(800, current.getWidth());
        assertEquals(480, current.getHeight());
        // The display's backing image, read directly rather than through the MIDlet.
        java.awt.image.BufferedImage shown = (java.awt.image.BufferedImage)
                ((J2SEMutableImage) MeteoroidActivity.display.getDisplayImage()).getImage();
        // Read between two paints: a paint fills the background before it draws the logo.
        int[] middleAndCorner = new int[2];
        // serially runs the reads in step with the game, so both pixels come from the same
        // finished frame.
        game.serially(() -> {
            middleAndCorner[0] = shown.getRGB(400, 240);
            middleAndCorner[1] = shown.getRGB(0, 0);
        });
        // The centre holds the logo, and the corner keeps the background fill.
        assertTrue("the logo is painted", middleAndCorner[0] != middleAndCorner[1]);
    }
}
