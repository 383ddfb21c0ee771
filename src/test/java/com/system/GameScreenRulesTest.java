package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.pelvalix.PlantCard;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.plant.Plant22;
import com.zenvevan.animation.plant.Plant26;
import com.zenvevan.game.ScreenGameOperation;
import com.zenvevan.game.ScreenGameTransmit;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** Rules of the game screens (level play and the conveyor), on scenes built without the game loop. */
public class GameScreenRulesTest {

    @After
    public void clear() throws Exception {
        DataContainer.clearAll();
        DataContainer.frameNum = 0;
        DataContainer.sunshineNumber = 0;
        DataContainer.isTollgate = false;
        DataContainer.selectCardIdData[0] = Data.backCardID;
        GameController.nowPointDown = null;
        ((Vector) Game.read(GameController.class, "registerUnit")).removeAllElements();
    }

    /** Centre of a lawn cell on map 0. */
    private static int[] cell(int row, int col) {
        int[] c = Data.plantingSign[0][row][col];
        return new int[] { c[0] + c[2] / 2, c[1] - c[3] / 2 };
    }

    // Job 5, conveyor: a plant that pushes the row's only penguin to the next row leaves the
    // rest of the row's plants to check without crashing the frame.
    @Test
    public void conveyorCollideGoesOnAfterAPlantPushesTheLastPenguinAway() throws Exception {
        Headless.install();
        DataContainer.map = 0;
        DataContainer.frameNum = 100;
        int[] at = cell(0, 2);
        new Plant22(at[0], at[1]);
        int[] next = cell(0, 3);
        new Plant26(next[0], next[1]);
        Penguin penguin = Penguin.createPenguin(0);
        penguin.setChannel(0);
        penguin.setX(at[0] - 20);
        penguin.setPosition(penguin.x, penguin.y);
        DataContainer.penguinVector[0].addElement(penguin);

        Method collide = ScreenGameTransmit.class.getDeclaredMethod("collide");
        collide.setAccessible(true);
        collide.invoke(new ScreenGameTransmit());
        assertEquals("the bitten plant pushed the penguin out of row 0", 0, DataContainer.penguinVector[0].size());
        assertEquals(penguin, DataContainer.penguinVector[1].elementAt(0));
    }

    // Job 4, planting: the two-cell plant (29) tapped, not dragged, onto a cell whose neighbour
    // holds the same base plant (26) is planted over the pair.
    @Test
    public void twinPlantTappedOntoAMatchingPairIsPlanted() throws Exception {
        Headless.install();
        DataContainer.map = 0;
        DataContainer.isTollgate = true;
        DataContainer.tollgateID = 0;
        DataContainer.sunshineNumber = 1000;
        DataContainer.selectCardIdData[0] = PlantCard.sceneCardNumber + 2 * 29;
        ScreenGameOperation play = new ScreenGameOperation();
        int[] left = cell(2, 2), right = cell(2, 3);
        new Plant26(left[0], left[1]);
        new Plant26(right[0], right[1]);

        Object card = ((PlantCard[]) Game.field(play, "card_TOOLBAR"))[0];
        play.pointerPressed(card);
        play.pointerReleased(card);
        play.pointerPressed("V2L3");
        play.pointerReleased("V2L3");
        Plant twin = null;
        for (int col = 0; col < 8; col++) {
            Plant p = DataContainer.plantArray[2][col][1];
            if (p != null && p.type == 29) {
                twin = p;
            }
        }
        assertNotNull("the twin plant stands in row 2", twin);
        assertFalse("the covered base plant is hidden", DataContainer.plantArray[2][3][1].visible);
    }
}
