/*
 * Plant type 19 sits in layer 1 and damages penguins in its row that collide with it. collide acts
 * only on the last frame of the current sequence, and at most once every 10 frames, timed by
 * tempFramNum. A type 9 penguin loses 1800 HP and sets the plant's own hp to 0; any other penguin
 * loses attackValue. dataProcess updates the animation and, at each sequence end, calls
 * setPlantState and picks state 2 when Util.random(5) returns 2, otherwise state 1.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant19 extends Plant {

	byte sign = 0;

	public Plant19(int X, int Y) {
		super(19, X, Y);
		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(X)][1] = this;
	}

	public Plant19() {
		super(19, 0, 0);
		state = 1;
		setAction(state);
	}

	@Override
	public void collide(Penguin p) {
		if (getFrame() == getSequenceLength() - 1) {
			// For example, after a hit at frame 100, the next damage can land from frame 110.
			if (DataContainer.frameNum >= tempFramNum + 10) {
				for (int i = 0; i < DataContainer.penguinVector[PlantVectorID]
						.size(); i++) {
					if (DataContainer.penguinVector[PlantVectorID].elementAt(i) instanceof Penguin) {
						if (((Penguin) DataContainer.penguinVector[PlantVectorID]
								.elementAt(i)).getCollidesCount() > 0
								&& getCollidesCount() > 0) {
							if (((Penguin) DataContainer.penguinVector[PlantVectorID]
									.elementAt(i)).collidesWith(this)) {
								if (((Penguin) DataContainer.penguinVector[PlantVectorID]
										.elementAt(i)).type == 9) {
									((Penguin) DataContainer.penguinVector[PlantVectorID]
											.elementAt(i)).subtractHP(1800);
									hp = 0;
								} else {

									((Penguin) DataContainer.penguinVector[PlantVectorID]
											.elementAt(i))
											.subtractHP(attackValue);
								}

							}
						}
					}
				}
				tempFramNum = DataContainer.frameNum;
			}
		}
	}

	@Override
	public void dataProcess() {
		this.update();
		setAction(state);
		if (getFrame() == getSequenceLength() - 1) {
			setPlantState();
			byte rand = (byte) Util.random(5);
			state = rand == 2 ? (byte) 2 : (byte) 1;
		}

	}

}
