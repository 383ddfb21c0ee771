/*
 * Runs a plant that hurts any penguin touching it, at most once per 10 frames. It switches to a
 * damaged look once its hp falls below 60% of Data.plant_DATA[type][1]. dataProcess runs
 * setPlantState, then setState, then applies any new state to the animation.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant8 extends Plant {

    public Plant8(int x, int y) {
        super(8, x, y);
        this.setAction(1);
        this.tempFramNum = DataContainer.frameNum;
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant8() {
        super(8, 0, 0);
        this.state = 8;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
        // tempFramNum is shared by all penguins, so a hit at frame 100 blocks every penguin until
        // frame 110.
        if (peng.collidesWith(this) && this.state != state_STAVE && DataContainer.frameNum >= this.tempFramNum + 10) {
            peng.subtractHP(this.attackValue);
            this.tempFramNum = DataContainer.frameNum;
        }

    }

    public void setState() {
        // Example: a table value of 300 gives a threshold of 180; hp 179 moves to state 4, hp
        // above 180 keeps idling, and hp exactly 180 leaves the state unchanged. State 5 is
        // excluded so the damaged look is not reset to 4.
        if (this.hp < Data.plant_DATA[this.type][1] * 60 / 100 && this.state != 5) {
            this.state = 4;
        } else if (this.getFrame() == this.getSequenceLength() - 1 && this.state != state_STAVE && this.hp > Data.plant_DATA[this.type][1] * 60 / 100) {
            byte rand = (byte) Util.random(5);
            if (rand == 0) {
                this.state = 2;
            } else {
                this.state = 1;
            }
        }

        // State 4 plays once and hands over to state 5 at its last frame.
        if (this.state == 4 && this.getFrame() == this.getSequenceLength() - 1) {
            this.state = 5;
        }

    }

    public void dataProcess() {
        this.setPlantState();
        this.setState();
        if (this.lastState != this.state) {
            this.setAction(this.state);
            this.lastState = this.state;
        }

        this.update();
    }
}
