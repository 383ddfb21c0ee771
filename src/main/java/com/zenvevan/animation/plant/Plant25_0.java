/*
 * Upper part of plant 25, with part index 1 and no behaviour of its own.
 */
package com.zenvevan.animation.plant;

public class Plant25_0 extends Plant {

	public Plant25_0(int x, int y) {
		super(x, y, (byte) 25, (byte) 1);
	}
}
