/*
 * Runs a type-9 penguin that moves without regard to fullScreenFrost or slowdown. On touching any
 * plant other than types 32, 19 and 5, it sets that plant's hp to 0 and its state to
 * Plant.state_STAVE. Its own dieAnimation derives the state from hp each tick and loads a separate
 * death sprite on the switch to state_DIE. After the death sequence ends it removes the penguin
 * and may drop a coin. paint places the shadow on its channel row and sets
 * SceneGameTollgate.penguinHasPassed once the sprite is left of x 60.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.prop.Prop0;
import com.zenvevan.game.SceneGameTollgate;
import com.pelvalix.MainMenu;
import com.system.Data;
import com.system.DataContainer;
import com.system.SceneResLoader;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

public class Penguin9 extends Penguin
{

	public Penguin9()
	{
		super(9);
	}

	public Penguin9(int x, int y)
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
				if(super.collidesWith(plant, 0, 1, 1))
					if(plant.type != 32 && plant.type != 19 && plant.type != 5)
					{
						plant.hp = 0;
						plant.state = Plant.state_STAVE;
					}
	}

	public void move()
	{
		if(DataContainer.map == 2 && getX() < 407)
		{
			super.map2Var++;
			if(super.map2Var == super.map2VarFrame)
			{
				super.map2Var = 0;
				super.y++;
				super.shadeY++;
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
		if(super.state != state_DIE)
			move();
		super.setPosition(super.x, super.y);
		dieAnimation();
		// The action changes only when the current sequence reaches its last frame, so an
		// animation already playing is finished first.
		if(super.lastState != super.state && super.state != state_DIE && super.getSequenceLength() - 1 == super.getFrame())
		{
			super.setAction(getState(super.state));
			super.lastState = super.state;
		}
	}

	public void nextFrame()
	{
		super.nextFrame(true);
	}

	public void dieAnimation()
	{
		if(super.hp <= 0)
		{
			super.state = state_DIE;
		}
		// Derives the state from hp on every call: full hp gives 0, hp of 0 or less gives
		// state_DIE, and below 60 percent the injured mapping in getState applies.
		super.state = getState(state_WALK);
		if(super.lastState != super.state && super.state == state_DIE)
		{
			// The death sprite is placed using row 4 of penguin_DIE and columns 16 and 17 of this
			// type's penguin_DATA row; setting lastState keeps later ticks from reloading it.
			int xDie = super.x + Data.penguin_DATA[super.type][16] - Data.penguin_DIE[4][0];
			int yDie = (super.y - Data.penguin_DATA[super.type][17]) + Data.penguin_DIE[4][1];
			super.loadSpx(SceneResLoader.getSpriteData("die" + Data.penguin_DATA[super.type][11] + ".sprite"), SceneResLoader.getImage("die" + Data.penguin_DATA[super.type][11] + ".png"));
			super.setAction(0);
			super.setFrame(0);
			super.setPosition(xDie, yDie);
			super.lastState = super.state;
		}
		if(super.state == state_DIE && super.getSequenceLength() - 1 == super.getFrame())
		{
			DataContainer.penguinVector[super.channel].removeElement(this);
			dropCoin();
		}
	}

	public void dropCoin()
	{
		// moneyDrops doubles coinOdds in the comparison against Util.random(1).
		if(Util.random(1) < super.coinOdds * (DataContainer.moneyDrops ? 2 : 1))
		{
			int px = (super.x + Data.penguin_DIE[4][0]) - 25;
			int py = (super.y - Data.penguin_DIE[4][1]) + 38;
			new Prop0(px, py, super.channel);
		}
	}

	public byte getState(byte state)
	{
		if(super.hp > 0 && super.hp < Data.penguin_DATA[super.type][1] * 60 / 100)
			if(state == 0)
				state = 1;
			else
				state = super.state;
		else
		if(super.hp <= 0)
			state = state_DIE;
		else
			state = 0;
		return state;
	}

	public void paint(Graphics g)
	{
		if(!MainMenu.showMainMenu)
			update();
		if(super.state == state_DIE)
			super.shade.setVisible(false);
		else
			super.shade.x = super.x + Data.penguin_DATA[super.type][16];
		// Example: with map_Y1 40, grid_H 60, channel 1, OFFSET 0 and shadeY 0, the shadow sits at
		// y 165.
		super.shade.y = (Data.map_Y1 + (super.channel + 1) * Data.grid_H) - Data.OFFSET[DataContainer.map] + 5 + super.shadeY;
		super.shade.update();
		super.shade.paint(g);
		super.paint();
		// The flag is set once the sprite's right edge is at or left of x 60.
		if(getX() <= 60 - getFrameWidth())
			SceneGameTollgate.penguinHasPassed = true;
	}
}
