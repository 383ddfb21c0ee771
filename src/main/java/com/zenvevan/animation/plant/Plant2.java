/*
 * Plant type 2 sits in layer 1 and shoots both ways along its row. In state 1 or 2, collide sets
 * left and left1 for a live penguin wholly left of x, and right for one that reaches past x. On
 * every fourth call, dataProcess advances a frame and fires. It adds shot type 13 at frame 0 and
 * at frame 1 for the left flags, and shotType at frame 3 of state 1 for the right flag. Each flag
 * is cleared once it has been used.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.DataContainer;
import com.system.Util;

/** 植物的效果处理 */

public class Plant2 extends Plant {

	/**
	 * Call counter that slows the animation to one frame per 4 calls of dataProcess.
	 */
	private byte sign = 0;

	public Plant2(int X, int Y) {
		super(2, X, Y);

		DataContainer.plantArray[Util.getGridIndexY(X, Y)][Util
				.getGridIndexX(X)][1] = this;
	}

	public Plant2() {
		super(2, 0, 0);
		state = 8;
		setAction(state);
	}

	/** 碰撞检测处理 */
	@Override
	public void collide(Penguin p) {
		if (state != state_STAVE) {
			if ((state == 1 || state == 2)
					&& p.getX() + p.getWidth() < x && p.state != Penguin.state_DIE) {
				left = true;
				left1 = true;
			}
			if ((state == 1 || state == 2)
					&& p.getX() + p.getWidth() > x && p.state != Penguin.state_DIE) {
				right = true;
			}
		}
	}

	/** 数据处理 */
	@Override
	public void dataProcess() {
		sign++;
		if (sign >= 4) {
			setPlantState();
			setAction(state);
			this.nextFrame();
			sign = 0;
			if (state != state_STAVE) {

				if (left && (getFrame() == 0)) {
					DataContainer.shotVector[PlantVectorID]
							.addElement(new Shot(x, y - 2, 13, this));
					left = false;
				}
				if (left1 && (getFrame() == 1)) {
					DataContainer.shotVector[PlantVectorID]
							.addElement(new Shot(x, y, 13, this));
					left1 = false;
				}

				if (right && state == 1 && getFrame() == 3) {
					DataContainer.shotVector[PlantVectorID]
							.addElement(new Shot(x + 5, y, shotType, this));
					right = false;
				}

				if (getFrame() == getSequenceLength() - 1) {
					state = 1;
				}
			}
		}

	}

}
