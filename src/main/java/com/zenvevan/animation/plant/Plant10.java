/*
 * Plant type 10 has two modes, chosen once at construction. On map 1 (isGrow true) it attacks
 * penguins up to three columns ahead; on other maps it never arms and simply loops its animation.
 * In attack mode, collide switches straight to state_ATTACK and arms the plant. dataProcess, every
 * fourth call, fires the shot kind from plant_DATA column 6 on the attack animation's last frame
 * and then picks an idle state.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant10 extends Plant {

    public Plant10(int x, int y) {
        super(10, x, y);

        if (DataContainer.map != 1) {
            this.isGrow = false;
        }
        DataContainer.plantArray[Util.getGridIndexY(x, y)][Util
                .getGridIndexX(x)][1] = this;
    }

    public Plant10() {
        super(10, 0, 0);
        state = Plant.state_DIE;
        this.setAction(state);
    }

    public void collide(Penguin penguin) {
        // Range is measured in columns: a penguin in the plant's own column or up to 3 columns to
        // its right qualifies. For example, plant column 2 accepts penguin columns 2 to 5.
        if (this.isGrow
                && Util.getGridIndexX(penguin.getX()) - Util.getGridIndexX(px) <= 3
                && Util.getGridIndexX(penguin.getX()) - Util.getGridIndexX(px) >= 0 && penguin.state != Penguin.state_DIE
                && this.state != Plant.state_STAVE) {

            this.state = Plant.state_ATTACK;
            this.setAction(state);
            this.open = true;

        }
    }

    // 逻辑功能函数
    public void dataProcess() {// 定时器
        time++;
        if (time >= 4) {
            time = 0;
            this.nextFrame();
            if (this.isGrow) {
                // Death is checked only on a last frame, so a plant with hp <= 0 stays in the grid
                // until its current animation finishes.
                if (this.getFrame() == this.getSequenceLength() - 1) {
                    this.setPlantState();
                }
                if (this.state == Plant.state_ATTACK
                        && this.getFrame() == this.getSequenceLength() - 1
                        && this.open) {
                    DataContainer.shotVector[this.PlantVectorID]
                            .addElement(new Shot(x, y, this.shotType, this));
                    this.open = false;
                }
                if (!this.open
                        && this.getFrame() == this.getSequenceLength() - 1
                        && this.state != Plant.state_STAVE) {
                    // After the shot, a random draw of 2 picks FACE and any other value picks
                    // STAND.
                    byte rand = (byte) Util.random(5);
                    this.state = rand == 2 ? Plant.state_FACE : Plant.state_STAND;
                }
                if (this.lastState != this.state) {
                    this.setAction(state);
                    this.lastState = this.state;
                }
            } else {
                this.setPlantState();

                this.setAction(state);
                if (this.getFrame() == this.getSequenceLength() - 1
                        && this.state != Plant.state_STAVE) {

                    // In passive mode the state becomes 10, which matches none of the named
                    // constants, and that value goes to setAction on the next tick.
                    this.state = 10;
                }
            }
        }
    }
}
