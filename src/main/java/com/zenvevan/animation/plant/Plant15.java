/*
 * Plant type 15 is stored in layer 3 of its grid cell rather than layer 1; it ignores collisions,
 * and each tick only runs setPlantState and then update.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant15 extends Plant {
	public Plant15(int X, int Y) {
		super(15, X, Y);
		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(X)][3] = this;
	}

	public Plant15() {
		super(15, 0, 0);
		state = 8;
		setAction(state);
	}

	@Override
	public void collide(Penguin p) {
	}

	@Override
	public void dataProcess() {
		setPlantState();
		this.update();
	}

}
