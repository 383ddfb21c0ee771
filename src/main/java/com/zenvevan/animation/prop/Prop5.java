/*
 * A binding prop tied to one plant of type 8, 9, 24 or 25. Once the plant shows action 5, it
 * registers a click area above its position and shows itself while stock remains. Clicking
 * restores the plant's HP from plant_DATA, spends one unit and removes the prop.
 */
package com.zenvevan.animation.prop;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;
import com.system.GameController;
import com.system.SceneResLoader;
import com.system.SpriteX;

import javax.microedition.lcdui.Graphics;

public class Prop5 extends Prop {
	public static byte[] tieUpPlantType = new byte[]{
		8,
		9,
		24,
		25,
	};
	//是否能显示捆住状态
	public boolean displayTieUp;
	public Plant plant;
	public boolean registedTieUp=false;
	public Prop5(){
		super(5);
		this.setAction(0);
		this.setVisible(true);
	}
	
	public Prop5(int row,int column){
		this();
	}
	
	public Prop5(SpriteX sprite){
		super(sprite);
	}
	
	public static Prop5 createProp5(Plant plant){
		//数量大于0
		Prop5 prop = null;
		// Returns null when stock is empty or the plant's type is not in tieUpPlantType; otherwise
		// the prop is centred horizontally over the plant.
		if(DataContainer.hasPropNum[5] > 0){
			//判断这个植物可以被捆住
			for(byte i=0;i<tieUpPlantType.length;i++){
				if(tieUpPlantType[i] == plant.type){
					prop = new Prop5(SceneResLoader.getSprite("prop5"));
					prop.x = plant.x+plant.getFrameWidth()/2-prop.getFrameWidth()/2;
					prop.y = plant.y;
					prop.plant = plant;
					prop.setVisible(false);
					return prop;
				}
			}
		}
		return prop;
	}
	
	@Override
	public void click(){
		registedTieUp = false;
		plant.hp = Data.plant_DATA[plant.type][1];
		DataContainer.hasPropNum[5]--;
		GameController.removeObject(this);
		
	}

	@Override
	public void paint(Graphics g){
		if(plant.getAction()==5){
			//可以显示捆住状态
			displayTieUp=true;
			//如果这个道具还没有注册到底层，那么就注册
			if(!registedTieUp){
				GameController.initObject(x, y-getFrameHeight(), getFrameWidth(), getFrameHeight(), this);
			}
			registedTieUp=true;
		}else{
			displayTieUp=false;
		}
		
		if(displayTieUp && DataContainer.hasPropNum[5] > 0){
			this.setVisible(true);
			super.paint(g);
		}else{
			this.setVisible(false);
		}
	}
}
