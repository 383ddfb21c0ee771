/*
 * Runs one transmit-mode level: it picks which penguins spawn, in which row and when, and steps
 * and collides every plant, penguin, shot, prop and effect. Gameplay and drawing are handed to a
 * ScreenGameOperation created in init, which must run before process or paint. Spawn state lives
 * in static counters (showPenguinsNumber, showCardNumber) that a saved game may restore. Ten
 * penguins spawn one by one, then waves of penguinGroupNumber follow, each waiting for an empty
 * field. When all penguinsNumber penguins have spawned and none remain, passGame is called once.
 */
package com.zenvevan.game;

import com.zenvevan.animation.Tip;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.plant.Shot;
import com.zenvevan.animation.prop.Prop;
import com.pelvalix.MainMenu;
import com.system.Data;
import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.IScene;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteXSub;
import com.system.Util;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Transmit-mode scene. Every per-level table is indexed by levelTransmit - 1, so levelTransmit
 * must be 1 to 5. init computes penguinsNumber from the level being played (level 1 gives
 * 1 * 10 + 45 = 55).
 */
public class ScreenGameTransmit implements IScene {
    /** 电脑可出现的 企鹅总数 */
    public static int penguinsNumber = DataContainer.levelTransmit * 10 + 45;

    /**
     * Total plant cards for the level, the sum of appearPlantsNumber for it; level 1 gives 25 + 15
     * + 15 = 55.
     */
    public static int cardNumber = 0;

    /**
     * 企鹅出现时间间隔(int / 10 = 实际秒）
     */
    public static int penguinAppearSpeed = 0;

    /**
     * 植物卡片可刷新间隔(int / 10 = 实际秒）
     */
    public static int plantsAppearSpeed = 0;

    // 第 x 关 可出现的植物 ID
    public static int[][] appearPlants = {
            { 0, 1, 8 },
            { 0, 1, 5, 8, 2, 17, 19 },
            { 0, 1, 5, 9, 24, 14, 4, 17, 19 },
            { 4, 1, 5, 9, 24, 14, 16, 21, 11, 19, 6 },
            { 1, 5, 9, 24, 14, 16, 11, 8, 19, 6, 7, 26, 27, 25 }};
    // 第 x 关 植物出现总数
    public static int[][] appearPlantsNumber = {
            { 25, 15, 15 },
            { 13, 7, 4, 6, 10, 6, 10 },
            { 10, 7, 10, 7, 7, 6, 8, 7, 7 },
            { 5, 7, 8, 8, 8, 6, 12, 7, 6, 8, 5 },
            { 6, 7, 7, 7, 9, 9, 6, 5, 9, 5, 5, 7, 7, 4 }};
    /**已刷新的卡片数*/
    public static int []showCardNumber = null;
    // 总植物数出现比例集合
    public static int [] plantsAppearProportion = null;

    /**已出现的企鹅数*/
    public static int[] showPenguinsNumber = null;

    // 当前游戏的制作类对象
    ScreenGameOperation gameOperation;

    /**总植物比例权重*/
    private int totalRatioPlant;


    /**
     * Plant weights by slot, and only the first appearPlants[level].length entries count; level 1
     * uses 15, 4, 3 (total 22), giving cumulative bounds 68, 86, 99 after integer division.
     */
    private int[] plantsProportion = {
            15, 4, 3, 3, 6, 6,
            5, 3, 2, 5, 5, 2, 2, 3, 3, 3};


    /**总企鹅比例权重*/
    private int totalRatioProportion;

    /**
     * Penguin weights by slot; level 1 uses 5 and 2 (total 7), so the cumulative bounds are 71 and
     * 99 and a roll of 99 falls to the most-remaining fallback in randomPenguins.
     */
    private int[] penguinsProportion = {
            5, 2, 2, 2, 2, 2, 1, 2, 2, 1};

    // 第 x 关 可出现的企鹅ID集合
    private int[][] appearPenguins = {
            { 0, 2 },
            { 0, 2, 1, 7, 3 },
            { 0, 2, 1, 3, 4, 5, 12 },
            { 0, 2, 1, 3, 4, 5, 10, 12, 7 },
            { 0, 2, 1, 3, 4, 5, 10, 12, 7, 9 }};

