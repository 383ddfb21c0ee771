/*
 * Plant type 22 sits in layer 1 of its grid cell and pushes a touching penguin into a neighbouring
 * lane each time the plant has lost HP since its last push. collide filters penguins by type and
 * state, moves the penguin between lane vectors and then resets tempHP, the HP baseline it
 * compares against. dataProcess plays the animation and picks the next idle state when a sequence
 * ends. The no-argument constructor builds an instance at 0,0 that shows state 8 and is not placed
 * in the grid.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant22 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant22(int x, int y) {
		super(22, x, y);
		open = true;
		// tempHP starts equal to hp, so collide does nothing until the plant has taken damage.
		tempHP = hp;
		DataContainer.plantArray[Util.getGridIndexY(x, y)][Util.getGridIndexX(x)][1] = this;
	}

	public Plant22() {
		super(22, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
		if (penguin.collidesWith(this)) {
			if (penguin.state != 0) {
				if (state != state_STAVE) {
					// Penguin type 9 and types 13 to 17 never pass this filter. Type 10 passes
					// only when its state is not 10, and type 6 only when its state is not 0.
					if (((penguin.type != 10 && penguin.type != 6)
							|| ((penguin.type == 10 && penguin.state != 10) || (penguin.type == 6 && penguin.state != 0))) && (penguin.type != 9) && (penguin.type < 13 || penguin.type > 17)) {
						state = 4;
						setAction(state);
						if (hp < tempHP) {
							// open is set back to true right after this block, so the three
							// effects appear on every push.
							if (open) {
								new PlantEffect(x + 20, y - 40, (byte) 13, (byte) 1);
								new PlantEffect(x, y - 50, (byte) 13, (byte) 1);
								new PlantEffect(x + 40, y - 40, (byte) 13, (byte) 1);
								open = false;
							}
							open = true;
							// A penguin in lane 0 can only move to lane 1, and one in lane 4 only
							// to lane 3. In a middle lane, a random(2) result of 0 moves it one
							// lane up the index and 1 moves it one lane down. In each case it is
							// removed from its old vector, inserted at index 0 of the new one, and
							// its channel is set to match.
							if (PlantVectorID == 0) {
								DataContainer.penguinVector[PlantVectorID].removeElement(penguin);
								DataContainer.penguinVector[PlantVectorID + 1].insertElementAt(penguin, 0);
								penguin.setChannel(PlantVectorID + 1);
							} else if (PlantVectorID == 4) {
								DataContainer.penguinVector[PlantVectorID].removeElement(penguin);
								DataContainer.penguinVector[PlantVectorID - 1].insertElementAt(penguin, 0);
								penguin.setChannel(PlantVectorID - 1);
							} else {
								switch (Util.random(2)) {
								case 0:
									DataContainer.penguinVector[PlantVectorID].removeElement(penguin);
									DataContainer.penguinVector[PlantVectorID + 1].insertElementAt(penguin, 0);
									penguin.setChannel(PlantVectorID + 1);
									break;

								case 1:
									DataContainer.penguinVector[PlantVectorID].removeElement(penguin);
									DataContainer.penguinVector[PlantVectorID - 1].insertElementAt(penguin, 0);
									penguin.setChannel(PlantVectorID - 1);
									break;
								}
							}
							// The baseline moves to the current hp, so the next push needs further
							// damage.
							tempHP = hp;
						}
					}
				}
			}
		}
	}

	public void dataProcess() {
		setPlantState();
		setAction(state);
		update();
		if (getFrame() == getSequenceLength() - 1) {
			if (state != state_STAVE) {
				// At the end of a sequence, unless the state is state_STAVE, a random(5) result of
				// 2 picks state 2 and any other result picks 1.
				byte rand = (byte) Util.random(5);
				if (rand == 2) {
					state = 2;
				} else {
					state = 1;
				}
			}
		}
	}
}
