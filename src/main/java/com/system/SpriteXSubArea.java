package com.system;

import javax.microedition.lcdui.Graphics;

public class SpriteXSubArea extends SpriteXSub{

	private int showStartX=0;
	private int showStartY=0;
	private int showWide=0;
	private int showHight=0;

	public SpriteXSubArea(SpriteX sprite, int action ,int drawStartX,int drawStartY,int showStartX,int showStartY,int showWide,int showHight,String id) {
		super(sprite,action,drawStartX,drawStartY, id);
		this.showStartX=showStartX;
		this.showStartY=showStartY;
		this.showWide=showWide;
		this.showHight=showHight;
	}
	@Override
	public void paint(Graphics g){
		g.setClip(showStartX, showStartY, showWide, showHight);
		this.paint(g, this.x, this.y);
		g.setClip(0, 0, GameController.screenWidth, GameController.screenHeight);
	}
}
