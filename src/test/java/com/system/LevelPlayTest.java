package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvalix.MainMenu;
import com.pelvalix.PlantCard;
import com.pelvalix.SceneChoosePlants;
import com.pelvalix.SceneFirst;
import com.pelvalix.SceneMenuGame;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.prop.Prop1;
import com.zenvevan.game.SceneGameTollgate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.InputMethodImpl;

/** Level play: planting, penguins, shots, a win and a loss, and the in-game menu. */
@RunWith(GameRunner.class)
public class LevelPlayTest {
    private final Game game = new Game();
    private final Levels levels = new Levels(game);

    @After
    public void stop() {
        game.stop();
    }

    private PlantCard card(int slot) {
        SceneGameTollgate s = (SceneGameTollgate) game.scene();
        return ((PlantCard[]) Game.field(s.sgo, "card_TOOLBAR"))[slot];
    }

    /** Selects the card in toolbar slot k and taps cell (r, c). */
    private void plant(int k, int r, int c) {
        game.tap("card" + k);
        game.tap("V" + r + "L" + c);
    }

    private static Plant at(int r, int c, int layer) {
        return DataContainer.plantArray[r][c][layer];
    }

    /** Sets the sun count, with no sun lying on the lawn (as between two suns). */
    private void sunshine(int n) {
        levels.set(() -> {
            DataContainer.sunshineNumber = n;
            Levels.noSuns();
        });
    }

    private static Prop1 sun() {
        for (int r = 0; r < 5; r++) {
            for (Object o : DataContainer.propVector[r]) {
                if (o instanceof Prop1) {
                    return (Prop1) o;
                }
            }
        }
        return null;
    }

    @Test
    public void pickPlantKillAPenguinWinAndTheNextLevelOpens() {
        levels.title();
        levels.chooser(2); // level 1-1
        levels.play("card3", "card9"); // the shooter (plant 0) and the sunflower (plant 3)
        assertEquals(50, DataContainer.sunshineNumber);

        // The sun dropped at frame 0, tapped once it has landed, flies to the purse: 25 more.
        levels.until(() -> sun() != null, 50);
        Prop1 s = sun();
        int[] a = null;
        for (int i = 0; i < 50 && (a == null || s.y < s.yEnd - 4); i++) {
            game.frames(1);
            a = game.area(s); // moved with the sun every frame
        }
        game.tap((a[0] + a[2]) / 2, (a[1] + a[3]) / 2);
        levels.until(() -> DataContainer.sunshineNumber == 75, 50);

        // As after collecting four more suns; the first penguin comes at frame 400.
        levels.set(() -> {
            DataContainer.sunshineNumber = 175;
            DataContainer.frameNum = 395;
        });
        int row = levels.firstRow();
        plant(0, row, 1);
        assertTrue(at(row, 1, 1) != null && at(row, 1, 1).type == 0);
        assertEquals("the shooter costs 100", 75, DataContainer.sunshineNumber);
        assertTrue("its card cools down", card(0).beganCooling && card(0).showMasks);

        levels.until(() -> Levels.penguin(row) != null, 100);
        Penguin p = Levels.penguin(row);
        levels.set(() -> p.hp = 40); // as after the shots before the last
        levels.until(() -> DataContainer.penguinVector[row].isEmpty(), 200);
        assertTrue("shot dead", p.hp <= 0);
        assertFalse(SceneGameTollgate.penguinHasPassed);

        // As at the end of the 15th group, its penguins all killed.
        levels.set(() -> {
            for (int r = 0; r < 5; r++) {
                DataContainer.penguinVector[r].removeAllElements();
            }
            DataContainer.levelGroup = 14;
            DataContainer.penguinNumGroupMade[0] = (byte) DataContainer.penguinNumGroup;
            DataContainer.frameNum = 1201;
        });
        levels.until(() -> game.area("harvest") != null, 200); // the victory tip, then the packet
        assertFalse(GameController.isGaming);
        game.tap("harvest");
        assertTrue(GameController.clewBox.visible);
        assertTrue("the reward card", DataContainer.usersOpenCard[Data.cardHarvest[0][0]]);
        game.answer(2); // back to the title
        game.waitFor(SceneFirst.class);
        game.tap("options1");
        SceneMenuGame menu = game.waitFor(SceneMenuGame.class);
        SpriteXSub[] masks = (SpriteXSub[]) Game.field(menu, "sprite");
        assertFalse("level 1-2 open", masks[3].visible);
        assertTrue("level 1-3 locked", masks[4].visible);
    }

