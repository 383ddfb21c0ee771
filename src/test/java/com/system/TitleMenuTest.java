package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvalix.SceneAbout;
import com.pelvalix.SceneFirst;
import com.pelvalix.SceneHelp;
import com.pelvalix.SceneLogo;
import com.pelvalix.SceneMenuGame;
import com.pelvalix.SceneMenuSmallGame;
import com.pelvalix.SceneSet;
import com.pelvalix.SceneShop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.MeteoroidActivity;

/** Start-up with and without the story, the title menu's entries and scrolling, exit. */
@RunWith(GameRunner.class)
public class TitleMenuTest {
    private final Game game = new Game();

    @After
    public void stop() {
        game.stop();
    }

    /** The skip button of the story, once SceneLogo has reached it. */
    static SpriteXSub storyButton(Game game, SceneLogo logo) {
        for (int i = 0; i < 300 && Game.field(logo, "button") == null; i++) {
            game.frames(1);
        }
        SpriteXSub button = (SpriteXSub) Game.field(logo, "button");
        assertNotNull("the story shows", button);
        return button;
    }

    @Test
    public void firstStartShowsTheStoryUntilSkippedAndTheSecondStartDoesNot() {
        SpriteXSub skip = storyButton(game, game.start(SceneLogo.class));
        int[] r = game.area(skip);
        game.press((r[0] + r[2]) / 2, (r[1] + r[3]) / 2);
        assertEquals("pressed frame", 1, skip.getAction());
        game.release((r[0] + r[2]) / 2, (r[1] + r[3]) / 2);
        game.waitFor(SceneFirst.class);
        game.stop();

        SceneLogo logo = game.start(SceneLogo.class);
        game.waitFor(SceneFirst.class);
        assertNull("no story on the second start", Game.field(logo, "button"));
    }

    @Test
    public void eachEntryOpensItsSceneTheArrowsScrollAndExitEndsTheApp() {
        game.tap(storyButton(game, game.start(SceneLogo.class)));
        SceneFirst menu = game.waitFor(SceneFirst.class);
        // At the top the up arrow does nothing: the first row stays entry 1.
        game.tap("arrowUp");
        // {arrow-down taps, row, scene, its return button}
        Object[][] entries = {
            {0, 1, SceneMenuGame.class, "return"},
            {0, 2, SceneMenuSmallGame.class, "return"},
            {0, 3, SceneSet.class, "return"},
            {3, 1, SceneHelp.class, "returnsMenu"},
            {3, 2, SceneShop.class, "return"},
            {3, 3, SceneAbout.class, "returnsMenu"},
        };
        for (Object[] e : entries) {
            for (int i = 0; i < (Integer) e[0]; i++) {
                game.tap("arrowDown");
            }
            SpriteXSub[] rows = (SpriteXSub[]) Game.field(menu, "options");
            assertEquals("row 1 shows entry " + ((Integer) e[0] + 1), (int) (Integer) e[0],
                    rows[1].getAction());
            game.tap("options" + e[1]);
            game.waitFor((Class<?>) e[2]);
            game.tap(e[3]);
            menu = game.waitFor(SceneFirst.class);
        }
        // Up goes back one entry; row 0, partly shown above, holds the entry before row 1's.
        for (int i = 0; i < 3; i++) {
            game.tap("arrowDown");
        }
        game.tap("arrowUp");
        SpriteXSub[] rows = (SpriteXSub[]) Game.field(menu, "options");
        assertEquals(1, rows[0].getAction());
        assertEquals(2, rows[1].getAction());
        // Seven entries, three rows: the list stops with entry 7 in the last row.
        for (int i = 0; i < 4; i++) {
            game.tap("arrowDown");
        }
        game.tap("options3");
        for (int i = 0; i < 50 && MeteoroidActivity.running; i++) {
            game.frames(1);
        }
        assertFalse("the MIDlet is destroyed", MeteoroidActivity.running);
        assertTrue("the activity finishes", Game.mainAct().isFinishing());
    }
}
