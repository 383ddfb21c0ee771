/*
 * Runs a one-shot plant that acts once the last frame of its animation shows. It damages colliding
 * penguins in every other row and every penguin in its own row left of Data.map_X2, spawns
 * effects, and then frees its grid slot. The collision pass never subtracts HP in the plant's own
 * row and leaves that to the second pass.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant34 extends Plant {

    public Plant34(int x, int y) {
        super(34, x, y);
        this.isBomb = true;
        this.open = true;
        this.setAction(0);
        // map picks the first index of Data.plantingSign; it becomes 1 when DataContainer.map is
        // 2.
        if (DataContainer.map == 2) {
            this.map = 1;
        }

        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant34() {
        super(34, 0, 0);
        this.state = 1;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
    }

    public void dataProcess() {
        this.update();
        if (this.getFrame() == this.getSequenceLength() - 1) {
            this.setPlantState();
            int s;
            int i;
            // Covers rows 0 to 4. A colliding penguin in another row loses 1800 HP here, while one
            // in the plant's own row only gets setPenguinState, because the next loop deals
            // own-row damage.
            for (s = 0; s < 5; ++s) {
                for (i = 0; i < DataContainer.penguinVector[s].size(); ++i) {
                    if (this.getCollidesCount() > 0 && ((Penguin) DataContainer.penguinVector[s].elementAt(i)).getCollidesCount() > 0 && ((Penguin) DataContainer.penguinVector[s].elementAt(i)).collidesWith(this)) {
                        if (s != Util.getGridIndexY(this.px, this.py)) {
                            ((Penguin) DataContainer.penguinVector[s].elementAt(i)).subtractHP(1800);
                        }

                        this.setPenguinState((Penguin) DataContainer.penguinVector[s].elementAt(i));
                    }
                }

                // Spawns one effect per row at the plant's x and y = (s + 1) * Data.grid_H + 30;
                // for example, row 2 gets 3 * grid_H + 30.
                if (this.open) {
                    new PlantEffect(this.x, (s + 1) * Data.grid_H + 30, (byte) 7, (byte) 1);
                }
            }

            for (s = 0; s < DataContainer.penguinVector[this.PlantVectorID].size(); ++s) {
                if (((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(s)).x < Data.map_X2) {
                    ((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(s)).subtractHP(1800);
                    this.setPenguinState((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(s));
                }
            }

            // Spawns eight effects along the plant's row at the Data.plantingSign coordinates,
            // with y reduced by 10.
            for (i = 0; i < 8; ++i) {
                if (this.open) {
                    new PlantEffect(Data.plantingSign[this.map][this.PlantVectorID][i][0], Data.plantingSign[this.map][this.PlantVectorID][i][1] - 10, (byte) 7, (byte) 1);
                }
            }

            // Clearing open disables the effect spawning above for any later call, and the plant
            // then leaves layer 1 of its cell.
            this.open = false;
            if (!this.open) {
                DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][1] = null;
            }
        }

    }
}
