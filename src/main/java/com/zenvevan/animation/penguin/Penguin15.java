/*
 * Penguin15 is a boss penguin that hits touched plants on frame 4 of its attack actions and
 * periodically strikes up to three random plants anywhere on the board. When frameVar equals
 * abilityFrame plus interval, every eligible plant in all five rows goes into plantVector and the
 * ability state is requested. On frame 5 of ability states 10, 12 or 14, up to three of them are
 * chosen at random, each gets an Effect, and the list is emptied. getState picks variants by hp
 * band, below 60% and below 30% of max hp.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;
import com.system.SpriteXSub;
import com.system.Util;

import java.util.Vector;

public class Penguin15 extends Penguin {

	Plant killPlant = null;

	/**
	 * interval adds ten times a roll to the fixed 25-frame abilityFrame, so a roll of 2 triggers
	 * the ability when frameVar reaches 45.
	 */
	private int interval = Util.random(10) * 1000 / 100;

	private int frameVar = 0;
	private int cd = 2500;
	private int abilityFrame = cd / 100;

	Vector plantVector = new Vector();

	SpriteXSub[] levins = new SpriteXSub[3];
	Plant plants[] = new Plant[3];

	public Penguin15() {
		super(15);
	}

	public Penguin15(int gx, int y) {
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
		if (this.getCollidesCount() > 0 && plant.getCollidesCount() > 0) {
			if (this.collidesWith(plant, 0, 0, 1)) {
				this.isCollide = true;
				if (state != 18
						&& state != 19) {
					// The target is stored rather than hit here. dataProcess applies the damage,
					// with no frame-count gap.
					this.killPlant = plant;
				}
			}
		}

	}

	@Override
	public void recoverState() {
		if (isCollide) {
			state = getState(state_ATTACK);
			isCollide = false;
		} else {

			// Only their last frame or a new collision ends ability states.
			if (state == 10
					|| state == 12
					|| state == 14) {
				return;
			}

			state = getState(state_WALK);
		}
	}

	@Override
	public void dataProcess() {
        bossState();
		recoverState();
		if (state == 2
				|| state == 0
				|| state == 1
				|| state == 4
				|| state == 4)
			move();
		dieAnimation();

		this.frameVar++;
		if (this.frameVar == abilityFrame + interval) {
			byte[] sequence = new byte[] { 2, 1, 4, 3 };
			// Rows 0 to 4 are scanned, each from index 7 down to 0 through slots 2, 1, 4 and 3. A
			// plant is gathered if it exists, is not type 37, and is not in state 8 or
			// state_STAVE.
			for (int row = 0; row < 5; row++) {
				for (int col = 7; col >= 0; col--) {
					for (int i = 0; i < sequence.length; i++) {
						if ((DataContainer.plantArray[row][col][sequence[i]] != null)
								&&(DataContainer.plantArray[row][col][sequence[i]].type!=37)
								&&(DataContainer.plantArray[row][col][sequence[i]].state != 8)
								&&(DataContainer.plantArray[row][col][sequence[i]].state != Plant.state_STAVE)){
							plantVector.addElement(DataContainer.plantArray[row][col][sequence[i]]);
						}
					}
				}}
			state = getState(state_ABILITY1);
			this.frameVar = 0;
			interval = Util.random(10) * 1000 / 100;
		}

		if (state == 10
				|| state == 12
				|| state == 14) {
			if (getFrame() == 5) {
				for (int i = 0; i < 3; i++) {
					// Each pick removes its entry from plantVector, so the three targets are
					// distinct entries; with fewer gathered, only that many effects are made.
					// removeAllElements then drops the rest, so the next ability gathers afresh.
					if (plantVector.size() > 0) {
						byte r = (byte) Util.random(plantVector.size());
						plants[i] = (Plant) plantVector.elementAt(r);
						Effect effect = new Effect(15, plants[i], this);
						effect.x -= 52;
						effect.y -= 5;
						effect.killPlantFrame = 10;
						plantVector.removeElementAt(r);
					}
				}
				plantVector.removeAllElements();
			}
			if (getSequenceLength() - 1 == getFrame()) {
				state = getState(state_WALK);
			}
		}

		// This check tests the shown action, not the state. It hits the stored target on frame 4
		// of actions 5 to 7, 10 and 11, then clears it.
		if((this.getAction() == 5
				|| this.getAction() == 6
				|| this.getAction() == 7
				|| this.getAction() == 10
				|| this.getAction() == 11)
				&& this.getFrame() == 4){
			if(killPlant != null ){
				killPlant.subtractHP(attackValue);
				killPlant = null;
			}
		}
		if (lastState != state && state != state_DIE) {
			this.setAction(state);
			lastState = state;
		}
	}

	@Override
	public byte getState(byte state){
		if(Data.penguin_DATA[type][1] * 30 / 100 < hp && hp < Data.penguin_DATA[type][1] * 60 / 100)
		{
			if (state == 0) {
				return 1;
			} else if (state == 5) {
				return 6;
			} else if (state == 10) {
				return 12;
			}

			return this.state;
		}else{
			if (hp > 0 &&  hp < Data.penguin_DATA[type][1] * 30 / 100) {
				if (state == 0) {
					return 2;
				} else if (state == 5) {
					return 7;
				} else if (state == 10) {
					return 14;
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
