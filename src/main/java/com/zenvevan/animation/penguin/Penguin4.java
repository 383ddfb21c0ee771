/*
 * Penguin4 is a penguin that attacks on collision and makes nearby penguins of type 0, 18 and 19
 * dance each frame. After its first attack animation (5 or 6) ends, it goes to state 8, and
 * firstAttack selects the later walk and attack states 3/4 and 8/9. getState also picks lower-hp
 * variants below 60% of base hp.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class Penguin4 extends Penguin {
	private byte row = 0;
	private boolean firstAttack = true;
	private Penguin penguinTmp = null;
	
	public Penguin4() {
		super(4);
		state = 0;
		setAction(state);
	}

	public Penguin4(byte type, int posX, int posY) {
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
			// Unlike the other penguins here, the attack state is set on contact, and recoverState
			// only clears isCollide.
			state = getState(state_ATTACK);
			
			if(DataContainer.frameNum > firstFrameNum + 10 && fullScreenFrost != 0 && fullScreenFrost != 1) {			
				firstFrameNum = DataContainer.frameNum;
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
		}	else if(isCollide) {
			isCollide = false;
		} else {
			state = getState(state_WALK);
		} 
	}

	@Override
	public void dataProcess() {
			recoverState();
			
			if(state == 3|| state ==4 || state == 0 || state == 1 || state == 4 || state == 4){
				move();
			}
			dieAnimation();
			
			// Ending the first attack animation permanently switches to the later state set.
			if((state == 5 || state == 6 ) && getSequenceLength() - 1 == getFrame()){
				firstAttack = false;
				state = 8;
			}
			
			if(lastState != state && state != state_DIE ) {				
					setAction(state);
					lastState = state;
			}		
			
				row = Util.getGridIndexY(getX(), getY());
				// 检查本行及相邻行附近的企鹅
				int i = row >= 4 ? row : row + 1;
				for (; i >= 0 && i < 5 && row - (2) < i && i < row + (2); i--) {
					for (int j = 0; j < DataContainer.penguinVector[i].size(); j++) {
						if(DataContainer.penguinVector[i].elementAt(j) instanceof  Penguin) {
							penguinTmp = (Penguin)DataContainer.penguinVector[i].elementAt(j);
							// Targets lie from one grid width behind to two grid widths ahead of
							// this penguin's x.
							if(x - Data.grid_W < penguinTmp.x && penguinTmp.x < x + Data.grid_W*2 && 
									(penguinTmp.type == 0 || penguinTmp.type == 18 || penguinTmp.type == 19)) {
								penguinTmp.state = penguinTmp.getState(state_DANCE);
							}
						}
					}
				}
	}
	
	@Override
	public byte getState(byte state) { 
		byte desiredState;
		if(hp > 0 && hp < Data.penguin_DATA[type][1]*60 / 100) { 	
			if(state == 0) {
				desiredState = firstAttack ? (byte) 1 : (byte) 4;
			} else if(state == 5) {
				desiredState =  firstAttack ? (byte) 6 : (byte) 9;
			} else if(state == 18) {
				desiredState = 19;
			} else {
				desiredState = this.state;
			}
		} else if(hp <= 0) {
			desiredState = state_DIE; 
		} else {
			if(state == 0) {   
				desiredState = firstAttack ? (byte) 0 : (byte) 3;
			} else if(state == 5) {
				desiredState = firstAttack ? (byte) 5 : (byte) 8;
			} else {
				desiredState = state;
			}
		}
		return desiredState;
	}
}
