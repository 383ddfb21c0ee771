/*
 * A water-gun prop set in one lane: each frame it checks the penguins in its row, and the first
 * one it touches is killed at once. It then plays its firing action and leaves the row's prop list
 * when that action reaches its last frame. A shade sprite is drawn beneath it.
 */
package com.zenvevan.animation.prop;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.SceneResLoader;
import com.system.SpriteX;
import com.system.SpriteXSub;

import javax.microedition.lcdui.Graphics;

/**
 * 水枪
 *
 */
public class Prop2 extends Prop {
	//水枪阴影
	public SpriteX shade;
	
	public Prop2(){
		super(2);
		this.setVisible(false);
		
	}
	
	public Prop2(int row){
		super(2);
		this.setX(Data.map_X1 + Data.grid_W * 6 + 20 );
		
		if(DataContainer.map==2){
			this.setY(Data.map_Y1 + ((row + 1 )*Data.grid_H)-20);
		}else
		this.setY(Data.map_Y1 + ((row + 1 )*Data.grid_H)-20);
		
		this.setPosition(x, y);
		
		// The gun joins the row's prop list, and one unit of stock is spent, only while stock
		// remains; with none left the object is built but never listed.
		if(DataContainer.hasPropNum[2] > 0){
			DataContainer.propVector[row].addElement(this);
			DataContainer.hasPropNum[2]--;
		}
		
		
		shade = new SpriteXSub(SceneResLoader.getSprite("shade"));
		shade.x = x + 47;
		shade.y = y + 3;
		shade.setAction(2);
		shade.setVisible(true);
	}
	
	public Prop2(SpriteX sprite){
		super(sprite);
	}

	@Override
	public void dataProcess() {
		//碰撞检测
		for(int i=0;i<DataContainer.penguinVector[gridY].size();i++){
			collide((Penguin)DataContainer.penguinVector[gridY].elementAt(i));
		}
		
		//移除对象
		destroyAnimation();

	}
	
	/**
	 * 碰撞检测
	 */
	public void collide(Penguin p){
		if (this.getCollidesCount() > 0 &&
				p.getCollidesCount()>0&&
				this.collidesWith(p, 0, 0, 1)&&state!=2) {
			state = 2;
			this.setAction(1);
			p.dieType =0;
			p.hp = 0;
		}

	}
	
	/**
	 * 移除水枪
	 */
	@Override
	public void destroyAnimation(){
		if(this.state == 2&&this.getSequenceLength() - 1 == this.getFrame()) {
			DataContainer.propVector[gridY].removeElement(this);
		}
	}
	
	@Override
	public void paint(Graphics g){
		// Guns built without a row have no shade, so one is made here on first paint with the same
		// offsets; painting it before super.paint keeps it under the gun.
		if(shade==null){
			shade = new SpriteXSub(SceneResLoader.getSprite("shade"));
			shade.x = x + 47;
			shade.y = y + 3;
			shade.setAction(2);
			shade.setVisible(true);
		}
		shade.paint(g);
		super.paint(g);
	}
}
