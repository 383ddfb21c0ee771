/*
 * Checks that Data's static tables agree with each other, without starting the game. Boss and
 * penguin types listed per level must index rows of penguin_DATA and penguin_APPEND_RES. Plants
 * with a shot number must have that shot's sprite on the classpath. Cell geometry in plantingSign
 * must match Util's grid lookup and the lane heights. The class has no special runner, so its
 * tests share statics, and the reset after each test matters.
 */
package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Rules the game relies on in {@link Data}'s tables.
 */
public class DataTest {

    /** Plants whose classes create shots. */
    private static final int[] FIRING_PLANTS = { 0, 1, 2, 4, 10, 11, 14, 16, 21, 26, 27, 29, 33 };

    /**
     * Tests switch DataContainer.map and recompute coordinates. Returning to map 0 and rerunning
     * changeCoordinate keeps the next test from starting on another layout.
     */
    @After
    public void restoreMap() {
        DataContainer.map = 0;
        Data.changeCoordinate();
    }

    @Test
    public void everyLevelHasPenguinsAndEverySpawnTypeHasARow() {
        // There are 8 big levels of 4 small levels each. A boss of -1 means none; any other boss
        // must be 13 to 17 and may not also appear in a level's ordinary penguin list.
        for (int big = 0; big < 8; big++) {
            int boss = Data.bossType[big];
            assertTrue("boss of " + big, boss == -1 || (boss >= 13 && boss <= 17));
            // Every allowed boss value is positive, so this skips only the -1 case.
            if (boss > 0) {
                assertHasRow(boss);
            }
            for (int small = 0; small < 4; small++) {
                byte[][] types = Data.penguin_TYPE_SCAL[big][small];
                assertTrue("no penguins in " + big + "-" + small, types.length > 0);
                for (byte[] type : types) {
                    assertTrue("boss listed in " + big + "-" + small, type[0] < 13 || type[0] > 17);
                    assertHasRow(type[0]);
                }
            }
        }
    }

    /**
     * A type is valid when it indexes penguin_DATA and has a non-null resource entry.
     */
    private static void assertHasRow(int type) {
        assertTrue("penguin type " + type, type >= 0 && type < Data.penguin_DATA.length);
        assertNotNull("resources of penguin " + type, Data.penguin_APPEND_RES[type]);
    }

    @Test
    public void firingPlantsNameAShotSpriteThatExists() {
        for (int plant : FIRING_PLANTS) {
            // Column 6 of plant_DATA holds the shot number; a negative value means the plant fires
            // nothing.
            assertTrue("plant " + plant + " fires no shot", Data.plant_DATA[plant][6] >= 0);
        }
        for (int plant = 0; plant < 38; plant++) {
            int shot = Data.plant_DATA[plant][6];
            if (shot >= 0) {
                // The sprite is looked up as a classpath resource, so shot 3 must exist as
                // /shot3.sprite.
                assertNotNull("shot" + shot + ".sprite of plant " + plant,
                        getClass().getResource("/shot" + shot + ".sprite"));
            }
        }
    }

    @Test
    public void everyCellCentreMapsBackToItsCell() {
        // Map 0 uses grid set 0, map 2 (the roof) set 1.
        for (int map = 0; map <= 2; map += 2) {
            DataContainer.map = (byte) map;
            int[][][] sign = Data.plantingSign[map == 2 ? 1 : 0];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 8; col++) {
                    int[] cell = sign[row][col];
                    // Centre of the cell: for a cell {100, 200, 40, 50} this gives x 120 and y
                    // 175.
                    int x = cell[0] + cell[2] / 2;
                    int y = cell[1] - cell[3] / 2;
                    assertEquals("column of " + row + "/" + col + " on map " + map, col, Util.getGridIndexX(x));
                    assertEquals("row of " + row + "/" + col + " on map " + map, row, Util.getGridIndexY(x, y));
                }
            }
        }
    }

    @Test
    public void lanesMeetPlantRowsOnEveryMap() {
        for (int map = 0; map < 4; map++) {
            DataContainer.map = (byte) map;
            // The layout is computed twice in a row, so the check below passes only if repeating
            // changeCoordinate does not shift the lanes further.
            Data.changeCoordinate();
            Data.changeCoordinate();
            int[][][] sign = Data.plantingSign[map == 2 ? 1 : 0];
            // On map 2 the stored cell y exceeds the lane by Data.roofPY; the other maps store
            // cells right on their lanes.
            int lift = map == 2 ? Data.roofPY : 0;
            for (int row = 0; row < 5; row++) {
                // Row r's lane lies r + 1 grid heights below map_Y1, less the map's own offset.
                int lane = Data.map_Y1 + Data.grid_H * (row + 1) - Data.OFFSET[map];
                for (int col = 0; col < 8; col++) {
                    assertEquals("lane " + row + " at column " + col + " on map " + map,
                            sign[row][col][1] - lift, lane);
                }
            }
        }
    }
}
