package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

/** Rules of the shared machinery in com.system: timers and the resource cache. */
public class SystemRulesTest {

    @After
    public void reset() {
        Timer.clear();
        DataContainer.frameNum = 0;
        SceneResLoader.clear();
    }

    /** Timers: a timer removed when it completes does not make the one after it miss its frame. */
    @Test
    public void aCompletedTimerDoesNotMakeTheNextMissItsFrame() {
        final int[] runs = new int[1];
        new Timer(100, 1); // fires one frame after its first, then completes
        new Timer(200, 0) { // fires every second frame
            public void run() {
                runs[0]++;
            }
        };
        for (DataContainer.frameNum = 0; DataContainer.frameNum < 6; DataContainer.frameNum++) {
            Timer.timerProcess();
        }
        assertEquals(2, runs[0]);
    }

    /** Resource cache: a name loaded again is a hit by key; what is cached stays as it was. */
    @Test
    public void aCachedResourceIsNotLoadedAgain() {
        Headless.install();
        SceneResLoader.load("shade");
        Object image = SceneResLoader.imagesRes.get("shade.png");
        Object sprite = SceneResLoader.spriteRes.get("shade");
        assertNotNull(sprite);
        SceneResLoader.load("shade");
        assertSame(image, SceneResLoader.imagesRes.get("shade.png"));
        assertSame(sprite, SceneResLoader.spriteRes.get("shade"));
    }
}
