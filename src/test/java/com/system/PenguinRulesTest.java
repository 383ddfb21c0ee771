package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.zenvevan.animation.penguin.Effect;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.penguin.Penguin0;
import com.zenvevan.animation.penguin.Penguin10;
import com.zenvevan.animation.penguin.Penguin12;
import com.zenvevan.animation.penguin.Penguin16;
import com.zenvevan.animation.penguin.Penguin17;
import com.zenvevan.animation.plant.Plant;

/** The penguins' and their effects' rules in level play (job 4), on penguins built directly. */
public class PenguinRulesTest {

    @Before
    public void device() {
        Headless.install();
    }

    @After
    public void reset() {
        DataContainer.map = 0;
        DataContainer.clearAll();
    }

    @Test
    public void restoredEffectOfOtherTypeKeepsItsPlantAndPenguin() {
        // Job 10: a saved penguin effect of type 15 comes back linked to its plant and penguin.
        Plant plant = new Plant(1, 300, 200);
        Penguin penguin = new Penguin0();
        Effect e = Effect.createEffect(15, plant, penguin);
        assertSame(plant, e.plant);
        assertSame(penguin, e.penguin);
    }

    @Test
    public void placedPenguinOnMap3DoesNotDivideByZero() {
        // Job 4: on map 3 a penguin placed at a spot has no speed, yet its first frame runs.
        DataContainer.map = 3;
        Penguin p = new Penguin0((byte) 0, 400, 200);
        p.dataProcess();
        assertEquals(Penguin.state_WALK, p.state);
    }

    @Test
    public void penguin10StandsWhereItIsPlaced() {
        // Job 4: the position constructor puts the penguin at the spot it is given.
        Penguin p = new Penguin10(100, 200);
        assertEquals(100, p.x);
        assertEquals(200, p.y);
    }

    @Test
    public void penguin12PlacedAtASpotIsAPenguin12() {
        // Job 4: the position constructor keeps the type 12 stats.
        Penguin p = new Penguin12(100, 200);
        assertEquals(12, p.type);
        assertEquals(100, p.x);
    }

    @Test
    public void penguin16DamageReductionLastsEachTime() {
        // Job 4: the boss's damage reduction lasts 100 frames every time it fires, not only once.
        Penguin16 p = new Penguin16();
        int[] frames = new int[4];
        int uses = 0;
        boolean last = false;
        for (int i = 0; i < 2000 && uses < 3; i++) {
            p.dataProcess();
            boolean on = (Boolean) Game.field(p, "ability2Flag");
            if (on && !last) {
                uses++;
            }
            if (on) {
                frames[uses]++;
            }
            last = on;
        }
        assertTrue(frames[1] > 50);
        assertEquals(frames[1], frames[2]);
    }

    @Test
    public void penguin17SkillTakesThreeOfFourPlants() {
        // Job 4: the boss's skill picks up to three plants of its row.
        for (int col = 0; col < 4; col++) {
            Plant plant = new Plant(1, 100 + col * 60, 150);
            plant.state = 8;
            DataContainer.plantArray[0][col][1] = plant;
        }
        Penguin17 p = new Penguin17();
        Vector picked = (Vector) Game.field(p, "killPlants");
        for (int i = 0; i < 200 && picked.isEmpty(); i++) {
            p.dataProcess();
        }
        assertEquals(3, picked.size());
    }
}
