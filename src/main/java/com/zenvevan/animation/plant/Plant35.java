/*
 * Runs a plant that sets the shared DataContainer.moneyDrops flag on each update and otherwise
 * loops its idle animations.
 */
package com.zenvevan.animation.plant;

import com.system.DataContainer;
import com.system.Util;

public class Plant35 extends Plant {

    public Plant35(int x, int y) {
        super(35, x, y);
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant35() {
        super(35, 0, 0);
        this.state = 8;
        this.setAction(this.state);
    }

    public void dataProcess() {
        this.setPlantState();
        if (!DataContainer.moneyDrops) {
            DataContainer.moneyDrops = true;
        }

        // At each sequence end outside state_STAVE, state 2 is picked when Util.random(5) returns
        // 2; otherwise state 1 is picked.
        if (this.getFrame() == this.getSequenceLength() - 1 && this.state != state_STAVE) {
            byte rand = (byte) Util.random(5);
            if (rand == 2) {
                this.state = 2;
            } else {
                this.state = 1;
            }
        }

        this.setAction(this.state);
        this.update();
    }
}
