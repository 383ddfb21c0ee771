/*
 * Plant type 13 sits in layer 1 of its grid cell and switches between full and empty. While full,
 * a type 1 or 2 penguin that collides with it, in its own row or a row next to it, takes its prop
 * through extractProp, which empties the plant. An empty plant fills again after 150 frames, or at
 * once when refresh is set from outside. tempFramNum records when the plant was last emptied, and
 * open stops the per-frame update while the empty animation is held. When isGrow is false, no
 * penguin is checked and each finished sequence drops the plant into state 10.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Effect;
import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant13 extends Plant {

	public Effect effect;

	public Plant13(int X, int Y) {
		super(13, X, Y);
		// Growth is only left enabled on map 1; on any other map the penguin scan below never
		// runs.
		if (DataContainer.map != 1) {
			isGrow = false;
		}
		// Starts the 150-frame refill timer at the moment of placement.
		tempFramNum = DataContainer.frameNum;
		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(px)][1] = this;
	}

	public Plant13() {
		super(13, 0, 0);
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
		// refresh is set by Plant20 in this package on a type 13 plant that is not full; it
		// refills the plant at once and restarts the timer.
		if (refresh && !full) {
			full = true;
			open = false;
			tempFramNum = DataContainer.frameNum;
			refresh = false;
		}
		// Timed refill: for example, a plant emptied at frame 300 counts as full again from frame
		// 450 on.
		if (DataContainer.frameNum >= tempFramNum + 150) {
			if (!full) {
				full = true;
				open = false;
			}
		}
		// Once full, the plant returns to state 1 when the current sequence finishes.
		if (full && getFrame() == getSequenceLength() - 1) {
			state = 1;
		}
		if (full) {
			remoProp();
		}
		if (isGrow) {
			// Scans the row above, its own row and the row below, limited to rows 0 to 4; for row
			// 0 only rows 0 and 1 are checked.
			for (int i = PlantVectorID - 1; i <= 4 && i <= PlantVectorID + 1; i++) {

				if (i >= 0) {

					if (state == state_STAVE) {
						continue;
					}
					if (full) {
						for (int s = 0; s < DataContainer.penguinVector[i].size(); s++) {
							if (DataContainer.penguinVector[i].elementAt(s) instanceof Penguin) {
								// On map 2, collidesWith is tried with each index from 1 to 4 as
								// its second argument; other maps pass 5 only.
								if (DataContainer.map == 2) {
									for (int p = 1; p < 5; p++) {
										if (((Penguin) DataContainer.penguinVector[i]
												.elementAt(s))
												.getCollidesCount() > 0
												&& getCollidesCount() > 1)
											if (((Penguin) DataContainer.penguinVector[i]
													.elementAt(s)).collidesWith(
													this, p, 0, 1)) {
												switch (((Penguin) DataContainer.penguinVector[i]
														.elementAt(s)).type) {
												case 1:
												case 2:
													if (!((Penguin) DataContainer.penguinVector[i]
															.elementAt(s)).extractProp) {
														// Re-checking full here means only one penguin takes
														// the prop per refill, because full is cleared right
														// after the first extraction.
														if (full) {
															state = 7;
															((Penguin) DataContainer.penguinVector[i]
																	.elementAt(s))
																	.extractProp(this);
															full = false;
															tempFramNum = DataContainer.frameNum;
														}
													}
													break;
												}
											}
									}
								} else {
									if (((Penguin) DataContainer.penguinVector[i]
											.elementAt(s)).getCollidesCount() > 0
											&& getCollidesCount() > 1)
										if (((Penguin) DataContainer.penguinVector[i]
												.elementAt(s)).collidesWith(
												this, 5, 0, 1)) {
											switch (((Penguin) DataContainer.penguinVector[i]
													.elementAt(s)).type) {
											case 1:
											case 2:
												if (!((Penguin) DataContainer.penguinVector[i]
														.elementAt(s)).extractProp) {
													if (full) {
														state = 7;
														((Penguin) DataContainer.penguinVector[i]
																.elementAt(s))
																.extractProp(this);
														full = false;
														tempFramNum = DataContainer.frameNum;
													}
												}
												break;
											}
										}
								}
							}
						}
					}
				}
			}
			// At the end of the idle sequence, the plant picks state 1 when Util.random(2) returns
			// 0, otherwise state 2.
			if (state != 7 && getFrame() == getSequenceLength() - 1) {
				if (state != state_STAVE) {

					byte rand = (byte) Util.random(2);
					state = (byte) ((rand == 0) ? 1 : 2);
				}
			}
		} else {
			if (getFrame() == getSequenceLength() - 1) {
				if (state != state_STAVE) {

					state = 10;
				}

			}
		}
		// While empty, the plant holds at frame 1 of action 1 once the sequence ends, and sets
		// open so the update below is skipped until it refills.
		if (!full) {
			if (getFrame() == getSequenceLength() - 1) {
				setFrame(1);
				setAction(1);
				open = true;
			}
		}
		if (!open) {
			this.update();
		}
	}
}
