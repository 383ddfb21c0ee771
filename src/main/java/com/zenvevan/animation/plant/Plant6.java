/*
 * Runs a bomb plant that plays state 0, then at frame 1 of state 1 damages penguins in its own row
 * and both neighbours by attackValue. It frees layer 1 of its cell when the state 1 sequence ends.
 * The hit test depends on the map: on map 2 left of x 238 it probes a run of collidesWith offsets
 * per row; elsewhere it uses a single offset of 10.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant6 extends Plant {

    public Plant6(int x, int y) {
        super(6, x, y);
        this.isBomb = true;
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant6() {
        super(6, 0, 0);
        this.state = 2;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
    }

    public void dataProcess() {
        this.update();
        if (this.state == 1 && this.getFrame() == this.getSequenceLength() - 1) {
            DataContainer.plantArray[this.PlantVectorID][Util.getGridIndexX(this.px)][1] = null;
        }

        this.setAction(this.state);
        if (this.state == 0 && this.getFrame() == this.getSequenceLength() - 1) {
            this.state = 1;
        } else if (this.state == 1 && this.getFrame() == 1) {
            // temp is the next offset to probe and sg counts loop passes, including the skipped
            // row -1, so each row's probe range ends at sg * 3.
            int temp = 1;
            int sg = 0;

            for (int v = this.PlantVectorID - 1; v <= 4 && v <= this.PlantVectorID + 1; ++v) {
                ++sg;
                if (v >= 0) {
                    int p;
                    if (DataContainer.map == 2 && this.x < 238) {
                        // Trace for PlantVectorID 0: row -1 only raises sg to 1, row 0 probes
                        // offsets 1 to 6, and row 1 probes 7 to 9. For rows 1 to 3 the three rows
                        // get 1-3, 4-6 and 7-9. For row 4, rows 3 and 4 get 1-3 and 4-6.
                        for (p = temp; p <= sg * 3; ++p) {
                            for (int i = 0; i < DataContainer.penguinVector[v].size(); ++i) {
                                if (((Penguin) DataContainer.penguinVector[v].elementAt(i)).getCollidesCount() > 0 && this.getCollidesCount() > 0 && ((Penguin) DataContainer.penguinVector[v].elementAt(i)).collidesWith(this, p, 0, 1)) {
                                    ((Penguin) DataContainer.penguinVector[v].elementAt(i)).subtractHP(this.attackValue);
                                    this.setPenguinState((Penguin) DataContainer.penguinVector[v].elementAt(i));
                                }
                            }

                            // Inside the loop this always holds, so temp ends one past the last
                            // probed offset and the next row continues from there.
                            if (temp <= sg * 3) {
                                ++temp;
                            }
                        }
                    } else {
                        // Elsewhere each penguin in the row gets one probe with offset 10.
                        for (p = 0; p < DataContainer.penguinVector[v].size(); ++p) {
                            if (this.getCollidesCount() > 0 && ((Penguin) DataContainer.penguinVector[v].elementAt(p)).getCollidesCount() > 0 && ((Penguin) DataContainer.penguinVector[v].elementAt(p)).collidesWith(this, 10, 0, 1)) {
                                ((Penguin) DataContainer.penguinVector[v].elementAt(p)).subtractHP(this.attackValue);
                                this.setPenguinState((Penguin) DataContainer.penguinVector[v].elementAt(p));
                            }
                        }
                    }
                }
            }
        }

    }
}
