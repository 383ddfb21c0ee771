package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelvalix.SceneFirst;
import com.pelvalix.SceneMenuGame;
import com.pelvalix.SceneShop;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.prop.Prop0;
import com.zenvevan.game.SceneGameTollgate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Coins earned in play, shown in the purse and the shop, spent in the shop, kept in the profile. */
@RunWith(GameRunner.class)
public class ShopTest {
    private final Game game = new Game();

    @After
    public void stop() {
        game.stop();
    }

    /** The number the digit sprites show. */
    private static String shown(Object digits) {
        String s = "";
        for (SpriteXSub d : (SpriteXSub[]) digits) {
            s += d.visible ? "" + d.getAction() : "";
        }
        return s;
    }

    /** Waits until the balance is money and the digits show it. */
    private void balance(int money, Object digits) {
        SaveContinueTest.until(game, () -> DataContainer.moneyNumber == money && shown(digits).equals("" + money));
        assertEquals(money, DataContainer.moneyNumber);
        assertEquals("" + money, shown(digits));
    }

    @Test
    public void coinEarnedInALevelRaisesTheBalanceAndSurvivesARestart() {
        SaveContinueTest.title(game);
        SceneGameTollgate level = SaveContinueTest.level1(game);
        int row = (Byte) Game.field(level, "firstPenguinChannel");
        SaveContinueTest.plantShooter(game, row);
        DataContainer.frameNum = 395; // past the quiet opening: a penguin comes at 400
        for (int i = 0; i < 100 && DataContainer.penguinVector[row].isEmpty(); i++) {
            game.frames(1);
        }
        Penguin penguin = (Penguin) DataContainer.penguinVector[row].elementAt(0);
        penguin.hp = 1; // a weak penguin, sure to drop a coin
        penguin.coinOdds = 100;
        Prop0 coin = null;
        for (int i = 0; i < 300 && coin == null; i++) {
            game.frames(1);
            for (Object o : DataContainer.propVector[row].toArray()) {
                coin = o instanceof Prop0 ? (Prop0) o : coin;
            }
        }
        new Levels(game).set(Levels::noSuns); // no sun falls over the coin while it is tapped
        game.tap(coin);
        balance(100, Game.field(level.sgo, "money"));

        game.tap("mainMenu");
        SaveContinueTest.saved(game);
        game.tap("shop");
        SceneShop shop = game.waitFor(SceneShop.class);
        balance(100, Game.field(shop, "money"));
        game.tap("return");
        game.waitFor(SceneGameTollgate.class);
        assertNotNull("back in the level where it was", SaveContinueTest.plantAt(row));
        game.tap("mainMenu");
        SaveContinueTest.saved(game);
        game.tap("rMain");
        SaveContinueTest.answer(game, 1);
        game.waitFor(SceneFirst.class);
        game.stop();

        DataContainer.moneyNumber = 0; // what a new process has before it reads the profile
        SaveContinueTest.title(game);
        assertEquals(100, DataContainer.moneyNumber);
    }

    private String box() {
        return GameController.clewBox.visible ? (String) Game.field(GameController.clewBox, "clewText") : "";
    }

    /** Waits for the dialog box to show a text starting so. */
    private void seen(String text) {
        SaveContinueTest.until(game, () -> box().startsWith(text));
        assertTrue(box(), box().startsWith(text));
    }

    /** Selects an item of the shown page and asks to buy it; the answer is the caller's. */
    private void ask(String item) {
        game.tap(item);
        game.tap("confirm");
    }

    @Test
    public void shopSellsWhatThePlayerCanAffordOnce() {
        SaveContinueTest.title(game);
        DataContainer.moneyNumber = 110000; // coins earned before
        game.tap("options1");
        game.waitFor(SceneMenuGame.class);
        game.tap("shop");
        Object digits = Game.field(game.waitFor(SceneShop.class), "money");
        balance(110000, digits);

        ask("shop3"); // bandage, 5000
        seen("您是否要购买包扎术？");
        game.answer(1);
        balance(105000, digits);
        assertEquals(1, DataContainer.hasPropNum[5]);
        game.tap("confirm");
        seen("您已经购买了包扎术");
        game.answer(1);
        balance(105000, digits);
        assertEquals(1, DataContainer.hasPropNum[5]);

        ask("shop7"); // ninth slot, 50000: the eighth first
        seen("您是否要购买九格卡槽");
        game.answer(1);
        seen("您没开启第八格卡槽，需要为您开启第八格卡槽？");
        game.answer(1);
        balance(95000, digits);
        assertEquals(1, DataContainer.hasPropNum[6]);
        assertEquals(0, DataContainer.hasPropNum[7]);

        game.tap("arrayDow");
        ask("shop0"); // twin sunflower card, 50000
        seen("您是否要购买孪生向日葵");
        game.answer(1);
        balance(45000, digits);
        assertEquals(1, DataContainer.hasPropNum[13]);

        game.tap("arrayUp");
        ask("shop7");
        seen("您是否要购买九格卡槽");
        game.answer(1);
        seen("您没有足够的金币购买九格卡槽");
        game.answer(1); // go on shopping
        balance(45000, digits);
        assertEquals(0, DataContainer.hasPropNum[7]);

        game.tap("gold");
        SaveContinueTest.until(game, () -> SMS.instance.demand);
        assertEquals(SendSMSActivity.class.getName(), game.startedActivity().getComponent().getClassName());
        game.tap("return");
        game.waitFor(SceneMenuGame.class);
        assertEquals("the eighth slot is owned", 1, DataContainer.hasPropNum[6]);
        assertTrue("the twin sunflower card opens", DataContainer.usersOpenCard[30]);
        DataContainer.moneyNumber = 0;
        DataStorage.instance.readUsers();
        assertEquals("the profile keeps the balance", 45000, DataContainer.moneyNumber);
    }
}
