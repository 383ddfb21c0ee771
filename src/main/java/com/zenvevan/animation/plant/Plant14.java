/*
 * Plant type 14 sits in layer 1 of its cell and fires shots along its row. collide moves it to
 * state 3 when a live penguin reaches past its x. collide moves it to state 7 instead when a type
 * 10 penguin in state 10 is in the row left of Data.map_X2. dataProcess advances one frame every 5
 * calls and adds one Shot for each time collide arms it. The shot comes at frame 2 of state 3, or
 * at the last frame of state 7 from 70 pixels higher.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Plant14 extends Plant {

	/**
	 * Holds whether the last scan found a matching type 10 penguin; it keeps collide from
	 * resetting to state 3 and gates the raised shot.
	 */
	boolean find = false;

	public Plant14(int X, int Y) {
		super(14, X, Y);
		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(X)][1] = this;
	}

	public Plant14() {
		super(14, 0, 0);
		state = 8;
		setAction(state);
	}

	@Override
	public void collide(Penguin p) {
		if (p.getX() + p.getWidth() > x && state != state_STAVE
				&& p.state != Penguin.state_DIE) {
			if (!find) {
				state = 3;
			}
			open = true;
			for (int i = 0; i < DataContainer.penguinVector[PlantVectorID]
					.size(); i++) {
				// find is cleared for each penguin, so after the loop it is true only if the break
				// was taken.
				find = false;
				if (((Penguin) DataContainer.penguinVector[PlantVectorID]
						.elementAt(i)).type == 10
						&& find == false
						&& ((Penguin) DataContainer.penguinVector[PlantVectorID]
								.elementAt(i)).getX() < Data.map_X2
						&& ((Penguin) DataContainer.penguinVector[PlantVectorID]
								.elementAt(i)).state == 10) {
					find = true;
					state = 7;
					break;
				}
			}
		}
		if (lastState != state) {
			setAction(state);
			lastState = state;
		}

	}

	@Override
	public void dataProcess() {
		time++;
		if (time >= 5) {
			setPlantState();
			// open is cleared after a shot, so a plant that has fired goes back to state 1 when
			// its sequence ends.
			if (!open) {
				if (getFrame() == getSequenceLength() - 1) {
					state = 1;
				}
			}
			if (lastState != state) {
				setAction(state);
				lastState = state;
			}
			time = 0;
			nextFrame();
			if (state != state_STAVE) {
				if (state == 3 && getFrame() == 2 && open) {
					DataContainer.shotVector[PlantVectorID]
							.addElement(new Shot(x, y, this.shotType, this));
					open = false;
				}

				if (state == 7 && getFrame() == getSequenceLength() - 1
						&& find && open) {
					DataContainer.shotVector[PlantVectorID]
							.addElement(new Shot(x, y - 70, this.shotType, this));
					open = false;
				}
			}
		}

	}

}
