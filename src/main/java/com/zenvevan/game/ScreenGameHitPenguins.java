/*
 * Runs a hit-the-penguins mini game: init sets up level state, resources, spawn tables and
 * sprites, then the host calls process once per frame and forwards touch events to it. Penguins
 * spawn one at a time at a weighted random grid cell. A launch animation on spriteCL plays and
 * reveals the hidden penguin partway through. A release on the map swings a hammer whose damage
 * lands on the swing's last frame. Per-slot spawn counts in showPenguinsNumber drive both the
 * choice of type and the progress bar, and once penguinsNumber penguins have spawned and
 * getPenguinNum reports zero, the level is passed.
 */
package com.zenvevan.game;

import com.zenvevan.animation.Tip;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.plant.PlantEffect;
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
 * Spawn counts, spriteCL and progress are static and outlive an instance until gc clears them.
 */
public class ScreenGameHitPenguins implements IScene {
    public static int preparationTime = 10;//准备时间
    /**
     * init computes this from the level being played. For level 1 it is 1*15+35 = 50.
     */
    public static int penguinsNumber = DataContainer.levelHitPenguins * 15 + 35;//企鹅出现总数
    /**
     * Frames to wait after a penguin is revealed before the next spawn check; for 50 penguins init
     * passes (2.0 - 0.2) * 1000 / 100 = 18.0 to Util.round.
     */
    public static int penguinAppearSpeed = 0;//企鹅出现时间

    ScreenGameOperation sgo;
    /**
     * Indexed by slot position in the level's appearPenguins row, not by penguin type; kept across
     * init when a save is read, and its sum is the number of penguins spawned so far.
     */
    public static int[] showPenguinsNumber = null;//每种企鹅的实际出现个数
    private int totalRatioProportion = 0;//企鹅出现总比例
    /**
     * Weights are taken by slot position and only the first N are used, N being the level's type
     * count; with six types the total is 5+2+2+2+2+2 = 15.
     */
    private int[] penguinsProportion = {5, 2, 2, 2, 2, 2, 1, 2, 2};//企鹅出现比例
    //每关出现的企鹅种类
    private int[][] appearPenguins = {{0, 1, 2, 3, 4, 7}, {0, 1, 2, 3, 4, 7}, {0, 1, 2, 3, 4, 7}, {0, 1, 2, 3, 4, 7}, {0, 1, 2, 3, 4, 7}};
    //每关每种企鹅出现的数量
    private int[][] appearPenguinsNumber = {{55, 30, 30, 30, 45, 10}, {70, 36, 36, 36, 50, 22}, {70, 44, 44, 44, 60, 38}, {90, 54, 54, 54, 64, 42}, {90, 64, 64, 64, 70, 58}};
    //企鹅比例累加
    private int[] penguinsAppearProportion = null;
    //5*8grid出现概率比例
    private int[] gridProportion = {5, 20, 30, 60, 80, 100, 100, 100};
    //开始随机时间
    private int startTime = 0;
    /**
     * When a save is read, init reuses this sprite and copies its action frame into kindex.
     */
    public static SpriteXSub spriteCL = null;//战斗出动
    /**
     * Cleared once the spawned count reaches penguinsNumber; from then on process only checks for
     * victory.
     */
    private boolean surplusPenguins = true;//是否还有剩余的企鹅

    /**
     * Damage per hammer strike, passed to subtractHP.
     */
    private int hammerAP = 350;//锤子攻击力
    private SpriteXSub spriteHammer = null;
    /**
     * Set once passGame has run; it also blocks further hammer input.
     */
    private boolean victory = false;//胜利

    /**
     * Progress bar fill, progressDW times the spawned count.
     */
    public static double progress = 0;//进度
    private int showNumber = 0;
    private int clickX = 0;
    private int clickY = 0;
    /**
     * Bar width per penguin: progressBoxW divided by penguinsNumber, so a 300-wide box and 50
     * penguins give 6.0.
     */
    private double progressDW = 0;
    /**
     * Grid row of the last spawn, gridID % 5, choosing which penguinVector list receives the
     * penguin.
     */
    private int row = 0;
    /**
     * Current frame of the launch animation, 0 to 10.
     */
    private int kindex = 0;
    /**
     * Penguin spawned but still hidden until the launch animation reaches its fifth frame.
     */
    private Penguin penguin = null;
    /**
     * Penguin under the last hammer release; it is damaged when the swing finishes.
     */
    private Penguin penguinTem = null;

