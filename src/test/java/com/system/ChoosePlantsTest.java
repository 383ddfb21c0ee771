/*
 * Drives a level's card chooser in a fresh game sandbox. The test unlocks a level and two cards in
 * DataContainer, then opens the chooser through Levels and reads its toolbar slots and chooser
 * cards by reflection. It taps cards into the slots and takes one back. It then starts the level,
 * answering each warning box in turn until the level scene loads. The chosen cards reach that
 * scene through DataContainer.selectCardIdData.
 */
package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvalix.PlantCard;
import com.pelvalix.SceneChoosePlants;
import com.zenvevan.game.SceneGameTollgate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Choosing the cards for a level, and the warnings on start. */
@RunWith(GameRunner.class)
public class ChoosePlantsTest {
    private final Game game = new Game();
    private final Levels levels = new Levels(game);

    @After
    public void stop() {
        game.stop();
    }

    /**
     * Looks a card up by its string id among the chooser's cards. A missing id fails the test with
     * that id as the message instead of returning null.
     */
    private static PlantCard find(PlantCard[] cards, String id) {
        for (PlantCard c : cards) {
            if (id.equals(c.id)) {
                return c;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Asserts that the dialog box shows before reading its text, so a step that expected a warning
     * fails at once if none opened.
     */
    private static String warning() {
        assertTrue("a warning", GameController.clewBox.visible);
        return (String) Game.field(GameController.clewBox, "clewText");
    }

    @Test
    public void cardsGoIntoSlotsAndStartWarnsInTurn() {
        levels.title();
        DataContainer.usersOpenTollgate_Game[10] = true; // as after winning 2-5 with these cards
        DataContainer.usersOpenCard[10] = true;
        DataContainer.usersOpenCard[37] = true;
        SceneChoosePlants s = levels.chooser(12); // level 3-1, the roof
        PlantCard[] slots = (PlantCard[]) Game.field(s, "card_TOOLBAR");
        PlantCard[] chooser = (PlantCard[]) Game.field(s, "card_CHOOSE");
        // The level's penguins (types 0, 3, 7) stand on the map and are in the album now.
        assertTrue(DataContainer.usersOpenPenguin[3] && DataContainer.usersOpenPenguin[7]);

        game.tap("startGame");
        assertTrue(warning().contains("没有选择任何卡片"));
        // Button 2 cancels, which hides the box and leaves the chooser open.
        game.answer(2); // cancel: choose on
        assertFalse(GameController.clewBox.visible);

        PlantCard hay = find(chooser, "card77");
        assertTrue("the hay does not grow on the roof", hay.showMasks);
        // A masked card is refused, so slot 0 still holds the back card.
        game.tap(hay);
        assertEquals(Data.backCardID, slots[0].cardID);
        game.tap("card3"); // the shooter
        game.tap("card23"); // the mushroom
        // Slots fill in tap order: the shooter's card gives slot 0 cardID 4, the mushroom's gives
        // slot 1 cardID 24.
        assertEquals(4, slots[0].cardID);
        assertEquals(24, slots[1].cardID);
        assertTrue(find(chooser, "card3").showMasks);
        // Taking slot 0 back shifts the later slots left and lifts the mask from the returned
        // card.
        game.tap("choos0"); // taken back: the mushroom moves up
        assertEquals(24, slots[0].cardID);
        assertEquals(Data.backCardID, slots[1].cardID);
        assertFalse(find(chooser, "card3").showMasks);

        // With one card chosen, the start raises three warnings in a fixed order. Each is
        // confirmed with button 1 before the next is checked, and the level scene loads only after
        // the third.
        game.tap("startGame");
        assertTrue(warning().contains("花盆"));
        game.answer(1);
        assertTrue(warning().contains("向日葵"));
        game.answer(1);
        assertTrue(warning().contains("茶叶"));
        game.answer(1);
        game.waitFor(SceneGameTollgate.class);
        // Slots left empty reach the level as Data.backCardID.
        assertEquals(24, DataContainer.selectCardIdData[0]);
        assertEquals(Data.backCardID, DataContainer.selectCardIdData[1]);
    }
}
