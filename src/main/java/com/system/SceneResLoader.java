/*
 * Loads game assets by name into four static Hashtable caches: images, SpriteX objects, raw
 * sprite-file bytes and sound bytes. initRes(byte) uses the scene ID as a row index into resName
 * to build a name list. For the main game and the mini-games it also adds names for the level,
 * plants, penguins, props and effects. initRes(Vector) then loads each name while drawing a
 * progress sprite. load dispatches on the name's extension and skips anything already cached, so
 * duplicate names cost only a lookup. The get methods return the cached entry and load it on a
 * miss.
 */
package com.system;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.meteoroid.core.DeviceManager;

public class SceneResLoader {
	/** 主游戏背景 **/
	public static final byte ScreenGameOperation = 7;
	/** 企鹅图鉴 **/
	public static final byte ScreenPenguinsPhotoAlbum = 9;
	/** 植物图鉴 **/
	public static final byte ScreenPlantPhotoAlbum = 8;
	/** 点企鹅 **/
	public static final byte ScreenGameHitPenguins = 10;
	/** 砸蛋 **/
	public static final byte ScreenGameBrokenEgg = 12;
	/** 传电 **/
	public static final byte ScreenGameTransmit = 11;
	/** 新手引导 **/
	public static final byte SceneFirst = 5;
	/** 选种植物 **/
	public static final byte SceneChoosePlants = 6;
	/** 主游戏选种背景 **/
	public static final byte SceneMenuGame = 14;
	/** 小游戏选择界面 **/
	public static final byte SceneMenuSmallGame = 13;
	/** 帮助 **/
	public static final byte SceneHelp = 15;
	/** 关于 **/
	public static final byte SceneAbout = 16;
	/** 道具商城界面 **/
	public static final byte SceneShop = 17;
	/** 游戏设置界面 **/
	public static final byte SceneSet = 18;
	/** 各个场景主要需要读取的资源列表 */
	public static String[][] resName = {
		/** 主游戏游戏运行场景 **/
		{"shot14","sunshine","map0.png", "map1.png", "map2.png", "map3.png", "die0", "die1","die2","die3","effect5", "penguin0", "penguin1", "penguin2", "penguin3",
		"penguin4", "penguin5","penguin7", "penguin8","penguin9","penguin0_3","penguin10","penguin11","penguin12","penguin13","penguin14","penguin15","penguin16", "plant9", "penguin2.png","penguin6","penguin17","penguin18","penguin19","shot0","plant6","plant31" },
		{"image0.png", "sound0.wav", "sprite"},
		{"image0.png", "sound0.wav", "sprite"},
		{ "penguin0","penguin7","plant9","map3.png"},
		{"image0.png", "sound0.wav", "sprite"},
		/** 新手引导 **/
		{"bkMenu", "collections", "arrow", "floor", "options"},
		/** 主游戏游戏选择场景 **/
		{ "map" + DataContainer.map, "map" + DataContainer.map + "_1", "surface", "card", "bk0", "mainMenu", 
		"chan", "gkid", "shade", "main.mid" },
		/** 主游戏运行场景 **/
		{ "mainMenu", "surface", "card", "num", "chan", "hongbao", "sgame", "gkid","tip5","magnet" },
		/** 植物图鉴场景 **/
		{ "plantABK", "penguinF2", "card", "masks", "shade", "menu2.mid","plant0","plant1","plant2","plant3","plant4","plant5","plant6","plant7",
		  "plant8","plant9","plant10","plant11","plant12","plant13","plant14","plant15","plant16","plant17","plant18","plant19",
		  "plant20","plant21","plant22","plant23","plant24_0","plant24_1","plant25_0","plant25_1","plant26","plant27","plant28","plant29",
		  "plant30","plant31","plant32","plant33","plant34","plant35","plant36","plant37"},
		/** 企鹅图鉴场景 **/
		{ "penguinABK", "penguinF2", "card", "masks", "penguinF", "shade", "menu2.mid","penguin0","penguin1","penguin2","penguin3"
		,"penguin4","penguin5","penguin6","penguin7","penguin8","penguin9","penguin10","penguin11","penguin12","penguin13","penguin14",
		"penguin15","penguin16","penguin17","penguin18","penguin19"},
		/** 点企鹅选择 **/
		{"tip6","hammer","nimei","sound3.mid"},
		/** 传电选择 **/
		{"tip6","sound0.mid"},
		/** 砸蛋选择 **/
		{"tip6","hammer","egg","sound1.mid"},
		/** 小游戏选择界面 **/
		{ "gameChooseBK", "smallGF", "masks", "main.mid"},
		/** 主游戏选择界面 **/
		{ "gameChooseBK", "smallGF", "masks", "main.mid"},
		/** 帮助和关于 **/
		{ "helpAboutBK", "help", "main.mid"},
		{ "helpAboutBK", "help","logo", "main.mid"},
		/** 道具商城 **/
		{ "shopBK", "shop", "masks", "rior","num", "menu2.mid"},
		/** 设置界面**/
		{ "gameSet", "setting", "main.mid"},
	};
	
