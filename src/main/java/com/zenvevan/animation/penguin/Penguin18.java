package com.zenvevan.animation.penguin;

public class Penguin18 extends Penguin0{
	public Penguin18(){
		super(18);
	}

	/**
	 * Stationary instance at the given coordinates, with no speed.
	 */
	public Penguin18(int gridX ,int gridY ){
		this();
		x = gridX;
		y = gridY;
		xSpeed = 0;
		ySpeed = 0;
		setAction(0);
		setPosition(x,y);
	}
}
