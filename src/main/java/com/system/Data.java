package com.system;

/**
 * The game's tables and layout numbers.
 *
 * <p>Units: one frame is 100 ms, speeds are pixels per frame, coordinates are absolute pixels on
 * the fixed 800x480 screen. Sprites are placed by their top-left corner: a plant frame is 60x70,
 * a penguin frame 60x80, a shot frame 20x20.
 *
 * <p>The lawn is 5 rows by 8 columns of 70x80 cells, from x 130 to 690 and y 60 to 460. The toolbar
 * numbers follow the card and toolbar art (card 64x40, toolbars 104 wide, right toolbar at x 696).
 *
 * <p>The static initializer must not read {@link DataContainer}: DataContainer's own static
 * initializer reads {@link #penguin_SUM_SCALE} while it is only half set up.
 */
public class Data {

    // ---------------------------------------------------------------- plants

    /**
     * One row per plant type 0..37. Columns:
     * <ol start="0">
     * <li>start state, also the first action (1 idle; 0 a run-up that the plant's code turns into
     * 1 or an explosion)</li>
     * <li>max hp</li>
     * <li>attack (bombs, contact damage; for shooters the damage of their shot)</li>
     * <li>unused</li>
     * <li>album shade x offset, -100 = no shade (the types the game paints without shade)</li>
     * <li>album shade y offset</li>
     * <li>shot id: sprite {@code "shot"+id} of every shot the plant fires, and for plants 2, 4, 10
     * and 14 also the {@link #shot_DATA} row; -1 = fires nothing</li>
     * <li>x draw offset, subtracted after centring the 60-wide frame in the 70-wide cell</li>
     * <li>y draw offset: the frame top is the cell bottom minus this (70 = stands on the cell
     * bottom)</li>
     * <li>card cooldown in seconds</li>
     * <li>sun cost (row 28 is also the price of a card refresh)</li>
     * <li>map rule, read for 15 and 37 (plantable only on that map) and 19 (not on map |value|);
     * -1 elsewhere</li>
     * <li>base plant an upgrade must be planted on (29..33); -1 elsewhere</li>
     * <li>unused</li>
     * <li>action shown in the plant album (8 = show)</li>
     * </ol>
     */
    public static final int[][] plant_DATA = {
            // st, hp, atk, -, shX, shY, shot, dx, dy, cd, cost, map, base, -, album
            { 1, 300, 40, 0, 5, 5, 0, 0, 70, 7, 100, -1, -1, 0, 8 },        // 0 straight shooter, shot type 0
            { 1, 300, 40, 0, 5, 5, 1, 0, 70, 7, 150, -1, -1, 0, 8 },        // 1 slowing shooter, shot type 1
            { 1, 300, 40, 0, 5, 5, 0, 0, 70, 7, 150, -1, -1, 0, 8 },        // 2 two-way shooter: row 0 ahead, 13 behind
            { 1, 300, 0, 0, 5, 5, -1, 0, 70, 7, 50, -1, -1, 0, 8 },         // 3 sun maker
            { 1, 300, 80, 0, 5, 5, 3, 0, 70, 7, 200, -1, -1, 0, 8 },        // 4 double shooter, shot row 3
            { 0, 300, 1800, 0, 5, 5, -1, 0, 70, 25, 50, -1, -1, 0, 8 },     // 5 contact bomb
            { 0, 300, 1800, 0, -100, 0, -1, 0, 70, 40, 200, -1, -1, 0, 8 }, // 6 3x3 bomb
            { 0, 300, 1800, 0, 5, 5, -1, 0, 70, 40, 150, -1, -1, 0, 8 },    // 7 row bomb
            { 1, 2400, 10, 0, 5, 5, -1, 0, 70, 25, 75, -1, -1, 0, 8 },      // 8 wall, hurts biters
            { 1, 4800, 10, 0, 5, 5, -1, 0, 70, 30, 150, -1, -1, 0, 8 },     // 9 tall wall, stops jumpers
            { 1, 300, 30, 0, 5, 5, 4, 0, 70, 7, 25, -1, -1, 0, 8 },         // 10 short-range night shooter, shot row 4
            { 1, 300, 60, 0, 5, 5, 5, 0, 70, 10, 200, -1, -1, 0, 8 },       // 11 lobbed splash, shot type 5
            { 1, 300, 0, 0, 5, 5, -1, 0, 70, 40, 100, -1, -1, 0, 8 },       // 12 night freeze-all
            { 1, 300, 0, 0, 5, 5, -1, 0, 70, 15, 100, -1, -1, 0, 8 },       // 13 night magnet, takes equipment
            { 1, 300, 50, 0, 5, 5, 6, 0, 70, 7, 125, -1, -1, 0, 8 },        // 14 anti-air shooter, shot row 6
            { 0, 150, 0, 0, 5, 5, -1, 0, 70, 7, 25, 2, -1, 0, 8 },          // 15 roof pot (layer 3)
            { 1, 300, 60, 0, 5, 5, 7, 0, 70, 7, 125, -1, -1, 0, 8 },        // 16 lobbed shooter, shot type 7
            { 1, 300, 0, 0, 5, 5, -1, 0, 70, 10, 150, -1, -1, 0, 8 },       // 17 turns passing shots to fire
            { 1, 300, 0, 0, 5, 5, -1, 0, 70, 15, 100, -1, -1, 0, 8 },       // 18 flips paratroopers back up
            { 1, 300, 20, 0, 5, 5, -1, 0, 70, 10, 75, -2, -1, 0, 8 },       // 19 spikes, not on the roof
            { 0, 300, 1800, 0, 5, 5, -1, 0, 70, 40, 175, -1, -1, 0, 8 },    // 20 column bomb
            { 1, 300, 60, 0, 5, 5, 8, 0, 70, 10, 175, -1, -1, 0, 8 },       // 21 lobbed slowing shooter, shot type 8
            { 1, 600, 0, 0, 5, 5, -1, 0, 70, 10, 50, -1, -1, 0, 8 },        // 22 pushes biters to another lane
            { 1, 150, 0, 0, -100, 0, -1, 0, 70, 10, 50, -1, -1, 0, 8 },     // 23 wakes a mushroom (layer 4)
            { 1, 2400, 0, 0, -100, 0, -1, 0, 70, 25, 100, -1, -1, 0, 8 },   // 24 shell (layer 2)
            { 1, 2400, 15, 0, -100, 0, -1, 0, 70, 25, 150, -1, -1, 0, 8 },  // 25 spiked shell (layer 2)
            { 1, 300, 120, 0, 5, 5, 9, 0, 70, 10, 175, -1, -1, 0, 8 },      // 26 lobbed stunning shooter, shot type 9
            { 1, 300, 50, 0, 5, 5, 10, 0, 70, 10, 150, -1, -1, 0, 8 },      // 27 piercing anti-air shooter, shot type 10
            { 1, 300, 0, 0, 5, 5, -1, 0, 70, 60, 75, -1, -1, 0, 8 },        // 28 card refresh (never planted)
            { 1, 600, 1800, 0, 5, 5, 11, 0, 70, 40, 400, -1, 26, 0, 8 },    // 29 two-cell cannon on two 26, shot type 11
            { 1, 300, 0, 0, 5, 5, -1, 0, 70, 15, 125, -1, 3, 0, 8 },        // 30 double sun maker on 3
            { 1, 600, 30, 0, 5, 5, -1, 0, 70, 15, 150, -1, 10, 0, 8 },      // 31 area mushroom on 10
            { 0, 3000, 40, 0, 5, 5, -1, 0, 70, 15, 100, -1, 19, 0, 8 },     // 32 spike king on 19
            { 1, 600, 50, 0, 5, 5, 10, 0, 70, 20, 275, -1, 27, 0, 8 },      // 33 three-lane shooter on 27, shot type 10
            { 0, 300, 1800, 0, 5, 5, -1, 0, 70, 50, 250, -1, -1, 0, 8 },    // 34 cross bomb
            { 1, 300, 0, 0, 5, 5, -1, 0, 70, 30, 100, -1, -1, 0, 8 },       // 35 doubles coin drops
            { 1, 4000, 0, 0, 5, 5, -1, 0, 70, 30, 200, -1, -1, 0, 8 },      // 36 blocker, stops flyers
            { 1, 150, 0, 0, -100, 0, -1, 0, 70, 7, 25, 3, -1, 0, 8 },       // 37 ice straw (layer 3)
    };

