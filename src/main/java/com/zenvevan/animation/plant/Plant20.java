/*
 * Plant type 20 sits in layer 1 and fires once: the constructor sets isBomb and open, and
 * dataProcess advances a frame every second call. On the last frame it walks all 5 rows of its own
 * column and the columns on either side, within 0 to 7. There it sets grown type 13 plants to
 * state 7 and sets refresh on those that are not full, spawns PlantEffect objects while open is
 * set, and hits each colliding penguin with 1800 HP damage and setPenguinState. It then clears
 * open and removes itself from its layer 1 slot.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant20 extends Plant {

	public Plant20(int X, int Y) {
		super(20, X, Y);
		isBomb = true;
		open = true;
		setAction(0);
		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(X)][1] = this;

	}

	public Plant20() {
		super(20, 0, 0);
		state = 1;
		setAction(state);
	}

	@Override
	public void dataProcess() {
		time++;
		if (time >= 2) {
			this.nextFrame();
			time = 0;
			if (getFrame() == getSequenceLength() - 1) {
				for (int i = 0; i < 5; i++) {
					// The left column is skipped when the bomb stands in column 0.
					if (Util.getGridIndexX(px) - 1 >= 0) {
						if (DataContainer.plantArray[i][Util
								.getGridIndexX(px) - 1][1] != null) {
							if (DataContainer.plantArray[i][Util
									.getGridIndexX(px) - 1][1].type == 13
									&& DataContainer.plantArray[i][Util
											.getGridIndexX(px) - 1][1].isGrow) {
								DataContainer.plantArray[i][Util
										.getGridIndexX(px) - 1][1].state = 7;
								// refresh makes a type 13 plant refill on its next dataProcess; a
								// plant that is already full only has its state set to 7.
								if (!DataContainer.plantArray[i][Util
										.getGridIndexX(px) - 1][1].full) {
									DataContainer.plantArray[i][Util
											.getGridIndexX(px) - 1][1].refresh = true;
								}
							}
							if (open == true) {
								if (DataContainer.plantArray[i][Util
										.getGridIndexX(px) - 1][1].type == 13) {
									// The effect is placed one grid width to the left, at a height
									// of (i + 1) * grid_H + 40; for example, row 2 gives 3 *
									// grid_H + 40.
									new PlantEffect(x - Data.grid_W,
											(i + 1) * Data.grid_H + 40,
											(byte) 8, (byte) 1);
								}
							}
						}
					}
					if (DataContainer.plantArray[i][Util.getGridIndexX(px)][1] != null) {
						if (DataContainer.plantArray[i][Util
								.getGridIndexX(px)][1].type == 13
								&& DataContainer.plantArray[i][Util
										.getGridIndexX(px)][1].isGrow) {
							DataContainer.plantArray[i][Util
									.getGridIndexX(px)][1].state = 7;
							if (!DataContainer.plantArray[i][Util
									.getGridIndexX(px)][1].full) {
								DataContainer.plantArray[i][Util
										.getGridIndexX(px)][1].refresh = true;
							}
						}
					}
					// Each row of the bomb's own column gets an effect while open is set, whether
					// or not anything is planted there.
					if (open == true) {
						new PlantEffect(x, (i + 1) * Data.grid_H + 40,
								(byte) 8, (byte) 1);
					}
					// The right column is used only when its index is below 8.
					if ((Util.getGridIndexX(px) + 1) < 8) {
						if (DataContainer.plantArray[i][Util
								.getGridIndexX(px) + 1][1] != null) {
							if (DataContainer.plantArray[i][(Util
									.getGridIndexX(px) + 1)][1].type == 13
									&& DataContainer.plantArray[i][(Util
											.getGridIndexX(px) + 1)][1].isGrow) {
								DataContainer.plantArray[i][(Util
										.getGridIndexX(px) + 1)][1].state = 7;
								if (!DataContainer.plantArray[i][(Util
										.getGridIndexX(px) + 1)][1].full) {
									DataContainer.plantArray[i][(Util
											.getGridIndexX(px) + 1)][1].refresh = true;
								}
							}
							if (open == true) {
								if (DataContainer.plantArray[i][(Util
										.getGridIndexX(px) + 1)][1].type == 13) {
									new PlantEffect(x + Data.grid_W,
											(i + 1) * Data.grid_H + 40,
											(byte) 8, (byte) 1);
								}
							}
						}
					}
					for (int s = 0; s < DataContainer.penguinVector[i].size(); s++) {
						if (DataContainer.penguinVector[i].elementAt(s) instanceof Penguin) {
							// Damage is dealt only when the final frame index is greater than 2.
							if (getFrame() > 2) {
								if ((((Penguin) DataContainer.penguinVector[i]
										.elementAt(s)).getCollidesCount() > 0)
										&& (getCollidesCount() > 0)) {
									if (((Penguin) DataContainer.penguinVector[i]
											.elementAt(s)).collidesWith(this)) {
										((Penguin) DataContainer.penguinVector[i]
												.elementAt(s)).subtractHP(1800);
										setPenguinState((Penguin) DataContainer.penguinVector[i]
												.elementAt(s));

									}
								}
							}
						}
					}
				}
				// Clearing open here means effects come from this single pass only, before the
				// plant removes itself from its layer 1 slot.
				open = false;
				if (!open) {
					DataContainer.plantArray[PlantVectorID][Util
							.getGridIndexX(px)][1] = null;
				}
			}
		}
	}
}