    // 第 x 关企鹅出现总数
  private int[][] appearPenguinsNumber = {
          { 50, 20 },
          { 38, 13, 13, 13, 13 },
          { 34, 16, 16, 16, 16, 8, 4 },
          { 42, 15, 15, 15, 15, 7, 4, 3, 14 },
          { 37, 17, 17, 17, 17, 11, 4, 5, 13, 7 }};
    /**
     * 第 x 关企鹅出现比例累计集合
     */
    private int[] penguinsAppearProportion = null;

    /**已刷企鹅数*/
    private int showNumber;
    /**当前波次*/
    private int penguinGroup;
    /**一大波中企鹅出现间隔*/
    private int penguinGroupSpeed = 5;
    /**每一波的企鹅数*/
    private int penguinGroupNumber = 0;
    /**开始时间*/
    private int startTime;

    /** 是否有多余企鹅 */
    private boolean surplusPenguins = true;
    /**
     * Latches after passGame so the win is reported only once while the field stays empty.
     */
    private boolean victory = false;
    /** 进度条当前进度 */
    public static double progress = 0;
    /** 进度条的递增 */
    private double progressDW = 0;
    /** 随机企鹅出现的次数*/
    private int randomNumber = 0;
    /** 随机格子出现的次数*/
    private int randomNumberG = 0;

    /**
     * Reset for each plant column in collide; once set, later layers still hit the penguin but the
     * penguin no longer hits them.
     */
    public boolean collideFlag = false;


    /**
     * Sets the controller path to "3"; both weight totals are rebuilt in init.
     */
    public ScreenGameTransmit() {

        GameController.presentPath = "3";
        totalRatioPlant = 0;
        totalRatioProportion = 0;


    }