    /**
     * Attempts in the current randomPenguins call chain; reset before each spawn so that re-rolls
     * stop at Data.randomCap.
     */
    private int randomNumber = 0;


    public ScreenGameHitPenguins() {
        GameController.presentPath = "2";
    }

    /**
     * The level index is DataContainer.levelHitPenguins minus one, so it must be 1 to 5 for the
     * appearPenguins and appearPenguinsNumber tables.
     */
    public void init() {
        GameController.isGaming = true;
        DataContainer.frameNum = 0;
        DataContainer.map = 3;
        DataContainer.smallGameNumbers = 2;
        DataContainer.levelTransmit = 1;
        DataContainer.levelBrokenEgg = 1;

        if (!DataContainer.readGame) {
            SceneResLoader.loadingPlants = null;
            SceneResLoader.loadingPenguins = null;
            // The list holds the level's types plus 18 and 19, the variants that type 0 can turn
            // into in randomPenguins; the two extra slots are sized for them.
            SceneResLoader.loadingPenguins = new int[appearPenguins[DataContainer.levelHitPenguins - 1].length + 2];
            for (int i = 0; i < appearPenguins[DataContainer.levelHitPenguins - 1].length; i++) {
                SceneResLoader.loadingPenguins[i] = appearPenguins[DataContainer.levelHitPenguins - 1][i];
            }
            SceneResLoader.loadingPenguins[appearPenguins[DataContainer.levelHitPenguins - 1].length] = 18;
            SceneResLoader.loadingPenguins[appearPenguins[DataContainer.levelHitPenguins - 1].length + 1] = 19;
            SceneResLoader.initRes((byte) 10);
        } else {//游戏存档
            // The save path keeps the stored showPenguinsNumber and spriteCL; spriteCL is
            // dereferenced just below, so it must already be non-null here.
            DataStorage.instance.openDataStorage();
            DataStorage.instance.readTollgate();
            kindex = spriteCL.getAction();
        }
        penguinsNumber = DataContainer.levelHitPenguins * 15 + 35;

        //卡牌全部背面展示
        for (int i = 0; i < DataContainer.selectCardIdData.length; i++) {
            DataContainer.selectCardIdData[i] = Data.backCardID;
        }
        //企鹅出现的间隔时间
        penguinAppearSpeed = Util.round((2.0 - 0.004 * penguinsNumber) * 1000 / 100);

        //企鹅是混合出现
        totalRatioProportion = 0;
        for (int i = 0; i < appearPenguins[DataContainer.levelHitPenguins - 1].length; i++) {
            totalRatioProportion += penguinsProportion[i];
        }
        if (!DataContainer.readGame) {
            showPenguinsNumber = null;
            showPenguinsNumber = new int[appearPenguins[DataContainer.levelHitPenguins - 1].length];
        }

        penguinsAppearProportion = null;
        penguinsAppearProportion = new int[appearPenguins[DataContainer.levelHitPenguins - 1].length];

        // Each entry adds its slot's percent share to the previous entry; a roll at or above entry
        // i-1 and below entry i picks slot i.
        for (int i = 0; i < penguinsAppearProportion.length; i++) {
            if (i != 0) {
                penguinsAppearProportion[i] = penguinsAppearProportion[i - 1] + penguinsProportion[i] * 100 / totalRatioProportion;
            } else {
                penguinsAppearProportion[i] = penguinsProportion[i] * 100 / totalRatioProportion;
            }

        }
        sgo = new ScreenGameOperation(ScreenGameOperation.mode_HIT_PENGUINS);

        // The hammer starts hidden and is shown only while a swing runs.
        spriteHammer = new SpriteXSub(SceneResLoader.getSprite("hammer"), 0, 0, 0, "");
        spriteHammer.visible = false;
        DataContainer.systemVector.addElement(spriteHammer);

        if (!DataContainer.readGame) {
            spriteCL = null;
            spriteCL = new SpriteXSub(SceneResLoader.getSprite("nimei"), 0, 0, 0, "");
            spriteCL.image_Name = "nimei";
            spriteCL.visible = false;
        }

        // Inserted at the front of lowSystemVector whether it is new or restored.
        DataContainer.lowSystemVector.insertElementAt(spriteCL, 0);

        progressDW = sgo.progressBoxW * 1.0 / (penguinsNumber * 1.0);
        // A loaded game recomputes progress from the restored counts, then closes storage and
        // clears readGame so that later inits start fresh.
        if (DataContainer.readGame) {
            this.showNumber = 0;
            for (int i = 0; i < showPenguinsNumber.length; i++) {
                this.showNumber += showPenguinsNumber[i];
            }
            progress = progressDW * this.showNumber;
            DataStorage.instance.closeDataStorage();//读完后要关闭
            DataContainer.readGame = false;
        }
        DataContainer.penguinID = 0;
        DataContainer.plantID = 0;

        // Marks each penguin type listed for the current big and small level as seen by the user,
        // then saves user data.
        for (int i = 0; i < Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length; i++) {
            int pid = Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][i][0];
            DataContainer.usersOpenPenguin[pid] = true;
        }
        DataStorage.instance.storageUsersDataExit();

