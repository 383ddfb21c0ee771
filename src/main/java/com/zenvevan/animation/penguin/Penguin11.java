/*
 * Penguin11 is the plain penguin. It damages a touched plant with attackValue at most once every
 * 11 frames, skipping plant types 19 and 32, and it moves only in states 0, 1 and 4. The byte
 * constructor lets subclasses such as Penguin12 reuse this behaviour under their own type.
 * getState swaps states 0, 5 and 18 for 1, 6 and 19 once hp drops below 60% of the type's max hp.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;

public class Penguin11 extends Penguin {

	public Penguin11() {
		super(11);
	}

	public Penguin11(byte type) {
		super(type);
	}

	public Penguin11(int gx, int y) {
		this();
		this.x = gx;
		this.y = y;
		this.xSpeed = 0;
		this.ySpeed = 0;
		this.setAction(0);
		this.setPosition(gx, y);
	}

	@Override
	public void collide(Plant plant) {
		if(this.getCollidesCount()>0 && plant.getCollidesCount()>0){
			if(this.collidesWith(plant, 0,0, 1))
			{
				if(plant.type != 19 && plant.type != 32){
					this.isCollide = true;

					if (DataContainer.frameNum > firstFrameNum + 10) {
						if(fullScreenFrost != 0 && fullScreenFrost != 1){
							firstFrameNum = DataContainer.frameNum;
							if (state != 18
									&& state != 19) {
								plant.subtractHP(attackValue);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void dataProcess() {
		recoverState();
		if (state == 0 || state == 1 || state == 4 || state == 4)
			move();
		dieAnimation();
		// setAction runs only when the state changes, so an ongoing animation is not restarted
		// each update.
		if (lastState != state && state != state_DIE) {
			this.setAction(state);
			lastState = state;
		}
	}

	@Override
	public byte getState(byte state) {
		if (hp > 0 && hp < Data.penguin_DATA[type][1] * 60 / 100) {
			if (state == 0) {
				return 1;
			} else if (state == 5) {
				return 6;
			} else if (state == 18) {
				return 19;
			} else {

				return this.state;
			}
		} else {

			if (hp <= 0) {
				return state_DIE;
			} else {
				return state;
			}
		}
	}
}
