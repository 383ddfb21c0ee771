package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelvalix.PlantCard;
import com.pelvalix.SceneFirst;
import com.pelvalix.SceneMenuSmallGame;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.game.ScreenGameBrokenEgg;
import com.zenvevan.game.ScreenGameHitPenguins;
import com.zenvevan.game.ScreenGameTransmit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The mini-game menu and the three mini-games, played through the menus. */
@RunWith(GameRunner.class)
public class MiniGameTest {
    private final Game game = new Game();

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void conveyorLockedTileCardPlantedWinNextLevelHasMorePenguins() throws Exception {
        SceneMenuSmallGame menu = openMenu();
        // Conveyor level 2 is locked on a first run: its tile refuses and keeps its mask.
        game.tap("smallGame3");
        game.frames(3);
        assertSame(menu, game.scene());
        assertTrue(((SpriteXSub[]) Game.field(menu, "sprite"))[3].visible);

        game.tap("smallGame2");
        ScreenGameTransmit belt = game.waitFor(ScreenGameTransmit.class);
        skipQuietStart();
        int level1Penguins = ScreenGameTransmit.penguinsNumber;
        // A card comes down the belt to the lowest open slot, and planting it uses it up.
        PlantCard[] cards = (PlantCard[]) Game.field(Game.field(belt, "gameOperation"), "card_TOOLBAR");
        PlantCard card = cards[Data.leftToolbarCardNumber + Data.toolbarOpenNumber - 1];
        waitUntil(() -> card.visible && card.sdtopDetection, "a card on the belt");
        game.tap(card);
        game.tap("V2L0");
        // Every card the belt brought is still on it, but the planted one.
        waitUntil(() -> plantAt(2, 0) && onBelt(cards) == sumOf(ScreenGameTransmit.showCardNumber) - 1,
                "the card planted and used up");

        // As if the level's penguins had all come and been beaten: the quota spawned, the field
        // empty.
        win(() -> sumOf(ScreenGameTransmit.showPenguinsNumber) >= ScreenGameTransmit.penguinsNumber
                && !(Boolean) Game.field(belt, "surplusPenguins"), ScreenGameTransmit.showPenguinsNumber,
                ScreenGameTransmit.penguinsNumber);
        assertTrue(DataContainer.usersOpenTollgate_SmallGame[1]);
        game.tap("sure");
        waitForNew(ScreenGameTransmit.class, belt);
        assertEquals(2, DataContainer.levelTransmit);
        assertTrue(ScreenGameTransmit.penguinsNumber > level1Penguins);
    }

    @Test
    public void hitPenguinsBareReleaseMissHitWinNextLevelHasMorePenguins() throws Exception {
        openMenu();
        game.tap("smallGame7");
        ScreenGameHitPenguins first = game.waitFor(ScreenGameHitPenguins.class);
        // Restart from the in-game menu: the old game's gc leaves nothing pressed, so a release
        // without its press (one that fell while the scene loaded) must not stop input.
        game.tap("mainMenu");
        game.tap("aStart");
        game.tap("sure");
        ScreenGameHitPenguins hit = waitForNew(ScreenGameHitPenguins.class, first);
        int level1Penguins = ScreenGameHitPenguins.penguinsNumber;
        skipQuietStart();
        assertNull(GameController.nowPointDown);
        game.release(400, 300);

        Penguin[] p = new Penguin[1];
        waitUntil(() -> (p[0] = visiblePenguin()) != null, "a penguin out of a cell");
        int life = p[0].hp + p[0].equipHP;
        // A miss: the hammer falls on a cell with no penguin near, and no penguin is hurt.
        int[] miss = freeCell();
        List<Object> out = penguins();
        int lives = lives(out);
        game.tap(miss[0], miss[1]);
        game.frames(4);
        assertEquals(lives, lives(out));
        // A hit: the hammer falls on the penguin under the finger.
        int[] at = inside(p[0]);
        game.tap(at[0], at[1]);
        waitUntil(() -> p[0].hp + p[0].equipHP < life, "the hammer hits");
        assertEquals(life - 350, p[0].hp + p[0].equipHP);

        win(() -> sumOf(ScreenGameHitPenguins.showPenguinsNumber) >= ScreenGameHitPenguins.penguinsNumber
                && !(Boolean) Game.field(hit, "surplusPenguins"), ScreenGameHitPenguins.showPenguinsNumber,
                ScreenGameHitPenguins.penguinsNumber);
        assertTrue(DataContainer.usersOpenTollgate_SmallGame[6]);
        game.tap("sure");
        waitForNew(ScreenGameHitPenguins.class, hit);
        assertEquals(2, DataContainer.levelHitPenguins);
        assertTrue(ScreenGameHitPenguins.penguinsNumber > level1Penguins);
    }

