/*
 * Runs a type-5 penguin that walks left along its channel and, on touching most plants, switches
 * to a jump state in which it moves by jumpSpeed instead of its table speed. Each tick dataProcess
 * recomputes the state, moves, runs the death handling, and syncs the animation to the state. Once
 * the jump animation reaches its last frame, it swaps this object for a Penguin18 in the same
 * channel vector. getState substitutes the injured variant of a state when hp falls below 60
 * percent of column 1 of the type's penguin_DATA row.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;

import javax.microedition.lcdui.Graphics;

public class Penguin5 extends Penguin
{
	/**
	 * Starts as a negative step of one eleventh of a grid width, so a grid_W of 55 gives -5 pixels
	 * per tick; collide sets it to 0 for plant types 9 and 36, so the jump then makes no
	 * horizontal progress.
	 */
	private byte jumpSpeed = (byte)(-Data.grid_W / 11);

	public Penguin5()
	{
		super(5);
		super.state = 0;
		super.setAction(super.state);
	}

	public Penguin5(int x, int y)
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
		// Plant types 19 and 32 never trigger the jump, and states 10 and 12 are left alone so a
		// jump already under way is not overwritten.
		if(super.getCollidesCount() > 0)
			if(plant.getCollidesCount() > 0)
				if(super.collidesWith(plant, 0, 1, 1))
					if(plant.type != 19 && plant.type != 32)
					{
						super.isCollide = true;
						if(super.state != 10 && super.state != 12)
							super.state = getState(state_ABILITY1);
						super.firstTimeFlag = false;
						if(plant.type == 9 || plant.type == 36)
							jumpSpeed = 0;
					}
	}

	public void recoverState()
	{
		if(!super.isCollide)
		{
			if(super.state != 10 && super.state != 12)
				super.state = getState(state_WALK);
			super.isCollide = false;
		}
	}

	public void move()
	{
		// When fullScreenFrost is 0 or 1 nothing moves; otherwise, while slowed, a step is taken
		// only when slowdownSpeedFrame reaches 3, one tick in three, until slowdownVar counts up
		// to slowdownTimeFrame and ends the slowdown.
		if(super.fullScreenFrost == 0 || super.fullScreenFrost == 1 || super.isSlowdown)
		{
			if(super.fullScreenFrost != 0 && super.fullScreenFrost != 1 && super.isSlowdown)
			{
				if(super.slowdownSpeedFrame == 3)
				{
					// On map 2 left of x 400 the vertical step and the shadow are applied only
					// once every map2VarFrame calls, giving a shallow slope while x still advances
					// on each step.
					if(DataContainer.map == 2 && getX() < 400)
					{
						super.map2Var++;
						if(super.map2Var == super.map2VarFrame)
						{
							super.map2Var = 0;
							super.y += super.ySpeed;
							super.shadeY += super.ySpeed;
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
		if(DataContainer.map == 2 && getX() < 400)
		{
			super.map2Var++;
			if(super.map2Var == super.map2VarFrame)
			{
				super.map2Var = 0;
				super.y += super.ySpeed;
				super.shadeY += super.ySpeed;
			}
			super.x += super.xSpeed;
		} else
		{
			super.x += super.xSpeed;
			super.y += super.ySpeed;
		}
		super.setPosition(super.x, super.y);
	}

	public void dataProcess()
	{
		recoverState();
		// Movement runs only in the walking and jumping states; jump states 10 and 12 use
		// jumpSpeed, and on map 2's left side ySpeed is set to 5 while jumping against 1 while
		// walking.
		if(super.state == 0 || super.state == 1 || super.state == 10 || super.state == 11 || super.state == 12 || super.state == 13)
		{
			if(super.state != 10 && super.state != 12)
			{
				super.xSpeed = (byte)Data.penguin_DATA[super.type][7];
				if(DataContainer.map == 2 && getX() < 400)
					super.ySpeed = 1;
			} else
			{
				super.xSpeed = jumpSpeed;
				if(DataContainer.map == 2 && getX() < 400)
					super.ySpeed = 5;
			}
			move();
		}
		dieAnimation();
		// The DIE action is left to dieAnimation, so only the other state changes reset the
		// animation here.
		if(super.lastState != super.state && super.state != state_DIE)
		{
			super.setAction(super.state);
			super.lastState = super.state;
		}
		// when the jump animation ends, this penguin is replaced by a Penguin18
		if(super.lastState == super.state && (super.state == 10 || super.state == 12) && super.getSequenceLength() - 1 == super.getFrame())
		{
			// The replacement takes this penguin's x, y, hp, channel and shadow height and starts
			// in its walk state, and an Effect5 is created for this penguin.
			Penguin18 penguin = new Penguin18();
			penguin.setX(getX());
			penguin.hp = super.hp;
			penguin.state = penguin.getState(state_WALK);
			penguin.setChannel(super.channel);
			penguin.setY(getY());
			penguin.shade.y = getY();
			if(super.state == 1)
			{
				penguin.state = super.state;
				penguin.hp -= 50;
			}
			DataContainer.penguinVector[super.channel].addElement(penguin);
			DataContainer.penguinVector[super.channel].removeElement(this);
			new Effect5(5, this);
		}
	}

	public void paint(Graphics g)
	{
		super.paint(g);
	}

	public byte getState(byte state)
	{
		// Request 18 keeps the current state. Example: with column 1 at 200 the threshold is 120,
		// so hp 119 turns walk request 0 into 1 and jump request 10 into 12, while any other
		// request keeps the current state; hp of 0 or less gives state_DIE.
		if(state == 18)
			state = super.state;
		else
		if(super.hp > 0 && super.hp < Data.penguin_DATA[super.type][1] * 60 / 100)
		{
			if(state == 0)
				state = 1;
			else
			if(state == 10)
				state = 12;
			else
				state = super.state;
		} else
		if(super.hp <= 0)
			state = state_DIE;
		return state;
	}
}
