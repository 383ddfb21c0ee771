/*
 * Plant type 23 sits in layer 4 of its cell, ignores collisions, and removes itself when its
 * state-1 animation reaches the last frame. Off map 1, before removing itself, it sets isGrow on a
 * layer-1 plant of type 10, 12, 13 or 31 in the same cell.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant23 extends Plant {

    public Plant23(int x, int y) {
        super(23, x, y);
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][4] = this;
    }

    public Plant23() {
        super(23, 0, 0);
        state = 1;
        setAction(state);
    }

    public void collide(Penguin penguin) {

    }

    public void dataProcess() {
        update();
        // Whatever sequence reaches its last frame, the plant switches to state 1.
        if (getFrame() == getSequenceLength() - 1) {
            state = 1;
            setAction(state);
        }
        if (state == 1 && getFrame() == getSequenceLength() - 1) {
            // On map 1 the removal still happens, but no plant is marked as grown.
            if (DataContainer.map != 1) {
                if (DataContainer.plantArray[PlantVectorID][Util.getGridIndexX(px)][1] != null) {
                    if (DataContainer.plantArray[PlantVectorID][Util.getGridIndexX(px)][1].type == 10
                            || DataContainer.plantArray[PlantVectorID][Util.getGridIndexX(px)][1].type == 12
                            || DataContainer.plantArray[PlantVectorID][Util.getGridIndexX(px)][1].type == 13
                            || DataContainer.plantArray[PlantVectorID][Util.getGridIndexX(px)][1].type == 31) {
                        DataContainer.plantArray[PlantVectorID][Util.getGridIndexX(px)][1].isGrow = true;
                    }
                }
            }
            // The cell is found from PlantVectorID as the row and px as the column, not from the
            // constructor's x and y.
            DataContainer.plantArray[PlantVectorID][Util.getGridIndexX(px)][4] = null;
        }
    }
}
