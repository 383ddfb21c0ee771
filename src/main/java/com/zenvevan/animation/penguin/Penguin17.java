/*
 * Penguin17 is a boss penguin with two timed abilities, plus the logic for the weaker copies it
 * spawns. In dataProcess, two frame counters fire the abilities. One queues up to three random
 * plants from its row into killPlants. The other spawns a copy in every other lane and queues the
 * front plant of its row. Queued plants get hp 0 only when the attack or ability animation reaches
 * its last frame. getState maps each requested state to a variant that depends on remaining hp.
 * paint draws the shadow, the frost and slowdown overlays, and the two ability effects.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.prop.Prop;
import com.zenvevan.animation.prop.Prop0;
import com.zenvevan.game.SceneGameTollgate;
import com.pelvalix.MainMenu;
import com.system.Data;
import com.system.DataContainer;
import com.system.GameController;
import com.system.SceneResLoader;
import com.system.SpriteX;
import com.system.Util;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Penguin17 extends Penguin {
	/**
	 * Plants to destroy when the current attack or ability animation finishes; it is filled by
	 * collide and both abilities and emptied in dataProcess.
	 */
	Vector killPlants = new Vector();
	private int frameVar = 0;
	private int cd = 10000;
	/**
	 * Frames until the first row-kill ability; with cd at 10000, cd/100 adds 100 frames and each
	 * unit of Util.random(10) adds 10 more.
	 */
	private int abilityFrame = (Util.random(10)*1000)/100 + (cd)/100;
	private int cd2 = 10000;
	private int frameVar2 = 0;
	/**
	 * Frames until the first spawning ability, built the same way from cd2.
	 */
	private int abilityFrame2 = (Util.random(10)*1000)/100 + (cd2)/100;
	private int effectFrame = 100;
	boolean killed = false ;
	//用于设置各种特效在各种状态的时候的坐标
	private int [][] effectOffset = new int [][]{{0,0},{165,45},{50,10}};

	/**
	 * Scratch list that gathers candidate plants for the row-kill ability; it is emptied after
	 * each use.
	 */
	Vector plantVector = new Vector();
	/**
	 * Set once hp drops to zero so that the death speed is applied only once and both abilities
	 * stop firing.
	 */
	boolean death = false ;
	SpriteX effect00 = null;
	SpriteX effect1 = null;
	/**
	 * Strike effect drawn over the plant chosen by the spawning ability.
	 */
	SpriteX effect2 = null;
	boolean isEffect1 = false;
	boolean isEffect2 = false;

	public Penguin17(){
		super(17);
		state = getState(state_WALK);
		setAction(state);
		
		effect1 = SceneResLoader.getSprite("penguinEffect171");
		effect1.setAction(0);
		effect1.setVisible (false);
		
		effect2 = SceneResLoader.getSprite("penguinEffect172");
		effect2.setAction(0);
		effect2.setVisible (false);
		
		shade = new SpriteX(SceneResLoader.getSprite("shade"));
		shade.setAction(4);
		shade.setVisible(true);
	}
	/**
	 * Builds a lane copy from a given sprite and fills its stats from Data.penguin_DATA row 17;
	 * dataProcess later sets secondBody and overrides hp and speed.
	 */
	public Penguin17(SpriteX penguinOther) {
		super(penguinOther);
		type = 17;
		state = 0;
		
		attackValue=Data.penguin_DATA[type][0];
		// Base hp grows by 10 per level.
		hp = Data.penguin_DATA[type][1]+DataContainer.level*10;
		attackScope = (byte)Data.penguin_DATA[type][2];
		frameWidth = Data.penguin_DATA[type][3];
		frameHeight = Data.penguin_DATA[type][4];
		direction = (byte)Data.penguin_DATA[type][6];
		xSpeed = (byte) Data.penguin_DATA[type][7];
		
		frostTimeFrame=30;
		slowdownTimeFrame=100;
		dizzyTimeFrame=30;
		
		equipHP = Data.penguin_DATA[type][10];
		dieType = (byte) Data.penguin_DATA[type][11];
		coinOdds = (byte) Data.penguin_DATA[type][15];
		
		offset = Data.OFFSET[DataContainer.map];
		x = GameController.screenWidth - Data.penguin_DATA[17][8];		
		
		shade = new SpriteX(SceneResLoader.getSprite("shade"));
		shade.setAction(4);
		shade.setVisible(true);
		
		state = getState(state_WALK);
		setAction(0);
		lastState = state;
	}

	public Penguin17(int posX, int posY) {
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
		// Plants of type 37 are ignored by the collision.
		if (getCollidesCount() > 0 && plant.getCollidesCount() > 0
				&& collidesWith(plant, 0, 0, 1) && plant.type != 37){	
			// The main body queues the plant and switches to attack. A copy destroys the plant at
			// once and dies itself.
			if (!secondBody) {
				state = getState(state_ATTACK);
				killPlants.addElement(plant);
			} else {
				plant.hp = 0;
				state = state_DIE;
			}
		}
	}

	@Override
	public void dataProcess() {
		// bossState runs first, so the states tested below already reflect this frame's
		// transitions.
		bossState();
		if(state == 40 || state == 0 || state == 1 ||  state == 2) {
			move();
		}
		dieAnimation();
		
		//如果是第一个penguin而不是无敌怪
		if(!secondBody && !death){
			frameVar++;				  
			// Equality works because frameVar grows by one per call and is reset to 0 whenever the
			// ability fires.
			if(frameVar == abilityFrame){
				//将本行所有植物存储到vector
				for(int j = 7; j >= 0; j--) {
					for(int k = 0; k < DataContainer.plantArray[channel][j].length; k++) {
						if(DataContainer.plantArray[channel][j][k] != null && DataContainer.plantArray[channel][j][k].hp != 0 && DataContainer.plantArray[channel][j][k].state!=Plant.state_STAVE){
							plantVector.addElement(DataContainer.plantArray[channel][j][k]);
						}
					}
				}
				state = getState(state_ABILITY2);
				isEffect1 = true;
				frameVar = 0;
				abilityFrame = (Util.random(10)*1000)/100 + (cd2)/100;
				
				//从vector中随机取出最多三个plant，存到killPenguin里
				for(int i =0; plantVector.size() > 0 && i<3;i++){
					byte count = (byte)Util.random(plantVector.size());
					Plant p = (Plant)plantVector.elementAt(count);
					killPlants.addElement(p);
					plantVector.removeElementAt(count);
				}
				plantVector.removeAllElements();
			}
			
			frameVar2++;
			if(frameVar2 == abilityFrame2){
				state = getState(state_ABILITY1);
				frameVar2 = 0;
				abilityFrame2 = (Util.random(10)*10000)/100 + (cd2)/100;
				// Lanes 0 to 4 except this one each get a copy with 1800 hp, moving left at a
				// tenth of a grid width per frame.
				for(int i = 0; i < 5 ; i++){
					if(i!=channel){
						Penguin17 p = new Penguin17(SceneResLoader.getSprite("penguinEffect170"));
						p.setX(GameController.screenWidth);
						p.setAction(0);
						p.setChannel(i);
						p.secondBody = true;
						p.update();
						p.hp = 1800;
						p.xSpeed = (byte)(-Data.grid_W/10);
						DataContainer.penguinVector[i].addElement(p);
					}
				}
				
				//按固定顺序查找本行最前面的一个植物
				byte [] sequence = {2,1,4,3};
				
				// Walks from column 7 down and tries slots 2, 1, 4, 3 in each column. The first
				// plant that is not type 37 and not in state 8 or STAVE is queued and marks
				// effect2's spot; the killed flag ends the outer loop.
				for(int i = 7; i >= 0; i--){
					killed = false;
					for(int j = 0 ;j <sequence.length; j++ ){
						if(DataContainer.plantArray[channel][i][sequence[j]] != null && 
							   DataContainer.plantArray[channel][i][sequence[j]].type != 37 && 
							   DataContainer.plantArray[channel][i][sequence[j]].state!=8
							   && DataContainer.plantArray[channel][i][sequence[j]].state!=Plant.state_STAVE){
						   
						   killPlants.addElement(DataContainer.plantArray[channel][i][sequence[j]]);
						   Plant tmp = DataContainer.plantArray[channel][i][sequence[j]]; 
						   killed = true;
						   effect2.setPosition(tmp.getPlantX()-effectOffset[2][0], tmp.getPlantY()+effectOffset[2][1]);
						   break;	
						}
					}
					if(killed)
						break;
				}
			}
			
			// At frame 5 of states 10, 12 or 14, effect2 starts, but only when the spawning
			// ability found a target.
			if(state == 10 || state == 12 || state == 14 ){
				if(getFrame() == 5 && killed){
					killed = false;
					isEffect2 = true;
					effect2.setFrame(0);
					effect2.setVisible(true);
				}
			}
				
		}
		
		// The kill is deferred: plants in killPlants lose their hp only when states 5–7 or 10–15
		// reach the last animation frame without a state change, then the penguin walks again.
		if((5 <= state && state <= 7) || (10 <= state && state <= 15 )){
				if(lastState == state) {
					if(getSequenceLength() - 1 == getFrame()) {
						for(int i =0; i< killPlants.size( );i++){
							((Plant)killPlants.elementAt(i)).hp = 0;
						}
						killPlants.removeAllElements();
						
						state = getState(state_WALK);
					}
				}
		}

		// Copies never change their sprite action here, and the death state is left to
		// dieAnimation.
		if(lastState != state) {
			if(state != state_DIE ) {
				if(!secondBody) {
					setAction(state);
					lastState = state;
				}
			}
		}
		
		if(hp < 0){
			state = 40;
		}
	}

	@Override
	public byte getState(byte state) {
		byte desiredState;
		// A copy keeps only state 0; any other request becomes state_DIE.
		if (secondBody){
			if (state == 0) {
				desiredState = 0;
			} else {
				desiredState = state_DIE;
			}
		}
		else{
			// The thresholds are 30% and 60% of base hp. With base 1000, hp 450 maps 0→1, 5→6,
			// 10→12 and 11→15; hp 200 maps 0→2, 5→7, 10→14 and 11→13. At exactly 300 or 600, or
			// above 600, the requested state is returned unchanged.
			if(Data.penguin_DATA[type][1]*30 /100 < hp && hp < Data.penguin_DATA[type][1]*60 / 100) {
				if(state == 0) {
					desiredState = 1;
				} else if(state == 5) {
					desiredState = 6;
				} else if(state == 10) {
					desiredState = 12;
				} else if(state == 11) {
					desiredState = 15;
				}  else {
					desiredState = this.state;
				}
			} else if(hp <= 0) {
				desiredState = 40;													
			} else if(hp < Data.penguin_DATA[type][1]*30 / 100) {
				if(state == 0) {
					desiredState = 2;
				} else if(state == 5) {
					desiredState = 7;
				} else if(state == 10) {
					desiredState = 14;
				} else if(state == 11) {
					desiredState = 13;
				} 
				else {
					desiredState = this.state;
				}
			} else {
				desiredState = state;
			}
		}
		return desiredState;
	}
	
	@Override
	public void nextFrame() {
		super.nextFrame(true);
	}
	
	@Override
	public void dieAnimation() {
		if(secondBody){
			// A copy is removed from its lane when its death animation ends or its hp reaches
			// zero. It drops a coin with a coinOdds-percent chance, placed using Prop.prop_DATA
			// offsets.
			if(state == state_DIE && getSequenceLength() - 1 == getFrame() ||
					hp <= 0){
				DataContainer.penguinVector[channel].removeElement(this);
				//生成金币
				if(Util.random(100) < coinOdds){
				    int x = getX()+Prop.prop_DATA[type][4];
				    int y = getY()-Prop.prop_DATA[type][5];
				    new Prop0(x ,y, channel);
				}
			}
		}
		else{
			if(hp <= 0){
				state = 40;	
				if(!death)	{
					// The dying main body is given xSpeed 2 and stays in the lane until its x
					// passes Data.map_X1.
					xSpeed = 2;
				}
				death = true;
			}
			if(state == 40 && x> Data.map_X1) {
				DataContainer.penguinVector[channel].removeElement(this);
			}
		}
	}
	
	@Override
	public void paint(Graphics g) {
		if (secondBody){
			shade.x= x+53;		
		}
		else{			
			shade.x = x + Data.penguin_DATA[type][16];
		}
		// The shadow sits at the bottom of the lane row, 5 pixels below the grid line.
		shade.y = Data.map_Y1 + (channel+1)*Data.grid_H - Data.OFFSET[DataContainer.map] + 5;
		shade.update();
		shade.paint(g);		
		
		super.paint();
		// The penguin's own animation advances only when it is not in frost phases 0 or 1, or when
		// it is dying, and never while the main menu is showing.
		if(((fullScreenFrost != 0 && fullScreenFrost != 1) || state == state_DIE) && !MainMenu.showMainMenu) {
			update();
		}	
		
		if(state == state_DIE){
			if(slowdownSprite != null)
				slowdownSprite.setVisible(false);
			if(iceSprite != null)
				iceSprite.setVisible(false);
		}

		// Frost phase 0 plays ice action 0 and counts frames up to frostTimeFrame, then switches
		// to phase 1. Phase 1 plays action 1 to its last frame, then sets phase -1 and hides the
		// ice.
		if(fullScreenFrost == 0 && iceSprite != null) {
			if(state != state_DIE)
				iceSprite.setVisible(true);
			if(state != state_DIE) {
				iceSprite.nextFrame();
			}
			iceSprite.setAction(0);
			int xTmp = x + Data.penguin_DATA[type][16] - Data.ICE[Data.penguin_DATA[type][11]][0];
			int yTmp = getY() + Data.ICE[Data.penguin_DATA[type][11]][1];
			iceSprite.setPosition(xTmp, yTmp);


			if(!MainMenu.showMainMenu) {
				iceSprite.update();
				frostFrameVar++;					
			}
			
			if(frostFrameVar == frostTimeFrame) {
				fullScreenFrost = 1;
			}
			iceSprite.paint(g);
		} else if(fullScreenFrost == 1 && iceSprite != null) {
			iceSprite.setAction(1);		
			int xTmp = x + Data.penguin_DATA[type][16] - Data.ICE[Data.penguin_DATA[type][11]][0];
			int yTmp = getY() + Data.ICE[Data.penguin_DATA[type][11]][1];
			iceSprite.setPosition(xTmp, yTmp);
			if(!MainMenu.showMainMenu)
				iceSprite.update();


			if(iceSprite.getSequenceLength() - 1 == iceSprite.getFrame() && iceSprite.getAction() == 1) {
				frostFrameVar = 0;
				fullScreenFrost = -1;
				iceSprite.setVisible(false);
			}
			iceSprite.paint(g);
		} else if(isSlowdown && slowdownSprite != null) {
			if(state != state_DIE)
				slowdownSprite.setVisible(true);			
			
			slowdownSprite.setAction(0);
			
			int xTmp = x + Data.penguin_DATA[type][16] - Data.SLOWDOWN[Data.penguin_DATA[type][11]][0];
			int yTmp = getY() + Data.SLOWDOWN[Data.penguin_DATA[type][11]][1];
			slowdownSprite.setPosition(xTmp, yTmp);

			if(!MainMenu.showMainMenu) {
				slowdownSprite.update();
			}
			
			slowdownSprite.paint(g);
		}

		// Reaching 60 pixels short of one frame width past the left edge tells the scene that a
		// penguin got through.
		if(getX() <= -getFrameWidth()+60)
			SceneGameTollgate.penguinHasPassed = true;
			
			if(isEffect1){
				effect1.setVisible (true);
				effect1.paint(g);
				effect1.update();
				// effect1 follows the penguin, offset by columns 13 and 14 of row 17 in
				// Data.penguin_DATA, and hides itself after its last frame.
				effect1.setPosition(getX()-Data.penguin_DATA[17][13],getY()-Data.penguin_DATA[17][14]);
				if(effect1.getSequenceLength () - 1 == effect1.getFrame())
				{
					effect1.setVisible(false);
					isEffect1 = false ;
				}
			}
			if(isEffect2){
				effect2.paint(g);
				effect2.update();
				if(effect2.getSequenceLength () - 1 == effect2.getFrame())
				{
					effect2.setVisible(false);
					isEffect2 = false ;
				}
			}
	}
}