    @Test
    public void brokenEggsCardAndPenguinWinThenResumeAtSavedLevel() throws Exception {
        openMenu();
        game.tap("smallGame12");
        ScreenGameBrokenEgg eggs = game.waitFor(ScreenGameBrokenEgg.class);
        int level1Eggs = ScreenGameBrokenEgg.allocationRecord.length;
        int cardEgg = eggOf(1), penguinEgg = eggOf(2);

        // A card egg breaks into a blinking card, which is planted on a free cell.
        game.tap("eggs" + cardEgg);
        PlantCard[] cards = ((PlantCard[]) Game.field(Game.field(eggs, "operation"), "brokenEggCard"));
        PlantCard card = null;
        for (PlantCard c : cards) {
            if (c.id.equals("be" + cardEgg)) {
                card = c;
            }
        }
        PlantCard shown = card;
        waitUntil(() -> shown.visible && shown.openFlashing, "the card out of its egg");
        game.tap(card);
        game.tap("V2L1");
        waitUntil(() -> plantAt(2, 1), "the egg's card planted");
        assertFalse(card.visible);

        // A penguin egg lets its penguin out, and it walks left.
        game.tap("eggs" + penguinEgg);
        Penguin[] p = new Penguin[1];
        waitUntil(() -> (p[0] = visiblePenguin()) != null, "the penguin out of its egg");
        assertEquals("penguin" + penguinEgg, p[0].id);
        int x = p[0].getX();
        waitUntil(() -> p[0].getX() < x - 10, "the penguin walking");

        // As if every egg were broken and every penguin beaten: the field empty.
        win(() -> true, null, 0);
        assertTrue(DataContainer.usersOpenTollgate_SmallGame[11]);
        game.tap("sure");
        ScreenGameBrokenEgg level2 = waitForNew(ScreenGameBrokenEgg.class, eggs);
        int level2Eggs = ScreenGameBrokenEgg.allocationRecord.length;
        assertTrue(level2Eggs > level1Eggs);

        // The in-game menu saves the run; from the mini-game menu, tapping egg level 1 offers to
        // continue it, and it continues at the saved level 2.
        game.tap("mainMenu");
        waitUntil(() -> DataStorage.storeState == 0, "the save");
        game.tap("rMain");
        game.tap("sure");
        game.waitFor(SceneFirst.class);
        game.tap("options2");
        SceneMenuSmallGame menu = game.waitFor(SceneMenuSmallGame.class);
        assertFalse(((SpriteXSub[]) Game.field(menu, "sprite"))[13].visible);
        game.tap("smallGame12");
        waitUntil(() -> GameController.clewBox.visible, "the offer to continue");
        game.tap("sure");
        waitForNew(ScreenGameBrokenEgg.class, level2);
        assertEquals(2, DataContainer.levelBrokenEgg);
        assertEquals(level2Eggs, ScreenGameBrokenEgg.allocationRecord.length);
    }

    /** Starts the app, skips the story and opens the mini-game menu from the title menu. */
    private SceneMenuSmallGame openMenu() throws Exception {
        new Levels(game).title();
        game.tap("options2");
        return game.waitFor(SceneMenuSmallGame.class);
    }

