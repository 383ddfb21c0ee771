/*
 * Plant type 1 arms the same way as Plant0 when a live penguin is past its x. It checks for death
 * before advancing the frame and falls back to state_STAND after each animation. It fires a type-1
 * shot 3 pixels left of its x, and only on the last frame of the stand animation.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant1 extends Plant {

    public Plant1(int x, int y) {
        super(1, x, y);
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util
                .getGridIndexX(x)][1] = this;
    }

    public Plant1() {
        super(1, 0, 0);
        state = Plant.state_DIE;
        this.setAction(state);
    }

    public void collide(Penguin penguin) {
        if ((penguin.getX() + penguin.getWidth()) > this.x
                && penguin.state != Penguin.state_DIE
                && this.state != Plant.state_STAVE) {
            this.open = true;
        }
    }

    public void dataProcess() {//定时器
        time++;
        if (time >= 4) {
            time = 0;
            this.setPlantState();
            this.nextFrame();
            // Any state other than withering drops to STAND after one full animation, so the
            // initial state taken from plant_DATA plays only once.
            if (this.getFrame() == this.getSequenceLength() - 1
                    && this.state != Plant.state_STAVE) {
                this.state = Plant.state_STAND;
            }
            this.setAction(state);
            if (this.state == Plant.state_STAND
                    && this.getFrame() == this.getSequenceLength() - 1
                    && this.open) {
                DataContainer.shotVector[this.PlantVectorID]
                        .addElement(new Shot(x - 3, y, 1, this));
                this.open = false;
            }
        }
    }
}
