/*
 * Penguin0 variant with type 18; the position constructor makes a motionless one.
 */
package com.zenvevan.animation.penguin;

public class Penguin18 extends Penguin0{
	public Penguin18(){
		super(18);
	}

	public Penguin18(int posX ,int posY ){
		this();
		x = posX;
		y = posY;
		xSpeed = 0;
		ySpeed = 0;
		setAction(0);
		setPosition(x,y);
	}
}
