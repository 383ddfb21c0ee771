/*
 * Plant type 30 works like type 3, on the same 120- or 150-frame intervals. It releases two Prop1
 * items, at x-10 and x+20, on frame 1 instead of one. It also skips the timer and the idle choice
 * while its state is state_STAVE.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.prop.Prop1;
import com.system.DataContainer;
import com.system.Util;

public class Plant30 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant30(int x, int y) {
		super(30, x, y);
		tempFramNum = DataContainer.frameNum;
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
	}

	public Plant30() {
		super(30, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
	}

	public void dataProcess() {
		setPlantState();
		setAction(state);
		if (DataContainer.map == 1) {
			// In state_STAVE the timer is not reset, so a prop comes due as soon as that state
			// ends.
			if (state != state_STAVE) {
				if (DataContainer.frameNum >= tempFramNum + 120) {
					state = 7;
					open = true;
					tempFramNum = DataContainer.frameNum;
				}
			}
		} else {
			if (state != state_STAVE) {
				if (DataContainer.frameNum >= tempFramNum + 150) {
					state = 7;
					open = true;
					tempFramNum = DataContainer.frameNum;
				}
			}
		}
		time++;
		if (time >= 4) {
			nextFrame();
			time = 0;
			if (getFrame() == 1 && state == 7) {
				if (open) {
					// One flag covers both props, so a cycle releases the pair together or
					// neither.
					DataContainer.propVector[PlantVectorID].addElement(new Prop1(x - 10, y, (byte) 1));
					DataContainer.propVector[PlantVectorID].addElement(new Prop1(x + 20, y, (byte) 1));
					open = false;
				}
			}
			if (getFrame() == getSequenceLength() - 1) {
				if (state != state_STAVE) {
					byte rand = (byte) Util.random(10);
					if (rand == 2) {
						state = 2;
					} else {
						state = 1;
					}
				}
			}
		}
	}
}