    /**
     * One row per shot type 0..14. Columns: 0 muzzle x (added to the plant x), 1 muzzle y
     * (subtracted from the plant y), 2 slows (1), 3 may stun (1), 4 penguins hit before it ends, 5
     * x speed, 6 y speed, 7 damage, 8 lobbed (1), 9 area damage when it lands (1), 10 sprite x
     * offset (subtracted), 11 sprite y offset (added).
     *
     * <p>Lobbed shots start 10 px above the plant top, so they do not land at once (a lobbed shot
     * lands when it falls 3 px below its start). Types 6, 10 and 12 fly 55 px lower than the
     * others, so that their raised anti-air version (plant y - 70 or - 50) still crosses an 80 px
     * high penguin box.
     */
    public static final int[][] shot_DATA = {
            // mx, my, slow, stun, hits, vx, vy, dmg, lob, area, sx, sy
            { 45, 0, 0, 0, 1, 10, 0, 40, 0, 0, 0, 15 },     // 0 pea
            { 45, 0, 1, 0, 1, 10, 0, 40, 0, 0, 0, 15 },     // 1 slowing pea
            { 45, 0, 0, 0, 1, 10, 0, 80, 0, 0, 0, 15 },     // 2 fire pea (from 0 and 3 through plant 17)
            { 45, 0, 0, 0, 1, 10, 0, 80, 0, 0, 0, 15 },     // 3 double pea (plant 4)
            { 45, 0, 0, 0, 1, 10, 0, 30, 0, 0, 0, 15 },     // 4 spore (plant 10)
            { 20, 10, 0, 0, 1, 0, 0, 60, 1, 1, 0, 0 },      // 5 lobbed splash, 10 more to each penguin it covers
            { 45, 0, 0, 0, 1, 12, 0, 50, 0, 0, 0, 55 },     // 6 anti-air spike (plant 14)
            { 20, 10, 0, 0, 1, 0, 0, 60, 1, 0, 0, 0 },      // 7 lobbed
            { 20, 10, 1, 0, 1, 0, 0, 60, 1, 0, 0, 0 },      // 8 lobbed, slowing
            { 20, 10, 0, 1, 1, 0, 0, 120, 1, 0, 0, 0 },     // 9 lobbed, may stun
            { 45, 0, 0, 0, 2, 12, 0, 50, 0, 0, 0, 55 },     // 10 piercing anti-air thorn
            { 20, 10, 0, 0, 1, 0, 0, 1800, 1, 1, 0, 0 },    // 11 cannon: area damage only
            { 45, 0, 0, 0, 3, 12, 0, 50, 0, 0, 0, 55 },     // 12 piercing anti-air thorn, 3 hits
            { -25, 0, 0, 0, 1, -10, 0, 40, 0, 0, 0, 15 },   // 13 backward pea
            { -25, 0, 0, 0, 1, -10, 0, 80, 0, 0, 0, 15 },   // 14 backward fire pea
    };

