/*
 * A type-0 prop that counts down a lifetime while waiting. Once clicked, or whenever the player
 * owns a type-0 prop, it flies toward its row-0 end point and then plays its destroy sequence.
 */
package com.zenvevan.animation.prop;

import com.system.DataContainer;
import com.system.GameController;
import com.system.SpriteX;
import com.system.Util;

public class Prop0 extends Prop {
    private int clickPadding = 10;
    private byte endSpeed = 2;
    private byte moveTime = 5;

    public Prop0() {
        super(0);
    }

    /**
     * The prop goes into the list named by channel, not one derived from y, so later removal by
     * gridY hits the same list. The click area extends clickPadding left and above and ends at y.
     */
    public Prop0(int x, int y, int channel) {
        super(0);
        this.setX(x);
        this.setY(y);
        this.gridY = (byte) channel;
        // Speeds use the parameters, not the stored offset values, and cover a tenth of the gap to
        // row 0's end (358, 43) per tick.
        this.xSpeed = (byte) ((xEnd - x) / 10);
        this.ySpeed = (byte) ((yEnd - y) / 10);
        this.xDirection = (byte) ((xEnd - x) > 0 ? 1 : -1);
        this.yDirection = (byte) ((yEnd - y) > 0 ? 1 : -1);
        this.setPosition(x, y);
        DataContainer.propVector[channel].addElement(this);
        GameController.initObject(x - clickPadding, y - (getFrameHeight() + clickPadding), getFrameWidth() + clickPadding, getFrameHeight() + clickPadding, this);
    }

    public Prop0(SpriteX s) {
        super(s);
    }

    public void dataProcess() {
        if (state == state_MOVE) {
            this.move();
        }
        // Starting from 100, the counter reaches 30 after 70 ticks, which forces DESTROY.
        remainTimeFrame--;
        if (remainTimeFrame <= 30) {
            state = state_DESTROY;
        }
        // Owning a type-0 prop makes every living one move each tick.
        if (state != state_DESTROY && Prop.validate(type)) {
            state = state_MOVE;
        }
        destroyAnimation();
        setAction();
    }

    public void destroyAnimation() {
        if (state == state_DESTROY) {
            if ((getSequenceLength() - 1) == getFrame()) {
                // Money is raised by 100 only when the destroy sequence ends with more than 5
                // frames left.
                if (remainTimeFrame > 5) {
                    DataContainer.moneyNumber = DataContainer.moneyNumber + 100;
                }
                DataContainer.propVector[gridY].removeElement(this);
            }
        }
        // Once moving, the prop can no longer be clicked.
        if (state == state_MOVE) {
            GameController.removeObject(this);
        }
    }

    public void click() {
        state = state_MOVE;
        // Resets the counter to the table lifetime, which is 100 for row 0.
        remainTimeFrame = (byte) prop_DATA[type][10] * 1000 / 100;
    }

    /**
     * An axis stops once it is within 10 px of its end on the approach side, or past it. Only when
     * both axes have stopped does the prop switch to DESTROY; it still takes this last step, and
     * with zero speeds that step leaves it in place.
     */
    public void move() {
        if ((((xEnd - x) < 10) && xDirection > 0) ||
                (((xEnd - x) > -10) && xDirection < 0)) {
            xSpeed = 0;
        }
        if ((((yEnd - y) < 10) && yDirection > 0) ||
                (((yEnd - y) > -10) && yDirection < 0)) {
            ySpeed = 0;
        }
        if (xSpeed == 0 && ySpeed == 0) {
            state = state_DESTROY;
        }
        x = Util.round(x + xSpeed);
        y = Util.round(y + ySpeed);
        this.setPosition(x, y);
    }

    public void setState(int state) {
        this.state = (byte) state;
    }

    public void setAction() {
        this.state = state;
        if (lastState != state) {
            this.setAction(0);
            lastState = state;
        }

    }
}
