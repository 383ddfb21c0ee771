/*
 * Plant type 0 is a shooter. It arms when a live penguin has passed its x, and it releases one
 * type-0 shot into its row's shotVector on animation frame 3. Its logic runs every fourth
 * dataProcess call: it advances the frame, checks for death through setPlantState, then idles
 * randomly between the stand and face actions.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant0 extends Plant {

    public Plant0(int x, int y) {
        super(0, x, y);
        // Occupies layer 1 of its grid cell, which is where subtractHP and setPlantState look for
        // it.
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util
                .getGridIndexX(x)][1] = this;
        this.tempFramNum = DataContainer.frameNum;
    }

    public Plant0() {
        super(0, 0, 0);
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

    // 逻辑功能函数
    public void dataProcess() {// 定时器
        time++;
        if (time >= 4) {
            time = 0;
            this.nextFrame();
            this.setPlantState();
            this.setAction(state);
            if (this.getFrame() == this.getSequenceLength() - 1
                    && this.state != Plant.state_STAVE) {
                // At the end of each cycle, a random draw of 0 picks STAND and any other value
                // picks FACE.
                byte rand = (byte) Util.random(2);
                this.state = rand == 0 ? Plant.state_STAND : Plant.state_FACE;
            }
            if ((this.state == Plant.state_STAND || this.state == Plant.state_FACE)
                    && this.getFrame() == 3 && this.open) {
                DataContainer.shotVector[this.PlantVectorID]
                        .addElement(new Shot(x, y, 0, this));
                this.open = false;
            }
        }
    }
}
