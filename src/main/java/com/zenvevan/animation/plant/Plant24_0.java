/*
 * Upper part of plant 24, with part index 1 and an empty dataProcess.
 */
package com.zenvevan.animation.plant;

public class Plant24_0 extends Plant {

	public Plant24_0(int x, int y) {
		super(x, y, (byte) 24, (byte) 1);
	}

	public void dataProcess() {
		
	}
}
