/*
 * Penguin3 is a penguin whose equipment absorbs damage before hp. It plays an idle face animation
 * (state 32) at random intervals while walking. When the equipment is broken (31) or taken by a
 * Plant13 (34/35), it sets extractProp and walks at double speed. recoverState and dataProcess
 * hold these one-shot animations until their last frame, then return to walking.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.plant.Plant13;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Penguin3 extends Penguin {
	/**
	 * Frames of walking before the face animation; later intervals are rerolled as
	 * Util.random(10)+50.
	 */
	int faceFrame = Util.random(100)+50;
	int frameVar=0;
	public Penguin3() {
		super(3);
		state = 0;
		setAction(state);
	}
	
	public Penguin3(byte type, int posX, int posY) {
		this();
		x = posX;                          
		y = posY;
		xSpeed = 0;
		ySpeed = 0;
		setAction(0);
		setPosition(x, y);
	}
	
	@Override
	public void collide(Plant plant) {
		if (getCollidesCount() > 0 && plant.getCollidesCount() > 0
				&& collidesWith(plant, 0, 0, 1)
				&& (plant.type != 19 && plant.type != 32)) {
			isCollide = true;
			
			if(DataContainer.frameNum > firstFrameNum+10 && fullScreenFrost != 0 && fullScreenFrost != 1) {			
				firstFrameNum = DataContainer.frameNum;
				// Dizzy states 18 and 19 still trigger the throttle but deal no damage.
				if(state != 18 && state != 19) {
					plant.subtractHP(attackValue);
				}
			}
		}
	}
	
	 @Override
	 public void recoverState() {
 		if(state == 18 || state == 19 || state == 20){
 			state = getState(state_DIZZY);
 			dizzyTimeFrameVar++;
 			if(dizzyTimeFrameVar >= dizzyTimeFrame) {
 				dizzyTimeFrameVar = 0;
 				state = getState(state_WALK);
 			}
 		} 
 		else if(isCollide) {
 			// A collision does not cut short the equipment-loss animations 31, 34 and 35.
 			if(state != 31 && state != 34 && state != 35) {
 				state = getState(state_ATTACK);
 			}
 			isCollide = false;
 		} else if(state != 32 && state != 33) {
 			state = getState(state_WALK);
		}
 	}
	
	@Override
	public void dataProcess() {
		recoverState();
		// Movement depends on the sprite action 0–4, not on state, so the penguin keeps still
		// while a new state waits for the current sequence to finish.
		if(    state != state_DIE  && 
				(getAction() == 0 
				|| getAction() == 1	|| getAction() == 2 
				|| getAction() == 3 || getAction() == 4	)  
				 	&& getAction() != 31				
				){
			move();
		}
		dieAnimation();
		
		if(state == 0){
			frameVar++;
			if(frameVar == faceFrame){
				faceFrame = Util.random(10)+50;
				frameVar = 0;
				state = 32;
				setAction(state);
				lastState = state;
			}
		}
		else{
			frameVar = 0;
		}
		
		if(extractProp){
			xSpeed = (byte) (Data.penguin_DATA[type][7]*2);
		}
		
		// Broken equipment triggers state 31 once; extractProp stops it repeating.
		if(equipHP <= 0 && !extractProp && state != state_DIE ){	
			extractProp = true;								
			state = 31;
			setAction(state);
			lastState = state;
		}
		
		if(lastState == state &&(state == 31 || state == 34 || state == 35 || state == 32 || state == 33)){
			if(getSequenceLength()-1 == getFrame())
				state = getState(state_WALK);
		} 				
		
		// A pending state change is applied only at the last frame of the current sequence, so
		// animations are never cut off mid-play.
		if(lastState != state && state!= state_DIE ) {				
			if(getSequenceLength()-1 == getFrame()) {
				setAction(state);
				lastState = state;
			}
		}			
	}

	@Override
	public void extractProp(Plant plant) {		
		((Plant13)plant).effect = new EffectFly(3,plant,this);		
	    // Below half of the base equipment value, the damaged variant 35 and effect action 1 are
	    // used; otherwise 34 and action 0.
	    if(equipHP < Data.penguin_DATA[type][10]*50/100) {	
	    	state = 35;				
	    	((Plant13)plant).effect.setAction(1);
	    } else {
	    	state = 34;
	    	((Plant13)plant).effect.setAction(0);
	    }
	    equipHP = 0;
	    extractProp = true;
	}
	
	@Override
	public void subtractHP(int attackValue) {
		// Damage goes to equipment first. With equipHP 30 and attack 50, hp drops by 20 and
		// equipHP becomes 0; with equipHP 80, only equipHP drops, to 30.
		if(equipHP < attackValue) {	
			hp = hp + equipHP - attackValue;
			equipHP = 0;
		} else { 
			equipHP -= attackValue;
		}
	}
	
	@Override
	public byte getState(byte state) { 
		byte desiredState;
		// Without equipment, walk maps to 4 or 3 and attack to 17 or 16, depending on whether hp
		// is below 60% of base.
		if(hp > 0 && hp < Data.penguin_DATA[type][1]*60 / 100) { 	
			if(state == 0) {
				desiredState = equipHP <= 0 ? (byte) 4 : (byte) 1;
			} else if(state == 5) {
				desiredState = equipHP <= 0 ? (byte) 17 : (byte) 6;
			}  else if(state == 18) {
				desiredState = equipHP <= 0 ? (byte) 4 : (byte) 19;
			} else if(state == 34) {
				desiredState = 35;
			}   else {
				desiredState = this.state;
			}
		} else if(hp <= 0) {
			desiredState = state_DIE; 
		} else {
			if(state == 0) {   
				desiredState = equipHP <= 0 ? (byte) 3 : (byte) 0;
			} else if(state == 5) {
				desiredState = equipHP <= 0 ? (byte) 16 : (byte) 5;
			} else if(state == 18) {
				desiredState = 18;
			} else if(state == 34) {
				desiredState = 34;
			}  else {
				desiredState = this.state;
			}
		}
		return desiredState;
	}
}
