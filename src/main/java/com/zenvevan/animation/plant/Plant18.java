/*
 * Plant type 18 sits in layer 1. In state 1 or 2 it scans type 8 penguins in its row and the rows
 * beside it, and sets any that collide with it to state 28. Any hit sets open. At the end of the
 * tick the plant then stores itself in layer 4 of plantArray at index PlantVectorID and its
 * column, and switches to state 7. When a later sequence ends while the plant in that slot is in
 * state 7, the slot is cleared. SignNumber counts the rows scanned so that each row passes a
 * different collision index, and it is reset to 0 on every tick.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant18 extends Plant {

	public Plant18(int X, int Y) {
		super(18, X, Y);
		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(X)][1] = this;
	}

	public Plant18() {
		super(18, 0, 0);
		state = 8;
		setAction(state);
	}

	@Override
	public void collide(Penguin p) {
	}

	@Override
	public void dataProcess() {
		setPlantState();

		if (lastState != state) {
			setAction(state);
			lastState = state;
		}
		this.update();
		if (getFrame() == getSequenceLength() - 1 && state != state_STAVE) {
			if (DataContainer.plantArray[PlantVectorID][Util
					.getGridIndexX(px)][4] != null) {
				if (((Plant18) DataContainer.plantArray[PlantVectorID][Util
						.getGridIndexX(px)][4]).state == 7) {
					DataContainer.plantArray[PlantVectorID][Util
							.getGridIndexX(px)][4] = null;
				}
			}
			byte rand = (byte) Util.random(10);
			if (rand == 0) {
				state = 2;
			} else {
				state = 1;
			}

		}

		if (state == 1 || state == 2) {
			for (int v = PlantVectorID - 1; v <= PlantVectorID + 1
					&& v <= 4; v++) {
				if (v < 0)
					continue;
				for (int i = 0; i < DataContainer.penguinVector[v].size(); i++) {
					if (((Penguin) DataContainer.penguinVector[v].elementAt(i))
							.type == 8) {
						if (DataContainer.map == 2) {
							// On map 2, indexes v to v+3 are tried; for example, row 2 tries 2, 3,
							// 4 and 5.
							for (int p = v; p < v + 4; p++) {
								if (((Penguin) DataContainer.penguinVector[v]
										.elementAt(i)).getCollidesCount() > 0
										&& getCollidesCount() > 0)
									if (((Penguin) DataContainer.penguinVector[v]
											.elementAt(i)).collidesWith(this, p,
											0, 1)) {
										((Penguin) DataContainer.penguinVector[v]
												.elementAt(i)).state = 28;
										open = true;
									}
							}
						} else {
							// Other maps pass SignNumber + 10. Skipped negative rows do not count,
							// so for row 0 the scanned rows 0 and 1 use 10 and 11.
							if (((Penguin) DataContainer.penguinVector[v]
									.elementAt(i)).getCollidesCount() > 0
									&& getCollidesCount() > 0)
								if (((Penguin) DataContainer.penguinVector[v]
										.elementAt(i)).collidesWith(this,
										SignNumber + 10, 0, 1)) {
									((Penguin) DataContainer.penguinVector[v]
											.elementAt(i)).state = 28;
									open = true;
								}
						}
					}
				}
				SignNumber += 1;
			}
		}
		SignNumber = 0;
		if (open) {
			DataContainer.plantArray[PlantVectorID][Util
					.getGridIndexX(px)][4] = this;
			DataContainer.plantArray[PlantVectorID][Util
					.getGridIndexX(px)][4].state = 7;
			open = false;
		}
	}
}
