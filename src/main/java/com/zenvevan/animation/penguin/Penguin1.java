/*
 * Penguin1 is a penguin that attacks the plants it touches. In states 10 and 12 it instead strikes
 * the touched plant for 2000 on frame 3. collide records contact and deals attackValue at most
 * once every 11 frames. dataProcess runs once per update: it moves only in walking states,
 * switches states 10 and 12 to 8 and 9 when their sequence ends, and sets extractProp. getState
 * picks the variant from the hp ratio and extractProp, so the same request gives different states
 * before and after extractProp is set.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.plant.Plant13;
import com.system.Data;
import com.system.DataContainer;

public class Penguin1 extends Penguin {

	public Penguin1() {
		super(1);
		state = 0;
		setAction(state);
	}

	public Penguin1(int gx, int y) {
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
		// Both sides must still have collision boxes, and plants of type 19 or 32 are ignored
		// entirely.
		if(this.getCollidesCount()>0 && plant.getCollidesCount()>0){
			if(this.collidesWith(plant, 0,0, 1))
			{
				if(plant.type != 19 && plant.type != 32){
					this.isCollide = true;
					// In states 10 and 12 the state is kept and the plant is only remembered, so
					// dataProcess can hit it on frame 3.
					if (state != 10 && state != 12) {
						state = getState(state_ATTACK);
					} else {
						killPlant = plant;
					}

					// frameNum must exceed firstFrameNum by more than 10, so with firstFrameNum
					// 100 the next hit lands at 111. A fullScreenFrost of 0 or 1 blocks the hit
					// and leaves the window unchanged.
					if (DataContainer.frameNum > firstFrameNum + 10) {
						if(fullScreenFrost != 0 && fullScreenFrost != 1){
							firstFrameNum = DataContainer.frameNum;
							if (state != 18 && state != 19) {
								plant.subtractHP(attackValue);
							}
						}
					}
				}
			}
		}
	}

	@Override
    public void dataProcess() {
    	recoverState();
		if(state == 0 || state == 3 || state == 4 || state == 1
				|| state == 4 || state == 4)
			move();
		dieAnimation();
		// When state 10 or 12 has lasted since the last update and its final frame is showing, it
		// moves to 8 or 9. Staying in 10 or 12 still sets extractProp.
		if (lastState == state
				&& state == 10
				&& (getSequenceLength() - 1) == getFrame()) {
			state = 8;
			extractProp = true;
		}
		else{
			if (lastState == state
					&& state == 12
					&& (getSequenceLength() - 1) == getFrame()) {
				state = 9;
				extractProp = true;
			}
			else{
				if(lastState == state && (state == 10 || state == 12))
					extractProp = true;
			}
		}
		if (lastState == state
				&& (state == 10 || state == 12)
				&& 3 == getFrame() && killPlant!=null) {
			   killPlant.subtractHP(2000);
		}
		// setAction is called only on a change, so the animation is not restarted each update. The
		// die state is never passed to it here.
		if (lastState != state && state != state_DIE) {
			this.setAction(state);
			lastState = state;
		}
	}

	@Override
	public void extractProp(Plant plant){
    	// The EffectFly is created only while extractProp is still false, so later calls only
    	// clear equipHP. The cast requires a Plant13 argument; any other plant throws
    	// ClassCastException.
    	equipHP = 0;
		//回收兩個屬性
    	if(!extractProp) ((Plant13)plant).effect = new EffectFly(1,plant,this);
    	extractProp = true;
    }

	@Override
	public byte getState(byte state){
		// A running state 10 or 12 is returned whatever is requested, so an attack request cannot
		// cut it short.
		if (lastState == this.state
				&& (this.state == 10 || this.state == 12)) {

			return this.state;
		}
		// The threshold uses integer math: with max hp 270 it is 162, so hp 161 takes the lower-hp
		// branch.
		if (hp > 0 && hp < Data.penguin_DATA[type][1] * 60 / 100) {
			if (state == 0) {

				return extractProp == false ? (byte) 1
						: (byte) 4;
			} else if (state == 5) {

				return extractProp == false ? (byte) 12
						: (byte) 9;
			} else if (state == 18) {

				return extractProp == false ? (byte) 19
						: (byte) 22;
			} else {

				return this.state;
			}
		} else {

			if (hp <= 0) {

				return state_DIE;
			} else {
				if (state == 0) {
					return extractProp == false ? (byte) 0
							: (byte) 3;
				} else if (state == 5) {
					return extractProp == false ? (byte) 10
							: (byte) 8;
				} else if (state == 18) {
					return extractProp == false ? (byte) 18
							: (byte) 21;
				} else {
					return state;
				}
			}
		}
	}
}