    /** Nothing happens before frame Data.preparationTime but the wait: start just before it. */
    private static void skipQuietStart() {
        DataContainer.frameNum = Data.preparationTime - 1;
    }

    /**
     * Puts the game where its last penguin has just been beaten (spawn counts at quota, then the
     * field cleared), waits for the red packet, taps it and waits for the reward dialog.
     */
    private void win(Check spawnedAll, int[] spawned, int quota) throws Exception {
        if (spawned != null) {
            spawned[0] += Math.max(0, quota - sumOf(spawned));
        }
        waitUntil(spawnedAll, "spawning over");
        for (int i = 0; i < 5; i++) {
            DataContainer.penguinVector[i].removeAllElements();
        }
        waitUntil(() -> game.area("harvest") != null, "the red packet");
        game.tap("harvest");
        waitUntil(() -> GameController.clewBox.visible, "the reward dialog");
    }

    private static int eggOf(int kind) {
        int[][] r = ScreenGameBrokenEgg.allocationRecord;
        for (int i = r.length - 1; i >= 0; i--) {
            if (r[i][0] == kind) {
                return i;
            }
        }
        throw new AssertionError("no egg of kind " + kind);
    }

    private static Penguin visiblePenguin() {
        for (int i = 0; i < 5; i++) {
            for (Object o : DataContainer.penguinVector[i].toArray()) {
                if (o instanceof Penguin && ((Penguin) o).visible) {
                    return (Penguin) o;
                }
            }
        }
        return null;
    }

    /** The centre of a lawn cell with no penguin within a cell of it. */
    private static int[] freeCell() {
        for (int y = 100; y < 460; y += 80) {
            for (int x = 165; x < 690; x += 70) {
                boolean free = true;
                for (Object o : penguins()) {
                    free &= !((Penguin) o).collidesWith(x - 70, y - 80, 140, 160);
                }
                if (free) {
                    return new int[] {x, y};
                }
            }
        }
        throw new AssertionError("no free cell");
    }

    /** The middle of the penguin's collision boxes. */
    private static int[] inside(Penguin p) {
        int sx = 0, sy = 0, n = 0;
        for (int y = p.getY() - 160; y < p.getY() + 160; y += 4) {
            for (int x = p.getX() - 160; x < p.getX() + 160; x += 4) {
                if (p.collidesWith(x, y, 1, 1)) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        return new int[] {sx / n, sy / n};
    }

    private static List<Object> penguins() {
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            all.addAll(Arrays.asList(DataContainer.penguinVector[i].toArray()));
        }
        return all;
    }

    private static int lives(List<Object> penguins) {
        int s = 0;
        for (Object o : penguins) {
            s += ((Penguin) o).hp + ((Penguin) o).equipHP;
        }
        return s;
    }

    /** Plant cards showing on the belt. */
    private static int onBelt(PlantCard[] cards) {
        int n = 0;
        for (PlantCard c : cards) {
            n += c.visible && c.cardID >= PlantCard.sceneCardNumber ? 1 : 0;
        }
        return n;
    }

    private static boolean plantAt(int row, int col) {
        for (Object plant : DataContainer.plantArray[row][col]) {
            if (plant != null) {
                return true;
            }
        }
        return false;
    }

    private static int sumOf(int[] a) {
        int s = 0;
        for (int v : a) {
            s += v;
        }
        return s;
    }

    private <T> T waitForNew(Class<T> c, Object old) {
        waitUntil(() -> game.scene() != old, "a new " + c.getSimpleName());
        return game.waitFor(c);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    private void waitUntil(Check check, String what) {
        for (int i = 0; i < 600; i++) {
            try {
                if (check.ok()) {
                    return;
                }
            } catch (Exception e) {
                throw new AssertionError(what, e);
            }
            game.frames(1);
        }
        throw new AssertionError("no " + what + ", scene is " + game.scene());
    }
}
