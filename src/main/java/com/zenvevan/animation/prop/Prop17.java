/*
 * A one-off money prop shown at screen centre. Clicking it plays action 1 and adds the amount
 * chosen by size from money. When paint finds that sequence at its last frame, the prop leaves
 * systemVector and the click registry.
 */
package com.zenvevan.animation.prop;

import com.system.DataContainer;
import com.system.GameController;

import javax.microedition.lcdui.Graphics;

public class Prop17 extends Prop{
	
	public Prop17() {
		super(17);
	}
	
	public static int[] money={16888,128888,168888};
	public byte size=0;
	public static void createProp17(int id){
		Prop17 prop17=new Prop17();
		prop17.size=(byte)id;
		prop17.setX(GameController.screenWidth/2-prop17.getFrameWidth()/2);
		prop17.setY(GameController.screenHeight/2-prop17.getFrameHeight()/2);
		prop17.setPosition(prop17.x,prop17.y);
		// The prop is shown and clickable only when at least one type-17 prop is owned.
		if(DataContainer.hasPropNum[prop17.type]>0){
			DataContainer.systemVector.addElement(prop17);
			GameController.initObject(prop17.x, prop17.y, prop17.getFrameWidth(), prop17.getFrameHeight(), prop17);
		}
	}
	
	public void click() {
		state=state_DESTROY;
		setAction(1);
		DataContainer.moneyNumber=DataContainer.moneyNumber+money[size];
	}
	
	public void destroyAnimation() {
		if(state==state_DESTROY){
			if((getSequenceLength()-1) == getFrame()){
				DataContainer.systemVector.removeElement(this);
				GameController.removeObject(this);
			}
		}
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		update();
		destroyAnimation();
	}
}
