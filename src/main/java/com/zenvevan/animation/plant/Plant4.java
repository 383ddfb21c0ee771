/*
 * Runs a plant that fires one Shot along its own row when a live penguin reaches it. collide arms
 * open. dataProcess advances one frame per four calls, turns an armed open into a Shot at frame 2
 * or 3, and then disarms it.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant4 extends Plant {

    public Plant4(int x, int y) {
        super(4, x, y);
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant4() {
        super(4, 0, 0);
        this.state = 8;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
        // Arms only in idle states 1 or 2, when the penguin's right edge has passed the plant's x
        // and the penguin is not in Penguin.state_DIE.
        if ((this.state == 1 || this.state == 2) && peng.getX() + peng.getWidth() > this.x && peng.state != Penguin.state_DIE && this.state != state_STAVE) {
            this.open = true;
        }

    }

    public void dataProcess() {
        ++this.time;
        this.setPlantState();
        if (this.time >= 4) {
            this.time = 0;
            this.nextFrame();
            if (this.open && this.getFrame() == 2) {
                DataContainer.shotVector[this.PlantVectorID].addElement(new Shot(this.x, this.y, this.shotType, this));
                this.open = false;
            }

            // An open armed while frame 2 was showing is only seen after the next advance, at
            // frame 3, so it still fires in the same cycle.
            if (this.open && this.getFrame() == 3) {
                DataContainer.shotVector[this.PlantVectorID].addElement(new Shot(this.x, this.y, this.shotType, this));
                this.open = false;
            }

            // At sequence end, Util.random(5) == 1 picks state 2 and anything else picks 1.
            if (this.getFrame() == this.getSequenceLength() - 1 && this.state != state_STAVE) {
                byte rand = (byte) Util.random(5);
                this.state = (byte) (rand == 1 ? 2 : 1);
            }

            if (this.lastState != this.state) {
                this.setAction(this.state);
                this.lastState = this.state;
            }

        }
    }
}
