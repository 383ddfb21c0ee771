/*
 * Spawns one Prop4 per row like its parent, placing rows 90 pixels below a row-height multiple,
 * and runs diagonally before turning horizontal.
 */
package com.zenvevan.animation.prop;

import com.system.Data;
import com.system.DataContainer;

public class Prop4 extends Prop3 {
	
	//道具4专属变量
	byte map2Var = 0;
	byte map2VarFrame = 2; //慢单位 越大越慢
	
	public Prop4() {
		super(4);
	}
	
	/**
	 * 非读档时，在每一行生成一个道具
	 */
	@Override
	public void propProcess() {
		if (!DataContainer.readGame) {
			while (newTimes < 5) {
				Prop4 prop4 = new Prop4();
				prop4.setChannel(newTimes);
				DataContainer.propVector[newTimes].addElement(prop4);
				newTimes = (byte) (newTimes + 1);
			}
		}
		
	}
	

	/**
	 * 横向移动，未到达指定位置前每隔若干帧纵向移动一次
	 */
	@Override
	public void move() {
		//累计达到一定单位再下移
		if(this.getX()<280){
			map2Var++;
			// With map2VarFrame at 2, y moves by ySpeed every second call while x moves every
			// call, so the path drops half as fast as it advances until x reaches 280.
			if(map2Var==map2VarFrame){
				map2Var=0;
				y+=ySpeed;
			}
			x+=xSpeed;
		} else{
			x+=xSpeed;
			if(this.getAction()!=2) this.setAction(2);
		}
		this.setPosition(x, y);
	}
	
	
	/**
	 * 设置x,y坐标
	 * @param channel 行号
	 */
	@Override
	public void setChannel(int channel) {
		this.gridY = (byte)channel;
		this.x =   -5;
		this.y =  (channel + 1 ) * Data.grid_H + 90;
	}

}
