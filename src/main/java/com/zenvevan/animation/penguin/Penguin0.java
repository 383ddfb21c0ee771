/*
 * A penguin type that behaves differently on map 3: it starts by sliding at double speed in
 * state_ABILITY1, switches to state_ABILITY2 after a set number of frames or on its first
 * collision, and walks once that animation ends. collide, recoverState and dataProcess keep the
 * ability states from being overwritten by the usual walk and attack states, and getState adds
 * dance variants.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;

public class Penguin0 extends Penguin {
	protected int slipFrameNum = 0;

	protected boolean slipFlag = true;

	public Penguin0() {
		super(0);
		if (DataContainer.map == 3) {
			// Doubles the data speed for the slide; recoverState restores it from column 7 as soon
			// as the state leaves ABILITY1.
			xSpeed *= 2;
			state = state_ABILITY1;
			setAction(state);
			lastState = state;
		}
	}

	public Penguin0(int type) {
		super(type);
		if (DataContainer.map == 3) {
			xSpeed *= 2;
			state = state_ABILITY1;
			setAction(state);
			lastState = state;
		}
	}

	public Penguin0(byte type, int x, int y) {
		this();
		state = state_WALK;
		// Sets raw sprite coordinates, without the per-type offsets that setX and setY apply.
		this.x = x;
		this.y = y;
		xSpeed = 0;
		ySpeed = 0;
		setAction(0);
		setPosition(x, y);
	}

	public void collide(Plant plant) {
		if (DataContainer.map == 3) {
			if (this.getCollidesCount() > 0 && plant.getCollidesCount() > 0 && this.collidesWith(plant, 0, 0, 1)) {
				// Any collision on map 3, even with types 37, 19 or 32, ends the slide. Damage is
				// only dealt outside both ability states.
				if (plant.type != 37 && plant.type != 19 && plant.type != 32) {
					isCollide = true;
				}
				if (state == state_ABILITY1) {
					state = state_ABILITY2;
				} else if (state != state_ABILITY2 && plant.type != 37 && plant.type != 19 && plant.type != 32) {
					state = getState(state_ATTACK);
					if (DataContainer.frameNum > firstFrameNum + 10 && fullScreenFrost != 0 && fullScreenFrost != 1) {
						firstFrameNum = DataContainer.frameNum;
						if (state != state_DIZZY && state != state_BREAK1_DIZZY) {
							plant.subtractHP(attackValue);
						}
					}
				}
			}
		} else {
			if (this.getCollidesCount() > 0 && plant.getCollidesCount() > 0 && this.collidesWith(plant, 0, 0, 1)) {
				if (plant.type != 19 && plant.type != 32) {
					// Off map 3, type 37 triggers the ability switch and takes damage but does not
					// set isCollide.
					if (plant.type != 37) {
						isCollide = true;
					}
					if (state == state_ABILITY1) {
						state = state_ABILITY2;
					} else if (state != state_ABILITY2 && plant.type != 37) {
						state = getState(state_ATTACK);
					}
					if (DataContainer.frameNum > firstFrameNum + 10 && fullScreenFrost != 0 && fullScreenFrost != 1) {
						firstFrameNum = DataContainer.frameNum;
						if (state != state_DIZZY && state != state_BREAK1_DIZZY) {
							plant.subtractHP(attackValue);
						}
					}
				}
			}
		}
	}

	public void recoverState() {
		if (state != state_DIZZY && state != state_BREAK1_DIZZY && state != state_BREAK2_DIZZY) {
			if (isCollide) {
				// Attack does not interrupt ABILITY2, and isCollide stays set until that animation
				// ends.
				if (state != state_ABILITY2) {
					state = getState(state_ATTACK);
					isCollide = false;
				}
			} else {
				if (state != state_DANCE && state != state_ABILITY1 && state != state_ABILITY2) {
					state = getState(state_WALK);
				}
			}
		} else {
			state = getState(state_DIZZY);
			dizzyTimeFrameVar++;
			if (dizzyTimeFrameVar >= dizzyTimeFrame) {
				dizzyTimeFrameVar = 0;
				state = getState(state_WALK);
			}
		}
		if (state != state_ABILITY1) {
			xSpeed = (byte) (Data.penguin_DATA[type][7]);
		}
	}

	public void dataProcess() {
		recoverState();
		if (state == state_DANCE || state == state_BREAK_DANCE || state == state_ABILITY1 || state == state_WALK
				|| state == state_BREAK1_WALK || state == state_EXTRACT2_WALK || state == state_EXTRACT2_WALK) {
			move();
		}
		dieAnimation();
		if (state == state_ABILITY1) {
			if (slipFlag) {
				slipFrameNum = DataContainer.frameNum;
				slipFlag = false;
			}
			// The slide lasts grid_W*-3/xSpeed frames from its first frame. For example, grid_W 40
			// and xSpeed -4 give 30 frames.
			if (DataContainer.frameNum >= slipFrameNum + (Data.grid_W * -3 / xSpeed)) {
				state = state_ABILITY2;
			}
		}
		// ABILITY2 plays its sequence to the last frame and only then returns to walking.
		if (state == lastState && state == state_ABILITY2) {
			if (this.getSequenceLength() - 1 == this.getFrame()) {
				state = getState(state_WALK);
			}
		}
		if (lastState != state) {
			if (state != state_DIE) {
				setAction(state);
				lastState = state;
			}
		}
	}

	public byte getState(byte state) {
		// Dance maps to its damaged variant unless the penguin is attacking. At full strength,
		// dance becomes ATTACK while attacking.
		return hp > 0 && hp < Data.penguin_DATA[type][1] * 60 / 100 ? state == state_WALK ? state_BREAK1_WALK
				: state == state_ATTACK ? state_BREAK_ATTACK1 : state == state_DANCE ? (this.state != state_ATTACK
						&& this.state != state_BREAK_ATTACK1 ? state_BREAK_DANCE : this.state)
						: state == state_DIZZY ? state_BREAK1_DIZZY
								: this.state
				: hp <= 0 ? state_DIE : state == state_DANCE ? (this.state == state_ATTACK ? state_ATTACK : state_DANCE)
						: state;
	}
}
