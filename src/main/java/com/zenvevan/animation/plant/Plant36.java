/*
 * Runs a plant that reacts to penguins of type 6. It passes each one to the penguin's own collide
 * method. At the end of an idle sequence it records a colliding penguin, switches to state 7 and
 * moves that penguin from state 10 to 11. recordedPenguins and SignNumber keep a penguin from
 * being handled twice until the list is cleared.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant36 extends Plant {

    /**
     * Remembers penguins already handled; SignNumber counts the filled slots, and at most four
     * entries are held at a time.
     */
    private Penguin[] recordedPenguins = new Penguin[5];

    public Plant36(int x, int y) {
        super(36, x, y);
        this.open = true;
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
    }

    public Plant36() {
        super(36, 0, 0);
        this.state = 8;
        this.setAction(this.state);
    }

    public void collide(Penguin peng) {
        if (peng.type == 6) {
            peng.collide(this);
        }

        // Acts only on the last frame of state 1 or 2. Once a penguin is handled the state is 7,
        // so other penguins colliding on that same frame are skipped.
        if (this.state == 1 && this.getFrame() == this.getSequenceLength() - 1 || this.state == 2 && this.getFrame() == this.getSequenceLength() - 1) {
            if (peng.type == 6 && peng.getCollidesCount() > 0 && this.getCollidesCount() > 1 && peng.collidesWith(this, 0, 0, 1)) {
                int s;
                // Looks peng up among the SignNumber recorded entries; a match clears open and
                // skips it.
                for (s = 0; s < this.SignNumber; ++s) {
                    this.open = true;
                    if (this.recordedPenguins[s] == peng) {
                        this.open = false;
                        break;
                    }
                }

                if (this.open) {
                    this.state = 7;
                    // With four entries already held the list is emptied, so the fifth new penguin
                    // is stored at slot 0.
                    if (this.SignNumber >= 4) {
                        this.SignNumber = 0;

                        for (int i = 0; i < this.recordedPenguins.length; ++i) {
                            this.recordedPenguins[i] = null;
                        }
                    }

                    this.recordedPenguins[this.SignNumber] = peng;
                    ++this.SignNumber;
                    if (peng.type == 6 && peng.state == 10) {
                        peng.state = 11;
                    }

                    this.open = false;
                }
            }

        }
    }

    public void dataProcess() {
        this.setPlantState();
        if (this.lastState != this.state) {
            this.setAction(this.state);
            this.lastState = this.state;
        }

        this.update();
        // State 7 lasts one sequence: at its end, as after any sequence outside state_STAVE,
        // Util.random(10) == 0 picks state 2 and anything else picks 1.
        if (this.getFrame() == this.getSequenceLength() - 1 && this.state != state_STAVE) {
            byte rand = (byte) Util.random(10);
            if (rand == 0) {
                this.state = 2;
            } else {
                this.state = 1;
            }
        }

    }
}
