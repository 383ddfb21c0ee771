/*
 * Plant type 17 sits in layer 1 and, while in state 1 or 2, changes the type of shots in its row
 * that pass through it. Each colliding shot whose changeshot flag is set is converted once: types
 * 0 and 3 become 2, 1 becomes 0, and 13 becomes 14, and its flag is cleared. Shots not touching
 * the plant get the flag set again. convertedShots holds the shots already handled, counted by
 * SignNumber, so a shot that overlaps for several frames is not converted twice.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

public class Plant17 extends Plant {

	/**
	 * There are seven slots, but only indexes 0 to 5 are ever written, because SignNumber is reset
	 * at 6 before the next store.
	 */
	Shot convertedShots[] = new Shot[7];

	public Plant17(int X, int Y) {
		super(17, X, Y);
		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(X)][1] = this;
	}

	public Plant17() {
		super(17, 0, 0);
		state = 8;
		setAction(state);
	}

	@Override
	public void collide(Penguin p) {
	}

	@Override
	public void dataProcess() {
		setPlantState();
		setAction(state);

		for (int i = 0; i < DataContainer.shotVector[PlantVectorID].size(); i++) {

			if (state == 1 || state == 2) {
				if (((Shot) DataContainer.shotVector[PlantVectorID]
						.elementAt(i)).collidesWith(this)) {
					// open is reused here as a found flag; it is true after the loop only if this
					// shot matches an entry in the list.
					for (int s = 0; s < SignNumber; s++) {
						open = false;
						if (convertedShots[s] == (Shot) DataContainer.shotVector[PlantVectorID]
								.elementAt(i)) {
							open = true;
							break;
						}
					}
					if (!open) {
						if (((Shot) DataContainer.shotVector[PlantVectorID]
								.elementAt(i)).changeshot) {
							switch (((Shot) DataContainer.shotVector[PlantVectorID]
									.elementAt(i)).type) {
							case 0:
								((Shot) DataContainer.shotVector[PlantVectorID]
										.elementAt(i)).type = 2;
								((Shot) DataContainer.shotVector[PlantVectorID]
										.elementAt(i)).changeshot = false;
								break;
							case 1:
								((Shot) DataContainer.shotVector[PlantVectorID]
										.elementAt(i)).type = 0;
								((Shot) DataContainer.shotVector[PlantVectorID]
										.elementAt(i)).changeshot = false;
								break;
							case 3:
								((Shot) DataContainer.shotVector[PlantVectorID]
										.elementAt(i)).type = 2;
								((Shot) DataContainer.shotVector[PlantVectorID]
										.elementAt(i)).changeshot = false;
								break;
							case 13:
								((Shot) DataContainer.shotVector[PlantVectorID]
										.elementAt(i)).type = 14;
								((Shot) DataContainer.shotVector[PlantVectorID]
										.elementAt(i)).changeshot = false;
								break;
							}
						}
						// When six shots are stored, the list is wiped and refilling starts at
						// index 0; for example, the seventh shot goes into slot 0.
						if (SignNumber >= 6) {
							for (int s = 0; s < convertedShots.length; s++) {
								convertedShots[s] = null;
							}
							SignNumber = 0;
						}
						convertedShots[SignNumber] = (Shot) DataContainer.shotVector[PlantVectorID]
								.elementAt(i);
						SignNumber += 1;
					}
				} else {
					((Shot) DataContainer.shotVector[PlantVectorID]
							.elementAt(i)).changeshot = true;
				}
			}
		}

		// At the end of a sequence, the plant picks state 2 when Util.random(10) returns 0,
		// otherwise state 1.
		if (getFrame() == getSequenceLength() - 1 && state != state_STAVE) {
			byte rand = (byte) Util.random(10);
			state = (rand == 0) ? (byte) 2 : (byte) 1;
		}

		this.update();

	}

}