    /**
     * Extra resources loaded for toolbar slot i (not plant type i) when a level starts. The
     * plants' own sprites and shots are loaded by the loader already, so the rows are empty.
     */
    public static final String[][] plantRes = new String[38][0];

    // ---------------------------------------------------------------- penguins

    /**
     * One row per penguin type 0..19; 13..17 are the bosses. Columns:
     * <ol start="0">
     * <li>damage per bite (at most one bite per 11 frames)</li>
     * <li>base hp (the level adds to it); 60% and 30% of it switch the damaged looks</li>
     * <li>attack reach in cells (stored only)</li>
     * <li>album shade x offset from the sprite x</li>
     * <li>album shade y offset from the sprite y (89 = 9 below the feet, as in play)</li>
     * <li>unused</li>
     * <li>action shown in the chooser and the album</li>
     * <li>x speed in px per frame, negative = walks left</li>
     * <li>x draw offset (0: {@code getX()} is the frame's left edge)</li>
     * <li>y draw offset (-80: {@code getY()} is the feet, the frame stands on the row bottom);
     * type 8 also starts its drop at this y</li>
     * <li>equipment hp, taken off before hp</li>
     * <li>size class 0..4: shade action, death sprite {@code die<n>}, ice and slow-down overlays
     * for 1 and 2 only (1 normal, 2 stout, 3 flying, 4 huge)</li>
     * <li>unused</li>
     * <li>x offset of boss effect penguinEffect171 (row 17)</li>
     * <li>y offset of boss effect penguinEffect171 (row 17)</li>
     * <li>coin drop chance in percent</li>
     * <li>shade, death sprite and overlay x offset from the sprite x</li>
     * <li>death sprite y offset</li>
     * </ol>
     */
    public static final int[][] penguin_DATA = {
            // atk, hp, reach, shX, shY, -, act, vx, dx, dy, equip, size, -, fx, fy, coin, shd, dieY
            { 40, 150, 1, 0, 89, 0, 0, -2, 0, -80, 0, 2, 0, 0, 0, 10, 0, 0 },      // 0 fat penguin, slides on ice
            { 60, 250, 1, 0, 89, 0, 0, -2, 0, -80, 100, 1, 0, 0, 0, 15, 0, 0 },    // 1 pumpkin bomb
            { 60, 400, 1, 0, 89, 0, 0, -1, 0, -80, 300, 1, 0, 0, 0, 20, 0, 0 },    // 2 armoured
            { 40, 250, 1, 0, 89, 0, 0, -2, 0, -80, 150, 1, 0, 0, 0, 15, 0, 0 },    // 3 phone, twice as fast without it
            { 40, 400, 1, 0, 89, 0, 0, -2, 0, -80, 0, 1, 0, 0, 0, 20, 0, 0 },      // 4 dancer
            { 40, 250, 1, 0, 89, 0, 0, -3, 0, -80, 0, 1, 0, 0, 0, 15, 0, 0 },      // 5 skateboard, jumps plants
            { 40, 150, 1, 0, 89, 0, 0, -4, 0, -80, 0, 3, 0, 0, 0, 15, 0, 0 },      // 6 flies over to the back
            { 60, 250, 1, 0, 89, 0, 0, -2, 0, -80, 0, 1, 0, 0, 0, 15, 0, 0 },      // 7 gunman
            { 40, 150, 1, 0, 89, 0, 10, 0, 0, -80, 0, 3, 0, 0, 0, 15, 0, 0 },      // 8 paratrooper, lands as 19
            { 150, 1200, 1, 0, 89, 0, 0, -1, 0, -80, 0, 4, 0, 0, 0, 50, 0, 0 },    // 9 bulldozer
            { 60, 250, 1, 0, 89, 0, 10, -3, 0, -80, 0, 3, 0, 0, 0, 20, 0, 0 },     // 10 flies low
            { 40, 150, 1, 0, 89, 0, 0, -2, 0, -80, 0, 1, 0, 0, 0, 5, 0, 0 },       // 11 summoned by 12
            { 150, 1200, 1, 0, 89, 0, 0, -1, 0, -80, 0, 2, 0, 0, 0, 40, 0, 0 },    // 12 chief, summons 11
            { 150, 3000, 8, 0, 89, 0, 0, -1, 0, -80, 0, 4, 0, 0, 0, 100, 0, 0 },   // 13 boss
            { 150, 3500, 8, 0, 89, 0, 0, -1, 0, -80, 0, 4, 0, 0, 0, 100, 0, 0 },   // 14 boss
            { 150, 4000, 8, 0, 89, 0, 0, -1, 0, -80, 0, 4, 0, 0, 0, 100, 0, 0 },   // 15 boss
            { 150, 4500, 8, 0, 89, 0, 0, -1, 0, -80, 0, 4, 0, 0, 0, 100, 0, 0 },   // 16 boss
            { 200, 6000, 8, 0, 89, 0, 0, -1, 0, -80, 0, 4, 0, 0, 80, 100, 0, 0 },  // 17 final boss
            { 40, 150, 1, 0, 89, 0, 0, -2, 0, -80, 0, 2, 0, 0, 0, 10, 0, 0 },      // 18 left by 5 after its jump
            { 40, 150, 1, 0, 89, 0, 0, -2, 0, -80, 0, 2, 0, 0, 0, 10, 0, 0 },      // 19 left by 8 after landing
    };

