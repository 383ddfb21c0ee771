/*
 * Plant type 31 damages penguins in its lane and in the lanes on either side, but only once isGrow
 * is true. Off map 1 it starts ungrown, and Plant23 sets isGrow on it. Every 2 ticks it advances a
 * frame. When grown it enters state 3 on contact and takes 30 HP from each touching penguin on the
 * sequence's last frame. When ungrown it moves to state 10 at the end of a sequence.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant31 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant31(int x, int y) {
		super(31, x, y);
		if (DataContainer.map != 1)
			isGrow = false;
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
	}

	public Plant31() {
		super(31, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
	}

	public void dataProcess() {
		time++;
		if (time >= 2) {
			time = 0;
			nextFrame();
			setPlantState();
			if (isGrow) {
				if (state != state_STAVE) {
					if (lastState != state) {
						setAction(state);
						lastState = state;
					}
					if (getFrame() == getSequenceLength() - 1)
						state = 1;
					// The lane loop runs from PlantVectorID-1 to PlantVectorID+1, capped at 4, and
					// skips negative lanes. sg counts every lane visited, including skipped ones.
					int temp = 1, sg = 0;
					for (int v = PlantVectorID - 1; v <= PlantVectorID + 1 && v <= 4; v++) {
						sg++;
						if (v >= 0) {
							if (DataContainer.map == 2) {
								// On map 2 the collision test is repeated with several p values.
								// For lanes 1 to 3, p runs 1 to 3 in the first lane, 4 to 6 in the
								// second and 7 to 9 in the third. For lane 0, lane -1 is skipped
								// without moving temp, so lane 0 uses p 1 to 6 and lane 1 uses 7
								// to 9. A penguin that matches several p values loses 30 HP for
								// each.
								for (int p = temp; p <= sg * 3; p++) {
									for (int i = 0; i < DataContainer.penguinVector[v].size(); i++) {
										Penguin penguin = (Penguin) DataContainer.penguinVector[v].elementAt(i);
										if (penguin.getCollidesCount() > 0 && getCollidesCount() > 1) {
											if (penguin.collidesWith(this, p, 0, 1)) {
												if (penguin.state != Penguin.state_DIE) {
													// Type 10 counts only when its state is not 10, and
													// type 6 only when its state is not 0.
													if ((penguin.type != 10 && penguin.type != 6) || (penguin.state != 10 && penguin.type == 10) || (penguin.type == 6 && penguin.state != 0)) {
														state = 3;
														if (state == 3) {
															if (getFrame() == getSequenceLength() - 1) {
																((Penguin) DataContainer.penguinVector[v].elementAt(i)).subtractHP(30);
															}
														}
													}
												}
											}
										}
									}
									if (temp <= sg * 3) {
										temp++;
									}
								}
							} else {
								for (int i = 0; i < DataContainer.penguinVector[v].size(); i++) {
									Penguin penguin = (Penguin) DataContainer.penguinVector[v].elementAt(i);
									if (getCollidesCount() > 1 && penguin.getCollidesCount() > 0) {
										// Other maps run a single test with a second argument of
										// 10.
										if (penguin.collidesWith(this, 10, 0, 1)) {
											if (penguin.state != Penguin.state_DIE) {
												if ((penguin.type != 10 && penguin.type != 6) || (penguin.state != 10 && penguin.type == 10) || (penguin.type == 6 && penguin.state != 0)) {
													if (state != 3)
														state = 3;
													if (state == 3) {
														if (getFrame() == getSequenceLength() - 1) {
															((Penguin) DataContainer.penguinVector[v].elementAt(i)).subtractHP(30);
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
				}
			} else {
				setPlantState();
				if (getFrame() == getSequenceLength() - 1) {
					if (state != state_STAVE) {
						state = 10;
					}
				}
				if (lastState != state) {
					setAction(state);
					lastState = state;
				}
			}
		}
	}
}
