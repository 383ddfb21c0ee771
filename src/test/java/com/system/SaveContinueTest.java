package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.pelvalix.MainMenu;
import com.pelvalix.SceneChoosePlants;
import com.pelvalix.SceneFirst;
import com.pelvalix.SceneLogo;
import com.pelvalix.SceneMenuGame;
import com.zenvevan.animation.penguin.Effect;
import com.zenvevan.animation.penguin.Effect13;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.plant.Shot;
import com.zenvevan.animation.prop.Prop;
import com.zenvevan.animation.prop.Prop1;
import com.zenvevan.game.SceneGameTollgate;
import com.zenvevan.game.ScreenGameOperation;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.MeteoroidActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Saving a run from the in-game menu or on hiding the app, continuing it, and a win clearing it. */
@RunWith(GameRunner.class)
public class SaveContinueTest {
    /** The toolbar id of the chooser's "card3" (its id plus one). */
    private static final int CHOSEN = 4;

    private final Game game = new Game();

    @After
    public void stop() {
        game.stop();
    }

    /** Lets the game run until c holds, for up to 200 frames (the game may lag behind taps). */
    static boolean until(Game game, BooleanSupplier c) {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            game.frames(1);
        }
        return c.getAsBoolean();
    }

    /** Answers the dialog box once it is open. */
    static void answer(Game game, int button) {
        assertTrue("a dialog box", until(game, () -> GameController.clewBox.visible));
        game.answer(button);
    }

    /** Starts the app and skips the story to the title menu. */
    static void title(Game game) {
        game.start(SceneLogo.class);
        for (int i = 0; i < 300 && game.scene() instanceof SceneLogo; i++) {
            Vector units = (Vector) Game.read(GameController.class, "registerUnit");
            if (units.size() > 0) {
                game.tap(Game.field(units.elementAt(0), "unitObj")); // the skip button
                break;
            }
            game.frames(1);
        }
        game.waitFor(SceneFirst.class);
    }

    /** From the title menu into level 1-1 with the first plant card chosen. */
    static SceneGameTollgate level1(Game game) {
        game.tap("options1");
        game.waitFor(SceneMenuGame.class);
        game.tap("game2");
        SceneChoosePlants choose = game.waitFor(SceneChoosePlants.class);
        for (int i = 0; i < 300 && !((SpriteXSub[]) Game.field(choose, "spriteUtil"))[4].visible; i++) {
            game.frames(1);
        }
        game.tap("card3");
        game.tap("startGame");
        for (int i = 0; i < 300 && !(game.scene() instanceof SceneGameTollgate); i++) {
            if (GameController.clewBox.visible) {
                game.answer(1); // a warning waived
            } else {
                game.frames(1);
            }
        }
        return game.waitFor(SceneGameTollgate.class);
    }

    /** Plants the first card's shooter at the left of the row; the sun is set as if collected. */
    static void plantShooter(Game game, int row) {
        DataContainer.sunshineNumber = 500;
        int[] card = game.area("card0");
        game.press((card[0] + card[2]) / 2, (card[1] + card[3]) / 2);
        game.release(Data.map_X1 + Data.grid_W / 2, Data.map_Y1 + Data.grid_H * row + Data.grid_H / 2);
    }

    static Plant plantAt(int row) {
        for (int k = 0; k < DataContainer.plantArray[row][0].length; k++) {
            if (DataContainer.plantArray[row][0][k] != null) {
                return DataContainer.plantArray[row][0][k];
            }
        }
        return null;
    }

    static Prop1 fallingSun() {
        for (int r = 0; r < 5; r++) {
            for (Object o : DataContainer.propVector[r].toArray()) {
                if (o instanceof Prop1 && ((Prop) o).y < ((Prop) o).yEnd - 20) {
                    return (Prop1) o;
                }
            }
        }
        return null;
    }

    /** Waits for the save the in-game menu started to be done and its tip box closed. */
    static void saved(Game game) {
        Integer box = Integer.valueOf(TipBoxActivity.requestCode);
        assertTrue("the tip box is closed", until(game, () -> MeteoroidActivity.finishedRequests.contains(box)));
        MeteoroidActivity.finishedRequests.remove(box);
    }

    @Test
    public void savedLevelContinuesInANewStart() {
        title(game);
        SceneGameTollgate level = level1(game);
        int row = (Byte) Game.field(level, "firstPenguinChannel");
        plantShooter(game, row);
        DataContainer.frameNum = 395; // past the quiet opening: a penguin comes at 400, a sun at 420
        for (int i = 0; i < 300 && (DataContainer.shotVector[row].isEmpty() || fallingSun() == null); i++) {
            game.frames(1);
        }
        GameController.isPause = true; // the field held still while the penguin's attacks are added
        Penguin penguin = (Penguin) DataContainer.penguinVector[row].elementAt(0);
        Plant plant = plantAt(row);
        for (int type = 13; type <= 16; type++) {
            SceneResLoader.load("penguinEffect" + type);
        }
        new Effect13(13, null, penguin); // as Penguin13, Penguin15 and Penguin16 attack
        new Effect(15, plant, penguin);
        new Effect(16, plant, penguin);
        Prop1 sun = fallingSun();
        int sunshine = DataContainer.sunshineNumber;
        int frame = DataContainer.frameNum;
        int sunEnd = sun.yEnd;
        game.tap("mainMenu");
        saved(game);
        IntentForResult tip = shadowOf(MeteoroidActivity.mainAct).getNextStartedActivityForResult();
        assertEquals(TipBoxActivity.requestCode, tip.requestCode);
        Activity box = Robolectric.buildActivity(TipBoxActivity.class, tip.intent).setup().get();
        assertEquals("正在为您保存游戏进度，请稍候！", ((TextView) box.findViewById(R.id.tipCon)).getText().toString());
        assertTrue(((TextView) box.findViewById(R.id.warmth)).getText().toString().contains(":"));
        game.tap("rMain");
        answer(game, 1);
        game.waitFor(SceneFirst.class);
        game.stop();

        // What a new process has instead of this one's leftovers.
        DataContainer.selectCardIdData = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        ScreenGameOperation.cardArray = null;
        title(game);
        game.tap("options1");
        game.waitFor(SceneMenuGame.class);
        game.tap("game2");
        answer(game, 1); // continue

        for (int i = 0; i < 3000 && !(game.scene() instanceof SceneGameTollgate
                && Boolean.TRUE.equals(Game.read(GameController.class, "hasInited"))); i++) {
            game.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        Object[] effects = DataContainer.effect.toArray(); // before they play out

        Penguin penguinBack = (Penguin) DataContainer.penguinVector[row].elementAt(0);
        assertEquals(penguin.id, penguinBack.id);
        assertEquals(penguin.type, penguinBack.type);
        Plant plantBack = plantAt(row);
        assertEquals(plant.type, plantBack.type);
        assertEquals(plant.id, plantBack.id);
        assertSame(plantBack, ((Shot) DataContainer.shotVector[row].elementAt(0)).plant);
        assertEquals(3, effects.length);
        for (Object o : effects) {
            Effect e = (Effect) o;
            assertEquals(e.type == 13, e instanceof Effect13);
            assertSame(e.type == 13 ? null : plantBack, e.plant);
            assertSame(penguinBack, e.penguin);
        }
        assertEquals(sunshine, DataContainer.sunshineNumber);
        assertTrue(DataContainer.frameNum >= frame && DataContainer.frameNum < frame + 10);
        assertEquals(CHOSEN, DataContainer.selectCardIdData[0]);
        assertEquals(CHOSEN, ScreenGameOperation.cardArray[0].cardID);

        Prop1 sunBack = null;
        for (Object o : DataContainer.propVector[sun.gridY].toArray()) {
            sunBack = o instanceof Prop1 && ((Prop1) o).yEnd == sunEnd ? (Prop1) o : sunBack;
        }
        assertNotNull("the sun is back", sunBack);
        int y = sunBack.y;
        game.frames(10);
        assertTrue("the sun falls on", sunBack.y > y && sunBack.y <= sunEnd);
    }

    @Test
    public void hidingTheAppSavesAndAWinClearsTheSave() {
        title(game);
        level1(game);
        DataContainer.usersOpenCard[1] = true; // level 1-1's card already won: its reward is coins
        game.activity.pause();
        assertTrue("the in-game menu is open", MainMenu.showMainMenu);
        assertEquals(TipBoxActivity.requestCode,
                shadowOf(MeteoroidActivity.mainAct).getNextStartedActivityForResult().requestCode);
        saved(game);
        assertTrue("the run is saved", DataStorage.instance.detectionStorage());

        game.activity.resume();
        game.tap("rGame");
        assertTrue(until(game, () -> !GameController.isPause));
        // The last wave done and the field empty, as at the end of the level.
        DataContainer.penguinNumGroup = 0;
        DataContainer.levelGroup = 14;
        DataContainer.frameNum = 1200;
        until(game, () -> game.area("harvest") != null);
        game.tap("harvest");
        answer(game, 2); // back to the title menu
        game.waitFor(SceneFirst.class);
        assertFalse("the saved run is cleared", DataStorage.instance.detectionStorage());
        game.stop();

        // What a new process has before it reads the profile.
        DataContainer.moneyNumber = 0;
        DataContainer.usersOpenTollgate_Game[1] = false;
        title(game);
        assertEquals(500, DataContainer.moneyNumber);
        assertTrue("level 1-2 is open", DataContainer.usersOpenTollgate_Game[1]);
    }
}