    /**
     * Death sprite offsets {dx, dy} per size class: the sprite's top-left is placed at the
     * penguin's top-left.
     */
    public static final int[][] penguin_DIE = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 } };

    /**
     * Ice overlay offsets {dx, dy} per size class (1 and 2 are read), from the penguin's x and
     * feet: the overlay's top-left is placed at the penguin's top-left.
     */
    public static final int[][] ICE = { { 0, -80 }, { 0, -80 }, { 0, -80 } };

    /** Slow-down overlay offsets {dx, dy}, placed like {@link #ICE}. */
    public static final int[][] SLOWDOWN = { { 0, -80 }, { 0, -80 }, { 0, -80 } };

    /**
     * Shade offsets {dx, dy} per size class. Type 8 reads [its class][0] to put the penguin 19 it
     * turns into where it landed: 19's x is the shade x minus dx.
     */
    public static final int[][] penguin_SHADE = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 } };

    /** Lane lift per map id 0..3, subtracted from penguin y. The lanes of every map meet the grid. */
    public static final byte[] OFFSET = { 0, 0, 0, 0 };

    /** Resources preloaded with each penguin type: the effects and penguins it creates. */
    public static final String[][] penguin_APPEND_RES = {
            {},                                                             // 0
            { "penguinEffect1" },                                           // 1
            { "penguinEffect2" },                                           // 2
            { "penguinEffect3" },                                           // 3
            {},                                                             // 4
            { "penguinEffect5", "penguin18" },                              // 5
            {},                                                             // 6
            {},                                                             // 7
            { "penguin19" },                                                // 8
            {},                                                             // 9
            {},                                                             // 10
            {},                                                             // 11
            { "penguin11" },                                                // 12
            { "penguinEffect13" },                                          // 13
            { "penguinEffect14" },                                          // 14
            { "penguinEffect15" },                                          // 15
            { "penguinEffect16" },                                          // 16
            { "penguinEffect170", "penguinEffect171", "penguinEffect172" }, // 17
            {},                                                             // 18
            {},                                                             // 19
    };

    // ---------------------------------------------------------------- levels

    /**
     * Map per [levelBig][levelSmall]: 0 day, 1 night, 2 roof, 3 ice. levelSmall 3 is also the
     * boss stage (tollgate % 5 == 4); the mini-game stages (tollgate % 5 == 3) use their own map.
     */
    public static final int[][] MAP = {
            { 0, 0, 0, 0 },
            { 1, 1, 1, 1 },
            { 2, 2, 2, 2 },
            { 3, 3, 3, 3 },
            { 0, 0, 0, 0 },
            { 1, 1, 1, 1 },
            { 2, 2, 2, 2 },
            { 3, 3, 3, 3 },
    };

    /**
     * Penguin types {type, share %} per [levelBig][levelSmall]. Types are drawn evenly from the
     * list; the share only caps how many of one type a big group makes, so shares are even.
     * Bosses come from {@link #bossType}, never from here.
     */
    public static final byte[][][][] penguin_TYPE_SCAL = {
            { // 1-x, day: the plain penguins only
                    { { 0, 100 } },
                    { { 0, 50 }, { 18, 50 } },
                    { { 0, 34 }, { 18, 33 }, { 19, 33 } },
                    { { 0, 34 }, { 18, 33 }, { 19, 33 } },
            },
            { // 2-x, night
                    { { 0, 34 }, { 19, 33 }, { 11, 33 } },
                    { { 0, 34 }, { 18, 33 }, { 1, 33 } },
                    { { 0, 25 }, { 19, 25 }, { 1, 25 }, { 3, 25 } },
                    { { 0, 25 }, { 18, 25 }, { 1, 25 }, { 3, 25 } },
            },
            { // 3-x, roof
                    { { 0, 34 }, { 3, 33 }, { 7, 33 } },
                    { { 0, 25 }, { 1, 25 }, { 7, 25 }, { 10, 25 } },
                    { { 0, 25 }, { 2, 25 }, { 7, 25 }, { 10, 25 } },
                    { { 0, 20 }, { 2, 20 }, { 3, 20 }, { 4, 20 }, { 10, 20 } },
            },
            { // 4-x, ice
                    { { 0, 25 }, { 18, 25 }, { 4, 25 }, { 5, 25 } },
                    { { 0, 25 }, { 2, 25 }, { 5, 25 }, { 8, 25 } },
                    { { 0, 20 }, { 1, 20 }, { 4, 20 }, { 8, 20 }, { 10, 20 } },
                    { { 0, 20 }, { 2, 20 }, { 5, 20 }, { 8, 20 }, { 11, 20 } },
            },
            { // 5-x, day
                    { { 0, 34 }, { 3, 33 }, { 9, 33 } },
                    { { 0, 25 }, { 2, 25 }, { 6, 25 }, { 9, 25 } },
                    { { 0, 20 }, { 4, 20 }, { 6, 20 }, { 8, 20 }, { 9, 20 } },
                    { { 0, 17 }, { 1, 17 }, { 5, 17 }, { 6, 17 }, { 9, 16 }, { 10, 16 } },
            },
            { // 6-x, night
                    { { 0, 34 }, { 11, 33 }, { 12, 33 } },
                    { { 0, 25 }, { 2, 25 }, { 7, 25 }, { 12, 25 } },
                    { { 0, 20 }, { 3, 20 }, { 6, 20 }, { 9, 20 }, { 12, 20 } },
                    { { 0, 17 }, { 1, 17 }, { 4, 17 }, { 8, 17 }, { 10, 16 }, { 12, 16 } },
            },
            { // 7-x, roof
                    { { 0, 25 }, { 2, 25 }, { 5, 25 }, { 10, 25 } },
                    { { 0, 20 }, { 6, 20 }, { 7, 20 }, { 8, 20 }, { 12, 20 } },
                    { { 0, 17 }, { 1, 17 }, { 3, 17 }, { 9, 17 }, { 10, 16 }, { 12, 16 } },
                    { { 0, 15 }, { 2, 15 }, { 4, 14 }, { 5, 14 }, { 6, 14 }, { 9, 14 }, { 12, 14 } },
            },
            { // 8-x, ice
                    { { 0, 20 }, { 1, 20 }, { 2, 20 }, { 3, 20 }, { 5, 20 } },
                    { { 0, 17 }, { 4, 17 }, { 6, 17 }, { 7, 17 }, { 8, 16 }, { 10, 16 } },
                    { { 0, 15 }, { 2, 15 }, { 5, 14 }, { 6, 14 }, { 9, 14 }, { 10, 14 }, { 12, 14 } },
                    { { 0, 9 }, { 1, 9 }, { 2, 9 }, { 3, 9 }, { 4, 8 }, { 5, 8 }, { 6, 8 }, { 7, 8 },
                            { 8, 8 }, { 9, 8 }, { 10, 8 }, { 12, 8 } },
            },
    };

    /** Boss type per levelBig (spawned in the last group of levelSmall 3), or -1 for none. */
    public static final byte[] bossType = { -1, -1, 13, 14, 15, 16, 16, 17 };

    /**
     * Share in percent of the level's penguins: [0] per big group (three, plus one for a restored
     * group 15), [1] per small group within a big group. Each row of three/five sums to 100.
     */
    public static final int[][] penguin_SUM_SCALE = { { 20, 35, 45, 45 }, { 10, 15, 20, 25, 30 } };

    /**
     * Card won at tollgate [id / 5][id % 5] (plant type), or -1 for gold. Plants 15 and 37 come
     * before the first roof and ice levels, the mushroom 10 before the first night.
     */
    public static final int[][] cardHarvest = {
            { 1, 8, 5, 24, 10 },
            { 15, 37, 9, 6, 14 },
            { 16, 2, 17, 4, 13 },
            { 18, 19, 21, 11, 22 },
            { 23, 7, 20, 26, 12 },
            { 27, 25, 28, -1, -1 },
    };

    /** Names of the cards in {@link #cardHarvest}, as the plant album names them. */
    public static final String[][] harvestName = {
            { "\u51b0\u8695\u8c46", "\u677f\u6817", "\u82b1\u751f\u70b8\u5f39", "\u7bf1\u7b06", "\u5c0f\u8611\u83c7" },
            { "\u82b1\u76c6", "\u79be\u79c6\u8349", "\u9ad8\u677f\u6817", "\u897f\u74dc\u70b8\u5f39", "\u4ed9\u4eba\u638c" },
            { "\u5377\u5fc3\u83dc", "\u53cc\u5411\u8695\u8c46", "\u706b\u7130\u6811\u6869", "\u53cc\u53d1\u8695\u8c46", "\u78c1\u94c1\u8611\u83c7" },
            { "\u82ad\u8549\u53f6", "\u5730\u523a", "\u51b0\u51bb\u5377\u5fc3\u83dc", "\u77f3\u69b4\u6295\u624b", "\u5927\u849c" },
            { "\u8336\u53f6", "\u8fa3\u6912", "\u96f7\u7535\u8349", "\u6930\u5b50\u6295\u624b", "\u51b0\u51bb\u8611\u83c7" },
            { "\u94c1\u6d77\u68e0", "\u53cd\u4f24\u7bf1\u7b06", "\u5237\u65b0\u523a\u7403", "", "" },
    };

    // ---------------------------------------------------------------- lawn geometry

    /**
     * Planting cells [set][row][col] = {left x, bottom y, width, height}; set 1 is used on the roof
     * (map 2), set 0 elsewhere. Both sets are the same 8x5 grid of 70x80 cells, x 130..690 and
     * y 60..460, with no gaps.
     */
    public static final int[][][][] plantingSign = new int[2][5][8][];

    static {
        int left = 130;
        int top = 60;
        int width = 70;
        int height = 80;
        for (int set = 0; set < plantingSign.length; set++) {
            for (int row = 0; row < plantingSign[set].length; row++) {
                for (int col = 0; col < plantingSign[set][row].length; col++) {
                    plantingSign[set][row][col] = new int[] { left + col * width,
                            top + (row + 1) * height, width, height };
                }
            }
        }
    }

    /** Cell width; refreshed from the current map's grid by {@link #changeCoordinate()}. */
    public static int grid_W = plantingSign[0][0][0][2];
    /** Row pitch: lane r's bottom is map_Y1 + grid_H * (r + 1). */
    public static int grid_H = plantingSign[0][1][0][1] - plantingSign[0][0][0][1];
    /** Left edge of the lawn. */
    public static int map_X1 = plantingSign[0][0][0][0];
    /** Top of lane 0. */
    public static int map_Y1 = plantingSign[0][0][0][1] - plantingSign[0][0][0][3];
    /** Bottom of lane 4. */
    public static int map_Y2 = plantingSign[0][4][0][1];
    /**
     * Where penguins enter ({@code getX()} at spawn) and shots leave: the right toolbar's x, so
     * penguins come out from under it.
     */
    public static final int map_X2 = 696;
    /** Extra lift of plants on the roof; 0, the roof grid already places them. */
    public static final int roofPY = 0;

    /**
     * Refreshes the lawn geometry from the grid set of the current map
     * ({@code DataContainer.map}). Called after every map change; calling it again changes nothing.
     */
    public static void changeCoordinate() {
        int[][][] sign = plantingSign[DataContainer.map == 2 ? 1 : 0];
        grid_W = sign[0][0][2];
        grid_H = sign[1][0][1] - sign[0][0][1];
        map_X1 = sign[0][0][0];
        map_Y1 = sign[0][0][1] - sign[0][0][3];
        map_Y2 = sign[4][0][1];
    }

    // ---------------------------------------------------------------- toolbars and timing

    /** Card slots always open on the left toolbar. */
    public static final int leftToolbarCardNumber = 7;
    /** Card slots on the right toolbar, opened by the 8-, 9- and 10-slot shop items. */
    public static final int rightToolbarCardNumber = 3;
    /** Right slots open now (0..3), set from the owned shop items. */
    public static int toolbarOpenNumber = 0;
    /** Card action of an empty open slot (the card back). */
    public static final int backCardID = 1;
    /** How far the right toolbar's top box reaches left of the toolbar. */
    public static final int toolbarBoxWide = 20;
    /** Height of the menu tap area at the top of the right toolbar. */
    public static final int mainMenuHigh = 46;
    /** Y of the first left-toolbar card below the map top. */
    public static final int ltcsX = 50;
    /** X of the right-toolbar cards from the toolbar's x. */
    public static final int rtcsx = 20;
    /** Y of the first right-toolbar card (plus card spacing) below the map top. */
    public static final int rtcsY = 240;

    /** Frames before a mini-game starts (its penguins, conveyor and progress bar). */
    public static final int preparationTime = 50;
    /** Most random draws before a weighted pick falls back to a fixed one. */
    public static final int randomCap = 100;
}
