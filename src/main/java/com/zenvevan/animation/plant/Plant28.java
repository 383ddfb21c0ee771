/*
 * Plant type 28 only passes its type and position to the base class; it is not placed in the grid
 * and ignores collisions.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;

public class Plant28 extends Plant {
	private final static int ANIMATION_STATUS_SHOW = 8;

	public Plant28(int x, int y) {
		super(28, x, y);
	}

	public Plant28() {
		super(28, 0, 0);
		state = ANIMATION_STATUS_SHOW;
		setAction(state);
	}

	public void collide(Penguin penguin) {
	}
}
