/*
 * Runs a one-use plant that fires when a state 1 sequence ends while it is armed and layer 2 of
 * its cell is empty. It then hits every colliding penguin in its row except type 8 for
 * attackValue, spawns effect 5 and sets its own hp to 0.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant5 extends Plant {

    public Plant5(int x, int y) {
        super(5, x, y);
        this.isBomb = true;
        this.open = true;
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant5() {
        super(5, 0, 0);
        this.state = 8;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
    }

    public void dataProcess() {
        this.setPlantState();
        this.setAction(this.state);
        if (this.state == 1 && this.getFrame() == this.getSequenceLength() - 1 && DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][2] == null && this.open) {
            for (int i = 0; i < DataContainer.penguinVector[this.PlantVectorID].size(); ++i) {
                // The loop continues after a hit, so several penguins overlapping the plant are
                // all damaged in the same pass.
                if (DataContainer.penguinVector[this.PlantVectorID].elementAt(i) instanceof Penguin && ((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(i)).collidesWith(this) && ((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(i)).type != 8) {
                    new PlantEffect(this.x - 25, this.y + 25, (byte) 5, (byte) 0);
                    this.hp = 0;

                    ((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(i)).subtractHP(this.attackValue);
                    this.setPenguinState((Penguin) DataContainer.penguinVector[this.PlantVectorID].elementAt(i));
                }
            }

            // An hp of 0 disarms the plant, so later sequence ends skip the blast.
            if (this.hp == 0) {
                this.open = false;
            }
        }

        // Any finished sequence returns the plant to state 1.
        if (this.getFrame() == this.getSequenceLength() - 1) {
            this.state = 1;
        }

        this.update();
    }
}
