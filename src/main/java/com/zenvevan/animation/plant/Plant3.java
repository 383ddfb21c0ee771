/*
 * Plant type 3 produces a Prop1 item at intervals: every 120 frames on map 1 and every 150 on
 * other maps. At each interval it enters state 7 and arms open. The prop is added to its lane's
 * prop vector on frame 2 of the 4-tick frame cycle. Once the prop is out, the end of a sequence
 * picks state 2 on a random(10) result of 2 and state 1 otherwise.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.prop.Prop1;
import com.system.DataContainer;
import com.system.Util;

public class Plant3 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant3(int x, int y) {
		super(3, x, y);
		// Starting the timer at the current frame delays the first prop by one full interval.
		tempFramNum = DataContainer.frameNum;
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
	}

	public Plant3() {
		super(3, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
	}

	public void dataProcess() {
		setPlantState();
		if (lastState != state) {
			setAction(state);
			lastState = state;
		}
		if (DataContainer.map == 1) {
			if (DataContainer.frameNum >= tempFramNum + 120) {
				state = 7;
				open = true;
				tempFramNum = DataContainer.frameNum;
			}
		}else {
			if (DataContainer.frameNum >= tempFramNum + 150) {
				state = 7;
				open = true;
				tempFramNum = DataContainer.frameNum;
			}
		}
		time++;
		if (time >= 4) {
			nextFrame();
			time = 0;
			if (getFrame() == 2 && state == 7) {
				if (open) {
					DataContainer.propVector[PlantVectorID].addElement(new Prop1(x, y, (byte) 1));
					open = false;
				}
			}
			if (getFrame() == getSequenceLength() - 1) {
				// While open is still set, the plant stays in state 7, so a prop cannot be
				// skipped.
				if (!open) {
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
