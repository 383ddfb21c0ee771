/*
 * Penguin2 is a penguin that bites plants at a throttled rate and can lose its equipment to a
 * plant of type Plant13. After that, extractProp is set, equipHP stays at zero, and getState picks
 * alternate walk and attack states. dataProcess runs recoverState, moves in walking states,
 * handles death, then applies a changed state to the sprite.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.plant.Plant13;
import com.system.Data;
import com.system.DataContainer;

public class Penguin2 extends Penguin {
    /**
     * Frame number of the last bite; the next bite needs DataContainer.frameNum to be more than 10
     * frames later.
     */
    int firstFrameNum = 0; //记录上次攻击的Frame数;
    public Penguin2() {
        super(2);
    }

    public Penguin2(int posX, int posY) {
        this();
        x = posX;
        y = posY;
        xSpeed = 0;
        ySpeed = 0;
        setAction(0);
        setPosition(x, y);
    }

    @Override
    public void collide(Plant plant) {
        if (getCollidesCount() > 0 && plant.getCollidesCount() > 0
                && collidesWith(plant, 0, 0, 1)
                && (plant.type != 19 && plant.type != 32)) {
            isCollide = true;
            // No damage is dealt while frost phase is 0 or 1.
            if (DataContainer.frameNum > firstFrameNum + 10 && fullScreenFrost != 0 && fullScreenFrost != 1) {
                firstFrameNum = DataContainer.frameNum;
                plant.subtractHP(attackValue);
            }
        }
    }

    @Override
    public void extractProp(Plant plant) {
        equipHP = 0;
        // The flying effect is attached to the plant only the first time the equipment is taken.
        if(!extractProp) {
            ((Plant13)plant).effect = new EffectFly(2,plant,this);
        }
        extractProp = true;
    }

    @Override
    public void dataProcess() {
        recoverState();
        if((state == 0 || state == 1 || state == 4 || state == 4 || state == 3)) {   	
            move();
        }
        dieAnimation();

        if(extractProp){
            equipHP = 0;
        }

        if(lastState != state &&
                state != state_DIE) {

            // States 18 to 22 are recorded in lastState but do not change the sprite action.
            if(!(state == 18 ||
                    state == 19 ||
                    state == 20 ||
                    state == 21 ||
                    state == 22)) {
                setAction(state);

            }
            lastState = state;
        }

        if(lastState != state && state != state_DIE) {
            if((state == 0 || state == 1 || state == 4 || state == 4)) {
                setAction(state);
                lastState = state;
            }
        }

    }

    @Override
    public byte getState(byte state) {
        byte desiredState;
        // Below 60% of base hp, walk maps to 1, or 4 without equipment, and attack maps to 6, or 9
        // without equipment; above that, 0/3 and 5/8.
        if(hp > 0 && hp < Data.penguin_DATA[type][1]*60 / 100) {
            if(state == 0) {
                desiredState = extractProp?(byte)4:(byte)1;
            } else if(state == 5) {
                desiredState = extractProp?(byte)9:(byte)6;
            } else {
                desiredState = this.state;
            }
        } else if(hp <= 0) {
            desiredState = state_DIE;
        } else {
            if(state == 0) {
                desiredState = extractProp?(byte)3:(byte)0;
            } else if(state == 5) {
                desiredState = extractProp?(byte)8:(byte)5;
            } else {
                desiredState = this.state;
            }
        }
        return desiredState;
    }
}
