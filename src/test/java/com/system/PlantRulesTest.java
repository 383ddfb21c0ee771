package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.penguin.Penguin0;
import com.zenvevan.animation.penguin.Penguin13;
import com.zenvevan.animation.penguin.Penguin9;
import com.zenvevan.animation.plant.Plant0;
import com.zenvevan.animation.plant.Plant16;
import com.zenvevan.animation.plant.Plant22;
import com.zenvevan.animation.plant.Shot;
import com.zenvevan.animation.prop.Prop1;

/** Level play's rules for plants, their shots and suns, on plants built directly on the lawn. */
public class PlantRulesTest {

    @Before
    public void lawn() {
        Headless.install();
        DataContainer.map = 0;
        Data.changeCoordinate();
        DataContainer.frameNum = 0;
    }

    @After
    public void clearLawn() {
        DataContainer.clearAll();
        DataContainer.frameNum = 0;
    }

    /** A penguin of the given class standing on the plant in the plant's row. */
    private static Penguin onRow(Penguin p, int row, int x) {
        p.setChannel(row);
        p.setX(x);
        DataContainer.penguinVector[row].addElement(p);
        return p;
    }

    @Test
    public void pushingPlantLeavesBulldozersAndBossesInTheirLane() {
        // Level play, plant 22: a hurt plant pushes a biting penguin aside, but not type 9 or 13..17.
        Penguin[] heavy = { new Penguin9(), new Penguin13() };
        for (Penguin p : heavy) {
            Plant22 plant = new Plant22(200, 230);
            int row = plant.PlantVectorID;
            onRow(p, row, plant.x).state = 2;
            plant.hp -= 10;
            plant.collide(p);
            assertTrue("type " + p.type + " stays in its lane", DataContainer.penguinVector[row].contains(p));
            assertEquals(row, p.channel);
        }
    }

    @Test
    public void firePeaKeepsItsDamageDropAfterAHit() {
        // Level play, plant 17: a pea turned to fire doubles its damage once; a hit lowers it for good.
        Plant0 plant = new Plant0(200, 230);
        Shot shot = new Shot(plant.x, plant.y, 0, plant);
        shot.type = 2;
        shot.dataProcess();
        assertEquals(80, shot.attackValue);
        Penguin p = new Penguin0();
        p.setChannel(plant.PlantVectorID);
        p.x = shot.x;
        shot.collide(p);
        assertEquals(54, shot.attackValue);
        shot.dataProcess();
        assertEquals("the next tick keeps the lowered damage", 54, shot.attackValue);
    }

    @Test
    public void lobbedShotAimsAtTheNearestPenguinAndLeadsIt() {
        // Level play, lobbing plants: the target is the nearest penguin ahead, its walk is led.
        Plant16 plant = new Plant16(200, 230);
        int row = plant.PlantVectorID;
        Shot shot = new Shot(plant.x, plant.y, 7, plant);
        Penguin far = onRow(new Penguin0(), row, 600);
        Penguin near = onRow(new Penguin0(), row, 350);
        onRow(new Penguin0(), row, 450);
        shot.dataProcess();
        assertSame("the nearest, not the last in the row's list", near, shot.penguin);

        DataContainer.penguinVector[row].removeAllElements();
        DataContainer.penguinVector[row].addElement(far);
        shot = new Shot(plant.x, plant.y, 7, plant);
        shot.dataProcess();
        assertSame(far, shot.penguin);
        assertEquals("the only target's walk is led", far.xSpeed, shot.tempSpeed);
    }

    @Test
    public void restoredLobbedShotClimbsFromItsStart() {
        // Save and continue: a lobbed shot built from stored values arcs up instead of ending at once.
        Plant16 plant = new Plant16(200, 230);
        int row = plant.PlantVectorID;
        onRow(new Penguin0(), row, 500);
        Shot shot = new Shot(plant.x, plant.y, 7, 16, row, plant, null);
        shot.dataProcess();
        assertNotEquals("not ended", 1, shot.state);
        assertTrue("climbing", shot.y < plant.y);
    }

    @Test
    public void aSunGoneFromTheLawnCannotBeTapped() {
        // Level play, suns: an expired or collected sun leaves no tap area behind.
        DataContainer.hasPropNum[1] = 0;
        Prop1 expired = sun(300, 200);
        DataContainer.frameNum = 151;
        expired.dataProcess();
        assertFalse(DataContainer.propVector[expired.gridY].contains(expired));
        assertNull("expired sun", Game.area(expired));

        Prop1 collected = sun(190, 40);
        collected.click();
        collected.dataProcess();
        assertFalse(DataContainer.propVector[collected.gridY].contains(collected));
        assertNull("collected sun", Game.area(collected));
    }

    /** A sun as the sky drops it, landing at x, y. */
    private static Prop1 sun(int x, int y) {
        Prop1 sun = new Prop1(x, y, x, y);
        sun.gridY = Util.getGridIndexY(x, y);
        DataContainer.propVector[sun.gridY].addElement(sun);
        return sun;
    }
}
