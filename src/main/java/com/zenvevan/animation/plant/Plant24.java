/*
 * Plant type 24 has two parts: this one in layer 2 of its cell and a Plant24_0 in layer 0, placed
 * 18 units higher. dataProcess gives both parts the same state. It switches between state 1 and
 * the damaged states 4 and 5 around 60% of the base value in Data.plant_DATA[type][1].
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant24 extends Plant {
	Plant24_0 plant24_0;
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant24(int x, int y) {
		super(x, y, (byte) 24, (byte) 0);
		plant24_0 = new Plant24_0(x, y);
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][2] = this;
		plant24_0.y = this.y - 18;
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][0] = plant24_0;
	}

	public Plant24() {
		super(0, 0, (byte) 24, (byte) 0);
		plant24_0 = new Plant24_0(x, y);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
	}

	public void dataProcess() {
		setPlantState();
		// setAction runs only when the state changes; lastState records the last state applied.
		if (lastState != state) {
			setAction(state);
			lastState = state;
		}
		plant24_0.setAction(state);
		if (state == 4) {
			if (getFrame() == getSequenceLength() - 1) {
				if (state != state_STAVE) {
					state = 5;
				}
			}
		}
		// The multiply comes before the divide to keep integer precision; a base of 300 gives a
		// threshold of 180. Below it the plant enters state 4 unless it is already in 5, and state
		// 4 moves to 5 at the end of its sequence.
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
