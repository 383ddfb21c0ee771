/*
 * A sun-like collectible whose sunshineState picks its motion each tick: 0 falls toward yEnd, 1
 * bobs up then down around singy, and 2 flies to the collection box and adds 25 to
 * DataContainer.sunshineNumber. createSun places a falling one in a random cell, and a click or
 * owning a type-1 prop switches it to state 2. Each tick re-registers the click area at the
 * current position. An uncollected sun is removed once more than 150 frames have passed since it
 * was built.
 */
package com.zenvevan.animation.prop;

import com.system.Data;
import com.system.DataContainer;
import com.system.GameController;
import com.system.Util;

public class Prop1 extends Prop {
    private int clickPadding = 10;
    int time;
    long exsitTime = 0;
    byte sunWidth = 45;
    byte sunHight = 45;
    /**
     * Collection box the sun flies to in state 2; it counts as collected once its 20 px square
     * overlaps this 30 by 30 area.
     */
    private int CollectionX = 190;
    private int CollectionW = 30;
    private int CollectionH = 30;
    private int CollectionY = 40;
    int stepDivisor = 3;

    //control the creation of sunshine-----------------------------------
    public static void createSun() {
        int sx, sy, tempx, tempy;
        tempx = Util.random(8);
        tempy = Util.random(5);
        int i;
        // The column's x is used only when it lies within map_X1 to map_X2; otherwise the sun
        // drops at map_X1 + 40. The row test below is strict at both ends.
        if (((tempx + 1) * Data.grid_W) >= Data.map_X1 && ((tempx + 1) * Data.grid_W) <= Data.map_X2) {
            sx = ((tempx + 1) * Data.grid_W);
        } else {
            sx = Data.map_X1 + 40;
        }
        sy = 0;
        if (((tempy + 1) * Data.grid_H) > Data.map_Y1 && ((tempy + 1) * Data.grid_H) < Data.map_Y2) {
            i = ((tempy + 1) * Data.grid_H) + Data.grid_H / 2;
        } else {
            i = Data.map_Y1 + 40;
        }
        // Starts at y 0 with xEnd equal to sx, so in state 0 it falls straight down.
        Prop1 pp = new Prop1(sx, sy, sx, i);
        pp.singy = i;
        pp.gridY = Util.getGridIndexY(sx, i);
        DataContainer.propVector[pp.gridY].addElement(pp);
    }

    byte tempState;

    public Prop1() {
        super(1);
        this.sunWidth = (byte) getFrameWidth();
        this.sunHight = (byte) getFrameHeight();
        // Frame count at creation; dataProcess removes the sun once DataContainer.frameNum passes
        // this value by more than 150.
        this.tempFramNum = DataContainer.frameNum;
        this.tempState = this.sunshineState;
        setAction(0);
        GameController.initObject(x - clickPadding, y - (sunHight + clickPadding), sunWidth + clickPadding, sunHight + clickPadding, this);
    }

    public void sety(int y) {
        this.singy = y;
    }

    public Prop1(int x, int y, int xEnd, int yEnd) {
        this();
        this.sunWidth = (byte) getFrameWidth();
        this.sunHight = (byte) getFrameHeight();
        this.x = x;
        this.y = y;
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        this.sunshineState = 0;
        this.tempState = this.sunshineState;
        this.exsitTime = System.currentTimeMillis();
        setAction(0);
    }

    public Prop1(int x, int y, byte state) {
        this();
        this.sunWidth = (byte) getFrameWidth();
        this.sunHight = (byte) getFrameHeight();
        this.x = x;
        this.y = y;
        rand = (byte) Util.random(2);
        singy = this.y;
        this.sunshineState = state;
        this.tempState = this.sunshineState;
        gridY = Util.getGridIndexY(x, y);
        setAction(0);
    }

    public void plantsun() {
        byte tempSpeed = 5;
        if (run) {
            // Rises 5 px per tick until the next step would pass 30 px above singy, then falls 5
            // px per tick until it is within 20 px below it; in both phases x drifts +2 or -1 per
            // tick, chosen by rand.
            if (y - tempSpeed >= singy - 30) {
                y = y - tempSpeed;
                if (rand == 0) {
                    x = x + 2;
                } else {
                    x = x - 1;
                }
            } else {
                run = false;
            }
        } else {
            if (!run && y + tempSpeed < singy + 20) {
                y = y + tempSpeed;
                if (rand == 0) {
                    x = x + 2;
                } else {
                    x = x - 1;
                }
            }
        }
        GameController.initObject(x - clickPadding, y - (sunHight + clickPadding), sunWidth + clickPadding, sunHight + clickPadding, this);
    }

    public void randSun() {
        // Moves a fifth of the remaining gap, truncated, so the sun slows and stops short: from 0
        // toward 200 it goes 40, 72, 97 and so on, and settles at 196, where the gap of 4 divides
        // to 0.
        if (y < yEnd) {
            y = y + Math.abs((yEnd - y) / 5);
        }
    }

    public void clickRun() {
        // Each axis steps a third of its distance to the collection point, truncated; from x 100
        // it moves to 130.
        if (x + Math.abs((CollectionX - x) / stepDivisor) < CollectionX) {
            x = x + Math.abs((CollectionX - x) / stepDivisor);
        } else {
            x = x - Math.abs((CollectionX - x) / stepDivisor);
        }
        if (y - Math.abs((CollectionY - y) / stepDivisor) > CollectionY) {
            y = y - Math.abs((CollectionY - y) / stepDivisor);
        } else {
            y = y + Math.abs((CollectionY - y) / stepDivisor);
        }
        if ((y < (CollectionY + CollectionH)) && ((y + 20) > CollectionY) && (x < (CollectionX + CollectionW)) && ((x + 20) > CollectionX)) {
            DataContainer.sunshineNumber += 25;
            removeSun();
        }
    }

    private void removeSun() {
        GameController.removeObject(this);
        DataContainer.propVector[gridY].removeElement(this);
    }

    public void click() {
        sunshineState = 2;
    }


    public void dataProcess() {

        if (tempFramNum != sunshineState) {
            GameController.removeObject(this);
        }
        time++;
        if (DataContainer.frameNum > (tempFramNum + 150) && sunshineState != 2) {
            removeSun();
        }
        switch (sunshineState) {
            case 0:
                randSun();
                break;
            case 1:
                plantsun();
                break;
            case 2:
                clickRun();
                break;
        }
        if (sunshineState != 2 && Prop.validate(type)) {
            sunshineState = 2;
        }
        // The click area is re-registered at the current position each tick, unless the sun has
        // removed itself.
        GameController.removeObject(this);
        if (DataContainer.propVector[gridY].contains(this)) {
            GameController.initObject(x - clickPadding, y - (sunHight + clickPadding), sunWidth + clickPadding, sunHight + clickPadding, this);
        }
    }
}
