/*
 * Plant type 27 fires type-10 Shots into its lane's shot vector. collide picks state 3, or state 7
 * when a type-10 penguin in state 10 is found in the row. dataProcess advances a frame every 6
 * ticks and fires on frame 2, 70 units higher in state 7. At the end of a sequence the state falls
 * back to 1.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant27 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;
	boolean find;

	public Plant27(int x, int y) {
		super(27, x, y);
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
	}

	public Plant27() {
		super(27, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
		// 攻击
		if (PlantVectorID >= 0) {
			// Only penguins whose right edge is past the plant's x trigger an attack.
			if (penguin.getX() + penguin.getWidth() > x) {
				if (penguin.state != Penguin.state_DIE) {
					if (state != state_STAVE) {
						// find is cleared on each call, and a state of 7 is never lowered to 3
						// here; it lasts until dataProcess resets the state to 1.
						find = false;
						if (state != 7) {
							state = 3;
						}
						if (!find) {
							for (int i = 0; i < DataContainer.penguinVector[Util.getGridIndexY(px, py)].size(); i++) {
								if (DataContainer.penguinVector[PlantVectorID].elementAt(i) instanceof Penguin) {
									if (((Penguin) DataContainer.penguinVector[Util.getGridIndexY(px, py)].elementAt(i)).type == 10) {
										if (((Penguin) DataContainer.penguinVector[Util.getGridIndexY(px, py)].elementAt(i)).state == 10) {
											find = true;
											state = 7;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public void dataProcess() {
		setPlantState();
		setAction(state);
		time++;
		if (time >= 6) {
			nextFrame();
			time = 0;

			if (state == 3) {
				if (getFrame() == 2) {
					// No flag guards these shots, so each time frame 2 comes up in state 3 or 7,
					// one shot is added.
					DataContainer.shotVector[PlantVectorID].addElement(new Shot(x, y, 10, this));
				}
			} else if (state == 7) {
				if (getFrame() == 2) {
					DataContainer.shotVector[PlantVectorID].addElement(new Shot(x, y - 70, 10, this));
				}
			}

		}
		if (lastState != state) {
			setAction(state);
			lastState = state;
		}
		if (getFrame() == getSequenceLength() - 1) {
			if (state != state_STAVE) {
				state = 1;
			}
		}
	}
}
