/*
 * Penguin12 adds a summon to the plain penguin. After the inherited update, once frameNum reaches
 * abilityTimeFrame, it requests the ABILITY1 state, reschedules, and adds a new Penguin11 to a
 * random channel list in DataContainer.penguinVector.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Penguin12 extends Penguin11 {

	/**
	 * Util.random(10) * 1000 / 100 is ten times the roll, so a roll of 3 schedules the first
	 * summon 30 frames after creation.
	 */
	private int abilityTimeFrame = DataContainer.frameNum + Util.random(10) * 1000 / 100;

	public Penguin12() {
		super((byte) 12);
	}

	public Penguin12(int gx, int y) {
		this();
		this.x = gx;
		this.y = y;
		this.xSpeed = 0;
		this.ySpeed = 0;
		this.setAction(0);
		this.setPosition(gx, y);
	}

	@Override
	public void collide(Plant plant) {
		super.collide(plant);
	}

	@Override
	public void dataProcess() {
		super.dataProcess();
		/**
		 * 判断技能发动时间
		 */
		if(DataContainer.frameNum >= abilityTimeFrame){
			// Later summons wait 200 frames plus ten times a new roll; for example, a roll of 5
			// gives 250.
			abilityTimeFrame = DataContainer.frameNum + 200 + Util.random(20) * 1000 / 100;
			this.state = getState(state_ABILITY1);
			 //企鹅
			Penguin11 p = new Penguin11();

			byte r = (byte)Util.random(2);
			// The summoned penguin is placed one grid width to the right or left of this one,
			// chosen by the roll.
			if(r == 1){
				p.setX(getX() + Data.grid_W);
			}else if(r == 0){
				p.setX(getX() - Data.grid_W);
			}

			p.setChannel(Util.random(5));
			DataContainer.penguinVector[p.channel].addElement(p);
		}
	}

	@Override
	public byte getState(byte state){
		if(hp > 0 && hp < Data.penguin_DATA[type][1] * 60 / 100)
		{
			if(state == 0)
				return 1;
			else if(state == 5)
				return 6;
			else if(state == 18)
				return 19;
			else if(state == 5)
				return 18;
			else if(state == 10)
				return 12;
			return this.state;
		}else{
			if(hp <= 0)
				return state_DIE;
			else
				return state;
		}
	}
}