	/** 主游戏游戏运行场景是否出现某种企鹅 */
	public static int[] loadingPenguins;
	/** 主游戏场景是否出现某些植物 */
	public static int[] loadingPlants;
	/** 主游戏场景是否出现效果种类 */
	public static int[] loadingeffect;
	
	/**
	 * Keyed by full file name, e.g. "map0.png" or "penguin3.png".
	 */
	public static Hashtable imagesRes = new Hashtable();
	/**
	 * SpriteX objects keyed by the bare name, e.g. "penguin3", built from "penguin3.sprite" and
	 * the image "penguin3.png".
	 */
	public static Hashtable spriteRes = new Hashtable();
	/**
	 * Raw file bytes keyed by the name including ".sprite".
	 */
	public static Hashtable spriteFileRes = new Hashtable();
	/**
	 * Whole sound file bytes keyed by the name including ".wav" or ".mid".
	 */
	public static Hashtable soundRes = new Hashtable();
	/**
	 * initRes(Vector) uses this for repainting, so it must be assigned before the first loading
	 * screen.
	 */
	static GameController gameController;

	static {
		// Index 0 stays 0, indices 1 to 27 hold their own index, and 28 to 36 hold 29 to 37, so
		// plant 28 is never listed. initRes turns each value n into "plant"+n.
		loadingPlants = new int[37];
		loadingPlants[1] = 1;
		loadingPlants[2] = 2;
		loadingPlants[3] = 3;
		loadingPlants[4] = 4;
		loadingPlants[5] = 5;
		loadingPlants[6] = 6;
		loadingPlants[7] = 7;
		loadingPlants[8] = 8;
		loadingPlants[9] = 9;
		loadingPlants[10] = 10;
		loadingPlants[11] = 11;
		loadingPlants[12] = 12;
		loadingPlants[13] = 13;
		loadingPlants[14] = 14;
		loadingPlants[15] = 15;
		loadingPlants[16] = 16;
		loadingPlants[17] = 17;
		loadingPlants[18] = 18;
		loadingPlants[19] = 19;
		loadingPlants[20] = 20;
		loadingPlants[21] = 21;
		loadingPlants[22] = 22;
		loadingPlants[23] = 23;
		loadingPlants[24] = 24;
		loadingPlants[25] = 25;
		loadingPlants[26] = 26;
		loadingPlants[27] = 27;
		loadingPlants[28] = 29;
		loadingPlants[29] = 30;
		loadingPlants[30] = 31;
		loadingPlants[31] = 32;
		loadingPlants[32] = 33;
		loadingPlants[33] = 34;
		loadingPlants[34] = 35;
		loadingPlants[35] = 36;
		loadingPlants[36] = 37;
		// The label only names the block; nothing breaks to it.
		loadingEffect:{
			// Index 0 stays 0, so "effect0" is requested as well.
			loadingeffect = new int[7];
			loadingeffect[1] = 1;       //点硬件后到达图像
			loadingeffect[2] = 4;       //点雪人上到达图像
			loadingeffect[3] = 5;       //点捣蛋鬼点到达图像
			loadingeffect[4] = 7;       //点硬硬壳后开裂图像
			loadingeffect[5] = 8;       //点蔓藤缠绕图像
			loadingeffect[6] = 13;      //点企鹅引起的爆炸图像
		}
	}