    /**
     * Order matters: the spawn lists must be set before initRes, counters before the cumulative
     * tables, and gameOperation before progressDW, which reads its progress bar width.
     */
    public void init() {
        GameController.isGaming = true;

        /** 帧计数器 */
        DataContainer.frameNum = 0;
        DataContainer.map = 0;
        DataContainer.smallGameNumbers = 1;

        // Both level flags are set to 1 for every transmit level.
        DataContainer.levelHitPenguins = 1;
        DataContainer.levelBrokenEgg = 1;
        // A new game builds the resource lists and loads them; a saved game reads stored progress
        // instead, so the spawn counters below are then not reallocated.
        if (!DataContainer.readGame) {
            SceneResLoader.loadingPlants = null;
            SceneResLoader.loadingPlants = new int[appearPlants[DataContainer.levelTransmit - 1].length];
            for (int i = 0; i < appearPlants[DataContainer.levelTransmit - 1].length; i++) {
                SceneResLoader.loadingPlants[i] = appearPlants[DataContainer.levelTransmit - 1][i];
            }
            SceneResLoader.loadingPenguins = null;
            // Types 18 and 19 are always loaded because randomPenguins can turn a type-0 pick into
            // either; levels 3 to 5 also load type 11.
            int extra = 2;
            if ((DataContainer.levelTransmit - 1) > 1) {
                extra = 3;
            }
            SceneResLoader.loadingPenguins = new int[appearPenguins[DataContainer.levelTransmit - 1].length + extra];
            for (int i = 0; i < appearPenguins[DataContainer.levelTransmit - 1].length; i++) {
                SceneResLoader.loadingPenguins[i] = appearPenguins[DataContainer.levelTransmit - 1][i];
            }
            SceneResLoader.loadingPenguins[appearPenguins[DataContainer.levelTransmit - 1].length] = 18;
            SceneResLoader.loadingPenguins[appearPenguins[DataContainer.levelTransmit - 1].length + 1] = 19;
            if (extra == 3) {
                SceneResLoader.loadingPenguins[appearPenguins[DataContainer.levelTransmit - 1].length + 2] = 11;
            }
            /** 初始化这一关需要的资源 */
            SceneResLoader.initRes((byte) 11);
        } else {
            // The storage stays open until the read-game branch further down closes it.
            DataStorage.instance.openDataStorage();
            DataStorage.instance.readTollgate();

        }
        // Recomputed here because the static initializer runs only once, at class load, and the
        // level can change between plays.
        penguinsNumber = DataContainer.levelTransmit * 10 + 45;
        // Every selected card slot is reset to Data.backCardID.
        for (int i = 0; i < DataContainer.selectCardIdData.length; i++) {
            DataContainer.selectCardIdData[i] = Data.backCardID;
        }

        if (DataContainer.levelTransmit == 1) {
            penguinAppearSpeed = 50;
        } else {
            // Level 2 gives 5 - 0.5 - 0.65 = 3.85, times 10 is 38.5 before Util.round; level 5
            // gives 2.05, about 20.5 tenths of a second.
            penguinAppearSpeed = Util.round((5 - (DataContainer.levelTransmit - 1) * 0.5 - 0.01 * penguinsNumber) * 1000 / 100);
        }
        // Level 1 gives 5.0 * 10 = 50 and level 5 gives 3.8 * 10 = 38, in tenths of a second.
        plantsAppearSpeed = Util.round((5.3 - 0.3 * DataContainer.levelTransmit) * 1000 / 100);

        cardNumber = 0;
        for (int i = 0; i < appearPlantsNumber[DataContainer.levelTransmit - 1].length; i++) {
            cardNumber += appearPlantsNumber[DataContainer.levelTransmit - 1][i];
        }

        totalRatioPlant = 0;
        for (int i = 0; i < appearPlants[DataContainer.levelTransmit - 1].length; i++) {
            totalRatioPlant += plantsProportion[i];
        }

        totalRatioProportion=0;
        for (int i = 0; i < appearPenguins[DataContainer.levelTransmit - 1].length; i++) {
            totalRatioProportion += penguinsProportion[i];
        }

        // Counters are reallocated only for a new game, so values restored from a save survive.
        if(!DataContainer.readGame){
            showCardNumber = null;
            showCardNumber = new int[appearPlants[DataContainer.levelTransmit - 1].length];
        }
        if (!DataContainer.readGame){
            showPenguinsNumber = null;
            showPenguinsNumber = new int[appearPenguins[DataContainer.levelTransmit - 1].length];
        }

        /** 实例化植物品种比例集合*/
        plantsAppearProportion = null;
        plantsAppearProportion = new int[appearPlants[DataContainer.levelTransmit - 1].length];

        /**实例化企鹅比例集合*/
        penguinsAppearProportion = null;
        penguinsAppearProportion = new int[appearPenguins[DataContainer.levelTransmit - 1].length];


        // Builds cumulative percentage bounds; integer division keeps the top below 100.
        for (int i = 0; i < plantsAppearProportion.length; i++) {
            if (i != 0){
                plantsAppearProportion[i] = plantsAppearProportion[i - 1] + plantsProportion[i] * 100 / totalRatioPlant;
            }else{
                plantsAppearProportion[i] = plantsProportion[i] * 100 / totalRatioPlant;
            }
        }

        for (int j = 0; j < penguinsAppearProportion.length; j++) {
            if (j != 0){
                penguinsAppearProportion[j] = penguinsAppearProportion[j - 1] + penguinsProportion[j] * 100 / totalRatioProportion;
            }else{
                penguinsAppearProportion[j] = penguinsProportion[j] * 100 / totalRatioProportion;
            }
        }
        //随机一大波中企鹅的个数
        gameOperation = new ScreenGameOperation(ScreenGameOperation.mode_TRANSMIT);
        // Penguins per wave after the first ten; level 1 gives (55 - 10) / 5 = 9, so five waves of
        // 9.
        penguinGroupNumber = (penguinsNumber  - 10) / 5;
        // Progress bar width per spawned penguin.
        progressDW = gameOperation.progressBoxW * 1.0 / (penguinsNumber * 1.0);

        /** 读取存档时恢复已出现的企鹅数据 */
        if (DataContainer.readGame){
            for (int i = 0; i < showPenguinsNumber.length; i++) {
                showNumber += showPenguinsNumber[i];
            }
            progress = progressDW * showNumber;
            // Level 1 with 28 spawned gives (28 - 10) / 9 = 2, then 1, so process sees 18 < 18 as
            // false and waits for an empty field before starting the next wave.
            penguinGroup = (showNumber - 10) / penguinGroupNumber;
            penguinGroup --;
            DataStorage.instance.closeDataStorage();
            DataContainer.readGame = false;
        }

        DataContainer.penguinID = 0;
        DataContainer.plantID = 0;
        /** 标记本关出现的企鹅为已开启 */
        for (int i = 0; i < Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length; i++) {
            int pid = Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][i][0];
            DataContainer.usersOpenPenguin[pid] = true;
        }
        DataStorage.instance.storageUsersDataExit();
        // Tollgate play always uses sound4.mid; otherwise level n uses sound(n - 1).mid.
        if (DataContainer.isTollgate){
            new Sound("sound4.mid", -1);
        }else{
            new Sound("sound" + (DataContainer.levelTransmit - 1) +".mid", -1);
        }
    }

    /**
     * The operation draws first so DataContainer draws on top.
     */
    public void paint(Graphics g) {
        gameOperation.paint(g);

        DataContainer.paint(g);
    }

    /**
     * Returns null until init has created gameOperation.
     */
    public String pointerPressed(Object none) {
        return gameOperation != null ? gameOperation.pointerPressed(none)
                : null;
    }

    public String pointerReleased(Object none) {
        return gameOperation != null ? gameOperation.pointerReleased(none)
                : null;
    }

    public void pointerDragged(int x, int y) {
        if (gameOperation != null) {
            gameOperation.pointerDragged(x,y);
        }
    }

    /**
     * gameOperation steps every frame, but the frame counter, spawning and collisions advance only
     * while the main menu is hidden.
     */
    public String process() {
        if (gameOperation != null) {
            gameOperation.process();
        }
        if (!MainMenu.showMainMenu) {
            DataContainer.frameNum++;
            if (DataContainer.frameNum > Data.preparationTime) {
                // surplusPenguins stays true until producePenguin finds no penguins left to spawn.
                if (surplusPenguins) {
                    // The first ten penguins spawn one at a time at penguinAppearSpeed.
                    if (showNumber < 10) {
                        producePenguin();
                    } else if (showNumber == 10) {
                        if (DataContainer.getPenguinNum() == 0) {
                            Tip.createTip((byte) 2);
                            producePenguin();
                        }
                    } else {
                        // Inside waves the interval drops to penguinGroupSpeed, 5 tenths of a
                        // second.
                        penguinAppearSpeed = penguinGroupSpeed;
                        // Level 1, wave 0: spawns continue while showNumber - 10 < 9, that is up
                        // to 19 spawned.
                        if (showNumber - 10 < (penguinGroup + 1) * penguinGroupNumber) {
                            producePenguin();
                        } else if (DataContainer.getPenguinNum() == 0) {
                            producePenguin();
                            penguinGroup = (showNumber - 10) / penguinGroupNumber;
                            if (penguinGroup == 4) {
                                Tip.createTip((byte) 3);
                            } else {
                                Tip.createTip((byte) 2);
                            }
                        }
                    }
                } else {
                    if (DataContainer.getPenguinNum() == 0 && !victory && gameOperation != null) {
                        gameOperation.passGame();
                        victory = true;
                    }
                }
                // Logic and collisions run only after the preparation time.
                dataProcess();
                collide();
            } else {
                // Holding startTime at the frame counter makes the first spawn wait a full
                // penguinAppearSpeed after preparation.
                startTime = DataContainer.frameNum;
                if (DataContainer.frameNum == Data.preparationTime) {
                    Tip.createTip((byte) 1);
                }
            }
        }
        return null;
    }

    /**
     * Also resets the static progress so the next level starts at zero.
     */
    public void gc() {
        gameOperation.gc();

        DataContainer.clearAll();

        SceneResLoader.clear();

        GameController.nowPointDown = null;
        progress = 0;
    }

    /** 出现企鹅 */
    private boolean producePenguin(){
        // Returns false without changes until the interval since the last spawn has passed.
        if(DataContainer.frameNum >= startTime + penguinAppearSpeed){
            // Recounted from the per-type counters before this spawn, so progress shows the count
            // before the new penguin.
            showNumber = 0;
            for (int i = 0; i < showPenguinsNumber.length; i++) {
                showNumber += showPenguinsNumber[i];
            }
            if (penguinsNumber - showNumber > 0){
                Random random = new Random();
                // Both reroll counters restart for each spawn so the Data.randomCap limits apply
                // per spawn.
                randomNumber = 0;
                randomNumberG = 0;
                // The row is chosen before the type; randomPenguins also increments the per-type
                // counter.
                int row = randomGrid(random);
                int pt = randomPenguins(random);
                Penguin penguin = Penguin.createPenguin((byte)pt);
                if (penguin == null){
                    return false;
                }
                if (gameOperation == null){
                    return false;
                }
                // Starting hp comes from column 1 of the type's Data.penguin_DATA row.
                penguin.hp = Data.penguin_DATA[pt][1];
                penguin.setX(gameOperation.penguinsProduceX);
                penguin.setChannel(row);
                DataContainer.penguinVector[row].addElement(penguin);
                startTime = DataContainer.frameNum;
            }else{
                // No penguins left: process switches to waiting for an empty field to win.
                surplusPenguins = false;
            }
            progress = progressDW * showNumber;

            return true;
        }
        return false;
    }

    /**随机生成企鹅出现种类*/
    public int randomPenguins(Random random) {
        // The unsigned shift makes the value non-negative, so chance is 0 to 99.
        int chance=(random.nextInt() >>> 1) % 100;
        int penguinsType = -1;
        int length = appearPenguins[DataContainer.levelTransmit - 1].length;
        randomNumber++;
        // Weighted pick while chance is under the top bound and rerolls stay below Data.randomCap;
        // otherwise the fallback runs.
        if (chance < penguinsAppearProportion[length - 1] && randomNumber < Data.randomCap){
            for (int j = 0; j <length ; j++) {
                int min = 0;
                if (j != 0){
                    min = penguinsAppearProportion[j - 1];
                }
                int max = penguinsAppearProportion[j];
                if (min <= chance && chance < max){
                    // The slot's quota is used up, so the pick is rerolled recursively, counting
                    // toward the cap.
                    if (showPenguinsNumber[j] >= appearPenguinsNumber[DataContainer.levelTransmit - 1][j]){
                        penguinsType = randomPenguins(random);
                        return penguinsType;
                    }else{
                        showPenguinsNumber[j] ++;
                        penguinsType = appearPenguins[DataContainer.levelTransmit - 1][j];
                        // A type-0 pick becomes 18 or 19 for rolls 1 or 2 (about two thirds), but
                        // is still counted in slot 0.
                        if (penguinsType == 0){
                            int ran = (random.nextInt() >>> 1) % 3;
                            if (ran ==1){
                               penguinsType = 18;
                            }else if (ran == 2){
                                penguinsType = 19;
                            }
                        }
                    }
                }
            }
            // Bounds do not overlap, so at most one slot matches.
            return penguinsType;
        }else{
            // Fallback takes the slot with the most quota left, the first one on ties; every
            // level's quotas add up to more than penguinsNumber, so some quota is always left.
            int surplusNumber = 0;
            int index = 0;
            for (int j = 0; j < length; j++) {
                int indexSurplusNumber = appearPenguinsNumber[DataContainer.levelTransmit - 1][j] - showPenguinsNumber[j];
                if (surplusNumber < indexSurplusNumber){
                    surplusNumber = indexSurplusNumber;
                    index = j;
                }
            }
            showPenguinsNumber[index] ++;
            penguinsType = appearPenguins[DataContainer.levelTransmit - 1][index];
            if (penguinsType == 0){
                int ran = (random.nextInt() >>> 1) % 3;
                if (ran ==1){
                   return penguinsType = 18;
                }else if (ran == 2){
                    penguinsType = 19;
                }
            }
            return penguinsType;
        }
    }


    /**随机生成巡出现的位置*/
    public int randomGrid(Random random) {
        // Row 0 to 4, rerolled while the row holds more than five penguins and the cap allows.
        int row = (random.nextInt() >>> 1) % 5;
        // producePenguin resets randomNumberG before each spawn, so the cap limits the rerolls
        // for crowded rows (more than 5 penguins) per spawn.
        randomNumberG++;
        //判断当前的这一格中企鹅的数量
        if (DataContainer.penguinVector[row].size() > 5 && randomNumberG < Data.randomCap ){
            row = randomGrid(random);
        }
        return row;
    }

    /** 逻辑处理,位置计算 */
    protected void dataProcess() {
        // Plants are stepped before penguins, shots and props in each row; plantArray is indexed
        // row, column, layer.
        for (int i = 0; i < 5; i++) {// 5行

            /** 5层 */
            for (int j = 0; j < 5; j++) {

                /** 根据第i行 有几列 */
                for (int k = 0; k < DataContainer.plantArray[i].length; k++) {
                    if (DataContainer.plantArray[i][k][j] != null) {
                        try {
                            DataContainer.plantArray[i][k][j].dataProcess();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A plant that throws is removed from its cell so it cannot throw
                            // every frame.
                            DataContainer.plantArray[i][k][j] = null;
                        }
                    }
                }
            }

            /** 企鹅 */
            for (int k = 0; k < DataContainer.penguinVector[i].size(); k++) {
                try {
                    Penguin penguin = (Penguin) DataContainer.penguinVector[i]
                            .elementAt(k);
                    if (penguin.visible) {
                        penguin.dataProcess();
                    }
                    // Tip 6 fires once a penguin is fully left of x = 60, judged by its frame
                    // width.
                    if (penguin.getX() < 60 - penguin.getFrameWidth()) {
                        Tip.createTip((byte) 6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /** 炮弹 */
            for (int j = 0; j < DataContainer.shotVector[i].size(); j++) {
                // Guards the index because a shot may have been removed earlier in this pass.
                if (j < DataContainer.shotVector[i].size()) {
                    try {
                        ((Shot) DataContainer.shotVector[i].elementAt(j))
                                .dataProcess();
                        ((Shot) DataContainer.shotVector[i].elementAt(j))
                                .update();
                        if (((Shot) DataContainer.shotVector[i].elementAt(j)).remove) {
                            DataContainer.shotVector[i].removeElementAt(j);
                            // Steps back so the shot that moved into slot j is not skipped.
                            j--;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        DataContainer.shotVector[i].removeElementAt(j);
                    }
                }
            }

            /** 道具 */
            for (int k = 0; k < DataContainer.propVector[i].size(); k++) {
                ((Prop) DataContainer.propVector[i].elementAt(k))
                        .dataProcess();
            }
        }

        /** 特效 */
        for (int i = 0; i < DataContainer.effect.size(); i++) {
            try {
                ((SpriteXSub) DataContainer.effect.elementAt(i)).dataProcess();
            } catch (Exception ex1) {
                ex1.printStackTrace();
                DataContainer.effect.removeElementAt(i);
            }
        }
    }

    /**
     * 碰撞检测
     */
    private void collide() {
        // For each penguin in a row, shots are tested first, then each plant column in layer order
        // 2, 1, 4, 3; layer 0 is never tested.
        for (int i = 0; i < 5; i++) {// 5行

            for (int k = 0; k < DataContainer.penguinVector[i].size(); k++) {

                /** 炮弹与企鹅碰撞 */
                for (int j = 0; j < DataContainer.shotVector[i].size(); j++) {
                    try {// 捕获溢出异常
                        if (DataContainer.penguinVector[i].elementAt(k) instanceof Penguin
                                && ((Penguin) DataContainer.penguinVector[i]
                                .elementAt(k)).visible) {
                            ((Shot) DataContainer.shotVector[i].elementAt(j))
                                    .collide((Penguin) DataContainer.penguinVector[i]
                                            .elementAt(k));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A shot that throws during collision is dropped.
                        DataContainer.shotVector[i].removeElementAt(j);
                    }
                }

                /** 每个植物 计算受损 */
                for (int j = 0; j < DataContainer.plantArray[i].length; j++) {
                    collideFlag = false;
                    byte[] collideSequence = {2,1,4,3};//碰撞顺序
                    for (int l = 0; l < collideSequence.length; l++) {
                        // Stops if the penguin list shrank below k during this pass.
                        if (DataContainer.penguinVector[i].size() <= k) {
                            break;
                        }
                        if (DataContainer.plantArray[i][j][collideSequence[l]] != null
                                && DataContainer.penguinVector[i].elementAt(k) instanceof Penguin) {
                            try {
                                if (DataContainer.penguinVector[i].elementAt(k) instanceof Penguin
                                        && ((Penguin) DataContainer.penguinVector[i]
                                        .elementAt(k)).visible) {
                                    Penguin e = (Penguin) DataContainer.penguinVector[i].elementAt(k);
                                    // A layer-3 plant of type 37 interacts only with penguin types
                                    // 0, 18 and 19; other types pass it.
                                    if (collideSequence[l] == 3 && DataContainer.plantArray[i][j][collideSequence[l]].type == 37){
                                        if (e.type == 0 || e.type == 18 || e.type == 19 ){
                                            if (!collideFlag){
                                                ((Penguin) DataContainer.penguinVector[i].elementAt(k))
                                                        .collide(DataContainer.plantArray[i][j][collideSequence[l]]);
                                            }
                                            DataContainer.plantArray[i][j][collideSequence[l]]
                                                    .collide((Penguin) DataContainer.penguinVector[i]
                                                            .elementAt(k));
                                            collideFlag = true;
                                        }
                                    }else{
                                        if (!collideFlag){
                                            ((Penguin) DataContainer.penguinVector[i].elementAt(k))
                                                    .collide(DataContainer.plantArray[i][j][collideSequence[l]]);
                                        }
                                        DataContainer.plantArray[i][j][collideSequence[l]]
                                                .collide((Penguin) DataContainer.penguinVector[i]
                                                        .elementAt(k));
                                        collideFlag = true;
                                    }

                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            }
        }
    }

}
