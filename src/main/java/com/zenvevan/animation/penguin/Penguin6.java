/*
 * Runs a type-6 penguin that starts in state 10 moving left and turns around through state 23 once
 * x drops below 90. It then walks right in states 24 or 26 and is removed from its channel vector
 * once it passes map_X2 + 30. While touching plant type 36 it takes an attack state and damages
 * the plant at most once per 11 frames, and only while fullScreenFrost is not 0 or 1. getState
 * picks left or right variants from the sign of xSpeed and injured variants below 60 percent of
 * column 1 of its penguin_DATA row.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;

public class Penguin6 extends Penguin
{

	/**
	 * Hides the inherited map2VarFrame and starts at 1, so on map 2 a left-moving penguin steps
	 * down one pixel every call; it becomes 4 once the penguin moves right, so it then climbs one
	 * pixel per four calls.
	 */
	byte map2VarFrame;

	public Penguin6()
	{
		super(6);
		map2VarFrame = 1;
		super.state = 10;
		super.setAction(super.state);
	}

	public Penguin6(int x, int y)
	{
		this();
		super.x = x;
		super.y = y;
		super.xSpeed = 0;
		super.ySpeed = 0;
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
						if(super.state != 10)
							super.isCollide = true;
						// Only plant type 36 switches the penguin into its attack state; in the
						// rightward attack states 25 and 27, other collided plants are damaged by
						// the block below as well.
						if(plant.type == 36)
						{
							if(super.state != 10 && super.state != 11)
								super.state = getState(state_ATTACK);
							// firstFrameNum spaces the hits: a hit at frame 100 allows the next
							// one at frame 111; states 18 and 19 restart the timer without dealing
							// damage.
							if(DataContainer.frameNum > super.firstFrameNum + 10 && super.fullScreenFrost != 0 && super.fullScreenFrost != 1)
							{
								super.firstFrameNum = DataContainer.frameNum;
								if(super.state != 18 && super.state != 19)
									plant.subtractHP(super.attackValue);
							}
						}
						// States 25 and 27 are the rightward counterparts of 5 and 6 in getState and
						// deal the same timed damage.
						if((super.state == 25 || super.state == 27) && DataContainer.frameNum > super.firstFrameNum + 10 && super.fullScreenFrost != 0 && super.fullScreenFrost != 1)
						{
							super.firstFrameNum = DataContainer.frameNum;
							if(super.state != 18 && super.state != 19)
								plant.subtractHP(super.attackValue);
						}
					}
	}

	public void move()
	{
		if(super.fullScreenFrost == 0 || super.fullScreenFrost == 1 || super.isSlowdown)
		{
			if(super.fullScreenFrost != 0 && super.fullScreenFrost != 1 && super.isSlowdown)
			{
				if(super.slowdownSpeedFrame == 3)
				{
					if(DataContainer.map == 2 && getX() < 407)
					{
						super.map2Var++;
						if(super.map2Var == map2VarFrame)
						{
							super.map2Var = 0;
							// While slowed on map 2 the vertical step is one pixel against the
							// direction of travel, upward when moving right.
							super.y += super.xSpeed > 0 ? -1 : 1;
							super.shadeY += super.xSpeed > 0 ? -1 : 1;
						}
						super.x += super.xSpeed;
					} else
					{
						super.x += super.xSpeed;
						super.y += super.ySpeed;
					}
					super.slowdownSpeedFrame = 0;
				}
				super.slowdownSpeedFrame++;
				super.slowdownVar++;
				if(super.slowdownVar == super.slowdownTimeFrame)
				{
					super.slowdownVar = 0;
					super.isSlowdown = false;
				}
			}
		} else
		if(DataContainer.map == 2 && getX() < 407)
		{
			super.map2Var++;
			if(super.map2Var == map2VarFrame)
			{
				super.map2Var = 0;
				if(super.xSpeed > 0)
				{
					map2VarFrame = 4;
					super.y--;
					super.shadeY--;
				} else
				{
					super.y++;
					super.shadeY++;
				}
			}
			super.x += super.xSpeed;
		} else
		{
			super.x += super.xSpeed;
			super.y += super.ySpeed;
		}
		super.setPosition(super.x, super.y);
	}

	public void recoverState()
	{
		// The collision flag is consumed here each tick; states 10 and 11 are never overridden, so
		// the entry walk and the state-11 animation run to their end.
		if(super.isCollide)
		{
			if(super.state != 10 && super.state != 11)
				super.state = getState(state_ATTACK);
			super.isCollide = false;
		} else
		if(super.state != 10 && super.state != 11)
			super.state = getState(state_WALK);
	}

	public void nextFrame()
	{
		super.nextFrame(true);
	}

	public void dataProcess()
	{
		recoverState();
		if(super.state == 0 || super.state == 1 || super.state == 10 || super.state == 24 || super.state == 26)
			move();
		dieAnimation();
		// State 11 goes back to attacking once its sequence reaches the last frame.
		if(super.state == 11 && super.getSequenceLength() - 1 == super.getFrame())
			super.state = getState(state_ATTACK);
		// Below x 90 the entry walk ends, and an xSpeed of 1 makes later getState calls choose the
		// rightward states.
		if(super.state == 10 && getX() < 90)
		{
			super.state = 23;
			super.xSpeed = 1;
		}
		if(super.state == 23 && super.getSequenceLength() - 1 == super.getFrame())
			super.state = getState(state_WALK);
		if(super.lastState != super.state && super.state != state_DIE)
		{
			super.setAction(super.state);
			super.lastState = super.state;
		}
		if((super.state == 24 || super.state == 26) && getX() > Data.map_X2 + 30)
			DataContainer.penguinVector[super.channel].removeElement(this);
	}

	public byte getState(byte state)
	{
		// Request 18 resolves the current state again. Example with xSpeed 1 and full hp: request
		// 0 becomes 24 and request 5 becomes 25, and below 60 percent they become 26 and 27; with
		// a negative xSpeed, 0 stays 0 or becomes 1 when injured.
		if(state == 18)
			state = getState(super.state);
		else
		if(super.hp > 0 && super.hp < Data.penguin_DATA[super.type][1] * 60 / 100)
		{
			if(state == 0)
			{
				if(super.xSpeed < 0)
					state = 1;
				else
					state = 26;
			} else
			if(state == 5)
			{
				if(super.xSpeed < 0)
					state = 6;
				else
					state = 27;
			} else
				state = super.state;
		} else
		if(super.hp <= 0)
			state = state_DIE;
		else
		if(state == 0)
		{
			if(super.xSpeed < 0)
				state = 0;
			else
				state = 24;
		} else
		if(state == 5)
		{
			if(super.xSpeed < 0)
				state = 5;
			else
				state = 25;
		}
		return state;
	}
}
