/*
 * Defines the shared base for props: a table of per-type settings, a factory, per-tick processing
 * and buying. A prop is built from its row of prop_DATA. Each tick, process walks the five lists
 * in DataContainer.propVector and calls each prop's dataProcess. That call moves the prop while it
 * is in MOVE, removes it from its gridY list once its DESTROY sequence reaches the last frame, and
 * restarts action 0 on any state change. buyProp and validate read and write the shared counts in
 * DataContainer.hasPropNum and the balance in DataContainer.moneyNumber.
 */
package com.zenvevan.animation.prop;

import com.system.DataContainer;
import com.system.SceneResLoader;
import com.system.SpriteX;
import com.system.SpriteXSub;
import com.system.Util;

public class Prop extends SpriteXSub {
    public byte rand;
    public int singy;
    public int tempFramNum;

    /**
     * One row per prop type, indexed by type: columns 0 to 3 are start x, start y, end x and end
     * y, 4 and 5 are offsets used by setX/setY and getX/getY, 6 and 7 are the frame size, 8 and 9
     * are per-tick speeds, 10 is the lifetime that the constructor scales by ten, and 11 is the
     * price checked by buyProp.
     */
    public static final int[][] prop_DATA = {
            {100,50,358,43,15,0,42,1,-1,-1,10,185000,1}
            ,{10,120,0,50,24,24,82,42,-1,-1,10,185000,1}
            ,{10,120,0,50,31,4,82,42,0,0,10,5000,-1}
            ,{10,120,0,50,55,8,82,42,15,0,10,5000,1}
            ,{10,240,0,50,2,2,82,42,15,-15,10,5000,-1}
            ,{10,120,0,50,1,1,82,42,-1,-1,10,5000,1}
            ,{10,120,0,50,25,25,82,42,-1,-1,10,10000,-1}
            ,{10,120,0,50,6,6,82,42,-1,-1,10,50000,-1}
            ,{10,120,0,50,9,9,82,42,-1,-1,10,100000,-1}
            ,{10,120,0,50,3,3,82,42,-1,-1,10,80000,-1}
            ,{10,120,0,50,4,4,82,42,-1,-1,10,50000,-1}
            ,{10,120,0,50,3,3,82,42,-1,-1,10,165000,-1}
            ,{10,120,0,50,11,11,82,42,-1,-1,10,165000,-1}
            ,{10,120,0,50,0,0,82,42,-1,-1,10,50000,-1}
            ,{10,120,0,50,6,6,82,42,-1,-1,10,160000,-1}
            ,{10,120,0,50,1,1,82,42,-1,-1,10,150000,-1}
            ,{10,120,0,50,7,7,82,42,-1,-1,10,150000,-1}
            ,{10,120,0,50,4,4,82,42,-1,-1,10,-1,-1}
            ,{10,120,0,50,4,4,82,42,-1,-1,10,-1,-1}
    };


    public static final byte state_MAKING = 0;
    public static final byte state_MOVE = 1;
    public static final byte state_DESTROY = 2;
    public byte type = 0;
    public int xEnd = 0;
    public int yEnd = 0;
    public byte state = 0;
    /**
     * Starts equal to state, so the first setAction() call does not restart the animation.
     */
    public byte lastState = state;
    public int frameWidth = 0;
    public int frameHeight = 0;
    public double xSpeed = 0;
    public double ySpeed = 0;
    public byte xDirection = 0;
    public byte yDirection = 0;
    public byte gridX = 0;
    public byte gridY = 0;
    public int remainTimeFrame = 0;
    public int useTimes = 0;
    public int num = 0;
    public byte sunshineState = 5;
    public boolean run = true;

    /**
     * Position goes through setX/setY so the type's offsets apply; a direction is 1 only when the
     * end is strictly greater, so an equal end gives -1.
     */
    public static Prop createProp(int type, int x, int y, int xEnd, int yEnd) {
        Prop p = createProp(type);
        p.setX(x);
        p.setY(y);
        p.xEnd = xEnd;
        p.yEnd = yEnd;
        p.xDirection = (byte) ((xEnd - x) > 0 ? 1 : -1);
        p.yDirection = (byte) ((yEnd - y) > 0 ? 1 : -1);
        p.gridX = Util.getGridIndexX(p.getX());
        p.gridY = Util.getGridIndexY(p.getX(), p.getY());
        return p;
    }

