/*
 * Builds sprite data as bytes in memory and checks how SpriteX steps through actions and frames,
 * how copies and reloads keep their own state, and how collision boxes are compared in screen
 * coordinates. The spx helper writes the byte layout. The sprite helper loads it into a SpriteX
 * made from a resource path that is not there. Each test then drives frames with nextFrame, update
 * and setAction before asserting.
 */
package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The animation and collision rules the game's classes rely on, on sprites built from bytes. */
public class SpriteXTest {

    /** Each frame is {duration, box x, y, w, h, ...}; every frame shows a 10x10 region. */
    private static byte[] spx(int[][]... actions) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The layout opens with the action count; each action then gives its frame count followed
        // by its frames.
        out.writeShort(actions.length);
        for (int[][] frames : actions) {
            out.writeShort(frames.length);
            for (int[] f : frames) {
                // Eight shorts per frame: the 10x10 region, two zeros, the duration f[0] and the
                // box count. For {1, 0, 0, 60, 80} the count is (5 - 1) / 4 = 1; for {1} it is 0.
                int[] head = { 0, 0, 10, 10, 0, 0, f[0], (f.length - 1) / 4 };
                for (int v : head) {
                    out.writeShort(v);
                }
                // Box values follow the header, four shorts per box.
                for (int i = 1; i < f.length; i++) {
                    out.writeShort(f[i]);
                }
            }
        }
        return bytes.toByteArray();
    }

    private static SpriteX sprite(byte[] data) {
        SpriteX s = new SpriteX("/no-such.sprite", (Image) null);
        // The built data replaces the single empty frame the missing file leaves.
        s.loadSpx(data, null);
        return s;
    }

    /**
     * A frame held for one update, with no collision boxes.
     */
    private static final int[] ONE = { 1 };

    @Test
    public void actionsAndFramesStepAsTheGameExpects() throws IOException {
        SpriteX missing = new SpriteX("/no-such.sprite", (Image) null);
        missing.setAction(40);
        assertEquals("a missing file is one empty frame, so 'last frame' waits end", 1, missing.getSequenceLength());
        assertEquals(0, missing.getFrame());

        // Two actions: action 0 has three frames and action 1 has two.
        SpriteX s = sprite(spx(new int[][] { ONE, ONE, ONE }, new int[][] { ONE, ONE }));
        s.nextFrame();
        s.nextFrame();
        // Two nextFrame calls have reached frame 2.
        s.setAction(0);
        assertEquals("the same action keeps the frame", 2, s.getFrame());
        s.nextFrame();
        assertEquals("nextFrame wraps after the last frame", 0, s.getFrame());
        s.nextFrame();
        s.setAction(1);
        assertEquals("a new action starts at frame 0", 0, s.getFrame());
        // Each frame lasts one update, so two updates go 0, 1, 0.
        s.update();
        s.update();
        assertEquals("update wraps too", 0, s.getFrame());
    }

    @Test
    public void aFrameIsHeldForItsDuration() throws IOException {
        SpriteX shot = sprite(spx(new int[][] { { 2 }, { 2 } }));
        // With a duration of 2, the first update stays on frame 0 and the second moves to frame 1.
        shot.update();
        assertEquals(0, shot.getFrame());
        shot.update();
        assertEquals(1, shot.getFrame());
        shot.nextFrame();
        assertEquals("nextFrame ignores durations", 0, shot.getFrame());
    }

    @Test
    public void copiesAndLoadSpxKeepTheirOwnState() throws IOException {
        byte[] walk = spx(new int[][] { ONE, ONE }, new int[][] { ONE, ONE, ONE });
        byte[] die = spx(new int[][] { ONE, ONE, ONE, ONE });
        SpriteX template = sprite(walk);
        SpriteX a = new SpriteX(template);
        SpriteX b = new SpriteX(template);
        a.setAction(1);
        a.nextFrame();
        a.x = 50;
        assertEquals(0, b.getAction());
        assertEquals(0, b.getFrame());
        assertEquals(0, template.getAction());

        // The new data has one action of four frames, but a is still at action 1, frame 1.
        a.loadSpx(die, null);
        assertEquals("loadSpx keeps the action", 1, a.getAction());
        assertEquals("loadSpx keeps the frame", 1, a.getFrame());
        b.setAction(1);
        // b still has walk's data, where action 1 has three frames.
        assertEquals("other copies keep their data", 3, b.getSequenceLength());
        assertEquals("the template keeps its data", 2, new SpriteX(template).getSequenceLength());
    }

    @Test
    public void boxesCollideInScreenCoordinates() throws IOException {
        // Box 0 is at (0, 0), 60x70. Box 1 is at (-75, -90), 210x240, relative to the position.
        SpriteX plant = sprite(spx(new int[][] { { 1, 0, 0, 60, 70, -75, -90, 210, 240 } }));
        SpriteX penguin = sprite(spx(new int[][] { { 1, 0, 0, 60, 80 } }));
        plant.setPosition(205, 70);
        penguin.setPosition(300, 60);
        // Plant box 0 spans x 205..265, and the penguin spans x 300..360.
        assertFalse("bodies apart", penguin.collidesWith(plant, 0, 0, 1));
        assertTrue("the argument's box 1 reaches the penguin's box 0", penguin.collidesWith(plant, 1, 0, 1));
        assertFalse("a missing box never collides", penguin.collidesWith(plant, 2, 0, 1));
        assertTrue("any box against any box", penguin.collidesWith(plant));
        // 205 + (-75) = 130, so plant box 1 spans x 130..340 and overlaps the penguin.
        assertEquals(130, plant.getCollidesX(1));
        // The penguin box spans x 300..360 and y 60..140, so x 299 is one column outside it.
        assertTrue(penguin.collidesWith(330, 100, 1, 1));
        assertFalse(penguin.collidesWith(299, 100, 1, 1));
        penguin.x = 264;
        // At x 264 the penguin box starts inside plant box 0's span of 205..265.
        assertTrue(penguin.collidesWith(plant, 0, 0, 1));
    }
}
