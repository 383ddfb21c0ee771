/*
 * Base sprite for the plants on the lawn grid. It builds the sprite from the type's resource,
 * fills stats from Data.plant_DATA, snaps the sprite onto a cell through setPlantX and setPlantY,
 * and keeps a shade sprite under it. Placement lives in the shared DataContainer.plantArray grid,
 * indexed by row (PlantVectorID), column (derived from px) and a layer slot. subtractHP routes
 * damage through that grid, and setPlantState frees the slot once a plant withers or its hp drops
 * to zero. Subclasses override collide to arm an attack and dataProcess to step the animation and
 * fire shots, and the two static choosePlantType factories map a type number to its subclass.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Effect;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.prop.Prop5;
import com.system.Data;
import com.system.DataContainer;
import com.system.SceneResLoader;
import com.system.SpriteX;
import com.system.SpriteXSub;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

public class Plant extends SpriteXSub {

    /**
     * State codes. The subclasses pass state straight to setAction, so each value also serves as
     * the sprite action index.
     */
    public final static byte state_SEED = 0;// 种子状态
    public final static byte state_STAND = 1;// 站立状态
    public final static byte state_FACE = 2;// 朝向
    public final static byte state_ATTACK = 3;// 攻击
    public final static byte state_ATTACKED = 4;// 被攻击
    public final static byte state_BREAK = 5;// 最后一张图片被击破
    public final static byte state_STAVE = 6;// 枯萎、凋零
    public final static byte state_ABILITY = 7;// 技能
    public final static byte state_DIE = 8;
    public byte type = 0; // 植物类型 id
    public byte state = 0;// 植物状态
    public int hp = 0; // 植物生命值
    /**
     * Read from column 2 of the type's plant_DATA row by the type-based constructor; the seed
     * constructor leaves it at 0.
     */
    public int attackValue = 0; // 植物攻击值 2数组
    /**
     * Plant10 and Plant12 clear this when DataContainer.map is not 1, which switches them to a
     * passive animation loop.
     */
    public boolean isGrow = true; // 是否成长
    public boolean refresh = true; // 动画是否从零开始播放的标志位
    public Prop5 prop5 = null;
    /**
     * Plant0 stores DataContainer.frameNum here when it is planted.
     */
    public int tempFramNum = 0;
    public boolean left;
    public boolean right;
    /**
     * Last action applied by Plant10, so that it calls setAction only on a state change; the
     * initial -1 forces the first call.
     */
    public byte lastState = -1;
    public boolean full = false;
    public boolean isBomb;// 是否是爆炸类的植物
    public boolean remove;
    public boolean left1;
    public int tempHP;
    public byte SignNumber = 0;
    public byte map = 0;
    /**
     * Plant12's one-shot flag: it stays true until the ability effect has been spawned.
     */
    public boolean grow = false;
    /**
     * Shadow drawn under the plant; only the type-based constructor creates it.
     */
    public SpriteX shade;
    /**
     * Starts true, so the type-based constructor always creates the shade; setShow can later
     * switch shade drawing off.
     */
    public boolean showoff = true;
    /**
     * Tick counter that most subclasses use to run their logic on every fourth dataProcess call.
     */
    public byte time;
    /**
     * Raw placement coordinates as passed in, whereas x and y hold the snapped sprite position.
     */
    public int px;
    public int py;
    /**
     * Set by collide when a target is in range and cleared when a shot is fired, so each arming
     * yields at most one shot.
     */
    public boolean open;
    /**
     * Grid row computed once from px and py; it indexes both plantArray and
     * DataContainer.shotVector.
     */
    public byte PlantVectorID;// 存贮行值
    /**
     * Shot kind read from column 6 of plant_DATA; Plant10 passes it to Shot.
     */
    public byte shotType;// 炮弹类型

    /**
     * Seed-form constructor: loads the sprite named plant, type, underscore, sign, and starts in
     * state_SEED with hp from column 1. It assigns no id, attackValue or shade.
     */
    public Plant(int x, int y, byte plantType, byte sign) {
        super(SceneResLoader.getSprite(new StringBuffer().append("plant").append(
                plantType).append("_").append(sign)
                .toString()));
        // type, px and py must be set before setPlantX and setPlantY, which read them together
        // with the loaded frame width.
        this.type = plantType;
        this.px = x;
        this.py = y;
        this.PlantVectorID = Util.getGridIndexY(this.px, this.py);
        setPlantX(x);
        setPlantY(y);
        this.state = Plant.state_SEED;
        this.hp = Data.plant_DATA[plantType][1];
        this.prop5 = Prop5.createProp5(this);
    }

    /**
     * Type-based constructor used by the subclasses: loads the sprite named plant plus type, and
     * reads initial state, hp, attack and shot kind from columns 0, 1, 2 and 6 of plant_DATA.
     */
    public Plant(int type, int x, int y) {// 构造函数，传入一个类型和一个坐标
        super(SceneResLoader
                .getSprite(new StringBuffer().append("plant").append(type)
                        .toString()));
        // The id is the global counter's current value as text; incrementing it afterwards keeps
        // ids distinct between plants.
        id = new StringBuffer().append(DataContainer.plantID).toString();
        DataContainer.plantID++;
        this.px = x;
        this.py = y;
        this.PlantVectorID = Util.getGridIndexY(this.px, this.py);
        this.type = (byte) type;
        setPlantX(x);
        setPlantY(y);
        this.shotType = (byte) Data.plant_DATA[type][6];
        this.state = (byte) Data.plant_DATA[type][0];
        this.hp = Data.plant_DATA[type][1];
        this.attackValue = Data.plant_DATA[type][2];

        this.prop5 = Prop5.createProp5(this);
        if (showoff) {
            this.shade = new SpriteX(SceneResLoader.getSprite("shade"));
            // The shade uses action 1 by default and action 3 for type 29, which also moves the
            // shade 30 pixels to the right.
            byte tempstate = 1;
            if (this.type == 29) {
                tempstate = 3;
            }
            this.shade.setAction(tempstate);
            if (type == 29) {
                this.shade.x = x + 30;
            } else {
                this.shade.x = x;
            }
            // Vertical shade placement: type 18 anchors to the raw py plus 38 and moves 5 pixels
            // right, type 37 uses the snapped sprite y, type 6 sits 80 above it, and all other
            // types sit 5 below it. For example, a sprite y of 120 gives a shade y of 125 for
            // ordinary types and 40 for type 6.
            if (type == 18 || type == 6 || type == 37) {
                if (type == 18) {
                    this.shade.y = this.py + 38;
                    this.shade.x += 5;
                } else if (type == 37) {
                    this.shade.y = this.y;
                } else {
                    this.shade.y = (this.y - 80);
                }
            } else {
                this.shade.y = (this.y + 5);
            }
            this.shade.setVisible(true);
        }
    }

    /**
     * On map 2, damage to any plant other than type 37 goes to whichever plant occupies this cell,
     * checking layer 2 first, then 1, then 3. A plant in layer 2 therefore absorbs hits aimed at
     * the one in layer 1, and if all three slots are empty nothing is deducted. On other maps this
     * plant's own hp drops. hp may go negative; setPlantState acts on any value <= 0.
     */
    public void subtractHP(int attackValue) {
        if (DataContainer.map == 2 && type != 37) {
            if (DataContainer.plantArray[this.PlantVectorID][Util
                    .getGridIndexX(this.px)][2] != null) {
                DataContainer.plantArray[this.PlantVectorID][Util
                        .getGridIndexX(this.px)][2].hp -= attackValue;
            } else if (DataContainer.plantArray[this.PlantVectorID][Util
                    .getGridIndexX(this.px)][1] != null) {
                DataContainer.plantArray[this.PlantVectorID][Util
                        .getGridIndexX(this.px)][1].hp -= attackValue;
            } else if (DataContainer.plantArray[this.PlantVectorID][Util
                    .getGridIndexX(this.px)][3] != null) {
                DataContainer.plantArray[this.PlantVectorID][Util
                        .getGridIndexX(this.px)][3].hp -= attackValue;
            }
        } else {
            this.hp -= attackValue;
        }
    }

    /**
     * True when the penguin's right edge has passed the plant's x, the penguin is visible, this
     * plant is not withering, and the penguin's type qualifies. Types 10 and 6 qualify only while
     * their state is not 10, type 8 never qualifies, and every other type always does.
     */
    public boolean isAttack(Penguin penguin) {
        if ((penguin.getX() + penguin.getWidth()) > this.x
                && this.state != Plant.state_STAVE
                && (penguin.type != 10 && penguin.type != 6 && penguin.type != 8
                || (penguin.type == 10 && penguin.state != 10) || (penguin.type == 6 && penguin.state != 10))
                && penguin.visible) {
            return true;
        }
        return false;
    }

    /**
     * Removes from DataContainer.effect each Effect whose x maps to this plant's column and whose
     * position maps to its row; elements of other kinds are skipped.
     */
    public void remoProp() {
        for (int i = 0; i < DataContainer.effect.size(); i++) {
            if (DataContainer.effect.elementAt(i) instanceof Effect) {
                Effect effect = (Effect) DataContainer.effect.elementAt(i);
                if (Util.getGridIndexX(effect.x) == Util
                        .getGridIndexX(this.px)
                        && this.PlantVectorID == Util.getGridIndexY(effect.x,
                        effect.y)) {
                    DataContainer.effect.removeElement(effect);
                    // Steps back because removeElement shifts the later elements down one index;
                    // without this the next element would be skipped.
                    i--;
                }
            }
        }
    }

    /**
     * Frees this plant's grid slot when it should disappear. A withering plant (state_STAVE) is
     * freed once its animation reaches the last frame; any other plant is freed as soon as hp <=
     * 0, with its state left unchanged. Type 15 uses layer 3. Type 29 uses layer 1 in its own
     * column and in the next column. Types 24 and 25 clear layers 2 and 0 and leave the shade
     * alone. Every other type clears layer 1 and hides its shade, and type 13 also drops its
     * nearby effects through remoProp.
     */
    public void setPlantState() {
        if (this.state == Plant.state_STAVE) {
            if (this.getFrame() == this.getSequenceLength() - 1) {
                if (this.type != 24 && this.type != 25 && this.type != 15
                        && this.type != 29) {
                    this.shade.setVisible(false);
                    if (this.type == 13) {
                        this.remoProp();
                    }
                    // The row is recomputed from px and py here, which matches PlantVectorID as
                    // long as px and py are unchanged.
                    DataContainer.plantArray[Util.getGridIndexY(this.px, this.py)][Util
                            .getGridIndexX(this.px)][1] = null;
                } else if (this.type == 15) {
                    this.shade.setVisible(false);
                    DataContainer.plantArray[Util.getGridIndexY(this.px, this.py)][Util
                            .getGridIndexX(this.px)][3] = null;
                } else if (this.type == 29) {
                    this.shade.setVisible(false);
                    DataContainer.plantArray[Util.getGridIndexY(this.px, this.py)][Util
                            .getGridIndexX(this.px)][1] = null;
                    DataContainer.plantArray[Util.getGridIndexY(this.px, this.py)][Util
                            .getGridIndexX(this.px) + 1][1] = null;
                } else {
                    DataContainer.plantArray[Util.getGridIndexY(this.px, this.py)][Util
                            .getGridIndexX(this.px)][2] = null;
                    DataContainer.plantArray[Util.getGridIndexY(this.px, this.py)][Util
                            .getGridIndexX(this.px)][0] = null;
                }
            }
        } else {
            if (this.state != Plant.state_STAVE && this.hp <= 0) {
                if (this.type != 24 && this.type != 25 && this.type != 15
                        && this.type != 29) {
                    this.shade.setVisible(false);
                    if (this.type == 13) {
                        this.remoProp();
                    }
                    DataContainer.plantArray[this.PlantVectorID][Util
                            .getGridIndexX(this.px)][1] = null;
                } else if (this.type == 15) {
                    this.shade.setVisible(false);
                    DataContainer.plantArray[this.PlantVectorID][Util
                            .getGridIndexX(this.px)][3] = null;
                } else if (this.type == 29) {
                    this.shade.setVisible(false);
                    DataContainer.plantArray[this.PlantVectorID][Util
                            .getGridIndexX(this.px)][1] = null;
                    DataContainer.plantArray[this.PlantVectorID][Util
                            .getGridIndexX(this.px) + 1][1] = null;
                } else {
                    DataContainer.plantArray[this.PlantVectorID][Util
                            .getGridIndexX(this.px)][2] = null;
                    DataContainer.plantArray[this.PlantVectorID][Util
                            .getGridIndexX(this.px)][0] = null;
                }

            }
        }
    }

    /**
     * Resets the penguin's dieType to 0 when the penguin is already dead, or when this plant is a
     * bomb type and the penguin's hp is below zero (&& binds before ||).
     */
    public void setPenguinState(Penguin penguin) {
        if (this.isBomb && penguin.hp < 0 || penguin.state == Penguin.state_DIE) {
            penguin.dieType = 0;
        }
    }

    /**
     * Hook through which a subclass reacts to a penguin; the base plant ignores it.
     */
    public void collide(Penguin penguin) {
    }

    // 逻辑功能函数
    public void dataProcess() {
    }

    /**
     * Hides the plant sprite itself whatever value is passed, and turns shade drawing on or off.
     */
    public void setShow(boolean set) {
        this.showoff = set;
        this.visible = false;
    }

    /**
     * Draws in layers: the shade first, then the plant sprite, then its Prop5 overlay if one
     * exists. The shade is skipped for types 24, 25, 23, 37 and 6, or when showoff is false.
     */
    public void paint(Graphics g) {

        if (this.type != 24 && this.type != 25 && this.type != 23
                && this.type != 37 && this.type != 6 && this.showoff) {
            this.shade.paint(g);
        }
        super.paint(g);
        if (prop5 != null)
            prop5.paint(g);
    }

    // 选择植物函数
    public static Plant choosePlantType(int type, int x, int y) {
        // Maps type numbers 0 to 37 to their subclasses; any other number returns null. Plant0,
        // Plant1, Plant10, Plant11 and Plant12 register themselves in plantArray from these
        // constructors, and type 37 takes an extra false argument.
        Plant plant = null;
        switch (type) {
            case 0:
                plant = new Plant0(x, y);
                break;
            case 1:
                plant = new Plant1(x, y);
                break;
            case 2:
                plant = new Plant2(x, y);
                break;
            case 3:
                plant = new Plant3(x, y);
                break;
            case 4:
                plant = new Plant4(x, y);
                break;
            case 5:
                plant = new Plant5(x, y);
                break;
            case 6:
                plant = new Plant6(x, y);
                break;
            case 7:
                plant = new Plant7(x, y);
                break;
            case 8:
                plant = new Plant8(x, y);
                break;
            case 9:
                plant = new Plant9(x, y);
                break;
            case 10:
                plant = new Plant10(x, y);
                break;
            case 11:
                plant = new Plant11(x, y);
                break;
            case 12:
                plant = new Plant12(x, y);
                break;
            case 13:
                plant = new Plant13(x, y);
                break;
            case 14:
                plant = new Plant14(x, y);
                break;
            case 15:
                plant = new Plant15(x, y);
                break;
            case 16:
                plant = new Plant16(x, y);
                break;
            case 17:
                plant = new Plant17(x, y);
                break;
            case 18:
                plant = new Plant18(x, y);
                break;
            case 19:
                plant = new Plant19(x, y);
                break;
            case 20:
                plant = new Plant20(x, y);
                break;
            case 21:
                plant = new Plant21(x, y);
                break;
            case 22:
                plant = new Plant22(x, y);
                break;
            case 23:
                plant = new Plant23(x, y);
                break;
            case 24:
                plant = new Plant24(x, y);
                break;
            case 25:
                plant = new Plant25(x, y);
                break;
            case 26:
                plant = new Plant26(x, y);
                break;
            case 27:
                plant = new Plant27(x, y);
                break;
            case 28:
                plant = new Plant28(x, y);
                break;
            case 29:
                plant = new Plant29(x, y);
                break;
            case 30:
                plant = new Plant30(x, y);
                break;
            case 31:
                plant = new Plant31(x, y);
                break;
            case 32:
                plant = new Plant32(x, y);
                break;
            case 33:
                plant = new Plant33(x, y);
                break;
            case 34:
                plant = new Plant34(x, y);
                break;
            case 35:
                plant = new Plant35(x, y);
                break;
            case 36:
                plant = new Plant36(x, y);
                break;
            case 37:
                plant = new Plant37(x, y, false);
                break;
        }
        return plant;
    }

    public static Plant choosePlantType(int type) {
        // Same mapping, using no-argument constructors. In Plant0, Plant1, Plant10, Plant11 and
        // Plant12 these build a plant at (0,0) in state_DIE without touching plantArray. Unknown
        // numbers give null.
        Plant plant = null;
        switch (type) {
            case 0:
                plant = new Plant0();
                break;
            case 1:
                plant = new Plant1();
                break;
            case 2:
                plant = new Plant2();
                break;
            case 3:
                plant = new Plant3();
                break;
            case 4:
                plant = new Plant4();
                break;
            case 5:
                plant = new Plant5();
                break;
            case 6:
                plant = new Plant6();
                break;
            case 7:
                plant = new Plant7();
                break;
            case 8:
                plant = new Plant8();
                break;
            case 9:
                plant = new Plant9();
                break;
            case 10:
                plant = new Plant10();
                break;
            case 11:
                plant = new Plant11();
                break;
            case 12:
                plant = new Plant12();
                break;
            case 13:
                plant = new Plant13();
                break;
            case 14:
                plant = new Plant14();
                break;
            case 15:
                plant = new Plant15();
                break;
            case 16:
                plant = new Plant16();
                break;
            case 17:
                plant = new Plant17();
                break;
            case 18:
                plant = new Plant18();
                break;
            case 19:
                plant = new Plant19();
                break;
            case 20:
                plant = new Plant20();
                break;
            case 21:
                plant = new Plant21();
                break;
            case 22:
                plant = new Plant22();
                break;
            case 23:
                plant = new Plant23();
                break;
            case 24:
                plant = new Plant24();
                break;
            case 25:
                plant = new Plant25();
                break;
            case 26:
                plant = new Plant26();
                break;
            case 27:
                plant = new Plant27();
                break;
            case 28:
                plant = new Plant28();
                break;
            case 29:
                plant = new Plant29();
                break;
            case 30:
                plant = new Plant30();
                break;
            case 31:
                plant = new Plant31();
                break;
            case 32:
                plant = new Plant32();
                break;
            case 33:
                plant = new Plant33();
                break;
            case 34:
                plant = new Plant34();
                break;
            case 35:
                plant = new Plant35();
                break;
            case 36:
                plant = new Plant36();
                break;
            case 37:
                plant = new Plant37();
                break;
        }
        return plant;
    }

    public void setPlantX(int x) {
        // Snaps the sprite horizontally into the cell under x. mapIndex selects the second
        // plantingSign layout on map 2. If x lies strictly between cell 0's entry [0] and cell 7's
        // entry [0] plus [2] in row 0, the sprite is placed in its cell; otherwise x becomes 0.
        int sx = 0;
        int mapIndex = 0;
        if (DataContainer.map == 2) {
            mapIndex = 1;
        }
        if (x > Data.plantingSign[mapIndex][0][0][0]
                && x < Data.plantingSign[mapIndex][0][7][0]
                + Data.plantingSign[mapIndex][0][7][2]) {
            // Type 29 is aligned so that its centre sits the column-7 offset left of the cell's
            // right end. Example: a cell at 40 with width 60, a frame width of 30 and an offset of
            // 5 gives 40 + 60 - 5 - 15 = 80.
            if (this.type == 29) {
                sx = Data.plantingSign[mapIndex][Util.getGridIndexY(x, this.py)][Util
                        .getGridIndexX(x)][0]
                        + Data.plantingSign[mapIndex][Util.getGridIndexY(x,
                        this.py)][Util.getGridIndexX(x)][2]
                        - Data.plant_DATA[this.type][7]
                        - this.getFrameWidth() / 2;
            } else {
                // Other types are centred in the cell and then shifted left by column 7 of
                // plant_DATA. With the same numbers this gives 40 + (60 - 30) / 2 - 5 = 50.
                sx = Data.plantingSign[mapIndex][Util.getGridIndexY(x, this.py)][Util
                        .getGridIndexX(x)][0]
                        + (Data.plantingSign[mapIndex][Util.getGridIndexY(x,
                        this.py)][Util.getGridIndexX(x)][2] - this
                        .getFrameWidth()) / 2 - Data.plant_DATA[this.type][7];
            }
        }
        this.setX(sx);
    }

    /**
     * Snaps the sprite vertically. If y lies between row 0's entry [1] minus [3] and row 4's entry
     * [1] for the plant's column, the sprite y becomes that cell's entry [1] minus column 8 of
     * plant_DATA; otherwise it is 0. For example, 200 minus an offset of 60 gives 140.
     */
    public void setPlantY(int y) {
        int sy = 0;
        int mapIndex = 0;
        if (DataContainer.map == 2) {
            mapIndex = 1;
        }
        // The column comes from px, so px must already be set.
        int xId = Util.getGridIndexX(this.px);
        if (y > (Data.plantingSign[mapIndex][0][xId][1] - Data.plantingSign[mapIndex][0][xId][3])
                && y < Data.plantingSign[mapIndex][4][xId][1]
                ) {
            sy = Data.plantingSign[mapIndex][Util.getGridIndexY(this.px, y)][Util
                    .getGridIndexX(this.px)][1]
                    - Data.plant_DATA[this.type][8];
        }
        // On map 2, roofPY is subtracted in both cases, so an out-of-range y still ends up at
        // minus roofPY; with roofPY 10 the example above becomes 130.
        if (mapIndex == 1) {
            sy = sy - Data.roofPY;
        }
        this.setY(sy);
    }

    public int getPlantX() {
        return this.x;
    }

    public int getPlantY() {
        return this.y;
    }

    /**
     * Zeroing hp lets the next setPlantState call free the grid slot, since that method acts on hp
     * <= 0.
     */
    public void clearPlant() {
        this.hp = 0;
    }
}