    /**
     * Returns null for any type getProp has no case for, such as 6 to 16 and 18, and also when
     * construction throws, after printing the stack trace.
     */
    public static Prop createProp(int type) {
        Prop p = null;
        try {
            p = getProp(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    private static Prop getProp(int type) {
        Prop prop = null;
        switch (type) {
            case 0:
                prop = new Prop0();
                break;
            case 1:
                prop = new Prop1();
                break;
            case 2:
                prop = new Prop2();
                break;
            case 3:
                prop = new Prop3();
                break;
            case 4:
                prop = new Prop4();
                break;
            case 5:
                prop = new Prop5();
                break;
            case 17:
                prop = new Prop17();
                break;
            default:
                break;
        }
        return prop;
    }

    /**
     * Copies the type's row into fields; x and y are stored raw, without the offsets setX/setY
     * apply. The lifetime cast binds to the column before the multiply, so row 0's value 10 gives
     * 10 * 1000 / 100 = 100.
     */
    public Prop(int type) {
        super(SceneResLoader.getSprite("prop" + type));
        this.type = (byte) type;
        this.x = prop_DATA[type][0];
        this.y = prop_DATA[type][1];
        this.xEnd = prop_DATA[type][2];
        this.yEnd = prop_DATA[type][3];
        this.state = state_MAKING;
        this.frameWidth = prop_DATA[type][6];
        this.frameHeight = prop_DATA[type][7];
        this.xSpeed = (byte) prop_DATA[type][8];
        this.ySpeed = (byte) prop_DATA[type][9];
        this.remainTimeFrame = (byte) prop_DATA[type][10] * 1000 / 100;
        this.xDirection = (byte) ((xEnd - x) > 0 ? 1 : -1);
        this.yDirection = (byte) ((yEnd - y) > 0 ? 1 : -1);
        this.gridX = Util.getGridIndexX(getX());
        this.gridY = Util.getGridIndexY(getX(), getY());
        setAction(0);
    }

    public void click() {
    }

    public Prop(SpriteX s) {
        super(s);
    }

    public Prop(int type, int x, int y, int xEnd, int yEnd) {
        this(type);
        setX(x);
        setY(y);
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        // Each speed covers a tenth of the distance per tick, truncated toward zero: from x 50 to
        // 358 it is 30.
        this.xSpeed = (byte) ((xEnd - x) / 10);
        this.ySpeed = (byte) ((yEnd - y) / 10);
        this.xDirection = (byte) ((xEnd - x) > 0 ? 1 : -1);
        this.yDirection = (byte) ((yEnd - y) > 0 ? 1 : -1);
        this.gridX = Util.getGridIndexX(x);
        this.gridY = Util.getGridIndexY(getX(), getY());
        setVisible(true);
        setAction(0);
        setPosition(x, y);
    }

    /**
     * Stores x minus column 4 so that getX returns the value passed in; for type 0, setX(100)
     * stores 85 and getX gives 100 again.
     */
    public void setX(int x) {
        this.x = x - prop_DATA[type][4];
        this.gridX = Util.getGridIndexX(getX());
    }

    /**
     * Mirrors setX with the sign reversed: column 5 is added on store and subtracted in getY.
     */
    public void setY(int y) {
        this.y = (prop_DATA[type][5] + y);
        gridY = Util.getGridIndexY(getX(), getY());
    }

    public int getX() {
        return x + prop_DATA[type][4];
    }

    public int getY() {
        return y - prop_DATA[type][5];
    }

    public void dataProcess() {
        if (state == state_MOVE) {
            move();
        }
        destroyAnimation();
        setAction();
    }

    /**
     * Only lists 0 to 4 are walked; an exception from one prop is swallowed so the remaining props
     * still get their tick.
     */
    public static void process() {
        for (int i = 0; i < 5; i++) {
            for (int s = 0; s < DataContainer.propVector[i].size(); s++) {
                try {
                    ((Prop) DataContainer.propVector[i].elementAt(s)).dataProcess();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Removal uses gridY, so the prop must sit in propVector[gridY] to be found.
     */
    public void destroyAnimation() {
        if (state == state_DESTROY) {
            if ((getSequenceLength() - 1) == getFrame()) {
                DataContainer.propVector[gridY].removeElement(this);
            }
        }
    }

    public void move() {
        x = Util.round(x + xSpeed);
        y = Util.round(y + ySpeed);
        setPosition(x, y);
    }

    public void setState(int state) {
        this.state = (byte) state;
    }

    public void setAction() {
        if (lastState != state) {
            this.setAction(0);
            lastState = state;
        }
    }

    /**
     * Returns 0 on success, 1 when the balance is below the price in column 11, 2 for type 7
     * without an owned type 6, and 3 for type 8 without an owned type 7. Example: with 200000 and
     * type 0 priced 185000, the type-0 count rises by one and 15000 remains. Type 18, priced -1,
     * adds 188888 without changing any count.
     */
    public static byte buyProp(int type) {
        byte flag = 0;
        int money1 = DataContainer.moneyNumber;
        if (money1 >= prop_DATA[type][11]) {
            if (type == 7 && DataContainer.hasPropNum[6] <= 0) {
                flag = 2;
            } else if (type == 8 && DataContainer.hasPropNum[7] <= 0) {
                flag = 3;
            } else if (type == 18) {
                DataContainer.moneyNumber = money1 + 188888;
            } else {
                if (type == 5) {
                    DataContainer.hasPropNum[type]++;
                } else {
                    DataContainer.hasPropNum[type]++;
                }
                DataContainer.moneyNumber = money1 - prop_DATA[type][11];
            }
        } else {
            flag = 1;
        }
        return flag;
    }

    public static boolean validate(int type) {
        if (DataContainer.hasPropNum[type] > 0) {
            return true;
        } else {
            return false;
        }
    }
}
