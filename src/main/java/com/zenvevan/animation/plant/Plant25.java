/*
 * Plant type 25 is built like type 24: two parts in layers 2 and 0, and the same state changes at
 * 60% of its HP. It also hurts penguins that touch it. collide takes 15 HP at most once every 10
 * frames, timed by tempFramNum, which the constructor sets to the current frame.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant25 extends Plant {
	Plant25_0 plant25_0;
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant25(int x, int y) {
		super(x, y, (byte) 25, (byte) 0);
		plant25_0 = new Plant25_0(x, y);
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][2] = this;
		plant25_0.y = this.y - 18;
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][0] = plant25_0;
		tempFramNum = DataContainer.frameNum;
	}

	public Plant25() {
		super(0, 0, (byte) 25, (byte) 0);
		plant25_0 = new Plant25_0(x, y);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
		if (penguin.collidesWith(this)) {
			if (state != state_STAVE) {
				// All penguins share one timer, so two penguins touching within the same 10 frames
				// receive only one hit between them.
				if (DataContainer.frameNum >= tempFramNum + 10) {
					penguin.subtractHP(15);
					setPenguinState(penguin);
					tempFramNum = DataContainer.frameNum;
				}
			}
		}
	}

	public void dataProcess() {
		setPlantState();
		if (lastState != state) {
			setAction(state);
			lastState = state;
		}
		plant25_0.setAction(state);
		if (state == 4) {
			if (getFrame() == getSequenceLength() - 1) {
				if (state != state_STAVE) {
					state = 5;
				}
			}
		}
		// When hp equals the threshold exactly, neither branch changes the state.
		if (hp < Data.plant_DATA[type][1] * 60 / 100 && state != 5) {
			state = 4;
		} else if (getFrame() == getSequenceLength() - 1) {
			if (hp > Data.plant_DATA[type][1] * 60 / 100) {
				state = 1;
			}
		}
		update();
	}
}