    @Test
    public void theInGameMenuPausesAndAPenguinAtTheHouseLoses() {
        levels.title();
        levels.chooser(2);
        levels.play("card9");
        int row = levels.firstRow();

        game.tap("mainMenu");
        assertTrue(MainMenu.showMainMenu && GameController.isPause);
        int frame = DataContainer.frameNum;
        game.frames(5);
        assertEquals("paused", frame, DataContainer.frameNum);
        boolean music = DataContainer.isMusicOpenBackground;
        game.tap("rMusic");
        assertEquals(!music, DataContainer.isMusicOpenBackground);
        game.tap("aStart"); // restart asks first; cancel stays
        assertTrue(GameController.clewBox.visible);
        game.answer(2);
        assertTrue(game.scene() instanceof SceneGameTollgate && MainMenu.showMainMenu);
        game.tap("rGame");
        assertFalse(MainMenu.showMainMenu || GameController.isPause);
        assertNull(game.area("rGame"));
        levels.until(() -> DataContainer.frameNum > frame, 20);

        levels.set(() -> DataContainer.frameNum = 395);
        levels.until(() -> Levels.penguin(row) != null, 100);
        levels.set(() -> Levels.penguin(row).setX(10)); // as after walking up to the house
        levels.until(() -> game.area("rGame") != null, 200); // the loss tip, then the menu
        assertTrue(SceneGameTollgate.penguinHasPassed);
        assertFalse(GameController.isGaming);
        game.tap("rGame"); // continue does nothing after a loss
        assertTrue(MainMenu.showMainMenu);
        game.tap("aStart"); // restart, without asking
        game.waitFor(SceneChoosePlants.class);
    }

    @Test
    public void plantingRulesAndCollisionsOnTheRoof() {
        levels.title();
        DataContainer.usersOpenTollgate_Game[10] = true; // as after winning 2-5 with these cards
        for (int t : new int[] {10, 15, 23, 24, 28}) {
            DataContainer.usersOpenCard[t] = true;
        }
        levels.chooser(12); // level 3-1, the roof: pots in columns 0-3
        // slots: 0 shooter, 1 sleeping mushroom (10), 2 pot (15), 3 tea (23), 4 shell (24),
        // 5 refresh (28)
        levels.play("card3", "card23", "card33", "card49", "card51", "card59");
        int row = levels.firstRow();
        int other = (row + 1) % 5;

        sunshine(60);
        plant(0, other, 0);
        assertNull("sun too short for the shooter", at(other, 0, 1));
        sunshine(2000);
        plant(0, other, 5);
        assertNull("no pot, no plant", at(other, 5, 1));
        assertFalse(card(0).beganCooling);
        plant(0, other, 0);
        assertEquals(0, at(other, 0, 1).type);
        assertEquals(1900, DataContainer.sunshineNumber);
        Plant pot = at(other, 0, 3);
        plant(2, other, 0);
        assertTrue("no pot on a pot", at(other, 0, 3) == pot && !card(2).beganCooling);
        plant(2, row, 6);
        assertEquals(15, at(row, 6, 3).type);
        plant(3, other, 0);
        assertNull("tea only on a sleeping mushroom", at(other, 0, 4));
        plant(1, row, 6);
        assertFalse("asleep by day", at(row, 6, 1).isGrow);

        // The refresh card ends a card's cooling for 75 sun.
        assertTrue(card(1).beganCooling);
        int sun = DataContainer.sunshineNumber;
        game.tap("card5");
        game.tap("card1");
        assertFalse(card(1).beganCooling);
        assertTrue(card(5).beganCooling);
        assertEquals(sun - 75, DataContainer.sunshineNumber);
        // Planting by dragging the card onto a cell.
        InputMethodImpl in = (InputMethodImpl) DeviceFactory.getDevice().getInputMethod();
        int[] a = game.area("card1");
        game.press(a[0] + 10, a[1] + 10);
        for (int k = 1; k <= 10; k++) {
            in.pointerDragged(a[0] + 10 + (225 - a[0]) * k / 10,
                    a[1] + 10 + (90 + 80 * other - a[1]) * k / 10);
            game.frames(1);
        }
        game.release(235, 100 + 80 * other); // cell (other, 1)
        assertEquals(10, at(other, 1, 1).type);
        plant(1, other, 2);
        assertNull("a cooling card plants nothing", at(other, 2, 1));

        plant(3, row, 6);
        plant(4, row, 6);
        assertEquals(24, at(row, 6, 2).type);
        levels.until(() -> at(row, 6, 1).isGrow, 100); // the tea wakes the mushroom
        game.tap("shovel");
        game.tap("V" + other + "L0");
        levels.until(() -> at(other, 0, 1) == null, 20); // the shovel digs out the shooter
        assertTrue("and leaves the pot", at(other, 0, 3) == pot);

        // The first penguin bites the shell (layer 2) before the mushroom and the pot; the awake
        // mushroom's spores hurt it.
        Plant shell = at(row, 6, 2);
        levels.set(() -> DataContainer.frameNum = 395);
        levels.until(() -> Levels.penguin(row) != null, 100);
        Penguin p = Levels.penguin(row);
        int hp = p.hp;
        levels.until(() -> shell.hp < Data.plant_DATA[24][1] && p.hp < hp, 200);
        assertEquals(Data.plant_DATA[10][1], at(row, 6, 1).hp);
        assertEquals(Data.plant_DATA[15][1], at(row, 6, 3).hp);
    }
}
