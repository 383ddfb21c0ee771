/*
 * Plant type 32 damages touching penguins in its lane at the end of each sequence, while its state
 * is not 0. Hits wait at least 10 frames after the last normal hit. A type-9 penguin takes 1800 HP
 * and moves the plant through SignNumber: state 5, then state 9, then hp 0. Other penguins take
 * attackValue and restart the timer. Frames advance every 4 ticks.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant32 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant32(int x, int y) {
		super(32, x, y);
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
		tempFramNum = DataContainer.frameNum;
	}

	public Plant32() {
		super(32, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {

	}

	public void dataProcess() {
		setPlantState();
		time++;
		if (time >= 4) {
			time = 0;
			nextFrame();
			if (state != 0) {// 激活
				if (getFrame() == getSequenceLength() - 1) {
					if (DataContainer.frameNum >= tempFramNum + 10) {
						for (int i = 0; i < DataContainer.penguinVector[PlantVectorID].size(); i++) {
							if (((Penguin) DataContainer.penguinVector[PlantVectorID].elementAt(i)).getCollidesCount() > 0) {
								if (getCollidesCount() > 0) {
									if (((Penguin) DataContainer.penguinVector[PlantVectorID].elementAt(i)).collidesWith(this)) {
										if (((Penguin) DataContainer.penguinVector[PlantVectorID].elementAt(i)).type == 9) {
											((Penguin) DataContainer.penguinVector[PlantVectorID].elementAt(i)).subtractHP(1800);
											// SignNumber counts type-9 hits. Values above 2 match
											// no case, so later type-9 hits only subtract HP.
											switch (SignNumber) {
											case 0:
												state = 5;
												break;

											case 1:
												state = 9;
												break;

											case 2:
												hp = 0;
												break;
											}
											SignNumber++;
										} else {
											((Penguin) DataContainer.penguinVector[PlantVectorID].elementAt(i)).subtractHP(attackValue);
											// Only normal hits reset tempFramNum, so a type-9 hit
											// does not start the cooldown.
											tempFramNum = DataContainer.frameNum;
										}
									}
								}
							}
						}
					}
				}
			}
			// The idle choice is made only from states 0, 1 and 2; an attack state in progress
			// keeps running.
			if (state == 1 || state == 2 || state == 0) {
				if (getFrame() == getSequenceLength() - 1) {
					if (state != state_STAVE) {
						// A random(5) result of 0 picks state 2, the alternate animation, and
						// anything else picks 1.
						byte rand = (byte) Util.random(5);
						if (rand == 0) {
							state = 2;
						} else {
							state = 1;
						}
						setAction(state);
					}
				}
			}
		}
		// The action is applied every tick, so a state changed by a type-9 hit takes effect at
		// once.
		setAction(state);
	}
}
