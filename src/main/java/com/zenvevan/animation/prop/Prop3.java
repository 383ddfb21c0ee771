/*
 * A prop that runs along a lane from the left edge, one per row. It arms when any penguin other
 * than type 6 touches it, then takes 4000 HP from each penguin it overlaps, once per penguin. Past
 * the map's right edge it leaves the lane and clears its stock. The shown action follows state and
 * is set only on change.
 */
package com.zenvevan.animation.prop;

import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.penguin.Penguin17;
import com.system.Data;
import com.system.DataContainer;

import java.util.Hashtable;

public class Prop3 extends Prop {
	//已生成道具的行数
	protected byte newTimes = 0;
	protected byte i = 0;
	//保存碰撞到的企鹅对象
	Hashtable collidePenguin = new Hashtable();
	
	protected Penguin penguinTmp;
	
	public Prop3() {
		super(3);
		this.state = 0;
		this.setState(state);
	}
	
	public Prop3(int param) {
		super(param);
		
		this.state = 0;
		this.setState(state);
	}
	
	/**
	 * 非读档时，在每一行生成一个道具
	 */
	public void propProcess(){
		if(!DataContainer.readGame){
			while (newTimes < 5) {
				Prop3 prop3 = new Prop3();
				prop3.setChannel(newTimes);
				DataContainer.propVector[newTimes].addElement(prop3);
				newTimes = (byte) (newTimes + 1);
			}
		}
	}

	@Override
	public void dataProcess() {
		
		super.dataProcess();
		
		if (DataContainer.penguinVector[gridY].size() > 0) {
			i = 0;
			for (; i < DataContainer.penguinVector[gridY].size(); i++) {

				penguinTmp = null;
				penguinTmp = (Penguin) DataContainer.penguinVector[gridY]
						.elementAt(i);
				//触发
				if (this.getCollidesCount() > 0
						&& penguinTmp.getCollidesCount() > 0
						&& this.collidesWith(penguinTmp, 0, 0, 1)
						&&penguinTmp.type != 6) {
					// Type 6 penguins cannot arm it, but once armed the check below damages them
					// too; the penguin that arms it is hit in the same pass.
					this.state = 1;
				}
				
				//扣血
				if (this.getCollidesCount() > 0
						&& penguinTmp.getCollidesCount() > 0
						&& this.collidesWith(penguinTmp, 0, 0, 1)
						&& state == 1) {
					//如果是企鹅17中冰冻去除效果
					if(penguinTmp.type == 17&& ((Penguin17)penguinTmp).secondBody){
						penguinTmp.state =Penguin.state_DIE;
						penguinTmp.hp = -1;
					}
					if(!collidePenguin.containsKey(penguinTmp)){
						penguinTmp.subtractHP(4000);
						if (penguinTmp.hp <= 0) {
							penguinTmp.dieType = 0;
						}
						 
						collidePenguin.put(penguinTmp, "");
					}
					
						
					
				}
			}
		}
		
		if(this.state!=this.lastState){
			this.setAction(this.state);
			this.lastState = this.state;
		}
		
	}
	
	
	@Override
	public void destroyAnimation() {
		if(this.x>Data.map_X2){
			DataContainer.propVector[gridY].removeElement(this);
			DataContainer.hasPropNum[type] = 0;
		}

	}
	
	/**
	 * 设置x,y坐标
	 * @param channel 行号
	 */
	public void setChannel(int channel) {
		this.gridY = (byte)channel;
		this.x = -5;
		// Row 0 gives y = map_Y1 + grid_H; each further row adds one grid_H.
		this.y = Data.map_Y1 + ((channel + 1 ) * Data.grid_H);
	}

}