        // A tollgate plays sound4.mid; otherwise level n plays sound(n-1).mid, so level 1 plays
        // sound0.mid.
        if (DataContainer.isTollgate) {
            new Sound("sound4.mid", -1);
        } else {
            new Sound("sound" + (DataContainer.levelHitPenguins - 1) + ".mid", -1);
        }

    }


    public void paint(Graphics g) {
        DataContainer.paint(g);
    }

    /**
     * Stores the touch point; pointerReleased reads these values, so this must run first for the
     * hammer to land in the right place.
     */
    public void screenClick(int x, int y) {
        this.clickX = x;
        this.clickY = y;
    }

    public String pointerPressed(Object object) {
        if (this.sgo != null) {
            return this.sgo.pointerPressed(object);
        }
        return null;
    }

    /**
     * A release on the map strip between map_Y1 and map_Y2, outside the main menu and before
     * victory, starts a hammer swing; the event is then passed on to sgo in every case.
     */
    public String pointerReleased(Object o) {
        // The type check must come before equals.
        if (!MainMenu.showMainMenu && //如果不是在主菜单
                !(GameController.nowPointDown instanceof SpriteXSub) &&//是否是精灵
                "screen".equals(GameController.nowPointDown) && //是否按在屏幕上
                clickY > Data.map_Y1 && clickY < Data.map_Y2 && //是否按在地图范围内
                !this.victory) {

            if (this.spriteHammer != null) {
                this.spriteHammer.setX(clickX);
                this.spriteHammer.setY(clickY);
                this.spriteHammer.visible = true;
                // Scans every row; the last visible penguin whose box holds the point wins, and a
                // miss leaves any earlier target in place.
                for (int i = 0; i < DataContainer.penguinVector.length; i++) {
                    for (int j = 0; j < DataContainer.penguinVector[i].size(); j++) {
                        Penguin pv = (Penguin) DataContainer.penguinVector[i].elementAt(j);
                        if (pv.visible && pv.collidesWith(clickX, clickY, 1, 1)) {
                            this.penguinTem = null;
                            this.penguinTem = pv;
                        }
                    }
                }
            }

        }

        if (this.sgo != null) {
            return this.sgo.pointerReleased(o);
        }
        return null;
    }

    public void pointerDragged(int x, int y) {
        if (this.sgo != null) {
            this.sgo.pointerDragged(x, y);
        }
    }

    /**
     * Frames are counted only while the main menu is hidden; after the preparation period each
     * frame updates penguins, props and effects and then runs the spawn cycle.
     */
    public String process() {
        if (this.sgo != null) {
            this.sgo.process();
        }
        if (!MainMenu.showMainMenu) {
            DataContainer.frameNum++;
            //锤子的动作
            if (this.spriteHammer != null && this.spriteHammer.visible) {
                // The swing takes three frames, action 0 to 1 to 2 and back to 0; damage lands
                // only on the last step, on whichever penguin penguinTem holds at that moment.
                if (this.spriteHammer.getAction() == 0) {
                    this.spriteHammer.setAction(1);
                } else if (this.spriteHammer.getAction() == 1) {
                    this.spriteHammer.setAction(2);
                } else if (this.spriteHammer.getAction() == 2) {
                    this.spriteHammer.setAction(0);
                    this.spriteHammer.visible = false;
                    //当锤子打下去的时候才对企鹅血量进行修改
                    if (this.penguinTem != null) {
                        this.penguinTem.subtractHP(this.hammerAP);
                        this.penguinTem = null;
                    }
                }
            }
            //有敌人出现时
            if (DataContainer.frameNum > Data.preparationTime) {
                //企鹅
                for (int i = 0; i < DataContainer.penguinVector.length; i++) {
                    for (int j = 0; j < DataContainer.penguinVector[i].size(); j++) {
                        Penguin pv = (Penguin) DataContainer.penguinVector[i].elementAt(j);
                        if (pv.visible) {
                            pv.dataProcess();
                            // A penguin whose x drops below 60 minus its frame width raises tip 6,
                            // on every frame while that holds.
                            if (pv.getX() < 60 - pv.getFrameWidth()) {
                                Tip.createTip((byte) 6);
                            }
                        }
                    }
                }
                //道具
                for (int i = 0; i < 5; i++) {
                    // Props are kept in five row lists.
                    for (int j = 0; j < DataContainer.propVector[i].size(); j++) {
                        Prop pv = (Prop) DataContainer.propVector[i].elementAt(j);
                        pv.dataProcess();
                    }
                }
                //攻击效果
                for (int i = 0; i < DataContainer.effect.size(); i++) {
                    //清除已结束的攻击效果
                    try {
                        // Finished plant effects are removed; after a removal, the element shifted
                        // into slot i is processed below in the same pass.
                        if (DataContainer.effect.elementAt(i) instanceof PlantEffect) {
                            if (((PlantEffect) DataContainer.effect.elementAt(i)).removeEffect) {
                                DataContainer.effect.removeElementAt(i);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DataContainer.effect.removeElementAt(i);
                    }
                    // The size is checked again because an element may just have been removed; any
                    // exception during processing drops that effect.
                    if (i < DataContainer.effect.size()) {
                        try {
                            ((SpriteXSub) DataContainer.effect.elementAt(i)).dataProcess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            DataContainer.effect.removeElementAt(i);

                        }
                    }
                }
                //未打完,开启出现企鹅
                if (this.surplusPenguins && spriteCL != null) {
                    if (!spriteCL.visible) {//如果出动没打开
                        // The next spawn waits penguinAppearSpeed frames after startTime, which
                        // tracks the frame counter during preparation and is reset when a penguin
                        // is revealed.
                        if (DataContainer.frameNum >= this.startTime + penguinAppearSpeed) {
                            //判断剩余的敌人个数,每种敌人个数是否满足
                            this.showNumber = 0;
                            for (int i = 0; i < showPenguinsNumber.length; i++) {
                                this.showNumber += showPenguinsNumber[i];
                            }
                            // showNumber is the count before this spawn, so ids run penguin0,
                            // penguin1 and on, and progress set below reaches the full bar only on
                            // the check that finds none left.
                            if (this.penguinsNumber - this.showNumber > 0) {
                                Random random = new Random();
                                int gridID = randomGrid(random);

                                // Grid ids run 0 to 39 with five rows per column, so id 17 is row
                                // 2 of column 3.
                                this.row = gridID % 5;

                                if (this.sgo == null) {
                                    return null;
                                }

                                int[] coordinate = this.sgo.getCoordinateByGridId(gridID);
                                //出动精灵
                                this.spriteCL.visible = true;
                                spriteCL.setAction(0);
                                // Resets the re-roll counter that randomPenguins compares with
                                // Data.randomCap.
                                this.randomNumber = 0;
                                int pt = randomPenguins(random);
                                this.penguin = Penguin.createPenguin((byte) pt, coordinate[0], coordinate[1]);
                                if (this.penguin == null) {
                                    return null;
                                }
                                this.penguin.hp = Data.penguin_DATA[pt][1];
                                this.penguin.id = "penguin" + this.showNumber;
                                //设置渲染深度
                                this.penguin.setChannel(Util.getGridIndexY(coordinate[0], coordinate[1]));
                                // Created hidden in its row list; producePenguins reveals it on
                                // the animation's fifth frame.
                                this.penguin.visible = false;
                                DataContainer.penguinVector[this.row].addElement(this.penguin);

                                //更换出动的位置
                                int mcpc = 0;
                                // Per-type extra offset for the launch sprite, with none for other
                                // types; type 3 places spriteCL at penguin x minus
                                // (penguin_DATA[3][8] - 50).
                                switch (pt) {
                                    case 0:
                                        mcpc = 40;
                                        break;
                                    case 1:
                                        mcpc = -15;
                                        break;
                                    case 2:
                                        mcpc = 20;
                                        break;
                                    case 3:
                                        mcpc = -50;
                                        break;
                                    case 4:
                                        mcpc = -20;
                                        break;
                                    case 18:
                                        mcpc = 40;
                                        break;
                                    case 19:
                                        mcpc = 40;
                                        break;
                                    default:
                                        break;
                                }
                                spriteCL.setX(penguin.getX() - (Data.penguin_DATA[pt][8] + mcpc));
                                spriteCL.setY(penguin.getY() + 10);
                            } else {
                                this.surplusPenguins = false;
                            }
                            progress = progressDW * this.showNumber;
                        }
                    } else {//如果出动还没播放完,继续播放
                        // Each frame shows the next of ten actions; when kindex reaches 5 the
                        // penguin is revealed, and on the frame after action 9 the sprite hides
                        // and kindex resets.
                        if (kindex < 10) {
                            spriteCL.setAction(kindex);
                            kindex++;
                            if (this.kindex == 5) {
                                //添加企鹅
                                producePenguins();
                            }
                        } else {//播完刚出现敌人
                            spriteCL.visible = false;
                            spriteCL.setAction(0);
                            this.kindex = 0;
                        }

                    }

                } else {//没有剩余敌人
                    //敌人全阵亡,游戏胜利
                    if (DataContainer.getPenguinNum() == 0 && !this.victory && this.sgo != null) {
                        // Runs once, because victory stops passGame from being called again on
                        // later frames.
                        this.sgo.passGame();
                        this.victory = true;
                    }
                }
            } else {
                // During preparation startTime follows the frame counter, so the first spawn comes
                // penguinAppearSpeed frames after preparation ends.
                this.startTime = DataContainer.frameNum;
            }
        }
        return null;
    }

    /**
     * Reveals the penguin from the current launch and restarts the spawn timer. When none is held,
     * as after loading a save mid-animation, it instead reveals the penguin with the highest
     * numeric id suffix and leaves startTime alone.
     */
    private void producePenguins() {
        if (this.penguin == null) {
            Penguin p = null;
            int pid = -1;
            int pidTem;
            for (int i = 0; i < DataContainer.penguinVector.length; i++) {
                for (int j = 0; j < DataContainer.penguinVector[i].size(); j++) {
                    Penguin pv = (Penguin) DataContainer.penguinVector[i].elementAt(j);
                    // Relies on ids of the form penguin followed by a number, as set in process;
                    // any other suffix makes parseInt throw.
                    pidTem = Integer.parseInt(pv.id.substring("penguin".length()));
                    if (pidTem > pid) {
                        pid = pidTem;
                        p = pv;
                    }
                }
            }
            p.visible = true;
        } else {
            penguin.visible = true;
            this.startTime = DataContainer.frameNum;
        }
    }

    /**
     * Releases the scene: static spawn counts, spriteCL and progress are cleared so the next init
     * starts fresh; sgo must be non-null.
     */
    public void gc() {
        this.sgo.gc();
        spriteCL = null;
        if (showPenguinsNumber != null) {
            for (int i = 0; i < showPenguinsNumber.length; i++) {
                showPenguinsNumber[i] = 0;
            }
            showPenguinsNumber = null;
        }
        DataContainer.clearAll();
        SceneResLoader.clear();
        GameController.nowPointDown = null;
        progress = 0;
    }

    /**
     * Picks a penguin type and counts it in showPenguinsNumber. A roll from 0 to 99 selects a slot
     * by cumulative weight; if that slot has hit its cap it re-rolls recursively, and once a roll
     * falls past the last bound or the attempt count reaches Data.randomCap it takes the slot with
     * the most remaining.
     */
    public int randomPenguins(Random random) {
        //随机出动敌人
        int intervalValue = (random.nextInt() >>> 1) % 100;
        int penguinsType = -1;
        int length = appearPenguins[DataContainer.levelHitPenguins - 1].length;
        randomNumber++;

        // With bounds 33, 46 and so on, a roll of 40 falls in [33, 46) and picks slot 1, which is
        // type 1 on every level.
        if (intervalValue < penguinsAppearProportion[length - 1] && this.randomNumber < Data.randomCap) {
            for (int i = 0; i < length; i++) {
                int min;
                if (i == 0) {
                    min = 0;
                } else {
                    min = this.penguinsAppearProportion[i - 1];
                }
                int max = this.penguinsAppearProportion[i];
                if (min <= intervalValue && intervalValue < max) {
                    if (showPenguinsNumber[i] >= appearPenguinsNumber[DataContainer.levelHitPenguins - 1][i]) {
                        //需要重新随机
                        penguinsType = randomPenguins(random);
                        break;
                    } else {
                        showPenguinsNumber[i]++;
                        penguinsType = appearPenguins[DataContainer.levelHitPenguins - 1][i];
                        // Type 0 becomes 18 or 19 with a one-in-three chance each, but it still
                        // counts against slot 0.
                        if (penguinsType == 0) {
                            int ran = (random.nextInt() >>> 1) % 3;
                            if (ran == 1) {
                                penguinsType = 18;
                            } else if (ran == 2) {
                                penguinsType = 19;
                            }
                        }
                        break;
                    }

                }
            }
        } else {
            //找剩余数量最多的企鹅种类
            int surplusNumber = 0;
            int index = 0;
            // The strict comparison keeps the first slot on ties; if every slot is at its cap,
            // index stays 0 and slot 0 is counted anyway.
            for (int i = 0; i < length; i++) {
                int indexSurplusNumber = appearPenguinsNumber[DataContainer.levelHitPenguins - 1][i] - showPenguinsNumber[i];
                if (surplusNumber < indexSurplusNumber) {
                    surplusNumber = indexSurplusNumber;
                    index = i;
                }
            }
            showPenguinsNumber[index]++;
            penguinsType = appearPenguins[DataContainer.levelHitPenguins - 1][index];
            if (penguinsType == 0) {
                int ran = (random.nextInt() >>> 1) % 3;
                if (ran == 1) {
                    penguinsType = 18;
                } else if (ran == 2) {
                    penguinsType = 19;
                }
            }
        }
        return penguinsType;
    }

    /**
     * Rejection sampling: it rolls a cell from 0 to 39 and keeps it with its column's
     * gridProportion chance, otherwise it rolls again recursively. Cell 3 is in column 0 and is
     * kept only when the second roll is under 5; cell 30 is in column 6 and is always kept.
     */
    public int randomGrid(Random random) {
        int gridID = (random.nextInt() >>> 1) % 40;
        //某种概率进行增强机率区。某些gird冷淡出现，
        int geidColumn = gridID / 5;
        int intervalValue = (random.nextInt() >>> 1) % 100;
        if (intervalValue >= gridProportion[geidColumn]) {
            return randomGrid(random);
        }
        return gridID;
    }


}