	private static Vector resNameVector = new Vector();
	public static void initRes(Vector res) {
		SpriteX sp = new SpriteX("/resLoader.sprite", "/resLoader.png");
		sp.setVisible(true);
		sp.setPosition(0, 0);
		// An empty vector skips the loop, so the division below never runs with zero.
		int resTotal = res.size();
		for (int i = 0; i < resTotal; i++) {
			// Spreads frames 0 to 9 over the list; e.g. with 25 names, i=12 gives 120/25 = 4.
			sp.setAction(i * 10 / resTotal);// 0~9 h
			sp.update();
			sp.setPosition(0, 0);
			GameController.g.setColor(125, 125, 125);
			GameController.g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
			sp.paint(GameController.g);
			// serviceRepaints waits until the frame is painted, so the progress shows before the
			// load below blocks this thread.
			gameController.repaint();
			gameController.serviceRepaints();
			load(res.elementAt(i).toString());
		}
		// This empties the caller's vector; for initRes(byte) that is resNameVector, which is left
		// ready for the next call.
		res.removeAllElements();
		System.gc();
	}

	public static void initRes(byte sceneID) {
		// The vector is a shared static, so it is reset before each list is built.
		resNameVector.removeAllElements();
		resNameVector.addElement("clewBoxPVP");
		// Scene 0 takes the resName[ScreenGameOperation] row plus the level-specific resources.
		if (sceneID == 0) {
			// 载入gameCanvas的资源
			for(int i = 0;i<resName[ScreenGameOperation].length;i++)
				resNameVector.addElement(resName[ScreenGameOperation][i]); 
			//提示清对话框
			for(int j=0;j<7;j++){
				// Dialog images tip0 to tip6.
				resNameVector.addElement("tip"+j); 
			}
			//增加购买到的道具
			for(int k=0;k<DataContainer.hasPropNum.length;k++){
				// Only owned props outside indices 6 to 16 are added; e.g. prop3 and prop17
				// qualify, prop10 does not.
				if(DataContainer.hasPropNum[k]>0&&(k<6||k>16)) 
					resNameVector.addElement("prop"+k);    //13金币胶囊不加载	
			}
			// Music for the current map.
			resNameVector.addElement("sound" + DataContainer.map + ".mid");
			for(int i=0;i<loadingPlants.length;i++){
				String plantName = "";
				// Plants 24 and 25 are split into _0 and _1 images, and this branch adds no shot
				// for them.
				if(loadingPlants[i]==24||loadingPlants[i]==25){
					plantName = "plant" + loadingPlants[i]+"_0";
					resNameVector.addElement(plantName); 
					plantName = "plant" + loadingPlants[i]+"_1";
					resNameVector.addElement(plantName); 
				}else{
					if (loadingPlants[i] >= 0) {
						plantName = "plant" + loadingPlants[i];  
						try {
							resNameVector.addElement(plantName); 
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("plant" + loadingPlants[i]);
						}
						// Column 6 of plant_DATA is a shot number, and a negative value means
						// none; e.g. 14 adds "shot14".
						if (Data.plant_DATA[loadingPlants[i]][6] >= 0) {
							resNameVector.addElement("shot" + Data.plant_DATA[loadingPlants[i]][6]);
						}
					}
				}
				// plantRes is indexed by list position, not plant number; e.g. position 28 holds
				// plant 29 but reads plantRes[28].
				for (int j = 0; j < Data.plantRes[i].length; j++) {
					resNameVector.addElement(Data.plantRes[i][j]);
				}
			}
			// These three props are added whether owned or not; if the prop loop above already
			// listed them, load skips the repeats.
			resNameVector.addElement("prop5"); //草帽加载
			resNameVector.addElement("prop0"); //爆炸加载
			resNameVector.addElement("prop1"); //大嘴加载
			
			resNameVector.addElement("map" + DataContainer.map);  
			// Column 0 of each row for the current levelBig/levelSmall is a penguin type; each
			// type brings its own name plus its appended resources.
			for (int i = 0; i < Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length; i++) {
				byte penguinType = Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][i][0];
				resNameVector.addElement("penguin" + penguinType);  
				for (int j = 0; j < Data.penguin_APPEND_RES[penguinType].length; j++) {
					resNameVector.addElement(Data.penguin_APPEND_RES[penguinType][j]);  
				}
			}
			// Each pass reads bossType[levelBig], so the same names are added bossType.length
			// times and load skips the repeats. A type of 0 or below adds nothing.
			for (int i = 0; i < Data.bossType.length; i++) {
				byte penguinType = Data.bossType[DataContainer.levelBig];
				if(penguinType>0){
					resNameVector.addElement("penguin" + penguinType);  
					for (int j = 0; j < Data.penguin_APPEND_RES[penguinType].length; j++) {
						resNameVector.addElement(Data.penguin_APPEND_RES[penguinType][j]);  
					}
				}
			}
			loadPenguinState();
			for(int i=0;i<loadingeffect.length;i++){
				resNameVector.addElement("effect"+loadingeffect[i]);
			}
		}else if(sceneID==ScreenGameHitPenguins||sceneID==ScreenGameTransmit||
				sceneID==ScreenGameBrokenEgg||sceneID==SceneChoosePlants){
			// Mini-games and plant choosing use the current map value.
			resNameVector.addElement("map" + DataContainer.map);  
			resNameVector.addElement("prop0");
			for(int i = 0;i<resName[ScreenGameOperation].length;i++)
				resNameVector.addElement(resName[ScreenGameOperation][i]);  
			// For SceneChoosePlants this row holds "map"+DataContainer.map as it was when the
			// class initialized, not the current map.
			for(int i = 0;i<resName[sceneID].length;i++)
				resNameVector.addElement(resName[sceneID][i]);  
			// This branch has no non-negative check and adds a shot name for plants 24 and 25 too.
			if(loadingPlants!=null){
				for(int i=0;i<loadingPlants.length;i++){
					if(loadingPlants[i]==24||loadingPlants[i]==25){
						String plantName = "plant" + loadingPlants[i]+"_0";
						resNameVector.addElement(plantName); 
						plantName = "plant" + loadingPlants[i]+"_1";
						resNameVector.addElement(plantName); 
					}else{
						String plantName = "plant" + loadingPlants[i]; 
						resNameVector.addElement(plantName); 
					}
					if (Data.plant_DATA[loadingPlants[i]][6] >= 0) {
						resNameVector.addElement("shot" + Data.plant_DATA[loadingPlants[i]][6]);
					}
				}
			}
			// 增加道具
			for (int j = 0; j < DataContainer.hasPropNum.length; j++) {
				if(DataContainer.hasPropNum[j]>0&&(j<6||j>16)) 
					resNameVector.addElement("prop" + j);
			}
			// loadingPenguins is read unconditionally here, so it must be assigned before these
			// scenes are loaded.
			for (int i = 0; i < loadingPenguins.length; i++) {
				resNameVector.addElement("penguin" + loadingPenguins[i]);
				for (int j = 0; j < Data.penguin_APPEND_RES[loadingPenguins[i]].length; j++) {
					resNameVector.addElement(Data.penguin_APPEND_RES[loadingPenguins[i]][j]);  
				}
			}
			for(int i=0;i<loadingeffect.length;i++){
				resNameVector.addElement("effect"+loadingeffect[i]);
			}
			loadPenguinState();
		}else {
			// Other scenes take only their own row, so sceneID must lie within resName's 19 rows.
			for(int i = 0;i<resName[sceneID].length;i++)
				resNameVector.addElement(resName[sceneID][i]);  
		}
		initRes(resNameVector);
	}
	
	private static void loadPenguinState(){
		// die0 to die4.
		for(int i = 0; i < 5;i++){
			resNameVector.addElement("die"+i);
		}
		resNameVector.addElement("ice2");
		resNameVector.addElement("ice1");
		resNameVector.addElement("slowdown2");
		resNameVector.addElement("slowdown1");
		resNameVector.addElement("shade");
	}
	
	/**
	 * 根据资源名称加载相应的资源
	 * @param name
	 */
	public static void load(String name) {
		if (name.endsWith(".png")) {
			if(!imagesRes.containsKey(name)) 
				imagesRes.put(name, Util.createImage(name));
		} else if (name.endsWith(".wav")||name.endsWith(".mid")) {
			if(!soundRes.containsKey(name)){
				DataInputStream dis = null;
				try {
					dis = new DataInputStream(DeviceManager.device
							.getResourceAsStream("/" + name));
					if (dis != null) {
						int songFilelength = 0;
						// Counts the bytes by reading to the end, then reset must rewind to the
						// start for the second read into an exact-size buffer; e.g. a 3000-byte
						// file gives a 3000-byte array.
						while (dis.read() != -1)
							songFilelength++;
						dis.reset();
						byte[] bs = new byte[songFilelength];
						dis.read(bs, 0, songFilelength);
						soundRes.put(name, bs);
						dis.close();
					}
				} catch (Exception e) {
					// On failure no entry is stored, so getSoundRes returns null.
					System.out.println("read the sound file fail:[" + name + "]");
					e.printStackTrace();
				}
			}
		} else if (name.endsWith(".sprite")) {
			// A ".sprite" name stores only the raw bytes; no SpriteX is built.
			loadSprite(name);
		} else {
			// A bare name fills three caches; e.g. "penguin3" stores "penguin3.png",
			// "penguin3.sprite" and the SpriteX "penguin3".
			if (!imagesRes.containsKey(name+".png")) {
				imagesRes.put(name+".png", Util.createImage(name + ".png"));
			}
			loadSprite(name + ".sprite");
			if(!spriteRes.containsKey(name)) 
				spriteRes.put(name, new SpriteX("/" + name + ".sprite", getImage(name + ".png") ));
		}
	}
	
	private static void loadSprite(String name) {
		DataInputStream dis = null;
		try {
			// Each file is read only once, even when requested by several names.
			if(!spriteFileRes.containsKey(name)){
				dis = new DataInputStream(DeviceManager.device
						.getResourceAsStream("/" + name));
				if (dis != null) {
					int fileLength = 0;
					while (dis.read() != -1)
						fileLength++;
					dis.reset();
					byte[] bs = new byte[fileLength];
					dis.read(bs, 0, fileLength);
					spriteFileRes.put(name, bs);
					dis.close();
				}
			}
		} catch (Exception e) {
			System.out.println("read the sprite file fail:[" + name + "]");
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same key scheme as load, so a bare name drops all three of its entries.
	 */
	public static void remove(String name) {
		if(name.endsWith(".png")){
			imagesRes.remove(name);
		}else if (name.endsWith(".wav")||name.endsWith(".mid")) {
			soundRes.remove(name);
		}else if (name.endsWith(".sprite")) {
			spriteFileRes.remove(name);
		}else {
			imagesRes.remove(name+".png");
			spriteRes.remove(name);
			spriteFileRes.remove(name+".sprite");
		}
	}
	
	/**
	 * Afterwards every getter reloads from resources on its next call.
	 */
	public static void clear(){
		SpriteX.removeAllSpx();
		imagesRes.clear();
		spriteRes.clear();
		spriteFileRes.clear();
		soundRes.clear();
	}

	/**
	 * Expects the full key; e.g. getImage("penguin3") loads the sprite set under "penguin3.png"
	 * and still returns null.
	 */
	public static Image getImage(String ress) {
		Image i = (Image) imagesRes.get(ress);
		if(i==null){
			load(ress);
			i = (Image) imagesRes.get(ress);
		}
		return i;
	}
	
	/**
	 * Returns null when the sound file could not be read.
	 */
	public static byte[] getSoundRes(String ress) {
		byte[] b = (byte[]) soundRes.get(ress);
		if(b==null){
			load(ress);
			b = (byte[]) soundRes.get(ress);
		}
		return b;
	}
	
	/**
	 * Needs the bare name; a name with an extension never fills spriteRes.
	 */
	public static SpriteX getSprite(String ress) {
		SpriteX i = (SpriteX) spriteRes.get(ress);
		if(i==null){
			load(ress);
			i = (SpriteX) spriteRes.get(ress);
		}
		return i;
	}
	
	/**
	 * Needs the ".sprite" suffix; a bare name is stored under name+".sprite", so this lookup
	 * returns null.
	 */
	public static byte[] getSpriteData(String ress) {
		byte[] b = (byte[]) spriteFileRes.get(ress);
		if(b==null){
			load(ress);
			b = (byte[]) spriteFileRes.get(ress);
		}
		return b;
	}
}
