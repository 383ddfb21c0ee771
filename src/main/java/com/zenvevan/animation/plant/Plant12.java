/*
 * Plant type 12 ignores penguins and has a one-shot effect. On map 1 it plays until the last frame
 * and switches to state_ABILITY. When that animation ends it spawns a PlantEffect, resets
 * fullScreenFrost to 0 on each live penguin whose value is neither 0 nor 1, and removes itself
 * from the grid. On other maps it only loops its stand animation while checking for death.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant12 extends Plant {
    public Plant12(int x, int y) {
        super(12, x, y);
        if (DataContainer.map != 1) {
            this.isGrow = false;
        }
        this.grow = true;
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util
                .getGridIndexX(x)][1] = this;
    }

    public Plant12() {
        super(12, 0, 0);
        this.state = Plant.state_DIE;
        this.setAction(state);
    }

    public void collide(Penguin penguin) {
    }

    // 逻辑功能函数
    public void dataProcess() {
        // Its logic runs on every call rather than being throttled by the time counter.
        update();
        if (this.isGrow) {
            if (this.getSequenceLength() - 1 == this.getFrame()) {
                this.state = Plant.state_ABILITY;
            }
            this.setAction(state);
            if (this.grow) {
                if (this.state == Plant.state_ABILITY
                        && this.getFrame() == this.getSequenceLength() - 1) {
                    if (this.grow) {
                        // The effect is placed 50 pixels left of and 50 pixels below the sprite
                        // position.
                        new PlantEffect(x - 50, y + 50, (byte) 4, (byte) 0);
                        this.grow = false;
                    }
                    if (!this.open) {
                        // Walks every lane of DataContainer.penguinVector; open ensures this pass
                        // runs only once.
                        for (int i = 0; i < DataContainer.penguinVector.length; i++) {
                            for (int s = 0; s < DataContainer.penguinVector[i]
                                    .size(); s++) {
                                Penguin penguin = (Penguin) DataContainer.penguinVector[i]
                                        .elementAt(s);
                                if (penguin.state != Penguin.state_DIE
                                        && penguin.fullScreenFrost != 0
                                        && penguin.fullScreenFrost != 1) {
                                    penguin.fullScreenFrost = 0;
                                }
                            }

                        }
                        this.open = true;
                    }
                }
                // This runs only on the tick the effect was spawned, because later ticks skip the
                // whole grow block; the plant clears its layer-1 slot then.
                if (!this.grow) {
                    DataContainer.plantArray[this.PlantVectorID][Util
                            .getGridIndexX(px)][1] = null;
                }
            }
        } else {
            this.setPlantState();
            if (this.getFrame() == this.getSequenceLength() - 1
                    && this.state != Plant.state_STAVE) {
                this.state = Plant.state_STAND;
            }
            this.setAction(state);
        }
    }
}
