/*
 * Runs a plant that shoots into its own row and the rows directly above and below. Every fourth
 * dataProcess call advances one animation frame and scans the penguin vectors of those rows. From
 * the scan it picks state 7, 3 or 1, and at frame 2 of state 3 or 7 it adds Shot objects to the
 * matching DataContainer.shotVector rows. The fields find and open carry the scan result from the
 * loop into the state choice and the firing step.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant33 extends Plant {

    /**
     * True after a scan only when some scanned row held a penguin of type 10 in state 10 that lies
     * right of this plant and left of Data.map_X2.
     */
    boolean find;

    /**
     * Registers the plant in layer 1 of its grid cell so that other code reaches it through
     * DataContainer.plantArray.
     */
    public Plant33(int x, int y) {
        super(33, x, y);
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    /**
     * Builds an unplaced instance at (0, 0) in animation state 8, kept out of plantArray.
     */
    public Plant33() {
        super(33, 0, 0);
        this.state = 8;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
    }

    public void dataProcess() {
        // The body runs once per four calls, so frames advance at a quarter of the call rate.
        this.time++;
        if (this.time >= 4) {
            this.setPlantState();
            this.time = 0;
            this.nextFrame();

            // Row -1 is skipped and the upper bound is capped at 4, so a plant in row 0 scans rows
            // 0 and 1, and one in row 4 scans rows 3 and 4.
            for (int v = this.PlantVectorID - 1; v <= 4 && v <= this.PlantVectorID + 1; ++v) {
                if (v >= 0) {
                    // Reset for each row, so after the loop find is true only if the inner break
                    // was taken.
                    this.find = false;

                    for (int i = 0; i < DataContainer.penguinVector[v].size(); ++i) {
                        // Any penguin in a scanned row arms open, matching or not, and an armed
                        // open later selects state 3.
                        this.open = true;
                        if (((Penguin) DataContainer.penguinVector[v].elementAt(i)).type == 10 && ((Penguin) DataContainer.penguinVector[v].elementAt(i)).state == 10 && ((Penguin) DataContainer.penguinVector[v].elementAt(i)).getX() > this.x && ((Penguin) DataContainer.penguinVector[v].elementAt(i)).getX() < Data.map_X2) {
                            this.find = true;
                            break;
                        }
                    }

                    if (this.find) {
                        break;
                    }
                }
            }

            // A match wins over an armed open; with neither, state 1 is taken only once the
            // current sequence ends and the plant is not in state_STAVE.
            if (this.find) {
                this.state = 7;
            } else if (this.open) {
                this.state = 3;
            } else if (this.getFrame() == this.getSequenceLength() - 1 && this.state != state_STAVE) {
                this.state = 1;
            }

            if (this.lastState != this.state) {
                this.setAction(this.state);
                this.lastState = this.state;
            }

            // A volley fires only on frame 2 and clears open, so no second volley comes until a
            // later scan arms open again; rows 1 to 3 get three shots, and rows 0 and 4 get two
            // since they have only one neighbour.
            if (this.state == 3 && this.getFrame() == 2 && this.open) {
                if (this.PlantVectorID > 0 && this.PlantVectorID < 4) {
                    // Neighbour shots start one Data.grid_H above or below and carry that row's
                    // index as the byte argument.
                    DataContainer.shotVector[this.PlantVectorID - 1].addElement(new Shot(this.x, this.y - Data.grid_H, 10, this, (byte) (this.PlantVectorID - 1)));
                    DataContainer.shotVector[this.PlantVectorID].addElement(new Shot(this.x + 10, this.y, 10, this, this.PlantVectorID));
                    DataContainer.shotVector[this.PlantVectorID + 1].addElement(new Shot(this.x, this.y + Data.grid_H, 10, this, (byte) (this.PlantVectorID + 1)));
                    this.open = false;
                } else if (this.PlantVectorID == 0) {
                    DataContainer.shotVector[this.PlantVectorID].addElement(new Shot(this.x + 10, this.y, 10, this, this.PlantVectorID));
                    DataContainer.shotVector[this.PlantVectorID + 1].addElement(new Shot(this.x, this.y + Data.grid_H, 10, this, (byte) (this.PlantVectorID + 1)));
                    this.open = false;
                } else if (this.PlantVectorID == 4) {
                    DataContainer.shotVector[this.PlantVectorID].addElement(new Shot(this.x, this.y, 10, this, this.PlantVectorID));
                    DataContainer.shotVector[this.PlantVectorID - 1].addElement(new Shot(this.x, this.y - Data.grid_H, 10, this, (byte) (this.PlantVectorID - 1)));
                    this.open = false;
                }
            }

            // Same pattern as the state 3 volley, but each shot starts 50 smaller in y.
            if (this.state == 7 && this.getFrame() == 2 && this.open) {
                if (this.PlantVectorID > 0 && this.PlantVectorID < 4) {
                    DataContainer.shotVector[this.PlantVectorID - 1].addElement(new Shot(this.x, this.y - Data.grid_H - 50, 10, this, (byte) (this.PlantVectorID - 1)));
                    DataContainer.shotVector[this.PlantVectorID].addElement(new Shot(this.x + 10, this.y - 50, 10, this, this.PlantVectorID));
                    DataContainer.shotVector[this.PlantVectorID + 1].addElement(new Shot(this.x, this.y + Data.grid_H - 50, 10, this, (byte) (this.PlantVectorID + 1)));
                    this.open = false;
                } else if (this.PlantVectorID == 0) {
                    DataContainer.shotVector[this.PlantVectorID].addElement(new Shot(this.x, this.y - 50, 10, this, this.PlantVectorID));
                    DataContainer.shotVector[this.PlantVectorID + 1].addElement(new Shot(this.x, this.y + Data.grid_H - 50, 10, this, (byte) (this.PlantVectorID + 1)));
                    this.open = false;
                } else if (this.PlantVectorID == 4) {
                    DataContainer.shotVector[this.PlantVectorID].addElement(new Shot(this.x, this.y - 50, 10, this, this.PlantVectorID));
                    DataContainer.shotVector[this.PlantVectorID - 1].addElement(new Shot(this.x, this.y - Data.grid_H - 50, 10, this, (byte) (this.PlantVectorID - 1)));
                    this.open = false;
                }
            }

        }
    }
}
