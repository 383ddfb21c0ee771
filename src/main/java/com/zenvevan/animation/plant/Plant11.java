/*
 * Plant type 11 uses isAttack to pick targets: a live penguin in reach switches it to state_ATTACK
 * and arms it, while a dead one disarms it. Every fourth dataProcess call it checks for death,
 * applies the current action, and advances a frame. It fires a type-5 shot on frame 3 of the
 * attack animation and returns to state_STAND after the last frame.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant11 extends Plant {

    public Plant11(int x, int y) {
        super(11, x, y);
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util
                .getGridIndexX(x)][1] = this;
    }

    public Plant11() {
        super(11, 0, 0);
        this.state = Plant.state_DIE;
        this.setAction(state);
    }

    public void collide(Penguin penguin) {
        if (this.isAttack(penguin)) {
            if (penguin.state != Penguin.state_DIE) {
                this.state = Plant.state_ATTACK;
                this.open = true;
            } else {
                penguin.state = Penguin.state_DIE;
                this.open = false;
            }
        }
    }

    // 逻辑功能函数
    public void dataProcess() {//定时器
        time++;
        if (time >= 4) {
            // The action is applied before nextFrame, so a state change made by collide or at the
            // end of the previous cycle takes effect on this tick.
            this.setPlantState();
            this.setAction(state);
            time = 0;
            this.nextFrame();
            if (this.getFrame() == 3
                    && this.state == Plant.state_ATTACK && this.open
                    && this.state != Plant.state_STAVE) {
                DataContainer.shotVector[this.PlantVectorID]
                        .addElement(new Shot(x, y, 5, this));
                this.open = false;
            }
            if (this.getFrame() == this.getSequenceLength() - 1
                    && this.state != Plant.state_STAVE) {
                this.state = Plant.state_STAND;
            }
        }
    }
}
