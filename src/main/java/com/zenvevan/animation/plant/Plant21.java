/*
 * Plant type 21 sits in layer 1 and fires shot type 8 along its row. collide arms it when isAttack
 * reports a live penguin and disarms it for a dead one. dataProcess steps one frame every 4 calls,
 * fires once at frame 3 of state 3, and returns to state 1 when the sequence ends.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant21 extends Plant {

	public Plant21(int X, int Y) {
		super(21, X, Y);
		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(X)][1] = this;
	}

	public Plant21() {
		super(21, 0, 0);
		state = 8;
		setAction(state);
	}

	@Override
	public void collide(Penguin p) {
		if (isAttack(p)) {
			if (p.state != Penguin.state_DIE) {
				state = 3;
				open = true;
			} else {
				state = 1;
				open = false;
			}
		}
	}

	@Override
	public void dataProcess() {
		setPlantState();
		setAction(state);
		time++;
		if (time >= 4) {
			this.nextFrame();
			time = 0;

			if (getFrame() == 3 && state == 3 && open) {
				DataContainer.shotVector[PlantVectorID]
						.addElement(new Shot(x, y, 8, this));
				open = false;
			}

			if (getFrame() == getSequenceLength() - 1 && state != state_STAVE) {
				state = 1;
			}
		}

	}

}
