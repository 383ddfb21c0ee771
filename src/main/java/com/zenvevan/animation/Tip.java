package com.zenvevan.animation;

import com.zenvevan.game.ScreenGameOperation;
import com.pelvalix.MainMenu;
import com.system.DataStorage;
import com.system.GameController;
import com.system.SceneResLoader;
import com.system.SpriteXSub;

import javax.microedition.lcdui.Graphics;

public class Tip {
	public static SpriteXSub tip=null;
	private static byte type=0;
	long lastTime=0;
	/**
	 * Type 6 ends the game and saves user data before the sprite loads. The sprite is named
	 * "tip"+type, for example "tip6".
	 */
	public static void createTip(byte tipType){
		type=tipType;
		// Clears the old tip first, so it is not left showing if the load fails.
		tip=null;
		if(tipType==6){
			GameController.isGaming=false;
			DataStorage.instance.storageUsersData();
			MainMenu.showMainMenu = true;
		}
		tip=new SpriteXSub(SceneResLoader.getSprite("tip"+tipType));
		tip.setPosition(GameController.screenWidth/2, GameController.screenHeight/2);
		tip.setAction(0);
	}
	public static void paint(Graphics g){
		if(tip!=null){
			tip.update();
			tip.paint(g);
			// A tip plays once. It is removed on its last frame, and type 6 also returns to the
			// main menu.
			if(tip.getSequenceLength()-1==tip.getFrame()){
				if(type==6){
					ScreenGameOperation.mainMenu.init(2);
					tip=null;
				}else{
					tip=null;
				}
				System.gc();
			}
		}
	}
}
