/*
 * Penguin10 is a penguin that starts in state 10 and keeps it until it touches a type 36 plant,
 * which requests the ABILITY2 state. In each dataProcess call recoverState runs first: it times
 * dizziness, chooses attack or walk, and leaves states 10 and 11 alone. dataProcess then moves in
 * walking states and returns state 11 to walking when its sequence ends. collide deals attackValue
 * at most once every 11 frames, but not in states 18, 19 or 10.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;

public class Penguin10 extends Penguin {

	public Penguin10() {
		super(10);
		state = 10;
		setAction(state);
	}

	public Penguin10(int gx, int y) {
		this();
		state = 10;
		setAction(state);
		setPosition(gx, y);
	}

	@Override
	public void collide(Plant plant) {
		if(this.getCollidesCount()>0 && plant.getCollidesCount()>0){
			if(this.collidesWith(plant, 0,0, 1))
			{
				if(plant.type != 19 && plant.type != 32){
					this.isCollide = true;

					// Other plants do not end state 10. The penguin keeps moving in it, and the
					// check below withholds damage.
					if (state == 10
							&& plant.type == 36) {
						state = getState(state_ABILITY2);
					}

					if(state == 0){
						state = getState(state_ATTACK);
					}

					if (DataContainer.frameNum > firstFrameNum + 10) {
						if(fullScreenFrost != 0 && fullScreenFrost != 1){
							firstFrameNum = DataContainer.frameNum;
							if (state != 18
									&& state != 19
									&& state != 10) {
								plant.subtractHP(attackValue);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void recoverState(){
		// While in states 18 to 20, dizzyTimeFrameVar counts updates; at dizzyTimeFrame it resets
		// to 0 and walking is requested.
		if(state == 18
				|| state == 19 || state == 20){
			state = getState(state_DIZZY);

			dizzyTimeFrameVar ++;
			if(dizzyTimeFrameVar >= dizzyTimeFrame){
				dizzyTimeFrameVar = 0;
				state = getState(state_WALK);
			}
		}
		else{
			// isCollide is cleared after each use, so collide must set it again each update for
			// the attack to continue.
			if(isCollide){
				if(state != 10 && state != 11)
					state = getState(state_ATTACK);
				isCollide = false;
			}
			else
			{
				if(state != 10 && state != 11)
					state = getState(state_WALK);
			}
		}
	}

	@Override
	public void dataProcess() {
		recoverState();
		if(state == 10
				|| state == 0
				|| state == 1
				|| state == 4
				|| state == 4)
			move();
		dieAnimation();
		// lastState is set here at once, so the change check below does not call setAction a
		// second time.
		if(lastState == state && state == 11
				&& getSequenceLength() - 1 == getFrame()){
			state = getState(state_WALK);
			setAction(state);
			lastState=state;
		}
		if (state != lastState && state != state_DIE) {//如果状态改变
			this.setAction(state);
			lastState = state;
		}
	}

	@Override
	public byte getState(byte state){
		// At or above 60% of max hp, any request other than death is returned unchanged.
		if (hp > 0 && hp < Data.penguin_DATA[type][1] * 60 / 100) {
			if (state == 0) {
				return 1;
			}
			else
				if(state == 5) {
				return 6;
			}
			else
				if(state == 18) {
				return 19;
			}
			else {
				return this.state;
			}

		}else{

			if (hp <= 0) {
				return state_DIE;
			}else{
				return state;
			}
		}
	}

}
