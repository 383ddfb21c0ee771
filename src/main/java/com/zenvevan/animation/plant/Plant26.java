/*
 * Plant type 26 acts only while showoff is true and is hidden otherwise. collide sets state 3 and
 * arms open when isAttack finds a live penguin, and returns to state 1 when the penguin is dead.
 * dataProcess advances a frame every 6 ticks and fires one type-9 Shot on frame 3 of state 3.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant26 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant26(int x, int y) {
		super(26, x, y);
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
	}

	public Plant26() {
		super(26, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
		if (showoff) {
			if (isAttack(penguin)) {
				if (penguin.state != Penguin.state_DIE) {
					state = 3;
					open = true;
				} else {
					state = 1;
					open = false;
				}
			}
		}
	}

	public void dataProcess() {
		if (!showoff) {
			visible = false;
		}
		if (showoff) {
			setPlantState();
			time++;
			if (time >= 6) {
				nextFrame();
				time = 0;
				if (getFrame() == 3 && state == 3) {
					if (open) {
						// Clearing open after firing means each attack produces exactly one shot.
						DataContainer.shotVector[PlantVectorID].addElement(new Shot(x, y, 9, this));
						open = false;
					}
				}
			}
			setAction(state);
			// The end of any sequence returns the plant to state 1, unless its state is
			// state_STAVE.
			if (getFrame() == getSequenceLength() - 1) {
				if (state != state_STAVE) {
					state = 1;
				}
			}
		}
	}
}
