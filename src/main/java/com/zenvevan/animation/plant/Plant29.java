/*
 * Plant type 29 acts only while showoff is true and fires one type-11 Shot per attack, with at
 * least 210 frames between attacks. collide starts an attack and records the frame in tempFramNum.
 * dataProcess advances a frame every 4 ticks and fires on frame 2 of state 3.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant29 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant29(int x, int y) {
		super(29, x, y);
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
	}

	public Plant29() {
		super(29, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
		if (showoff) {
			if (isAttack(penguin)) {
				// The cooldown is checked before the penguin's state, so clearing an attack on a
				// dead target also waits for it.
				if (DataContainer.frameNum >= tempFramNum + 210) {
					if (penguin.state != Penguin.state_DIE) {
						state = 3;
						open = true;
						tempFramNum = DataContainer.frameNum;
					} else {
						// Unlike the live case, this branch does not restart the cooldown.
						state = 1;
						open = false;
						setAction(state);
					}
				}
			}
		}
	}

	public void dataProcess() {
		if (showoff) {
			time++;
			if (time >= 4) {
				setPlantState();
				setAction(state);
				nextFrame();
				time = 0;
				if (getFrame() == 2 && state == 3) {
					if (open) {
						DataContainer.shotVector[PlantVectorID].addElement(new Shot(x, y, 11, this));
						open = false;
					}
				}
			}
			// Unless the state is state_STAVE, the end of a sequence returns the plant to state 1.
			if (getFrame() == getSequenceLength() - 1) {
				if (state != state_STAVE) {
					state = 1;
				}
			}
		}
	}
}
