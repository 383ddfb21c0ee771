/*
 * Runs a one-shot plant that acts on the last frame of its sequence. It spawns eight effects
 * across its row and deals attackValue to every penguin in its row left of Data.map_X2. The call
 * after open is cleared removes the plant from layer 1 of its cell.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant7 extends Plant {

    public Plant7(int x, int y) {
        super(7, x, y);
        this.setAction(0);
        this.isBomb = true;
        this.open = true;
        // map picks the first index of Data.plantingSign; map 2 uses set 1.
        if (DataContainer.map == 2) {
            this.map = 1;
        }

        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant7() {
        super(7, 0, 0);
        this.state = 1;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
    }

    public void dataProcess() {
        this.update();
        this.setAction(this.state);
        // Checked before the blast, so the grid slot is freed on the call after open is cleared,
        // not on the blast call itself.
        if (!this.open) {
            DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][1] = null;
        }

        if (this.getFrame() == this.getSequenceLength() - 1) {
            for (int i = 0; i < 8; ++i) {
                if (this.open) {
                    // Effect x steps one Data.grid_W per column from grid_W + 45; for example,
                    // column 0 is at grid_W + 45 and column 7 at 8 * grid_W + 45. y comes from
                    // Data.plantingSign minus 10.
                    new PlantEffect((i + 1) * Data.grid_W + 45, Data.plantingSign[this.map][Util.getGridIndexY(this.px, this.py)][i][1] - 10, (byte) 7, (byte) 1);
                }
            }

            this.open = false;

            for (int s = 0; s < DataContainer.penguinVector[this.PlantVectorID].size(); ++s) {
                if (((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(s)).x < Data.map_X2) {
                    ((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(s)).subtractHP(this.attackValue);
                    this.setPenguinState((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(s));
                }
            }

        }
    }
}
