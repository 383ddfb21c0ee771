/*
 * Runs a plant that hurts a touching penguin at most once per 10 frames. It moves through states 4
 * and then 5 when hp drops below 60% of Data.plant_DATA[type][1]. dataProcess applies the
 * animation before calling setState.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant9 extends Plant {

    /**
     * Hides the inherited lastState with its own field starting at -1, so the first dataProcess
     * call applies setAction for the current state.
     */
    public byte lastState = -1;

    public Plant9(int x, int y) {
        super(9, x, y);
        this.setAction(1);
        this.tempFramNum = DataContainer.frameNum;
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant9() {
        super(9, 0, 0);
        this.state = 8;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
        // One shared timer: after a hit at frame 100 no penguin is hurt again before frame 110.
        if (peng.collidesWith(this) && this.state != state_STAVE && DataContainer.frameNum >= this.tempFramNum + 10) {
            peng.subtractHP(this.attackValue);
            this.tempFramNum = DataContainer.frameNum;
        }

    }

    public void setState() {
        // Example: with Data.plant_DATA[type][1] at 300 the threshold is 180; hp below it gives
        // state 4 unless the state is already 5, and hp exactly 180 changes nothing.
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

        if (this.state == 4 && this.getFrame() == this.getSequenceLength() - 1) {
            this.state = 5;
        }

    }

    public void dataProcess() {
        this.setPlantState();
        // The animation follows the state left by the previous call, so the state chosen by
        // setState below shows only on the next call.
        if (this.lastState != this.state) {
            this.setAction(this.state);
            this.lastState = this.state;
        }

        this.setState();
        this.update();
    }
}
