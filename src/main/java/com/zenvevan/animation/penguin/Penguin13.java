/*
 * Penguin13 is a boss penguin whose walk, attack, dizzy and ability states each have variants for
 * hp below 60% and below 30% of max. Each dataProcess call runs bossState and recoverState, moves
 * in walking states, and counts frameVar. When frameVar equals abilityFrame, ABILITY1 is requested
 * and an Effect13 is created. Ability states 10, 12 and 14 return to walking on their last frame,
 * and collide damages a touched plant at most once every 11 frames.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

import java.util.Vector;

public class Penguin13 extends Penguin {

	private int frameVar = 0;
	private int cd = 1500;
	/**
	 * cd / 100 is 15, plus ten times a roll, so a roll of 4 gives 55 frames.
	 */
	private int abilityFrame = cd / 100 + Util.random(10) * 1000 / 100;

	private Vector plantVector = new Vector();

	public Penguin13() {
		super(13);
		state = 0;
		setAction(state);
	}

	public Penguin13(int gx, int y) {
		this();
		this.x = gx;
		this.y = y;
		this.xSpeed = 0;
		this.ySpeed = 0;
		this.setAction(0);
		this.setPosition(gx, y);
	}

	boolean isEffect = false;

	@Override
	public void collide(Plant plant) {
		if (this.getCollidesCount() > 0 && plant.getCollidesCount() > 0) {
			if (this.collidesWith(plant, 0, 0, 1)) {

				this.isCollide = true;

				if (DataContainer.frameNum > firstFrameNum + 10) {
					if(fullScreenFrost != 0 && fullScreenFrost != 1){
						firstFrameNum = DataContainer.frameNum;
						if (state != 18
								&& state != 19) {
							plant.subtractHP(attackValue);
						}
					}
				}
			}
		}
	}

	@Override
	public void dataProcess() {
        bossState();
    	recoverState();
		if (this.state == 2
				|| state == 0
				|| state == 1
				|| state == 4
				|| state == 4)
			move();
		dieAnimation();

		this.frameVar++;
		// This is an equality test, so frameVar must hit abilityFrame exactly; it then restarts at
		// 0 and a new delay is rolled.
		if (this.frameVar == abilityFrame) {
			state = getState(state_ABILITY1);
			frameVar = 0;
			abilityFrame = cd / 100 + Util.random(10) * 1000 / 100;
			new Effect13(13, null, this);
		}

		if (state == 10
				|| state == 12
				|| state == 14) {
			if (getSequenceLength() - 1 == getFrame()) {
				state = getState(state_WALK);
			}
		}

		if (lastState != state && state != state_DIE) {
			this.setAction(state);
			lastState = state;
		}
	}

	@Override
	public byte getState(byte state){
		// With max hp 1000, the middle band is 301 to 599 hp and the low band 1 to 299. Exactly
		// 300 or 600 returns the request unchanged.
		if(Data.penguin_DATA[type][1] * 30 / 100 < hp &&  hp <  Data.penguin_DATA[type][1] * 60 / 100){
			if (state == 0) {
				return 1;
			} else if (state == 5) {
				return 6;
			} else if (state == 18) {
				return 19;
			} else if(state == 10){
				return 12;
			}
			return this.state;
	     }
		else{
			if(hp > 0 && hp < Data.penguin_DATA[type][1] * 30 / 100 ){
				if (state == 0) {
					return 2;
				} else if (state == 5) {
					return 7;
				} else if (state == 18) {
					return 20;
				} else if(state == 10){
					return 14;
				}
				return this.state;
			}
			else{
				if (hp <= 0) {
					return state_DIE;
				} else {
					return state;
				}
			}
		}
	}
}
