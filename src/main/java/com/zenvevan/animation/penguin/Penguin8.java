/*
 * Runs a type-8 penguin that drops from the top of the screen into a randomly chosen column of its
 * channel. When its landing animation ends, it replaces itself with a type-19 penguin at the same
 * shadow position. setChannel sets the starting height and computes yEnd, the landing line that
 * getY and the shadow use throughout the fall. The penguin never collides with plants; a state 28
 * lifts it back up by upSpeed and removes it, with a coin chance, once it reaches the top.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.pelvalix.MainMenu;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

public class Penguin8 extends Penguin
{
	public static final byte downSpeed = 2;
	public static final byte upSpeed = -10;

	public int xEnd;

	public int yEnd;

	/**
	 * Hides the inherited ySpeed; both move and the fall use this field, so a fall starts at
	 * downSpeed, 2 pixels per tick.
	 */
	public byte ySpeed;

	public byte lastState;

	public Penguin8()
	{
		super(8);
		xEnd = 0;
		yEnd = 0;
		ySpeed = downSpeed;
		lastState = super.state;
		setX(Data.grid_W * (Util.random(4) + 1));
		xEnd = super.x;
		yEnd = super.y;
		super.y = 0;
		super.state = 10;
		super.setAction(super.state);
	}

	public Penguin8(int x, int y)
	{
		this();
		super.x = x;
		super.y = y;
		super.xSpeed = 0;
		ySpeed = 0;
		super.setAction(0);
		super.setPosition(x, y);
	}

	public void collide(Plant plant)
	{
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
						if(super.map2Var == super.map2VarFrame)
						{
							super.map2Var = 0;
							super.y++;
						}
						super.x += super.xSpeed;
					} else
					{
						super.x += super.xSpeed;
						super.y += ySpeed;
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
			if(super.map2Var == super.map2VarFrame)
			{
				super.map2Var = 0;
				super.y++;
			}
			super.x += super.xSpeed;
		} else
		{
			super.x += super.xSpeed;
			super.y += ySpeed;
		}
		super.setPosition(super.x, super.y);
	}

	public void dataProcess()
	{
		recoverState();
		if(super.state == 10)
		{
			// Falling adds ySpeed here and again in move, so outside map 2's left side an unslowed
			// fall covers 4 pixels per tick while fullScreenFrost is not 0 or 1; reaching yEnd
			// starts landing state 11.
			super.y += ySpeed;
			if(super.y >= yEnd)
			{
				super.state = 11;
				super.setAction(super.state);
			}
			move();
		}
		if(super.state == 28)
		{
			// Rising reuses ySpeed: on entering state 28 it is set to upSpeed and xSpeed to 0, so
			// y drops by 10 per tick until it equals yEnd or reaches 0.
			super.y += ySpeed;
			if(super.state != lastState)
			{
				super.xSpeed = 0;
				ySpeed = upSpeed;
				super.setAction(super.state);
			}
			lastState = super.state;
			if(yEnd == super.y)
			{
				super.state = 11;
				super.setAction(super.state);
			}
			if(super.y <= 0)
			{
				DataContainer.penguinVector[super.channel].removeElement(this);
				dropCoin();
			}
		}
		// The type-19 replacement is aligned by subtracting the penguin_SHADE offset, chosen by
		// column 11 of this type's row, from the shadow's x.
		if(super.state == 11 && super.getSequenceLength() - 1 == super.getFrame())
		{
			DataContainer.penguinVector[super.channel].removeElement(this);
			Penguin penguin = Penguin.createPenguin(19);
			penguin.setX(super.shade.x - Data.penguin_SHADE[Data.penguin_DATA[super.type][11]][0]);
			penguin.setChannel(super.channel);
			DataContainer.penguinVector[super.channel].addElement(penguin);
		}
		super.setPosition(super.x, super.y);
	}

	public byte getState(byte state)
	{
		return super.state;
	}

	public void setChannel(int channel)
	{
		super.channel = (byte)channel;
		super.y = Data.penguin_DATA[super.type][9];
		// Bottom of row channel + 1 plus column 9, minus the map's OFFSET and 10; an even result
		// is raised by one, so 120 becomes 121.
		yEnd = (Data.map_Y1 + Data.grid_H * (channel + 1) + Data.penguin_DATA[super.type][9]) - Data.OFFSET[DataContainer.map] - 10;
		if(yEnd % 2 == 0)
			yEnd++;
	}

	// the column is picked at random; the argument is ignored
	public void setX(int x)
	{
		super.setX(Data.map_X1 + Data.grid_W * (Util.random(4) + 1));
		xEnd = super.x;
	}

	public int getY()
	{
		// Reports the landing line rather than the current fall height, so callers see the target
		// row throughout the descent.
		return yEnd - Data.penguin_DATA[super.type][9];
	}

	public void paint(Graphics g)
	{
		if(super.state == state_DIE)
			super.shade.setVisible(false);
		else
		{
			// The shadow stays 15 pixels below the landing line while the body falls.
			super.shade.x = super.x + Data.penguin_DATA[super.type][16];
			super.shade.y = yEnd + 15;
		}
		super.shade.update();
		super.shade.paint(g);
		super.paint();
		// Animation frames advance only while the main menu is not shown.
		if(!MainMenu.showMainMenu)
			update();
		if(super.state == state_DIE)
		{
			super.slowdownSprite.setVisible(false);
			super.iceSprite.setVisible(false);
		}
	}
}
