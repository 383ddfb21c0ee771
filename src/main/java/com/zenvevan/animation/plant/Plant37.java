/*
 * Runs a plant kept in layer 3 of its grid cell that removes itself after standing uncovered for a
 * while. The frame counter tempFramNum restarts whenever layer 1 or 2 of the same cell holds a
 * plant. After 150 frames without one, the plant switches to state 2. Once that sequence ends at
 * least 200 frames after the last restart, it sets remove and clears its slot.
 */
package com.zenvevan.animation.plant;

import com.system.DataContainer;
import com.system.Util;

public class Plant37 extends Plant {

    public Plant37(int x, int y, boolean grow) {
        super(37, x, y);
        this.grow = grow;
        // With grow set the state is fixed at 3, which dataProcess never overwrites and which
        // never leads to removal.
        if (grow) {
        this.state = 3;
        }

        this.tempFramNum = DataContainer.frameNum;
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][3] = this;
    }

    public Plant37() {
        super(37, 0, 0);
        this.state = 0;
        this.setAction(this.state);
    }

    public void dataProcess() {
        if (DataContainer.frameNum >= this.tempFramNum + 150 && DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][1] == null && DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][2] == null && !this.grow) {
            if (this.state != 3) {
                this.state = 2;
            }
        } else if (this.state != 3) {
            this.state = 1;
        }

        if (this.lastState != this.state) {
            this.setAction(this.state);
            this.lastState = this.state;
        }

        // Example: placed at frame 1000 on an empty cell, the plant enters state 2 at 1150 and is
        // removed at the first sequence end at or after 1200.
        if (this.state == 2 && this.getFrame() == this.getSequenceLength() - 1 && DataContainer.frameNum >= this.tempFramNum + 200) {
            this.tempFramNum = DataContainer.frameNum;
            this.remove = true;
        } else if (DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][1] != null || DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][2] != null) {
            this.tempFramNum = DataContainer.frameNum;
        }

        if (this.remove) {
            DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][3] = null;
        }

        this.update();
    }
}
