/*
 * Penguin16 is a boss penguin with two timed abilities and a damage-reducing stance. Once the
 * 11-frame gap has passed, collide stores the touched plant and switches to the attack state at
 * once. dataProcess deals attackValue when attack states 5 to 7 reach their last frame. The first
 * timer gathers targets through findPlants and requests ABILITY2; states 11, 13 and 15 then launch
 * up to three Effects on their last frame. The second timer requests ABILITY1 and sets
 * ability2Flag, under which subtractHP takes only 40% of each hit.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

import java.util.Vector;

public class Penguin16 extends Penguin {

	Plant killPlant;

	private int frameVar = 0;
	private int cd = 15000;
	/**
	 * Each delay is 15000 / 100 = 150 frames plus ten times a roll, so a roll of 6 gives 210.
	 */
	private int abilityFrame = Util.random(10) * 1000 / 100 + cd / 100;

	private int cd2 = 15000;
	private int frameVar2 = 0;
	private int abilityFrame2 = Util.random(10) * 1000 / 100 + cd2 / 100;
	private int effectFrame = 100;
	/**
	 * ability2Flag is true from the update where frameVar2 reaches abilityFrame2 until effectFrame
	 * has counted down from 100.
	 */
	private boolean ability2Flag = false;

	Vector plantVector = new Vector();

	public Penguin16() {
		super(16);
	}

	public Penguin16(int gx, int y) {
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
		if(this.getCollidesCount()>0 && plant.getCollidesCount()>0){
			if(this.collidesWith(plant, 0,0, 1))
			{
				isCollide = true;

				if (DataContainer.frameNum > firstFrameNum + 10) {
					if(fullScreenFrost != 0 && fullScreenFrost != 1){
					firstFrameNum = DataContainer.frameNum;

					killPlant = plant;
					// setAction and lastState are set here directly, so the attack animation
					// starts within this call.
					this.state = this.getState(state_ATTACK);
					this.setAction(state);
					lastState = state;
				   }
			    }
		    }
	   }
	}

	@Override
	public void dataProcess() {
		bossState();

		if(this.state >= 5
				&& this.state <= 7
				&& this.getFrame() == this.getSequenceLength() - 1){
			// Damage is dealt only while isCollide is still set. The target and flag are then
			// cleared and walking is requested.
			if(isCollide){
				state = getState(state_WALK);
				if(killPlant != null)
				killPlant.subtractHP(attackValue);
				killPlant = null;
				isCollide = false;
			}
		}

		if(state == 2 || state == 0 || state == 1 || state == 4 || state == 4)
			move();

		dieAnimation();

		this.frameVar++;

		// Each trigger replaces plantVector with the list returned by findPlants.
		if(this.frameVar >= this.abilityFrame){
			plantVector = findPlants();
			state = getState(state_ABILITY2);
			abilityFrame = Util.random(10) * 1000 / 100 + cd2 / 100;
			frameVar = 0;
		}

		if(state  == 11
				|| state  == 13
				|| state  == 15
				){
			if(this.getFrame() == this.getSequenceLength() - 1){
				// Up to three entries are chosen at random and removed. Any left over stay in
				// plantVector until the next findPlants call replaces it.
				for(int i = 0 ; i < 3 ; i ++) {
					if(plantVector.size() > 0){
						int r = Util.random(plantVector.size());
						Effect effect = new Effect(16,(Plant)plantVector.elementAt(r),this);
						effect.x -= 20;
						effect.y -= 5;
						effect.killPlantFrame = 5;
						plantVector.removeElementAt(r);
					}
				}
				if (getSequenceLength() - 1 == getFrame()) {
					state = getState(state_WALK);
				}
			}
		}

		frameVar2 ++;

		// The request fires only on the update where frameVar2 equals abilityFrame2. A dying
		// penguin skips the state change but still gets the flag.
		if(frameVar2 == abilityFrame2 && state != state_DIE){
			ability2Flag = true;
			state = getState(state_ABILITY1);
			setAction(state);
			lastState = state;
		}

		// While past its mark, effectFrame counts down. When it reaches 0, the flag clears, the
		// count restarts at 100 and a new delay is rolled.
		if(frameVar2 >= abilityFrame2){

			effectFrame --;

			if(effectFrame <= 0)
			{
			frameVar2 = 0;

			ability2Flag = false;

			effectFrame = 100;

			abilityFrame2 = Util.random(10) * 1000 / 100 + cd2 / 100;
			}
		}

		// Any state from 10 to 15 ends on its last frame, which covers both ability families that
		// getState maps.
		if(state >= 10
				&& state <= 15
				&& getFrame() == getSequenceLength() - 1){
			state = getState(state_WALK);
			setAction(state);
			lastState = state;
		}

		if (lastState != state && state != state_DIE) {
			this.setAction(state);
			lastState = state;
		}
	}

	@Override
	public void subtractHP(int attackValue) {
		if(ability2Flag){//减免伤害
			// With the flag set, a hit of 50 removes 20 hp. xSpeed is also reset from the type-16
			// table and the state is forced to 0.
			hp -= (attackValue * 40) / 100;
			xSpeed =(byte)Data.penguin_DATA[16][7];
			state = 0;
		}else{
			hp -= attackValue;
		}
    }

	@Override
	public byte getState(byte state){

		// For request 11, the middle band returns 15 and the low band returns 13.
		if(Data.penguin_DATA[type][1] * 30 / 100 < hp &&  hp <  Data.penguin_DATA[type][1] * 60 / 100)
		{
			if (state == 0) {
				return 1;
			} else if (state == 5) {
				return 6;
			} else if (state == 10) {
				return 12;
			} else if (state == 11) {
				return 15;
			}
			return this.state;
		}else{
			if(hp > 0 && hp <  Data.penguin_DATA[type][1] * 30 / 100){

				if (state == 0) {
					return 2;
				}else if (state == 5) {
				    return 7;
				}else if (state == 10) {
					return 14;
				}else if (state == 11) {
					return 13;
				}
				return this.state;
			}else{

				if (hp <= 0) {
					return state_DIE;
				} else {
					return state;
				}
			}

		}
	}
}
