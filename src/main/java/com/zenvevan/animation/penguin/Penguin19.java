/*
 * Penguin0 variant with type 19; the position constructor makes a motionless one.
 */
package com.zenvevan.animation.penguin;

public class Penguin19 extends Penguin0{
	public Penguin19(){
		super(19);
	}

	public Penguin19(int posX ,int posY){
		this();
		x = posX;
		y = posY;
		xSpeed = 0;
		ySpeed = 0;
		setAction(0);
		setPosition(x,y);
	}
}
