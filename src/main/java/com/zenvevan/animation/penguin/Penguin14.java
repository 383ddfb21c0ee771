/*
 * Penguin14 is a boss penguin that bites touched plants and periodically kills one plant in its
 * own channel outright. collide only records the target in killPlantCollide, and dataProcess deals
 * attackValue to it on frame 4 of attack states 5 to 7. When frameVar equals abilityFrame, the
 * ability state is requested and the first eligible plant is chosen. On frame 5 of ability states
 * 10, 12 or 14 that plant's hp is set to 0 and the effect sprite is shown there. paint draws and
 * advances the sprite until its last frame, then hides it.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;
import com.system.SceneResLoader;
import com.system.SpriteX;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

public class Penguin14 extends Penguin {

	Plant killPlantCollide = null;

	private int frameVar = 0;
	private int cd = 1000;
	/**
	 * 1000 / 100 is 10, plus ten times a roll, so a roll of 2 gives 30 frames.
	 */
	private int abilityFrame = cd / 100 + Util.random(10) * 1000 / 100;

	Plant plantKill = null;
	SpriteX effect = null;

	public Penguin14() {
		super(14);
		// The effect sprite starts hidden and is shown only after an ability kill.
		effect = SceneResLoader.getSprite("penguinEffect14");
		effect.setAction(0);
		effect.setVisible(false);
	}

	public Penguin14(int gx, int y) {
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
							killPlantCollide = plant;
						}
					}
				}
			}
		}
	}

	@Override
	public void recoverState() {

		// A collision switches to the attack request even during an ability. Otherwise ability
		// states 10, 12 and 14 keep running until dataProcess ends them.
		if (isCollide) {

			state = getState(state_ATTACK);
			isCollide = false;
		} else {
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
		if (state == 2 || state == 0 || state == 1 || state == 4 || state == 4)
			move();
		// The stored target is hit once, on frame 4, and then cleared, so each recorded contact
		// gives one hit.
		if (killPlantCollide != null && getFrame() == 4
				&& (state == 5 || state == 6 || state == 7)) {
			killPlantCollide.subtractHP(this.attackValue);
			killPlantCollide = null;
		}

		dieAnimation();
		this.frameVar++;
		if (this.frameVar == abilityFrame) {
			state = getState(state_ABILITY1);
			this.frameVar = 0;
			abilityFrame = cd / 100 + Util.random(10) * 1000 / 100;
			// The search runs from index 7 down to 0, trying slots 2, 1, 4 and 3 in each cell. The
			// first plant that exists, is visible, is not in state 8 or state_STAVE and is not
			// type 37 becomes plantKill, and both loops stop.
			for (int i = 7; i >= 0; i--) {
				byte[] sequence = new byte[] { 2, 1, 4, 3 };
				for (int s = 0; s < sequence.length; s++) {
					if (DataContainer.plantArray[channel][i][sequence[s]] != null
							&& DataContainer.plantArray[channel][i][sequence[s]].state != 8
							&& DataContainer.plantArray[channel][i][sequence[s]].state != Plant.state_STAVE
							&& DataContainer.plantArray[channel][i][sequence[s]].visible == true
							&& DataContainer.plantArray[channel][i][sequence[s]].type != 37) {
						plantKill = DataContainer.plantArray[channel][i][sequence[s]];
						break;
					}
				}
				if (plantKill != null)
					break;
			}
		}

		if (state == 10
				|| state == 12
				|| state == 14) {
			// isEffect blocks a second kill while the previous effect is still playing. plantKill
			// is cleared so it is not reused.
			if (getFrame() == 5 && plantKill != null && isEffect == false) {
				plantKill.hp = 0;
				// The sprite is offset by -45 in x and +30 in y from the killed plant.
				effect.setPosition(plantKill.x - 45, plantKill.y + 30);
				effect.setFrame(0);
				isEffect = true;
				effect.setVisible(true);
				plantKill = null;
			}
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
	public void paint(Graphics g) {
		super.paint(g);
		if (isEffect) {
			effect.paint(g);
			effect.update();
			// Hiding the sprite and clearing isEffect on its last frame lets the next ability kill
			// happen.
			if (effect.getSequenceLength() - 1 == effect.getFrame()) {
				effect.setVisible(false);
				isEffect = false;
			}
		}
	}

	@Override
	public byte getState(byte state) {
		if (Data.penguin_DATA[type][1] * 30 / 100 < hp && hp < Data.penguin_DATA[type][1] * 60 / 100) {

			if (state == 0) {
				return 1;
			} else if (state == 5) {
				return 6;
			} else if (state == 10) {
				return 12;
			}

			return this.state;
		} else {

			if (hp > 0 && hp < Data.penguin_DATA[type][1] * 30 / 100) {
				if (state == 0) {

					return 2;
				} else if (state == 5) {
					return 7;
				} else if (state == 10) {
					return 14;
				}
				return this.state;
			} else {
				if (hp <= 0) {
					return state_DIE;
				} else {
					return state;
				}
			}
		}
	}
}
