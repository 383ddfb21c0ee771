/*
 * Runs a type-7 penguin that walks in its channel. While touching any plant other than types 19
 * and 32, it damages the plant at most once per 11 frames, and only while fullScreenFrost is not 0
 * or 1. It keeps its own timer, first-time flag and last state, which hide the inherited fields of
 * the same names. getState moves to the injured walk or attack state below 60 percent of column 1
 * of its penguin_DATA row.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;

public class Penguin7 extends Penguin
{

	boolean firstTimeFlag;
	int firstFrameNum;
	public byte lastState;

	public Penguin7()
	{
		super(7);
		firstTimeFlag = true;
		firstFrameNum = 0;
		lastState = 0;
	}

	public Penguin7(int x, int y)
	{
		this();
		super.x = x;
		super.y = y;
		super.xSpeed = 0;
		super.ySpeed = 0;
		// Moves the shadow offset 5 pixels down before the first placement.
		super.shadeY += 5;
		super.setAction(0);
		super.setPosition(x, y);
	}

	public void collide(Plant plant)
	{
		if(super.getCollidesCount() > 0)
			if(plant.getCollidesCount() > 0)
				if(super.collidesWith(plant, 0, 0, 1))
					if(plant.type != 19 && plant.type != 32)
					{
						super.isCollide = true;
						if(DataContainer.frameNum > firstFrameNum + 10 && super.fullScreenFrost != 0 && super.fullScreenFrost != 1)
						{
							firstFrameNum = DataContainer.frameNum;
							plant.subtractHP(super.attackValue);
						}
					}
	}

	public void dataProcess()
	{
		recoverState();
		if(super.state == 0 || super.state == 1 || super.state == 4 || super.state == 4)
			move();
		dieAnimation();
		if(lastState != super.state && super.state != state_DIE && super.getSequenceLength() - 1 == super.getFrame())
		{
			super.setAction(super.state);
			lastState = super.state;
		}
		if(lastState != super.state && super.state != state_DIE)
		{
			super.setAction(super.state);
			lastState = super.state;
		}
	}

	public byte getState(byte state)
	{
		if(super.hp > 0 && super.hp < Data.penguin_DATA[super.type][1] * 60 / 100)
		{
			if(state == 0)
				state = 1;
			else
			if(state == 5)
				state = 6;
			else
				state = super.state;
		} else
		if(super.hp <= 0)
			state = state_DIE;
		return state;
	}
}
