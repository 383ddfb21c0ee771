/*
 * Runs the playing screen of one level. init loads the map, places the two card toolbars, digit
 * rows, progress bar and shovel relative to the map's top-left corner, and records their clickable
 * rectangles in regional_CLICK. A touch passes through pointerPressed (pick a card, the refresh
 * card or the shovel), then pointerDragged (build and snap a preview plant, or drag the shovel),
 * then pointerReleased (plant via generatingPlant and judgmentPlanting, dig via clearedPlants,
 * then clear the selection). process runs each frame for cooldowns, conveyor dealing, the progress
 * marker, the shovel animation and the reward drop that passGame starts. Board state, counters and
 * save data are shared through static DataContainer fields.
 */
package com.zenvevan.game;

import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.prop.Prop;
import com.pelvalix.MainMenu;
import com.pelvalix.PlantCard;
import com.system.Data;
import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.SceneResLoader;
import com.system.SpriteXSub;
import com.system.SpriteXSubArea;
import com.system.Util;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class ScreenGameOperation {
	/**
	 * Rectangles stored as {x, y, w, h}. init adds the main-menu button first, then the 40
	 * planting cells, then the shovel, so later code reads index 0 as the menu button, 1 to 40 as
	 * the cells and 41 as the shovel.
	 */
	private int[][] regional_CLICK;
	
	/**
	 * Static, so each init replaces it and gc nulls it; while MainMenu.showMainMenu is true,
	 * pointer events are forwarded to it once its initMainMenu flag is set.
	 */
	public static MainMenu mainMenu;
	
	public int scrollBarsBoxWide = 4;	//帐篷条图片边框宽度
	
	/**
	 * Screen point set in init from the second purse position plus sunshineBSX/sunshineBSY, and
	 * read through getSunshineX and getSunshineY.
	 */
	private static int sunshineBX = 0, //阳光背景X,Y
					   sunshineBY = 0;
	private int sunshineBSX = 300, //显示阳光文字背景X,Y坐标
					   sunshineBSY = 0;
	/**
	 * Top-left corner and size of the map frame; init centres the map on the screen, and nearly
	 * every other position in this class is an offset from startX and startY.
	 */
	public int startX = 0, //图片显示坐标
					   startY = 0, 
					   effectiveWide = 0, //图片大小
					   effectiveHigh = 0;
	/**
	 * Resting points of the first left card and the first right card; transmitLogic spawns and
	 * re-places conveyor cards just above them.
	 */
	private int leftToolbarCardStartY = 0, //左侧植物栏起始Y坐标
					rightToolbarCardStartX = 0, //右侧植物栏起始X坐标
					rightToolbarCardStartY = 0; //右侧植物栏起始Y坐标
	
	/**
	 * Template card passed to every PlantCard built here: toolbar cards, egg cards and the reward
	 * card.
	 */
	private PlantCard publicCard = null;
	/**
	 * Reward sprite dropped by process after passGame; when it stops it is renamed "harvest" and
	 * registered, so a tap on it opens the reward box.
	 */
	private SpriteXSub obtainCard = null;
	private SpriteXSub victoryTip = null;
	
	/**
	 * Fixed HUD sprites kept for later access: slots 0 and 1 are the toolbar backgrounds whose
	 * frames paint and process reset, slot 8 is the progress marker moved by process, and slot 10
	 * is the main-menu highlight.
	 */
	private SpriteXSub[] spriteUtil = null;
	private SpriteXSub spriteMap = null; //地图
	private SpriteXSub[] sunshine = null; //阳光文字
	private SpriteXSub[] money = null; //金钱文字
	/**
	 * Left cards sit at indices 0 to leftToolbarCardNumber - 1 and right cards follow them; each
	 * card's id is "card" + index, which the press and release handlers use to map a pressed
	 * sprite back to its slot.
	 */
	private PlantCard[] card_TOOLBAR = null;
	
	private int cardSpacing = 2; //植物栏卡片间距
	
	/**
	 * Set only by the constructors; it decides which branches of init, the pointer handlers and
	 * process run.
	 */
	private byte currentMode = 0;
	public static final byte mode_NORMAL = 0; //普通游戏
	public static final byte mode_TRANSMIT = 1; //传送带模式小游戏
	public static final byte mode_BROKEN_EGG = 2; //砸蛋模式小游戏
	public static final byte mode_HIT_PENGUINS = 3; //打企鹅模式小游戏
	
	private int purseSpacing = 20; //钱包间距
	private int scrollBarsStartX = 0; //帐篷条起始X坐标
	
	/**
	 * Set by passGame and cleared when the reward box returns 0 or 1; while set, process drops the
	 * reward sprite and pointer events also reach GameController.clewBox.
	 */
	private boolean openHarvest = false; //开启收获效果
	
	private int sunshineNumberUp = 0; //更新后旧的阳光数量 作用：阳光数量变更时，让显示内容也跟着变
	/**
	 * Last money value shown; process refreshes the money digits whenever
	 * DataContainer.moneyNumber differs from it.
	 */
	private int moneyNumberUp = 0;
	
	/**
	 * Pixels the reward sprite falls per frame, and also the gap above the map top where passGame
	 * starts it.
	 */
	private int harvestSpeed = 20; //收获红包速度
	/**
	 * True once the reward sprite has reached its stop point, which ends the drop in process.
	 */
	private boolean obtainStop = false;
	
	private int moneyPCX = 130, moneyPCY = 15; //钱包文字坐标
	private int magnetX = 110, magnetY = 6; //钱包磁铁坐标
	
	private SpriteXSub plant = null; //拖动时的植物对象
	/**
	 * True after pointerDragged has built the preview for the current selection, so the preview is
	 * built only once per drag; a tap while it is set cancels the selection.
	 */
	private boolean plantsGeneration = false; //植物生成
	/**
	 * Row of Data.plant_DATA, computed as (cardID - sceneCardNumber) / 2, or -1 when nothing is
	 * selected; row 28 is the refresh card and row 29 is placed together with a neighbouring
	 * plant.
	 */
	private int plantType = -1; //正在创建的植物类型
	
	/**
	 * Index into card_TOOLBAR, or into brokenEggCard in egg mode; -1 means no card is selected,
	 * and the press handler selects a new card only when it is -1.
	 */
	private int selectCardID = -1; //被锁定的植物栏卡片的id
	
	/**
	 * openShovel means the shovel has been picked up; shovelUse is armed by that press and cleared
	 * by clearedPlants, so one pick-up removes at most one item; draggedShovel means the shovel
	 * was dragged out of its slot, so the release digs at draggedShovelX/Y.
	 */
	private boolean openShovel = false;
	private boolean draggedShovel = false;
	private boolean shovelUse = false;
	private SpriteXSub shovel = null;
	private int shovelStartX = 729, //游戏中铲子的坐标
					   shovelStartY = 180;
	private int shovelPX = 47, //铲子拖动坐标纠正点(坐标为铲子的像素值)
					   shovelPY = 0;
    private int shovelCCPY = 10; //铲子拖动坐标纠正值Y(放下时，清除植物判定点(坐标为地图块的像素值))
    private int draggedShovelX = 0, //拖动铲子时，铲子的坐标
					   draggedShovelY = 0;
	
	/**
	 * First point of the current drag; 0 means no drag has started, and pointerReleased resets
	 * both values to 0.
	 */
	private int startPointX = 0,
					   startPointY = 0;
	/**
	 * Pointer movement in pixels, on either axis, that must be exceeded before a touch counts as a
	 * drag.
	 */
	private int errorRange = 5;
	
	/**
	 * Number of conveyor cards currently on the toolbar; transmitLogic raises it when dealing and
	 * generatingPlant lowers it when a card is used.
	 */
	private int currentShowCardNumber = 0; //植物栏已显示卡片数
	
	/**
	 * Stays true until the conveyor level has dealt all ScreenGameTransmit.cardNumber cards.
	 */
	private boolean isRandomCard = true;
	
	private int cardMovementSpeed = 10; //传送带模式，卡片移动速度
	private int[] cardLocationData = null; //植物栏卡片的坐标值(卡片要回到原来的位置，所以要存一下)
	
	/**
	 * Static link to the live card array, set at the end of init to brokenEggCard in egg mode and
	 * to card_TOOLBAR otherwise. On a resumed game init expects it to hold the saved cards, copies
	 * their state by id and then empties it.
	 */
	public static PlantCard[] cardArray = null;
	
	public PlantCard[] brokenEggCard = null; //砸蛋模式的卡牌
	private int secondClickID = -1; //用来判定第二次点击的是否是第一次选中的牌
	private boolean towClick = false; //是否是二次点击
	
	/**
	 * Set by judgmentPlanting inside generatingPlant and reset to false before generatingPlant
	 * returns, so the mask checks in pointerReleased see false and keep a mask only on a card that
	 * has begun cooling.
	 */
	private boolean generatingSuccess = false;
	
	private boolean refresh = false; //当前是否正在使用刷新
	private int refreshId = -1; //刷新植物栏在植物栏中的位置
	
	/**
	 * Frame count used as a timer: until the preparation time ends, process keeps it at the
	 * current frame; in conveyor mode it marks the frame of the last dealt card.
	 */
	public static int startTime = 0; //记录起始时的时间(帧)
	
	public int progressBoxW = 0; //帐篷宽度
	
	/**
	 * Left edge of the right toolbar, recorded in init.
	 */
	public int penguinsProduceX = 0;
	
	private int showTollgateIdY = 52; //显示关卡号的y坐标
	
	/**
	 * Counts calls of transmitRandomPlants for one card; transmitLogic resets it before each deal,
	 * and once it reaches Data.randomCap the picker stops choosing at random.
	 */
	private int  randomNumber = 0;
	
	/**
	 * Normal-mode screen; init runs immediately.
	 */
	public ScreenGameOperation() {
		this.currentMode = mode_NORMAL;
		init();
	}
	
	public ScreenGameOperation(byte currentMode) {
		this.currentMode = currentMode;
		init();
	}
	
	/**
	 * Skips init, so every array, sprite and card field stays null on this instance.
	 */
	public ScreenGameOperation(boolean kong) {
	}
	
	/**
	 * Order matters: the map sprite must be created first, because startX, startY and the map size
	 * come from it and every later sprite is placed from them, and the click regions must be added
	 * in the fixed order the other methods index. The names and objects registered with
	 * GameController.initObject are what the pointer handlers later compare against.
	 */
	private void init() {
		mainMenu = new MainMenu();
		
		spriteUtil = new SpriteXSub[11];
		sunshine = new SpriteXSub[6];
		money = new SpriteXSub[6];
		card_TOOLBAR = new PlantCard[Data.leftToolbarCardNumber + Data.rightToolbarCardNumber];
		regional_CLICK = new int[42][4];
		
		//解锁的植物栏格子数量
		if(Prop.validate(6)) {
			// Right-toolbar slots unlocked by props 6, 7 and 8: props 7 and 8 count only when prop
			// 6 is validated, and 8 is checked last so it wins; props 6 and 8 without 7 give 3,
			// while prop 7 alone gives 0.
			Data.toolbarOpenNumber = 1;
			if(Prop.validate(7)) {
				Data.toolbarOpenNumber = 2;
			}
			if(Prop.validate(8)) {
				Data.toolbarOpenNumber = 3;
			}
		} else {
			Data.toolbarOpenNumber = 0;
		}
		
		// Frame numbers of the "surface" sprite for the two toolbar backgrounds and the upper
		// right overlay; conveyor mode switches the toolbars to frames 2 and 6.
		int toolbaModeLrft = 0, //左侧植物栏
			toolbaModeRigh = 0, //右侧植物栏
			toolbaModeRighUp = 3; //右侧植物栏上面部分
		
		if(currentMode == mode_TRANSMIT) { //当游戏模式是传送带模式小游戏时
			toolbaModeLrft = 2;
			toolbaModeRigh = 6;
		}
		
		if(currentMode == mode_TRANSMIT) {
			// Holds the resting y of each left card and each unlocked right slot, which conveyor
			// cards slide back to.
			cardLocationData = new int[Data.leftToolbarCardNumber + Data.toolbarOpenNumber];
		}
		
		spriteMap = new SpriteXSub(SceneResLoader.getSprite("map" + DataContainer.map), 0, 0, "");
		effectiveWide = spriteMap.getFrameWidth();
		effectiveHigh = spriteMap.getFrameHeight();
		// Centres the map; for example an 800-pixel screen and a 780-pixel map give startX = 10.
		startX = (GameController.screenWidth - effectiveWide) / 2;
		startY = (GameController.screenHeight - effectiveHigh) / 2;
		spriteMap.setX(startX);
		spriteMap.setY(startY);
		DataContainer.choiceVector.addElement(spriteMap);
		// Registers the whole map rectangle under the name "screen".
		GameController.initObject(startX, startY, effectiveWide, effectiveHigh, "screen", 0);
		
		spriteUtil[0] = new SpriteXSub(SceneResLoader.getSprite("surface"), toolbaModeLrft, startX, startY, "");
		DataContainer.lowSystemVector.insertElementAt(spriteUtil[0], 0);
		
		spriteUtil[1] = new SpriteXSub(SceneResLoader.getSprite("surface"), toolbaModeRigh, startX, startY, "");
		// Aligns the right toolbar with the map's right edge.
		int rightToolbarStartX = startX + effectiveWide - spriteUtil[1].getFrameWidth(); //右侧植物栏起始X坐标
		spriteUtil[1].setX(rightToolbarStartX);
		DataContainer.lowSystemVector.insertElementAt(spriteUtil[1], 1);
		penguinsProduceX = rightToolbarStartX;
		
		publicCard = new PlantCard(SceneResLoader.getSprite("card"));
		
		// Left cards start Data.ltcsX below the map top and stack downward, each one frame height
		// plus cardSpacing below the previous card.
		int x = startX, y = startY + Data.ltcsX; //植物栏卡片的坐标
		int cardId = 0; //卡片ID
		
		leftToolbarCardStartY = y;
		
		for(int i = 0; i < Data.leftToolbarCardNumber; i++) {
			int cd = 0;
			
			if(DataContainer.selectCardIdData[i] != Data.backCardID) cardId = DataContainer.selectCardIdData[i];
			else cardId = Data.backCardID;
			
			// Egg mode leaves every toolbar slot at id 0, which the press handler ignores; the egg
			// cards are built separately further down.
			if(currentMode == mode_BROKEN_EGG) { //模式为砸蛋小游戏
				cardId = 0;
			}
			
			// Plant card ids start at PlantCard.sceneCardNumber and use two ids per plant row, so
			// (id - sceneCardNumber) / 2 gives the plant_DATA row: with sceneCardNumber 10, ids 16
			// and 17 both map to row 3.
			if(cardId >= PlantCard.sceneCardNumber) { //如果植物卡的id值大于或等于植物卡的个数，则是植物卡
				cd = Data.plant_DATA[(cardId - PlantCard.sceneCardNumber) / 2][9]; //读取冷却时间
			}
			
			card_TOOLBAR[i] = new PlantCard(publicCard, x, y, cardId, cd, "card" + i);
			// Normal mode gives every card the two-mask look; right cards also get reverseCD
			// further down.
			if(currentMode == mode_NORMAL) card_TOOLBAR[i].twoMasks = true;
			// Conveyor mode records the resting y, then hides the card and closes its button until
			// transmitLogic deals a card into the slot.
			if(currentMode == mode_TRANSMIT) cardLocationData[i] = y;
			y = y + card_TOOLBAR[i].getFrameHeight() + cardSpacing;
			if(currentMode == mode_TRANSMIT) {
				card_TOOLBAR[i].visible = false;
				card_TOOLBAR[i].closeButton();
			}
		}
		
		// Only the first toolbarOpenNumber right slots receive a stored id; the remaining slots
		// get id 0 and are ignored by the press handler.
		int rTCON = Data.toolbarOpenNumber; //剩余可用右侧植物栏的卡片数量
		
		x = rightToolbarStartX + Data.rtcsx;
		y = startY + Data.rtcsY + cardSpacing;
		
		rightToolbarCardStartX = x;
		rightToolbarCardStartY = y;
		
		for(int i = Data.leftToolbarCardNumber; i < Data.rightToolbarCardNumber + Data.leftToolbarCardNumber; i++) {
			cardId = 0;
			
			int cd = 0;
			
			if(rTCON > 0) {
				if(DataContainer.selectCardIdData[i] != Data.backCardID && DataContainer.selectCardIdData[i] != 0) { //如果数据ID不等于背面卡
					cardId = DataContainer.selectCardIdData[i]; //那么就设置为那个ID
				} else {
					cardId = Data.backCardID;
				}
				
				if(currentMode == mode_BROKEN_EGG) { //模式为砸蛋小游戏
					cardId = 0;
				}
				
				if(currentMode == mode_TRANSMIT) cardLocationData[i] = y;
				
				rTCON--;
			} else {
				cardId = 0;
			}
			
			if(cardId >= PlantCard.sceneCardNumber) { //如果植物卡的id值大于或等于植物卡的个数，则是植物卡
				cd = Data.plant_DATA[(cardId - PlantCard.sceneCardNumber) / 2][9]; //读取冷却时间
			}
			
			card_TOOLBAR[i] = new PlantCard(publicCard, x, y, cardId, cd, "card" + i);
			if(currentMode == mode_NORMAL) {
				card_TOOLBAR[i].twoMasks = true;
				card_TOOLBAR[i].reverseCD = true;
			}
			y = y + card_TOOLBAR[i].getFrameHeight() + cardSpacing;
			// In conveyor mode, right slots holding the back card start hidden, ready to be dealt.
			if(currentMode == mode_TRANSMIT && cardId == Data.backCardID) card_TOOLBAR[i].visible = false;
		}
		
		// Restores toolbar state on a resumed game: slot i takes the listed fields of the saved
		// card whose id is "card" + i, and the saved card is taken out of lowSystemVector so only
		// the new card stays there. cardArray must hold the saved cards here; both loops run over
		// cardArray.length, so only that many slots are restored.
		if(DataContainer.readGame && currentMode != mode_BROKEN_EGG) { //如果是从储存的游戏中继续游戏，并且模式不是砸蛋小游戏
			for(int i = 0; i < cardArray.length; i++) {
				for(int k = 0; k < cardArray.length; k++) {
					if(("card" + i).equals(cardArray[k].id)) {
						DataContainer.lowSystemVector.removeElement(cardArray[k]);
						card_TOOLBAR[i].modifyCard(cardArray[k].cardID);
						card_TOOLBAR[i].x = cardArray[k].x; //X坐标
						card_TOOLBAR[i].y = cardArray[k].y; //Y坐标
						card_TOOLBAR[i].cd = cardArray[k].cd; //标记按钮的冷却时间
						card_TOOLBAR[i].coolingSpeed = cardArray[k].coolingSpeed; //冷却速度
						
						card_TOOLBAR[i].showMasks = cardArray[k].showMasks; //是否显示遮罩
						card_TOOLBAR[i].twoMasks = cardArray[k].twoMasks; //是否使用两个皮肤
						card_TOOLBAR[i].reverseCD = cardArray[k].reverseCD; //是否用倒着的冷却遮罩
						card_TOOLBAR[i].beganCooling = cardArray[k].beganCooling; //开始冷却
						
						card_TOOLBAR[i].sdtopDetection = cardArray[k].sdtopDetection;
						card_TOOLBAR[i].sdtopDetectionEgg = cardArray[k].sdtopDetectionEgg; //砸蛋小游戏专用
						card_TOOLBAR[i].openFlashing = cardArray[k].openFlashing; //是否开启闪烁
						card_TOOLBAR[i].animationX = cardArray[k].animationX; //动画X坐标
						card_TOOLBAR[i].upFranme = cardArray[k].upFranme; //上一帧的帧数
						card_TOOLBAR[i].startTimer = cardArray[k].startTimer; //起始时间
						
						card_TOOLBAR[i].visible = cardArray[k].visible;
						
						card_TOOLBAR[i].id = cardArray[k].id;
					}
				}
			}
			
			// Releases the saved cards; cardArray is pointed at the new cards at the end of init.
			if(cardArray != null) {
				for(int i = 0; i < cardArray.length; i++) cardArray[i] = null;
				cardArray = null;
			}
		}
		
		spriteUtil[2] = new SpriteXSub(SceneResLoader.getSprite("surface"), 1, startX, startY, "");
		DataContainer.systemVector.addElement(spriteUtil[2]);
		
		spriteUtil[3] = new SpriteXSub(SceneResLoader.getSprite("surface"), toolbaModeRighUp, rightToolbarStartX - Data.toolbarBoxWide, startY, "");
		DataContainer.systemVector.addElement(spriteUtil[3]);
		
		// Level-number sprite: main levels show frame tollgateID of "gkid", and mini-games use
		// "sgame" with offsets 0, 5 and 10 for conveyor, hit-penguins and egg levels counted from
		// 1. Example: hit-penguins level 2 gives 2 + 5 - 1 = 6.
		String imageName = "sgame";
		int gtId = 0, gkidXpc = 0;
		
		if(DataContainer.isTollgate) { //如果是进行主线关卡游戏
			imageName = "gkid"; //图片名称
		}
		
		if(DataContainer.isTollgate) { //如果是进行主线关卡游戏
			gtId = DataContainer.tollgateID;
		} else {
			if(DataContainer.smallGameNumbers == 1) gtId = DataContainer.levelTransmit;
			else if(DataContainer.smallGameNumbers == 2) gtId = DataContainer.levelHitPenguins + 5;
			else if(DataContainer.smallGameNumbers == 3) gtId = DataContainer.levelBrokenEgg + 10;
			gtId -= 1;
		}
		
		// Mini-game numbers are shifted 2 pixels to the right.
		if(!DataContainer.isTollgate) gkidXpc = 2; //图片X坐标偏移量
		
		spriteUtil[4] = new SpriteXSub(SceneResLoader.getSprite(imageName), gtId, rightToolbarStartX + gkidXpc, startY + showTollgateIdY + 0, "");
		DataContainer.systemVector.addElement(spriteUtil[4]);
		
		// The frame 4 overlay takes over slot 4; the level-number sprite remains in systemVector.
		spriteUtil[4] = new SpriteXSub(SceneResLoader.getSprite("surface"), 4, rightToolbarStartX - Data.toolbarBoxWide, startY, "");
		DataContainer.systemVector.addElement(spriteUtil[4]);
		
		// The first purse sits purseSpacing to the right of spriteUtil[2]; the magnet beside it
		// appears only when prop 1 is validated.
		x = startX + spriteUtil[2].getFrameWidth() + purseSpacing;
		y = startY;
		
		spriteUtil[5] = new SpriteXSub(SceneResLoader.getSprite("surface"), 8, x, y, "");
		DataContainer.choiceVector.addElement(spriteUtil[5]);
		
		if(Prop.validate(1)) {
			spriteUtil[6] = new SpriteXSub(SceneResLoader.getSprite("magnet"), x + magnetX - 20, y + magnetY, ""); //磁铁X坐标需要多减20
			DataContainer.choiceVector.addElement(spriteUtil[6]);
		}
		
		int textX = startX + moneyPCX, //文字X坐标
			textY = startY + moneyPCY; //文字Y坐标
		
		// Six digit sprites run left to right with a 1-pixel gap, each at frame 0; only the last
		// one (units) is visible until modifyTextSunshine shows the leading digits.
		for(int i = 0; i < sunshine.length; i++) {
			sunshine[i] = new SpriteXSub(SceneResLoader.getSprite("num"), 0, textX, textY, "");
			textX = textX + sunshine[i].getFrameWidth() + 1;
			if(i < sunshine.length - 1) sunshine[i].visible = false;
			DataContainer.choiceVector.addElement(sunshine[i]);
		}
		
		// The second purse follows the first after another purseSpacing; its magnet depends on
		// prop 0.
		x = x + purseSpacing + spriteUtil[5].getFrameWidth();
		
		spriteUtil[6] = new SpriteXSub(SceneResLoader.getSprite("surface"), 7, x, y, "");
		DataContainer.choiceVector.addElement(spriteUtil[6]);
		
		if(Prop.validate(0)) {
			spriteUtil[7] = new SpriteXSub(SceneResLoader.getSprite("magnet"), x + magnetX, y + magnetY, "");
			DataContainer.choiceVector.addElement(spriteUtil[7]);
		}
		
		sunshineBX = x + sunshineBSX;
		sunshineBY = y + sunshineBSY;
		
		// The money digits use a fixed offset of 305 from startX but share textY with the sunshine
		// digits.
		textX = startX + 305;
		
		for(int i = 0; i < money.length; i++) {
			money[i] = new SpriteXSub(SceneResLoader.getSprite("num"), 0, textX, textY, "");
			textX = textX + money[i].getFrameWidth() + 1;
			if(i < money.length - 1) money[i].visible = false;
			DataContainer.choiceVector.addElement(money[i]);
		}
		
		// Progress bar along the map's bottom edge: spriteUtil[7] is right-aligned against the
		// right toolbar's frame minus purseSpacing, and the marker spriteUtil[8] starts 5 pixels
		// to the right of it at scrollBarsStartX; none of the bar is added in egg mode.
		y = startY + effectiveHigh;
		spriteUtil[7] = new SpriteXSub(SceneResLoader.getSprite("surface"), 10, x, y, "");
		x = rightToolbarStartX - Data.toolbarBoxWide - purseSpacing - spriteUtil[7].getFrameWidth(); //进度条的开始X坐标
		spriteUtil[7].setX(x);
		if(currentMode != mode_BROKEN_EGG) DataContainer.systemVector.addElement(spriteUtil[7]);
		
		spriteUtil[9] = new SpriteXSub(SceneResLoader.getSprite("surface"), 9, x, y, "");
		
		scrollBarsStartX = x + spriteUtil[7].getFrameWidth() + 5; //帐篷条起始X坐标
		
		spriteUtil[8] = new SpriteXSubArea(SceneResLoader.getSprite("surface"), 11, scrollBarsStartX, y,
				x, y - spriteUtil[9].getFrameHeight(), spriteUtil[9].getFrameWidth(), spriteUtil[9].getFrameHeight(), "");
		
		if(currentMode != mode_BROKEN_EGG) DataContainer.systemVector.addElement(spriteUtil[8]);
		progressBoxW = spriteUtil[8].getFrameWidth(); //记录进度条宽度
		
		if(currentMode != mode_BROKEN_EGG) DataContainer.systemVector.addElement(spriteUtil[9]);
		
		// Highlight for the main-menu button, hidden until the button is pressed.
		spriteUtil[10] = new SpriteXSub(SceneResLoader.getSprite("surface"), 12, rightToolbarStartX - 1, startY, "");
		spriteUtil[10].visible = false;
		DataContainer.systemVector.addElement(spriteUtil[10]);
		
		// Must be the first click region, because pointerDragged tests regional_CLICK[0] to decide
		// whether the highlight stays on.
		GameController.initObject(rightToolbarStartX, startY, spriteUtil[1].getFrameWidth(), Data.mainMenuHigh, "mainMenu"); //主菜单按钮
		
		regional_CLICK = Util.addClickRegional(regional_CLICK, rightToolbarStartX, startY, spriteUtil[1].getFrameWidth(), Data.mainMenuHigh);
		
		int mapIndex = 0;
		
		if(DataContainer.map == 2) mapIndex = 1; //地图2使用第二组种植基地数据
		
		// The column loop is outer, so region index = column * 5 + row + 1. Hit-penguins mode still
		// records the regions but registers no cell objects.
		for(int k = 0; k < 8; k++) {
			for(int i = 0; i < 5; i++) {
				// plantingSign[mapIndex][row][column] is read as {x, bottom y, width, height}, so
				// the cell's top is its bottom y minus its height.
				int mgqX = Data.plantingSign[mapIndex][i][k][0],
					mgqY = Data.plantingSign[mapIndex][i][k][1] - Data.plantingSign[mapIndex][i][k][3];
				
				if(currentMode != mode_HIT_PENGUINS) {
					GameController.initObject(mgqX, mgqY, Data.plantingSign[mapIndex][i][k][2], Data.plantingSign[mapIndex][i][k][3], "V" + i + "L" + k, 1);
				}
				
				regional_CLICK = Util.addClickRegional(regional_CLICK, mgqX, mgqY, Data.plantingSign[mapIndex][i][k][2], Data.plantingSign[mapIndex][i][k][3]);
			}
		}
		
		// Egg mode: each allocationRecord row whose first value is 1 becomes a hidden card; column
		// 1 gives the plant row (card id = value * 2 + sceneCardNumber) and column 2 gives the
		// cell index passed to getCoordinate.
		if(currentMode == mode_BROKEN_EGG) {
			int index = 0; //已分配的卡牌数量
			
			// Sized by ScreenGameBrokenEgg.cardNumber while index counts the cards filled, so that
			// count must match the number of rows marked 1.
			brokenEggCard = new PlantCard[ScreenGameBrokenEgg.cardNumber];
			
			for(int i = 0; i < ScreenGameBrokenEgg.allocationRecord.length; i++) {
				if(ScreenGameBrokenEgg.allocationRecord[i][0] == 1) {
					int[] coordinate = getCoordinate(ScreenGameBrokenEgg.allocationRecord[i][2]); //地块坐标
					
					int card = ScreenGameBrokenEgg.allocationRecord[i][1] * 2 + PlantCard.sceneCardNumber;
					
					brokenEggCard[index] = new PlantCard(publicCard, coordinate[0], coordinate[1], card, 0, "");
					
					// Centres the card in its cell: with grid_W 80 and a 60-pixel card it sits 10
					// pixels right of the cell's left edge.
					int x0 = coordinate[0] + (Data.grid_W - brokenEggCard[index].getFrameWidth()) / 2;
					int y0 = coordinate[1] + (Data.grid_H - brokenEggCard[index].getFrameHeight()) / 2;
					
					brokenEggCard[index].setX(x0);
					brokenEggCard[index].setY(y0);
					brokenEggCard[index].visible = false;
					
					// Named after the record index, which is how a resumed game finds the saved
					// copy.
					brokenEggCard[index].id = "be" + i;
					
					index++;
				}
			}
			
			// Restores egg cards by matching ids; each saved card's button is closed, and the new
			// card's button is reopened only if the restored card is visible.
			if(DataContainer.readGame) { //继续游戏
				if(cardArray != null) {
					for(int i = 0; i < brokenEggCard.length; i++) {
						for(int k = 0; k < cardArray.length; k++) {
							if(brokenEggCard[i].id.equals(cardArray[k].id)) {
								DataContainer.lowSystemVector.removeElement(cardArray[k]);
								
								brokenEggCard[i].modifyCard(cardArray[k].cardID);
								brokenEggCard[i].x = cardArray[k].x; //X坐标
								brokenEggCard[i].y = cardArray[k].y; //Y坐标
								brokenEggCard[i].cd = cardArray[k].cd; //标记按钮的冷却时间
								brokenEggCard[i].coolingSpeed = cardArray[k].coolingSpeed; //冷却速度
								
								brokenEggCard[i].showMasks = cardArray[k].showMasks; //是否显示遮罩
								brokenEggCard[i].twoMasks = cardArray[k].twoMasks; //是否使用两个皮肤
								brokenEggCard[i].reverseCD = cardArray[k].reverseCD; //是否用倒着的冷却遮罩
								brokenEggCard[i].beganCooling = cardArray[k].beganCooling; //开始冷却
								
								brokenEggCard[i].sdtopDetection = cardArray[k].sdtopDetection;
								brokenEggCard[i].sdtopDetectionEgg = cardArray[k].sdtopDetectionEgg; //砸蛋小游戏专用
								brokenEggCard[i].openFlashing = cardArray[k].openFlashing; //是否开启闪烁
								brokenEggCard[i].animationX = cardArray[k].animationX; //动画X坐标
								brokenEggCard[i].upFranme = cardArray[k].upFranme; //上一帧的帧数
								brokenEggCard[i].startTimer = cardArray[k].startTimer; //起始时间
								
								brokenEggCard[i].visible = cardArray[k].visible;
								
								brokenEggCard[i].id = cardArray[k].id;
								
								cardArray[k].closeButton();
								if(brokenEggCard[i].visible) brokenEggCard[i].activatioButton();
								else brokenEggCard[i].closeButton();
							}
						}
					}
					
					if(cardArray != null) {
						for(int i = 0; i < cardArray.length; i++) cardArray[i] = null;
						cardArray = null;
					}
				} else System.out.println(">>> xp ---> Egg cardArray null");
			}
		}
		
		// The shovel rests at startX + shovelStartX, startY + shovelStartY; the code returns it to
		// this point whenever a dig ends or is cancelled.
		shovel = new SpriteXSub(SceneResLoader.getSprite("chan"), 0, 0, 0, "");
		shovel.id = "shovel";
		
		x = startX + shovelStartX;
		y = startY + shovelStartY;
		
		shovel.setX(x);
		shovel.setY(y);
		
		// Added last, giving region 41, which pointerDragged tests so the shovel can be dragged
		// only from its slot.
		regional_CLICK = Util.addClickRegional(regional_CLICK, x, y, shovel.getFrameWidth(), shovel.getFrameHeight());
		
		// Registered with the shovel sprite itself, so a press on it arrives as that SpriteXSub
		// and matches shovel.id.
		GameController.initObject(x, y, shovel.getFrameWidth(), shovel.getFrameHeight(), shovel);
		DataContainer.systemVector.addElement(shovel);
		
		// Set last so it points at the cards built above; gc empties it again.
		if(currentMode == mode_BROKEN_EGG) cardArray = brokenEggCard;
		else cardArray = card_TOOLBAR;
	}

	/**
	 * Draws nothing itself; in conveyor mode with the main menu open it resets both toolbar
	 * backgrounds to frame 0.
	 */
	public void paint(Graphics g) {
		if(MainMenu.showMainMenu && currentMode == mode_TRANSMIT) { //当游戏模式为传送带模式，并且主菜单已展开
			spriteUtil[0].setFrame(0);
			spriteUtil[1].setFrame(0);
		}
	}
	
	/**
	 * Records the pressed object in GameController.nowPointDown for pointerReleased to compare
	 * against; while the main menu is shown the press goes to the menu instead. Always returns
	 * null.
	 */
	public String pointerPressed(Object pressedObject) {
		GameController.nowPointDown = pressedObject;
		
		if(!MainMenu.showMainMenu) {
			if(pressedObject instanceof SpriteXSub) {
				//判断点击的植物栏的按钮，用作选择卡片准备好种植用
				if(currentMode == mode_NORMAL || currentMode == mode_TRANSMIT) {
					// Normal and conveyor presses only select; planting happens on release.
					SpriteXSub spriteUtil = (SpriteXSub) pressedObject;
					
					// Prop objects are left to pointerReleased.
					if(!(spriteUtil instanceof Prop)) {
						for(int i = 0; i < card_TOOLBAR.length; i++) {
							if(spriteUtil.id.equals("card" + i)) { //如果点击的是植物栏卡片
								// Back cards and locked slots (id 0) do nothing.
								if(card_TOOLBAR[i].cardID != Data.backCardID && card_TOOLBAR[i].cardID != 0) {
									if(!refresh) { //刷新未选中，可以选择其他卡片
										// A card is selected only when its mask is off and no
										// other card is selected yet.
										if(!card_TOOLBAR[i].showMasks && selectCardID == -1) { //用来保证同时只能选中一张卡片
											card_TOOLBAR[i].showMasks = true;
											
											if(!openHarvest) {
												// plantType becomes the plant_DATA row of the
												// pressed card.
												plantType = (card_TOOLBAR[i].cardID - PlantCard.sceneCardNumber) / 2;
												
												selectCardID = i;
												
												if(plantType == 28) refresh = true; //当选择的植物是刷新标记，那么就立即进入刷新模式
											}
										} else if(selectCardID == i) { //反选当前选中的卡片
											card_TOOLBAR[i].showMasks = false;
											plantsGeneration = false;
											plantType = -1;
											
											selectCardID = -1;
										}
									} else { //刷新选中
										if(card_TOOLBAR[i].showMasks) { //只能在冷却的卡片选刷新
											refreshId = i;
										} else if(selectCardID == i) { //反选当前选中的卡片
											card_TOOLBAR[i].showMasks = false;
											plantsGeneration = false;
											plantType = -1;
											
											selectCardID = -1;
										} else if(selectCardID != -1 &&
												(card_TOOLBAR[selectCardID].cardID - PlantCard.sceneCardNumber) / 2 == 28) { //反选刷新按钮
											// Pressing another card while the refresh card is
											// selected cancels refresh mode and the selection.
											plantsGeneration = false;
											plantType = -1;
											
											selectCardID = -1;
											refreshId = -1;
											refresh = false;
										}
									}
									
									if(openShovel) { //如果铲子已拿起
										shovel.setAction(0);
										openShovel = false;
										shovelUse = false;
									}
								}
								
								// Card ids are unique, so the search stops at the first match
								// whether or not it selected anything.
								break; //跳出植物栏点击检索
							}
						}
					}
				} else if(currentMode == mode_BROKEN_EGG) {
					SpriteXSub spriteUtil = (SpriteXSub) pressedObject;
					
					if(!(spriteUtil instanceof Prop)) { //检测是否道具类
						// Egg cards: a first press selects an unmasked card whose sdtopDetection
						// is false and remembers it in secondClickID; any other press on an egg
						// card records that card and sets towClick for the release handler.
						for(int i = 0; i < brokenEggCard.length; i++) {
							if(brokenEggCard[i] != null && spriteUtil != null && spriteUtil.id.equals(brokenEggCard[i].id)) {
								if(!brokenEggCard[i].showMasks && !brokenEggCard[i].sdtopDetection && selectCardID == -1) { //用来保证同时只能选中一张卡片
									brokenEggCard[i].showMasks = true;
									
									if(!openHarvest) {
										plantType = (brokenEggCard[i].cardID - PlantCard.sceneCardNumber) / 2;
										
										selectCardID = i;
										secondClickID = i;
									}
									
									if(openShovel) { //如果铲子已拿起
										shovel.setAction(0);
										openShovel = false;
										shovelUse = false;
									}
								} else {
									secondClickID = i;
									towClick = true;
								}
								
								break;
							}
						}
					}
				}
				
				// Shovel toggle in every mode except hit-penguins: action 0 is resting, so a press
				// lifts the shovel (action 1) and arms it, and a press while it is lifted puts it
				// down.
				if(currentMode != mode_HIT_PENGUINS) {
					//判定是否点击了铲子
					SpriteXSub spriteUtil = (SpriteXSub) pressedObject;
					
					if(!(spriteUtil instanceof Prop)) { //检测是否道具类
						if(spriteUtil.id.equals(shovel.id)) {
							if(shovel.getAction() == 0) {
								shovel.setAction(1);
								openShovel = true;
								shovelUse = true;
							} else {
								shovel.setAction(0);
								openShovel = false;
								shovelUse = false;
							}
						}
					}
				}
			} else if(pressedObject.equals("mainMenu")) {
				// A press on the main-menu region shows its highlight; the menu itself opens on
				// release.
				spriteUtil[10].visible = true;
			}
		} else {
			// Menu input is ignored until the menu has finished initialising.
			if(mainMenu.initMainMenu) mainMenu.pointerPressed(pressedObject); //主菜单初始化完成
		}
		
		//通过界面的处理
		if(openHarvest && GameController.clewBox.visible) {
			// During the harvest the reward box also receives the press.
			GameController.clewBox.pointerPressed(pressedObject);
		}
		
		return null;
	}

	/**
	 * Handles the end of a touch in three cases: released on the same sprite that was pressed (a
	 * tap), released elsewhere after pressing a sprite (a drag), or pressed and released on a
	 * named region such as a cell. Returns a scene code from the reward box, the main menu's
	 * result, or null.
	 */
	public String pointerReleased(Object releasedObject) {
		String id = null;
		
		if(!MainMenu.showMainMenu) {
			if(GameController.nowPointDown instanceof SpriteXSub) {
				if(releasedObject.equals(GameController.nowPointDown)) {
					SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
					
					//关闭植物生成和刷新
					if(plantsGeneration) {
						// A tap after a drag preview was built cancels the selection and any
						// refresh.
						if(currentMode != mode_BROKEN_EGG) card_TOOLBAR[selectCardID].showMasks = false;
						else brokenEggCard[selectCardID].showMasks = false;
						
						plantsGeneration = false;
						plantType = -1;
						
						selectCardID = -1;
						refreshId = -1;
						refresh = false;
					}
					
					//刷新处理
					if(refresh && refreshId != -1) {
						// Applies the refresh chosen at press time only if that card is still
						// cooling; refresh mode ends either way.
						if(card_TOOLBAR[refreshId].beganCooling) {
							card_TOOLBAR[refreshId].offCooling(); //停止刷新选择的卡片的冷却 
							DataContainer.sunshineNumber -= Data.plant_DATA[28][10]; //扣除刷新的阳光
							if(selectCardID != -1) card_TOOLBAR[selectCardID].beganCooling(); //开始冷却刷新卡片
						}
						
						plantsGeneration = false;
						plantType = -1;
						
						selectCardID = -1;
						refreshId = -1;
						refresh = false;
					}
					
					//铲子处理
					if(shovel.id.equals(spriteUtil.id) && draggedShovel) {
						// Tapping the shovel after dragging it digs at the last dragged point.
						clearedPlants(draggedShovelX, draggedShovelY);
						
						draggedShovelX = 0;
						draggedShovelY = 0;
						
						draggedShovel = false;
					}
					
					//道具放到地块上进行种植 使用道具
					boolean propPlant = false;
					
					// Press and release on a Prop: with a card selected it plants in the cell
					// under the press point, named "V" + row + "L" + column like the cell regions;
					// with the shovel lifted it digs there; otherwise the prop handles its own
					// click.
					if(GameController.nowPointDown instanceof Prop) {
						if(selectCardID != -1) {
							
							propPlant = true;
							
							if(!refresh && !openShovel) generatingPlant("V" + Util.getGridIndexY(GameController.pressedX, GameController.pressedY) + "L" + Util.getGridIndexX(GameController.pressedX));
						} else if(openShovel) {
							clearedPlants(GameController.pressedX, GameController.pressedY);
							
							draggedShovelX = 0;
							draggedShovelY = 0;
							
							draggedShovel = false;
						} else {
							((Prop) GameController.nowPointDown).click();
						}
					}
					
					//判断玩家点击了哪个按钮让其隐藏遮罩
					//道具处理
					if(propPlant) {
						// Clears the selection after a Prop tap; the card keeps its mask only
						// while cooling.
						plantsGeneration = false;
						plantType = -1;
						
						if(selectCardID != -1) {
							if(currentMode == mode_BROKEN_EGG) brokenEggCard[selectCardID].showMasks = false;
							else if(!generatingSuccess && !card_TOOLBAR[selectCardID].beganCooling) card_TOOLBAR[selectCardID].showMasks = false;
						}
						
						selectCardID = -1;
					}
					
					//游戏模式为砸蛋模式小游戏，在放置卡牌时
					if(currentMode == mode_BROKEN_EGG && selectCardID != -1) {
						// Egg mode tap-tap: a tap on a different egg card plants the selected card
						// in the cell under the press point, a second tap on the same card
						// deselects it, and a hidden selected card is simply deselected.
						if(brokenEggCard[selectCardID].visible) {
							if(selectCardID != secondClickID) { //防止二次点击到其他卡片并生成植物，如果是，就取消选中
								if(!refresh && !openShovel) generatingPlant("V" + Util.getGridIndexY(GameController.pressedX, GameController.pressedY) + "L" + Util.getGridIndexX(GameController.pressedX));
								
								plantsGeneration = false;
								plantType = -1;
								
								if(selectCardID != -1) brokenEggCard[selectCardID].showMasks = false;
								
								selectCardID = -1;
								
								towClick = false;
							} else if(towClick) {
								brokenEggCard[selectCardID].showMasks = false;
								
								plantsGeneration = false;
								plantType = -1;
								
								selectCardID = -1;
								
								towClick = false;
							}
						} else {
							brokenEggCard[selectCardID].showMasks = false;
							
							plantsGeneration = false;
							plantType = -1;
							
							selectCardID = -1;
						}
					}
				} else {
					//植物生成，放置植物
					if(currentMode == mode_BROKEN_EGG) {
						// Drag in egg mode: only a visible selected card can be planted, and the
						// drop target is a Prop (cell taken from the press point), a cell name, or
						// another egg card.
						if(selectCardID != -1) {
							if(brokenEggCard[selectCardID].visible) {
								if(releasedObject instanceof Prop) { //如果移动到地图
									if(!refresh && !openShovel) generatingPlant("V" + Util.getGridIndexY(GameController.pressedX, GameController.pressedY) + "L" + Util.getGridIndexX(GameController.pressedX));
								} else if(releasedObject instanceof String) { //释放到种植区域内
									if(!refresh && !openShovel) generatingPlant(releasedObject);
								} else {
									// Dropping onto a different egg card plants at the press
									// point; dropping onto the selected card deselects it.
									SpriteXSub spriteUtil = (SpriteXSub) releasedObject;
									
									for(int i = 0; i < brokenEggCard.length; i++) {
										if(brokenEggCard[i] != null && spriteUtil != null && spriteUtil.id != null && !spriteUtil.id.equals("") &&
												spriteUtil.id.equals(brokenEggCard[i].id)) {
											if(selectCardID != i) { //防止二次点击到其他卡片并生成植物，如果是，就取消选中
												if(!refresh && !openShovel) generatingPlant("V" + Util.getGridIndexY(GameController.pressedX, GameController.pressedY) + "L" + Util.getGridIndexX(GameController.pressedX));
												
												plantsGeneration = false;
												plantType = -1;
												
												if(selectCardID != -1) brokenEggCard[selectCardID].showMasks = false;
												
												selectCardID = -1;
												
												towClick = false;
											} else {
												brokenEggCard[selectCardID].showMasks = false;
												
												plantsGeneration = false;
												plantType = -1;
												
												selectCardID = -1;
												
												towClick = false;
											}
										}
									}
								}
							} else {
								brokenEggCard[selectCardID].showMasks = false;
								
								plantsGeneration = false;
								plantType = -1;
								
								selectCardID = -1;
							}
						}
					} else {
						if(selectCardID != -1) {
							// Drag in the other modes: the drop plants only on a Prop or a cell
							// name.
							if(releasedObject instanceof Prop) { //如果移动到地图
								if(!refresh && !openShovel) generatingPlant("V" + Util.getGridIndexY(GameController.pressedX, GameController.pressedY) + "L" + Util.getGridIndexX(GameController.pressedX));
							} else if(releasedObject instanceof String) { //释放到种植区域内
								if(!refresh && !openShovel) generatingPlant(releasedObject);
							}
						}
					}
					
					//铲子处理
					if(releasedObject instanceof Prop && openShovel) {
						// Releasing over a Prop while the shovel is lifted digs at the press
						// point.
						clearedPlants(GameController.pressedX, GameController.pressedY);
						
						draggedShovelX = 0;
						draggedShovelY = 0;
						
						draggedShovel = false;
					}
					
					//刷新处理
					if(refresh) { //如果刷新处于选中状态
						// Refresh by dragging onto a card: the cost is paid and the refresh card
						// starts cooling only if the target was cooling; refresh mode ends in all
						// cases.
						if(releasedObject instanceof SpriteXSub) {
							SpriteXSub spriteUtil = (SpriteXSub) releasedObject;
							
							boolean find = false;
							
							for(int i = 0; i < card_TOOLBAR.length; i++) {
								if(spriteUtil.id != null && !spriteUtil.id.equals("") && spriteUtil.id.equals("card" + i)) {
									if(card_TOOLBAR[i].beganCooling) {
										card_TOOLBAR[i].offCooling(); //停止刷新选择的卡片的冷却 
										DataContainer.sunshineNumber -= Data.plant_DATA[28][10]; //扣除刷新的阳光
										find = true;
									}
									
									break;
								}
							}
							
							if(selectCardID != -1 && find) card_TOOLBAR[selectCardID].beganCooling(); //开始冷却刷新卡片
							
							plantsGeneration = false;
							plantType = -1;
							
							selectCardID = -1;
							refreshId = -1;
							refresh = false;
						} else {
							plantsGeneration = false;
							plantType = -1;
							
							selectCardID = -1;
							refreshId = -1;
							refresh = false;
						}
					}
					
					//铲子处理
					if(openShovel && draggedShovel) {
						// Finishes a shovel drag at the last dragged point.
						clearedPlants(draggedShovelX, draggedShovelY);
						
						draggedShovelX = 0;
						draggedShovelY = 0;
						
						draggedShovel = false;
					}
					
					//判断玩家点击了哪个按钮让其隐藏遮罩
					plantsGeneration = false;
					// Every drag release ends the selection; the card keeps its mask only while
					// cooling.
					plantType = -1;
					
					if(selectCardID != -1) {
						if(currentMode == mode_BROKEN_EGG) brokenEggCard[selectCardID].showMasks = false;
						else if(!generatingSuccess && !card_TOOLBAR[selectCardID].beganCooling) card_TOOLBAR[selectCardID].showMasks = false;
					}
					
					selectCardID = -1;
				}
				
				//游戏模式为砸蛋模式小游戏，在拿起铲子时
				if(currentMode == mode_BROKEN_EGG) {
					// Egg mode: releasing the lifted shovel on a sprite whose id contains "eggs"
					// puts it back in its slot without digging.
					if(openShovel && releasedObject instanceof SpriteXSub) {
						SpriteXSub spriteUtil = (SpriteXSub) releasedObject;
						
						if(spriteUtil.id.indexOf("eggs") != -1) {
							shovel.setAction(0);
							
							shovel.setX(startX + shovelStartX);
							shovel.setY(startY + shovelStartY);
							
							openShovel = false;
						}
					}
				}
			} else {
				// Press on a named region: only a release on the same region counts.
				if(releasedObject.equals(GameController.nowPointDown)) {
					if(GameController.nowPointDown.equals("mainMenu")) {
						this.spriteUtil[10].visible = false;
						// Opens the main menu after hiding the highlight.
						mainMenu.init(0);
					} else {
						//植物生成，放置植物(另外要判断玩家点击了什么地块位置)
						if(!openShovel) {
							// Planting by tapping a cell is skipped in hit-penguins mode and
							// during the harvest.
							if(currentMode != mode_HIT_PENGUINS) {
								if(!openHarvest) {
									if(currentMode == mode_BROKEN_EGG) {
										if(selectCardID != -1) {
											if(brokenEggCard[selectCardID].visible) {
												if(releasedObject instanceof Prop) { //如果移动到地图
													if(!refresh && !openShovel) generatingPlant("V" + Util.getGridIndexY(GameController.pressedX, GameController.pressedY) + "L" + Util.getGridIndexX(GameController.pressedX));
												} else if(releasedObject instanceof String) { //释放到种植区域内
													if(!refresh && !openShovel) generatingPlant(GameController.nowPointDown);
												}
											} else {
												brokenEggCard[selectCardID].showMasks = false;
												
												plantsGeneration = false;
												plantType = -1;
												
												selectCardID = -1;
											}
										}
									} else {
										if(releasedObject instanceof Prop) { //如果移动到地图
											if(!refresh && !openShovel) generatingPlant("V" + Util.getGridIndexY(GameController.pressedX, GameController.pressedY) + "L" + Util.getGridIndexX(GameController.pressedX));
										} else if(releasedObject instanceof String) { //释放到种植区域内
											if(!refresh && !openShovel) generatingPlant(GameController.nowPointDown);
										}
									}
								}
							}
						} else {
							// With the shovel lifted, a tapped cell is dug at its centre; "V2L3"
							// gives region 2 + 3 * 5 + 1 = 18. The break leaves only the inner
							// loop, but no other name can match.
							for(int k = 0; k < 8; k++) {
								for(int i = 0; i < 5; i++) {
									if(releasedObject.equals("V" + i + "L" + k)) {
										int gzid = i + k * 5 + 1,
											x0 = regional_CLICK[gzid][0] + regional_CLICK[gzid][2] / 2,
											y0 = regional_CLICK[gzid][1] + regional_CLICK[gzid][3] / 2;
										
										clearedPlants(x0, y0);
										
										break;
									}
								}
							}
						}
					}
				}
				
				// Common cleanup after any region press.
				plantsGeneration = false;
				plantType = -1;
				
				if(selectCardID != -1) {
					if(currentMode == mode_BROKEN_EGG) brokenEggCard[selectCardID].showMasks = false;
					else if(!generatingSuccess && !card_TOOLBAR[selectCardID].beganCooling) card_TOOLBAR[selectCardID].showMasks = false;
				}
				
				selectCardID = -1;
			}
		} else {
			// A release in the menu may return a scene code.
			if(mainMenu.initMainMenu) id = mainMenu.pointerReleased(releasedObject); //主菜单初始化完成
		}
		
		//通过界面的处理
		if(openHarvest && GameController.nowPointDown instanceof SpriteXSub)  {
			// While the reward box is open it decides the next scene; pri 0 and 1 end the harvest,
			// and any other value leaves it open.
			if(GameController.clewBox.visible) {
				int pri = GameController.clewBox.pointerReleased(releasedObject);
				
				if(pri == 0) {
					//在点“下一关”按钮时，设置和发送参数，关闭收获
					openHarvest = false;
					
					MainMenu.showMainMenu = false;
					GameController.isPause = false;
					
					if(DataContainer.isTollgate) {
						// tollgateID was already advanced when the reward sprite was tapped, so
						// these are ids of the level after the finished one: 3, 18 or 33 lead to
						// conveyor levels 1 to 3, 8, 23 or 38 to hit-penguins levels, and 13 or 28
						// to egg levels.
						if(DataContainer.tollgateID == 3 || DataContainer.tollgateID == 18 || DataContainer.tollgateID == 33) {
							if(DataContainer.tollgateID == 3) DataContainer.levelTransmit = 1;
							else if(DataContainer.tollgateID == 18) DataContainer.levelTransmit = 2;
							else if(DataContainer.tollgateID == 33) DataContainer.levelTransmit = 3;
							
							id = "3"; //更改为传送带模式小游戏
						} else if(DataContainer.tollgateID == 8 || DataContainer.tollgateID == 23 || DataContainer.tollgateID == 38) {
							if(DataContainer.tollgateID == 8) DataContainer.levelHitPenguins = 1;
							else if(DataContainer.tollgateID == 23) DataContainer.levelHitPenguins = 2;
							else if(DataContainer.tollgateID == 38) DataContainer.levelHitPenguins = 3;
							
							id = "2"; //更改为打企鹅小游戏
						} else if(DataContainer.tollgateID == 13 || DataContainer.tollgateID == 28) {
							if(DataContainer.tollgateID == 13) DataContainer.levelBrokenEgg = 1;
							else if(DataContainer.tollgateID == 28) DataContainer.levelBrokenEgg = 2;
							
							id = "1"; //更改为砸蛋小游戏
						} else {
							id = "4"; //更改为普通关卡游戏
						}
					} else {
						// Inside a mini-game series the same game continues at its next level.
						if(DataContainer.smallGameNumbers == 1) {
							id = "3"; //更改为传送带模式小游戏
							DataContainer.levelTransmit++;
						} else if(DataContainer.smallGameNumbers == 2) {
							id = "2"; //更改为打企鹅小游戏
							DataContainer.levelHitPenguins++;
						} else if(DataContainer.smallGameNumbers == 3) {
							id = "1"; //更改为砸蛋小游戏
							DataContainer.levelBrokenEgg++;
						}
					}
					
					// Both choices reset smallGameNumbers and then save the user data.
					DataContainer.smallGameNumbers = 0;
					DataStorage.instance.storageUsersData();
				} else if(pri == 1) {
					//关闭收获，继续原来的关卡
					openHarvest = false;
					
					MainMenu.showMainMenu = false;
					GameController.isPause = false;
					
					id = "5"; //更改为当前关卡
					
					DataContainer.smallGameNumbers = 0;
					DataStorage.instance.storageUsersData();
				}
			} else if(releasedObject.equals(GameController.nowPointDown)) {
				SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
				
				// First tap on the dropped reward: picks the reward, builds the text and opens the
				// reward box.
				if("harvest".equals(spriteUtil.id)) {
					obtainCard.setAction(2);
					
					String clewText = "恭喜您通关,获得:";
					boolean upStart = true;
					
					int index = -1, spacing = 0;
					
					// Card rewards exist only for tollgateID below 30, read as group tollgateID /
					// 5 and position tollgateID % 5; for example id 12 reads cardHarvest[2][2].
					if(DataContainer.tollgateID / 5 < 6) {
						index = Data.cardHarvest[DataContainer.tollgateID / 5][DataContainer.tollgateID % 5];
					}
					
					SpriteXSub sprite;
					
					// A card is given only in a main level, when the entry is not -1 and the user
					// does not own that card yet; otherwise gold is given.
					if(DataContainer.isTollgate && (DataContainer.tollgateID / 5) < 6 && index != -1 && !DataContainer.usersOpenCard[index]) {
						//奖励卡片
						if(index != -1) DataContainer.usersOpenCard[index] = true;
						
						// The reward uses the even card id of plant row index.
						int cdid = index * 2 + PlantCard.sceneCardNumber;
						
						sprite = new PlantCard(publicCard, 0, 0, cdid, 0, "");
						
						clewText = clewText + Data.harvestName[DataContainer.tollgateID / 5][DataContainer.tollgateID % 5] + "卡片";
						
						spacing = 8;
					} else {
						//奖励金钱
						int gold = 300;
						// Gold: mini-game level n gives n * 100 for n from 1 to 5; main levels
						// give 500 below id 5, 1000 below 20, 1500 below 30 and 2000 below 40;
						// every other case, and any main level while smallGameNumbers is not 0,
						// gives 300.
						if(!DataContainer.isTollgate) {
							int indexn = 0;
							
							if(DataContainer.smallGameNumbers == 1) indexn = DataContainer.levelTransmit;
							else if(DataContainer.smallGameNumbers == 2) indexn = DataContainer.levelHitPenguins;
							else if(DataContainer.smallGameNumbers == 3) indexn = DataContainer.levelBrokenEgg;
							
							if(indexn == 1) gold = 100;
							else if(indexn == 2) gold = 200;
							else if(indexn == 3) gold = 300;
							else if(indexn == 4) gold = 400;
							else if(indexn == 5) gold = 500;
						} else {
							if(DataContainer.tollgateID < 5) gold = 500;
							else if(DataContainer.tollgateID < 20) gold = 1000;
							else if(DataContainer.tollgateID < 30) gold = 1500;
							else if(DataContainer.tollgateID < 40) gold = 2000;
							
							if(DataContainer.smallGameNumbers != 0) gold = 300;
						}
						
						DataContainer.moneyNumber = DataContainer.moneyNumber + gold;
						
						clewText = clewText + gold + "枚金币";
						
						sprite = new SpriteXSub(SceneResLoader.getSprite("prop0"));
						sprite.setAction(0);
						
						upStart = false;
						
						spacing = 8;
					}
					
					clewText = clewText + ",是否进入下一关?";
					
					boolean closedConfirm = false; //关闭确认按钮
					
					// The next-level choice is turned off after level 39, and in a mini-game when
					// any of the three series counters equals 5.
					if(DataContainer.tollgateID == 39 || DataContainer.smallGameNumbers != 0) {
						if(DataContainer.tollgateID == 39) {
							closedConfirm = true;
						} else {
							if(!DataContainer.isTollgate && (DataContainer.levelTransmit == 5 || DataContainer.levelHitPenguins == 5 ||
								DataContainer.levelBrokenEgg == 5)) {
								closedConfirm = true;
							}
						}
					}
					
					GameController.clewBox.openClewText(sprite, clewText, upStart, spacing, closedConfirm);
					
					// Advances the level, never past 40; the scene choice above reads the new
					// value.
					if(DataContainer.tollgateID < 40) DataContainer.tollgateID++;
				}
			}
		}
		
		// Every release removes the drag preview from systemVector.
		if(plant != null) {
			DataContainer.systemVector.removeElement(plant);
			if(selectCardID != -1) {
				if(currentMode == mode_BROKEN_EGG) brokenEggCard[selectCardID].showMasks = false;
				else if(!generatingSuccess && !card_TOOLBAR[selectCardID].beganCooling) card_TOOLBAR[selectCardID].showMasks = false;
			}
			plant = null;
		}
		
		startPointX = 0;
		startPointY = 0;
		
		return id;
	}
	
	public void pointerDragged(int x, int y) {
		// The first call of a touch stores the start point; later calls compare against it.
		if(startPointX == 0) {
			startPointX = x;
			startPointY = y;
		}
		
		if(!MainMenu.showMainMenu) {
			if(!openShovel) {
				// Example: moving from (100, 100) to (104, 106) is a drag, because dy 6 exceeds
				// errorRange 5.
				if(Math.abs(x - startPointX) > errorRange || Math.abs(y - startPointY) > errorRange) {
					if(currentMode != mode_HIT_PENGUINS) {
						//拖动时创建一个相同的植物到这里，以便真实判定
						if(!plantsGeneration && plantType != -1) {
							// The preview is built once per drag; plant 28 uses the plain
							// "plant28" sprite.
							if(plantType != 28) plant = Plant.choosePlantType(plantType);
							else plant = new SpriteXSub(SceneResLoader.getSprite("plant28"));
							
							//将动画加到主循环中
							if(plant != null) {
								// Added to systemVector here and removed again by pointerReleased.
								DataContainer.systemVector.addElement(plant);
							} else {
								System.out.println(">>> xp >>> Drag new plants returns null");
							}
							
							plantsGeneration = true;
						}
						
						//当判定拖动时，判断拖动到哪里
						if(plantsGeneration && plant != null) {
							// The preview snaps only inside the planting area; the map index is
							// chosen as in init.
							int mapIndex = 0;
							
							if(DataContainer.map == 2) mapIndex = 1; //地图2使用第二组种植基地数据
							
							// The horizontal test uses row 0, from column 0's x to column 7's
							// right edge.
							if(x > Data.plantingSign[mapIndex][0][0][0] && x < Data.plantingSign[mapIndex][0][7][0] + Data.plantingSign[mapIndex][0][7][2]) { //这是地图的区域
								int xId = Util.getGridIndexX(x);
								
								// The vertical test for that column runs from the top of row 0 to
								// the bottom y of row 4.
								if(y > Data.plantingSign[mapIndex][0][xId][1] - Data.plantingSign[mapIndex][0][xId][3] && 
									y < Data.plantingSign[mapIndex][4][xId][1]) { //播种区域
									//正式开始移动
									int gzid = Util.getGridIndexY(x, y) + Util.getGridIndexX(x) * 5; //判断区域
									
									// gzid = row + column * 5, from 0 to 39; regional_CLICK[gzid +
									// 1] is that cell's rectangle.
									if(gzid < 40 && gzid >= 0) {
										// Plant 29 snaps to the cell's left edge when the left
										// neighbour holds the matching type with nothing in layer
										// 2, to the right edge for such a right neighbour, and
										// otherwise follows the pointer; y stays at the pointer.
										if(plantType == 29) { //该植物要与相邻格子中的植物共同放置
											int gridX = Util.getGridIndexX(x);
											int gridY = Util.getGridIndexY(x, y);
											
											boolean through = false;
											
											if(DataContainer.plantArray[gridY][gridX][1] != null &&
													DataContainer.plantArray[gridY][gridX][1].visible) {
												if(gridX > 0 && DataContainer.plantArray[gridY][gridX - 1][1] != null &&
														DataContainer.plantArray[gridY][gridX - 1][1].visible &&
														DataContainer.plantArray[gridY][gridX - 1][1].type == Data.plant_DATA[plantType][12] &&
														DataContainer.plantArray[gridY][gridX - 1][2] == null) { //向左移1格
													x = regional_CLICK[gzid + 1][0] - plant.getFrameHeight() / 2 - Data.plant_DATA[plantType][7];
													through = true;
												}
												
												if(!through && gridX < 7 && DataContainer.plantArray[gridY][gridX + 1][1] != null &&
														DataContainer.plantArray[gridY][gridX + 1][1].visible &&
														DataContainer.plantArray[gridY][gridX + 1][1].type == Data.plant_DATA[plantType][12] &&
														DataContainer.plantArray[gridY][gridX + 1][2] == null) { //向右移1格
													x = regional_CLICK[gzid + 1][0] + regional_CLICK[gzid + 1][2] - plant.getFrameHeight() / 2 - Data.plant_DATA[plantType][7];
													through = true;
												}
												
												if(!through) x = x - plant.getFrameHeight() / 2 - Data.plant_DATA[plantType][7];
											} else {
												x = x - plant.getFrameHeight() / 2 - Data.plant_DATA[plantType][7]; //纠正点
											}
										} else {
											// Other plants snap to the cell: centred horizontally
											// with the plant_DATA column 7 correction, and with y
											// at the cell bottom minus plant_DATA column 8.
											x = regional_CLICK[gzid + 1][0] + (regional_CLICK[gzid + 1][2] - plant.getFrameWidth()) / 2 - Data.plant_DATA[plantType][7]; //纠正点
											y = regional_CLICK[gzid + 1][1] + regional_CLICK[gzid + 1][3] - Data.plant_DATA[plantType][8]; //纠正点
										}
									}
								} else { //播种区域外
									// Outside the rows the preview follows the pointer, with extra
									// offsets for plants 18, 6 and 15.
									x = x - plant.getFrameHeight() / 2 - Data.plant_DATA[plantType][7]; //纠正点
									
									if(plantType == 18) {
										x += 20;
										y += Data.plantingSign[mapIndex][0][0][3] + 7;
									} else if(plantType == 6) {
										x += 5;
										y += Data.plantingSign[mapIndex][0][0][3] + 42;
									} else if(plantType == 15) {
										x += 5;
										y += 10;
									}
								}
							} else {
								// The same offsets apply when the pointer is left or right of the
								// planting columns.
								x = x - plant.getFrameHeight() / 2 - Data.plant_DATA[plantType][7]; //纠正点
								
								if(plantType == 18) {
									x += 20;
									y += Data.plantingSign[mapIndex][0][0][3] + 7;
								} else if(plantType == 6) {
									x += 5;
									y += Data.plantingSign[mapIndex][0][0][3] + 42;
								} else if(plantType == 15) {
									x += 5;
									y += 10;
								}
							}
							
							// Map 2 lifts the preview by Data.roofPY.
							if(mapIndex == 1) y -= Data.roofPY;
							
							plant.setX(x);
							plant.setY(y);
						}
					}
				}
				
				if("mainMenu".equals(GameController.nowPointDown)) {
					// The highlight tracks whether the pointer is still inside the main-menu
					// button.
					if(Util.inRegional(x, y, regional_CLICK[0][0], regional_CLICK[0][1], regional_CLICK[0][2], regional_CLICK[0][3])) {
						spriteUtil[10].visible = true;
					} else {
						spriteUtil[10].visible = false;
					}
				}
			} else {
				if(Math.abs(x - startPointX) > errorRange || Math.abs(y - startPointY) > errorRange) {
					// The shovel moves only when the drag began inside its slot region 41; the
					// point is stored so the release digs there.
					if(Util.inRegional(startPointX, startPointY, regional_CLICK[41][0], regional_CLICK[41][1],
							regional_CLICK[41][2], regional_CLICK[41][3])) { //从铲子区域开始拖动
						shovel.setX(x);
						shovel.setY(y - shovel.getFrameWidth() + shovelPY);
						
						draggedShovelX = x;
						draggedShovelY = y;
						
						draggedShovel = true;
					}
				}
			}
		} else {
			if(mainMenu.initMainMenu) mainMenu.pointerDragged(x, y); //主菜单初始化完成
		}
		
		//通过界面的处理
		if(GameController.clewBox != null && GameController.clewBox.visible) {
			// The reward box gets drags whenever it is visible.
			GameController.clewBox.pointerDragged(x, y);
		}
	}
	
	/**
	 * Per-frame update: board and HUD logic runs only while the main menu is closed, while the
	 * reward drop and the digit refresh run every frame.
	 */
	public void process() {
		if(!MainMenu.showMainMenu) {
			//冷却判断
			if(currentMode == mode_NORMAL && card_TOOLBAR != null) {
				// Normal mode: cooling cards tick, and other cards are masked while sunshine is
				// below their cost in plant_DATA column 10, so with 75 sunshine a 100-cost card is
				// masked. Cards whose computed row is below 0 are never masked by cost, and a mask
				// is not cleared on the selected card or during a drag.
				for(int i = 0; i < card_TOOLBAR.length; i++) {
					if(card_TOOLBAR[i].beganCooling) {
						card_TOOLBAR[i].cooling();
					} else {
						int index = (card_TOOLBAR[i].cardID - PlantCard.sceneCardNumber) / 2;
						
						if(index >= 0 && DataContainer.sunshineNumber - Data.plant_DATA[index][10] < 0) {
							card_TOOLBAR[i].showMasks = true;
						} else if(!plantsGeneration && i != selectCardID){
							card_TOOLBAR[i].showMasks = false;
						}
					}
				}
			}
			
			// Until Data.preparationTime frames have passed, startTime follows the frame counter,
			// so the first conveyor card waits plantsAppearSpeed frames after preparation ends.
			if(DataContainer.frameNum > Data.preparationTime) {
				//传送带模式
				if(currentMode == mode_TRANSMIT) transmitLogic();
				
				if(DataContainer.isTollgate) { //关卡游戏
					if(currentMode == mode_NORMAL) {
						// The marker steps left by a fourteenth of progressBoxW per level group:
						// with progressBoxW 140 and levelGroup 3 it sits 4 * 10 = 40 pixels left
						// of scrollBarsStartX.
						if(DataContainer.levelGroup < 15) {
							spriteUtil[8].x = scrollBarsStartX - ((DataContainer.levelGroup + 1) * (int) (progressBoxW * 1.0 / 14));
						} else {
							System.out.println(">>> xp ---> levelGroup=" + DataContainer.levelGroup);
						}
					} else {
						//当游戏是小游戏时
						if(DataContainer.smallGameNumbers == 1) spriteUtil[8].x = scrollBarsStartX - (int) ScreenGameTransmit.progress + 2;
						else if(DataContainer.smallGameNumbers == 2) spriteUtil[8].x = scrollBarsStartX - (int) ScreenGameHitPenguins.progress + 2;
					}
				} else {
					//小游戏
					if(DataContainer.smallGameNumbers == 1) spriteUtil[8].x = scrollBarsStartX - (int) ScreenGameTransmit.progress + 2;
					else if(DataContainer.smallGameNumbers == 2) spriteUtil[8].x = scrollBarsStartX - (int) ScreenGameHitPenguins.progress + 2;
				}
				
				//砸蛋小游戏闪烁处理
				if(currentMode == mode_BROKEN_EGG && brokenEggCard != null) {
					// Egg cards with openFlashing set advance their flashing every frame.
					for(int i = 0; i < brokenEggCard.length; i++) {
						if(brokenEggCard[i] != null && brokenEggCard[i].openFlashing) brokenEggCard[i].cardFlashing();
					}
				}
			} else {
				startTime = DataContainer.frameNum;
			}
			
			//铲子处理
			if(openShovel) {
				// The dig animation that clearedPlants starts at action 2 advances one action per
				// frame up to 5, after which the shovel returns to its slot; action 1 (held) is
				// left unchanged.
				if(shovel.getAction() == 2) shovel.setAction(3);
				else if(shovel.getAction() == 3) shovel.setAction(4);
				else if(shovel.getAction() == 4) shovel.setAction(5);
				else if(shovel.getAction() == 5) {
					shovel.setAction(0);
					
					shovel.setX(startX + shovelStartX);
					shovel.setY(startY + shovelStartY);
					
					openShovel = false;
				}
			} else {
				// A shovel left outside its slot after being put down is sent back.
				if(shovel.x < startX + shovelStartX) { //出现用户点到其他地方，并且铲子归位没执行
					shovel.setAction(0);
					
					shovel.setX(startX + shovelStartX);
					shovel.setY(startY + shovelStartY);
					
					openShovel = false;
				}
			}
			
			// With no unlocked right slots the right toolbar stays at frame 0.
			if(Data.toolbarOpenNumber <= 0) spriteUtil[1].setFrame(0);
		}
		
		//播放收获动画
		if(openHarvest && !obtainStop) {
			// Reward sequence: the victory text is waited on until its frame 3 and then hidden;
			// the reward then falls by harvestSpeed each frame while the next step stays above the
			// centred position; finally it is renamed "harvest", registered as clickable and set
			// to action 1.
			if(victoryTip != null && victoryTip.visible) {
				if(victoryTip.getFrame() == 3) {
					victoryTip.visible = false;
				}
			} else if(obtainCard.y + harvestSpeed < startY + (effectiveHigh - obtainCard.getFrameHeight()) / 2 - harvestSpeed) {
				obtainCard.y += harvestSpeed;
				obtainCard.setY(obtainCard.y);
			} else {
				obtainCard.id = "harvest";
				GameController.initObject(obtainCard.x, obtainCard.y, obtainCard.getFrameWidth(), obtainCard.getFrameHeight(), obtainCard);
				
				obtainCard.setAction(1);
				
				obtainStop = true;
			}
		}
		
		// Sunshine digits are refreshed only in normal mode, and other modes keep the cached value
		// at 0; money digits update in every mode.
		if(currentMode != mode_NORMAL && sunshineNumberUp != 0) sunshineNumberUp = 0;
		if(sunshineNumberUp != DataContainer.sunshineNumber && currentMode == mode_NORMAL) modifyTextSunshine();
		
		if(moneyNumberUp != DataContainer.moneyNumber) modifyTextMoney();
	}
	
	/**
	 * Releases the screen: resets the frame counter and startTime, disposes the toolbar cards and
	 * the template card, drops the menu and the pressed object, and empties the static cardArray,
	 * so anything reading cardArray must do so before this call.
	 */
	public void gc() {
		DataContainer.frameNum = 0;
		
		if(spriteUtil != null) {
			for(int i = 0; i < spriteUtil.length; i++) {
				if(spriteUtil[i] != null) {
					spriteUtil[i] = null;
				}
			}
			spriteUtil = null;
		}
		if(card_TOOLBAR != null) {
			for(int i = 0; i < card_TOOLBAR.length; i++) card_TOOLBAR[i].gc();
			card_TOOLBAR = null;
		}
		if(regional_CLICK != null) {
			for(int i = 0; i < regional_CLICK.length; i++) {
				regional_CLICK[i] = null;
			}
			regional_CLICK = null;
		}
		
		if(brokenEggCard != null) {
			for(int i = 0; i < brokenEggCard.length; i++) brokenEggCard[i] = null;
			brokenEggCard = null;
		}
		
		publicCard.gc();
		publicCard = null;
		
		startTime = 0;
		
		mainMenu.gc();
		mainMenu = null;
		
		GameController.nowPointDown = null;
		
		if(cardArray != null) {
			for(int i = 0; i < cardArray.length; i++) cardArray[i] = null;
			cardArray = null;
		}
	}
	
	/**
	 * Plants the selected card in the cell named o ("V" + row + "L" + column); a name matching no
	 * cell does nothing. The drop point is the cell centre, placement is checked by
	 * judgmentPlanting with (plantType, column, row), and in egg mode the cell must also pass
	 * ScreenGameBrokenEgg.detectionEgg; on success a plant is created there and the used card is
	 * updated per mode.
	 */
	private void generatingPlant(Object o) {
		boolean isBreak = false;
		
		for(int k = 0; k < 8; k++) {
			for(int i = 0; i < 5; i++) {
				if(o.equals("V" + i + "L" + k)) {
					if(plantType != -1) { //对应播种区域
						// gzid is the cell index from 0 to 39, and arrayid is its regional_CLICK
						// entry.
						int gzid = i + k * 5, x, y;
						
						int arrayid = gzid + 1;
						
						x = regional_CLICK[arrayid][0] + regional_CLICK[arrayid][2] / 2;
						y = regional_CLICK[arrayid][1] + regional_CLICK[arrayid][3] / 2;
						
						boolean through = false; //是否已通过
						
						// For type 29 the drop x is moved to the shared edge with the matching
						// neighbour. The left neighbour is tried first; through records that the
						// left one was used. A tap has no drag preview, so one is built to measure.
						if(plantType == 29 && DataContainer.plantArray[i][k][1] != null &&
								DataContainer.plantArray[i][k][1].visible) {
							SpriteXSub preview = plant != null ? plant : Plant.choosePlantType(plantType);
							if(k > 0 && DataContainer.plantArray[i][k - 1][1] != null &&
									DataContainer.plantArray[i][k][1].visible &&
									DataContainer.plantArray[i][k - 1][1].visible &&
									DataContainer.plantArray[i][k - 1][1].type == Data.plant_DATA[plantType][12] &&
									DataContainer.plantArray[i][k - 1][2] == null) { //向左移1格
								x = regional_CLICK[arrayid][0] - preview.getFrameHeight() / 2 - Data.plant_DATA[plantType][7];
								through = true;
							}
							
							if(!through && k < 7 && DataContainer.plantArray[i][k + 1][1] != null &&
									DataContainer.plantArray[i][k][1].visible &&
									DataContainer.plantArray[i][k + 1][1].visible &&
									DataContainer.plantArray[i][k + 1][1].type == Data.plant_DATA[plantType][12] &&
									DataContainer.plantArray[i][k + 1][2] == null) { //向右移1格
								x = regional_CLICK[arrayid][0] + regional_CLICK[arrayid][2] - preview.getFrameHeight() / 2 - Data.plant_DATA[plantType][7];
							}
						}
						
						if(currentMode == mode_BROKEN_EGG) {
							// In egg mode a cell that fails detectionEgg leaves generatingSuccess
							// false.
							if(ScreenGameBrokenEgg.detectionEgg(gzid)) {
								generatingSuccess = judgmentPlanting(plantType, k, i);
							}
						} else {
							generatingSuccess = judgmentPlanting(plantType, k, i);
						}
						
						if(generatingSuccess) { //放置了植物
							Plant.choosePlantType(plantType, x, y);
							
							// For plant 29 the left case hides the target cell's layer-1 plant and
							// the right case hides the right neighbour's; judgmentPlanting passes
							// only when one of them matched, so column k + 1 exists in the right
							// case.
							if(plantType == 29) {
								if(through) { //向左判定
									DataContainer.plantArray[i][k][1].setShow(false);
									DataContainer.plantArray[i][k][1].visible = false;
								} else { //向右判定
									DataContainer.plantArray[i][k + 1][1].setShow(false);
									DataContainer.plantArray[i][k + 1][1].visible = false;
								}
							}
						}
						
						// Normal mode: the card starts cooling and its cost is taken, so a cost of
						// 50 leaves 150 of 200 sunshine; a failed placement only unmasks the card.
						if(currentMode == mode_NORMAL) { //普通模式
							if(generatingSuccess) {
								card_TOOLBAR[selectCardID].beganCooling();
								int index = (card_TOOLBAR[selectCardID].cardID - PlantCard.sceneCardNumber) / 2;
								if(index >= 0) { //扣除阳光
									DataContainer.sunshineNumber -= Data.plant_DATA[index][10];
								}
							} else {
								card_TOOLBAR[selectCardID].showMasks = false;
							}
						} else if(currentMode == mode_TRANSMIT) { //传送带模式
							if(generatingSuccess) {
								// Conveyor mode: cards from selectCardID down to 1 take the card,
								// position, visibility and mask of the slot below and are set
								// moving again, and slot 0 becomes a hidden back card with its
								// button closed. With selectCardID 2: slot 2 takes slot 1, slot 1
								// takes slot 0, and slot 0 is emptied.
								for(int n = selectCardID; n >= 0; n--) {
									if(n > 0) {
										card_TOOLBAR[n].modifyCard(card_TOOLBAR[n - 1].cardID);
										card_TOOLBAR[n].x = card_TOOLBAR[n - 1].x;
										card_TOOLBAR[n].y = card_TOOLBAR[n - 1].y;
										card_TOOLBAR[n].visible = card_TOOLBAR[n - 1].visible;
										card_TOOLBAR[n].showMasks = card_TOOLBAR[n - 1].showMasks;
										card_TOOLBAR[n].sdtopDetection = false;
									} else {
										card_TOOLBAR[n].showMasks = false;
										card_TOOLBAR[n].visible = false;
										card_TOOLBAR[n].sdtopDetection = false;
										card_TOOLBAR[n].modifyCard(Data.backCardID);
										card_TOOLBAR[n].closeButton();
									}
								}
								
								// If the toolbar was full, the deal timer restarts so the next
								// card waits plantsAppearSpeed frames.
								if(currentShowCardNumber >= Data.leftToolbarCardNumber + Data.toolbarOpenNumber) {
									startTime = DataContainer.frameNum;
								}
								
								currentShowCardNumber--; //卡牌显示数减1
							} else {
								card_TOOLBAR[selectCardID].showMasks = false;
							}
						} else if(currentMode == mode_BROKEN_EGG) { //砸蛋模式
							if(generatingSuccess) {
								// Egg mode: the used card is hidden, stops flashing, is marked
								// with sdtopDetectionEgg and has its button closed.
								brokenEggCard[selectCardID].showMasks = false;
								
								brokenEggCard[selectCardID].openFlashing = false;
								
								brokenEggCard[selectCardID].visible = false;
								
								brokenEggCard[selectCardID].sdtopDetectionEgg = true;
								brokenEggCard[selectCardID].closeButton();
							} else {
								brokenEggCard[selectCardID].showMasks = false;
							}
						}
					} else if(selectCardID != -1) { //没有正在创建的植物
						card_TOOLBAR[selectCardID].showMasks = false;
					}
					
					isBreak = true;
					break;
				}
			}
			
			if(isBreak) break;
		}
		
		// Always reset, so generatingSuccess is true only during this call.
		generatingSuccess = false;
	}
	
	/**
	 * Returns whether plantsId may go into cell (gridX column, gridY row) of
	 * DataContainer.plantArray[row][column][layer]. Map numbers are compared with plant_DATA
	 * column 11 and required partner types with column 12; on maps 2 and 3 several plants also
	 * need something in layer 3.
	 */
	private boolean judgmentPlanting(int plantsId, int gridX, int gridY) {
		boolean success = false;
		
		switch(plantsId) {
		// Plants 15 and 37 need layer 3 empty and the current map equal to their column 11.
		case 15 :
		case 37 :
			if(DataContainer.plantArray[gridY][gridX][3] == null) { //判断该区域的第3层是否为空
				if(plantsId == 15 && DataContainer.map == Data.plant_DATA[plantsId][11]) success = true;
				if(plantsId == 37 && DataContainer.map == Data.plant_DATA[plantsId][11]) success = true;
			}
			
			break;
		case 18 :
			// Plant 18 fails when layer 4 or layer 1 is occupied.
			if(DataContainer.plantArray[gridY][gridX][4] != null) { //判断该区域的第4层是否有植物
				;
			} else if(DataContainer.plantArray[gridY][gridX][1] != null) { //判断该区域的植物层中是否有植物
				;
			} else {
				if(DataContainer.map == 2 || DataContainer.map == 3) { //地图2、3需要第3层有植物
					if(DataContainer.plantArray[gridY][gridX][3] != null) {
						success = true;
					}
				} else {
					success = true;
				}
			}
			
			break;
		case 19 :
			// Plant 19 needs layer 1 empty and a map different from the absolute value of its
			// column 11; map 3 also needs layer 3.
			if(DataContainer.plantArray[gridY][gridX][1] == null &&
					DataContainer.map != Math.abs(Data.plant_DATA[plantsId][11])) { //判断该区域的植物层是否有植物、和地图是否符合种植条件
				if(DataContainer.map == 3) {
					if(DataContainer.plantArray[gridY][gridX][3] != null) {
						success = true;
					}
				} else {
					success = true;
				}
			}
			
			break;
		case 23 :
			// Plant 23 needs a layer-1 plant of type 10, 12, 13 or 31 whose isGrow is false.
			if(DataContainer.plantArray[gridY][gridX][1] != null &&
					!DataContainer.plantArray[gridY][gridX][1].isGrow &&
					(DataContainer.plantArray[gridY][gridX][1].type == 10 ||
							DataContainer.plantArray[gridY][gridX][1].type == 12 ||
							DataContainer.plantArray[gridY][gridX][1].type == 13 ||
							DataContainer.plantArray[gridY][gridX][1].type == 31)) {
				success = true;
			}
			
			break;
		case 24 :
		case 25 :
			// && binds tighter than ||, so this passes when layer 2 is empty, or when it holds the
			// same type with hp different from plant_DATA column 1. The cell then must not hold a
			// layer-1 plant of type 29, and on maps 2 and 3 it needs layer 3.
			if(DataContainer.plantArray[gridY][gridX][2] == null ||
				DataContainer.plantArray[gridY][gridX][2].hp != Data.plant_DATA[plantsId][1] &&
				DataContainer.plantArray[gridY][gridX][2].type == plantsId) {
				if(DataContainer.map == 2 || DataContainer.map == 3) { //地图2、3需要第3层有植物
					if(DataContainer.plantArray[gridY][gridX][3] != null) {
						if(DataContainer.plantArray[gridY][gridX][1] != null) {
							if(DataContainer.plantArray[gridY][gridX][1].type != 29) {
								success = true;
							}
						} else {
							success = true;
						}
					}
				} else {
					if(DataContainer.plantArray[gridY][gridX][1] != null) {
						if(DataContainer.plantArray[gridY][gridX][1].type != 29) {
							success = true;
						}
					} else {
						success = true;
					}
				}
			}
			
			break;
		case 29 :
			// Plant 29 needs a matching layer-1 partner in the target with layer 2 empty, plus the
			// same in a visible neighbour; the left neighbour is checked first.
			if(DataContainer.plantArray[gridY][gridX][1] != null &&
				DataContainer.plantArray[gridY][gridX][2] == null &&
				DataContainer.plantArray[gridY][gridX][1].type == Data.plant_DATA[plantsId][12]) { //判断植物是否可以共存
				
				boolean through = false; //是否已通过
				
				if(gridX > 0 && DataContainer.plantArray[gridY][gridX - 1][1] != null &&
								DataContainer.plantArray[gridY][gridX][1].visible &&
										DataContainer.plantArray[gridY][gridX - 1][1].visible &&
										DataContainer.plantArray[gridY][gridX - 1][1].type == Data.plant_DATA[plantsId][12] &&
										DataContainer.plantArray[gridY][gridX - 1][2] == null) {
					success = true;
					through = true;
				}
				
				if(!through && gridX < 7 && DataContainer.plantArray[gridY][gridX + 1][1] != null &&
						DataContainer.plantArray[gridY][gridX][1].visible &&
								DataContainer.plantArray[gridY][gridX + 1][1].visible &&
								DataContainer.plantArray[gridY][gridX + 1][1].type == Data.plant_DATA[plantsId][12] &&
								DataContainer.plantArray[gridY][gridX + 1][2] == null) {
					success = true;
				}
			}
			
			break;
		case 30 :
		case 31 :
		case 32 :
		case 33 :
			// Plants 30 to 33 go only on a layer-1 plant of their column-12 type, with no map
			// check.
			if(DataContainer.plantArray[gridY][gridX][1] != null &&
					DataContainer.plantArray[gridY][gridX][1].type == Data.plant_DATA[plantsId][12]) { //只能种在指定的植物上
				success = true;
			}
			
			break;
		default:
			// Every other plant needs layer 1 empty.
			if(DataContainer.plantArray[gridY][gridX][1] == null) { //判断该区域的植物层是否为空
				if(DataContainer.map == 2 || DataContainer.map == 3) { //地图2、3需要第3层有植物
					if(DataContainer.plantArray[gridY][gridX][3] != null) {
						success = true;
					}
				} else {
					success = true;
				}
			}
			
			break;
		}
		
		return success;
	}
	
	/**
	 * Ends a won level: saves, shows the victory text in the middle of the map, places the reward
	 * sprite above the map top, sets openHarvest and clears obtainStop so process drops it, and
	 * sets MainMenu.showMainMenu so process skips board logic and presses go to the menu branch.
	 * It then records unlocks and saves again; mini-game unlocks use the 1-based level as index,
	 * which is the 0-based slot of the following level under the offsets 0, 5 and 10 used in init.
	 */
	public void passGame() {
		try {
			GameController.isGaming = false;
			
			DataStorage.instance.storageUsersData();
			
			//显示通关文字
			victoryTip = new SpriteXSub(SceneResLoader.getSprite("tip5"));
			int x = startX + (effectiveWide - victoryTip.getFrameWidth()) / 2, y = startY + effectiveHigh / 2;
			victoryTip.setX(x);
			victoryTip.setY(y);
			victoryTip.visible = true;
			// Removing before adding keeps a single copy at the end of systemVector.
			DataContainer.systemVector.remove(victoryTip);
			DataContainer.systemVector.addElement(victoryTip);
			
			//上方的动画显示 “红包”
			obtainCard = new SpriteXSub(SceneResLoader.getSprite("hongbao"), 0, 0, 0, "");
			// Starts harvestSpeed above the point where the sprite's bottom meets the map top.
			x = startX + (effectiveWide - obtainCard.getFrameWidth()) / 2; y = startY - obtainCard.getFrameHeight() - harvestSpeed;
			
			obtainCard.setX(x);
			obtainCard.setY(y);
			obtainCard.visible = true;
			
			DataContainer.systemVector.remove(obtainCard);
			DataContainer.systemVector.addElement(obtainCard);
			
			obtainStop = false;
			
			openHarvest = true;
			
			MainMenu.showMainMenu = true;
			
			if(DataContainer.isTollgate) { //关卡游戏
				// Main level: the map for levelBig/levelSmall is chosen and its resource names
				// updated, the next level is unlocked when one exists, and every penguin type
				// listed for this level plus the group's boss (unless -1) is marked open.
				DataContainer.map = (byte) Data.MAP[DataContainer.levelBig][DataContainer.levelSmall]; //下一张地图的地图编号
				
				SceneResLoader.resName[6][0] = "map" + DataContainer.map;
				SceneResLoader.resName[6][1] = "map" + DataContainer.map + "_1";
				
				//设置开启下一个关卡; the last one has none after it
				if(DataContainer.tollgateID + 1 < DataContainer.usersOpenTollgate_Game.length)
					DataContainer.usersOpenTollgate_Game[DataContainer.tollgateID + 1] = true;
				
				//解锁该关卡已出场的企鹅
				for(int i = 0; i < Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length; i++) {
					int pid = Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][i][0];
					
					DataContainer.usersOpenPenguin[pid] = true;
				}
				
				//解锁boss
				if(Data.bossType[DataContainer.levelBig] != -1) { //有Boss
					int pid = Data.bossType[DataContainer.levelBig];
					
					DataContainer.usersOpenPenguin[pid] = true;
				}
			} else {
				//标记小游戏获得
				if(DataContainer.smallGameNumbers == 1) DataContainer.usersOpenTollgate_SmallGame[DataContainer.levelTransmit] = true;
				else if(DataContainer.smallGameNumbers == 2) DataContainer.usersOpenTollgate_SmallGame[DataContainer.levelHitPenguins + 5] = true;
				else if(DataContainer.smallGameNumbers == 3 && DataContainer.levelBrokenEgg < 5) DataContainer.usersOpenTollgate_SmallGame[DataContainer.levelBrokenEgg + 10] = true;
			}
			
			DataStorage.instance.storageUsersData();
			
			Data.changeCoordinate();
		} catch(Exception e) {
		}
	}
	
	/**
	 * Conveyor mode per frame: deals a card when allowed, then moves every visible card that has
	 * not settled.
	 */
	private void transmitLogic() {
		Random random = new Random();
		
		// A card is dealt when dealing is on, fewer cards are shown than left plus unlocked right
		// slots, and plantsAppearSpeed frames have passed since startTime.
		if(isRandomCard && currentShowCardNumber < Data.leftToolbarCardNumber + Data.toolbarOpenNumber && DataContainer.frameNum >= startTime + ScreenGameTransmit.plantsAppearSpeed) {
			int showNumber = 0;
			
			for(int i = 0; i < ScreenGameTransmit.showCardNumber.length; i++) {
				showNumber += ScreenGameTransmit.showCardNumber[i];
			}
			
			// Cards are still owed while the per-plant counts in showCardNumber add up to less
			// than cardNumber.
			if(ScreenGameTransmit.cardNumber - showNumber > 0) {
				// Fills the highest-index hidden slot; each new card starts just above the first
				// left slot, with sdtopDetection cleared so it moves.
				for(int i = Data.leftToolbarCardNumber + Data.toolbarOpenNumber - 1; i >= 0; i--) {
					if(!card_TOOLBAR[i].visible) {
						randomNumber = 0;
						
						// Odd card id for the chosen plant row n: (n + 1) * 2 - 1 +
						// sceneCardNumber = 2n + 1 + sceneCardNumber, which still maps back to row
						// n.
						int cradType = (transmitRandomPlants(random) + 1) * 2 - 1 + PlantCard.sceneCardNumber;
						
						card_TOOLBAR[i].modifyCard(cradType);
						card_TOOLBAR[i].setX(startX);
						card_TOOLBAR[i].setY(leftToolbarCardStartY - card_TOOLBAR[i].getFrameHeight());
						card_TOOLBAR[i].visible = true;
						
						card_TOOLBAR[i].sdtopDetection = false;
						
						currentShowCardNumber++; //卡牌显示数增1
						startTime = DataContainer.frameNum;
						
						break;
					}
				}
			} else {
				// Stops dealing for the rest of the level.
				isRandomCard = false;
				
				System.out.println(">>> No CARDS!!!!");
			}
		}
		
		for(int i = Data.leftToolbarCardNumber + Data.toolbarOpenNumber - 1; i >= 0; i--) {
			if(card_TOOLBAR[i].visible && !card_TOOLBAR[i].sdtopDetection) {
				// Left slots slide down by cardMovementSpeed until they reach their resting y and
				// then snap to it: at speed 10 and target 130, a card at 125 moves to 135 and
				// snaps to 130 on the next frame.
				if(i < Data.leftToolbarCardNumber) {
					if(card_TOOLBAR[i].y < cardLocationData[i]) {
						card_TOOLBAR[i].y += cardMovementSpeed;
						card_TOOLBAR[i].modifyButton();
					} else {
						card_TOOLBAR[i].sdtopDetection = true;
						
						card_TOOLBAR[i].y = cardLocationData[i];
					}
				} else {
					// A card bound for a right slot first falls down the left column; once it
					// reaches the map bottom it is moved above the right column with its button
					// closed, then slides down to its resting y.
					if(card_TOOLBAR[i].x < rightToolbarCardStartX) {
						card_TOOLBAR[i].y += cardMovementSpeed;
						card_TOOLBAR[i].modifyButton();
						
						if(card_TOOLBAR[i].y >= startY + effectiveHigh) {
							card_TOOLBAR[i].setX(rightToolbarCardStartX);
							card_TOOLBAR[i].setY(rightToolbarCardStartY - card_TOOLBAR[i].getFrameHeight());
							
							card_TOOLBAR[i].closeButton();
						}
					} else {
						if(card_TOOLBAR[i].y < cardLocationData[i]) {
							card_TOOLBAR[i].y += cardMovementSpeed;
							card_TOOLBAR[i].modifyButton();
						} else {
							card_TOOLBAR[i].sdtopDetection = true;
							
							card_TOOLBAR[i].y = cardLocationData[i];
						}
					}
				}
			}
		}
	}
	
	/**
	 * Centre of a cell given its index from 0 to 39; an index of 40 or more returns (0, 0).
	 */
	public int[] getCoordinateByGridId(int gridId) {
		int[] coordinate = new int[2];
		
		if(gridId < 40) {
			coordinate[0] = regional_CLICK[gridId + 1][0] + regional_CLICK[gridId + 1][2] / 2;
			coordinate[1] = regional_CLICK[gridId + 1][1] + regional_CLICK[gridId + 1][3] / 2;
		}
		
		return coordinate;
	}
	
	/**
	 * Top-left corner of a cell, used to place egg cards; an index of 40 or more returns (0, 0).
	 */
	public int[] getCoordinate(int gridId) {
		int[] coordinate = new int[2];
		
		if(gridId < 40) {
			coordinate[0] = regional_CLICK[gridId + 1][0];
			coordinate[1] = regional_CLICK[gridId + 1][1];
		}
		
		return coordinate;
	}
	
	/**
	 * Centre y of a row, read from column 0's cells, which are regions 1 to 5; a row of 5 or more
	 * returns 0.
	 */
	public int getCoordinateYByRowId(int rowId) {
		int y = 0;
		
		if(rowId < 5) {
			y = regional_CLICK[rowId + 1][1] + regional_CLICK[rowId + 1][3] / 2;
		}
		
		return y;
	}
	
	/**
	 * Picks a plant for a conveyor card at the current levelTransmit. plantsAppearProportion holds
	 * rising cumulative limits out of 100; a roll in band i yields appearPlants entry i and counts
	 * it in showCardNumber. A band whose quota in appearPlantsNumber is used up triggers a new
	 * roll, and after Data.randomCap calls, or on a roll at or above the last limit, the plant
	 * with the most cards still owed is taken.
	 */
	private int transmitRandomPlants(Random random) {
		// (nextInt() >>> 1) is never negative, so chance runs from 0 to 99.
		int chance = (random.nextInt() >>> 1) % 100, cardId = -1;
		
		int length = ScreenGameTransmit.appearPlants[DataContainer.levelTransmit - 1].length;
		
		randomNumber++;
		
		// With limits {40, 70, 100}, a roll of 55 lands in band 1 (40 to 69).
		if(chance < ScreenGameTransmit.plantsAppearProportion[length - 1] && randomNumber < Data.randomCap) { //随机
			for(int i = 0; i < length; i++) {
				int min = 0;
				if(i != 0) min = ScreenGameTransmit.plantsAppearProportion[i - 1];
				int max = ScreenGameTransmit.plantsAppearProportion[i];
				
				if(min <= chance && chance < max) {
					if(ScreenGameTransmit.showCardNumber[i] >= ScreenGameTransmit.appearPlantsNumber[DataContainer.levelTransmit - 1][i]) {
						cardId = transmitRandomPlants(random);
						
						break;
					}
					
					ScreenGameTransmit.showCardNumber[i] += 1;
					
					cardId = ScreenGameTransmit.appearPlants[DataContainer.levelTransmit - 1][i];
				}
			}
		} else { //补
			// If no plant is still owed, index 0 is taken.
			int surplusNumber = 0, index = 0;
			
			for(int i = 0; i < length; i++) {
				int indexSurplusNumber = ScreenGameTransmit.appearPlantsNumber[DataContainer.levelTransmit - 1][i] - ScreenGameTransmit.showCardNumber[i];
				
				if(surplusNumber < indexSurplusNumber) {
					surplusNumber = indexSurplusNumber;
					index = i;
				}
			}
			
			ScreenGameTransmit.showCardNumber[index] += 1;
			
			cardId = ScreenGameTransmit.appearPlants[DataContainer.levelTransmit - 1][index];
		}
		
		return cardId;
	}
	
	/**
	 * Shows sunshine right-aligned over six digit sprites with leading zeros hidden: 1234 shows 1,
	 * 2, 3 and 4 in sprites 2 to 5 and hides sprites 0 and 1. Values above 999999 show six nines.
	 */
	private void modifyTextSunshine() {
		sunshineNumberUp = DataContainer.sunshineNumber;
		
		if(sunshineNumberUp <= 999999) {
			if(sunshineNumberUp > 99999) {
				sunshine[0].setAction(sunshineNumberUp / 100000);
				sunshine[0].visible = true;
			} else {
				sunshine[0].visible = false;
			}
			
			if(sunshineNumberUp > 9999) {
				sunshine[1].setAction(sunshineNumberUp / 10000 % 10);
				sunshine[1].visible = true;
			} else {
				sunshine[1].visible = false;
			}
			
			if(sunshineNumberUp > 999) {
				sunshine[2].setAction(sunshineNumberUp / 1000 % 10);
				sunshine[2].visible = true;
			} else {
				sunshine[2].visible = false;
			}
			
			if(sunshineNumberUp > 99) {
				sunshine[3].setAction(sunshineNumberUp / 100 % 10);
				sunshine[3].visible = true;
			} else {
				sunshine[3].visible = false;
			}
			
			if(sunshineNumberUp > 9) {
				sunshine[4].setAction(sunshineNumberUp / 10 % 10);
				sunshine[4].visible = true;
			} else {
				sunshine[4].visible = false;
			}
			
			sunshine[5].setAction(sunshineNumberUp % 10);
		} else {
			for(int i = 0; i < sunshine.length; i++) {
				sunshine[i].setAction(9);
				sunshine[i].visible = true;
			}
		}
	}
	
	/**
	 * Same digit layout as modifyTextSunshine, applied to DataContainer.moneyNumber.
	 */
	private void modifyTextMoney() {
		moneyNumberUp = DataContainer.moneyNumber;
		
		if(moneyNumberUp <= 999999) {
			if(moneyNumberUp > 99999) {
				money[0].setAction(moneyNumberUp / 100000);
				money[0].visible = true;
			} else {
				money[0].visible = false;
			}
			
			if(moneyNumberUp > 9999) {
				money[1].setAction(moneyNumberUp / 10000 % 10);
				money[1].visible = true;
			} else {
				money[1].visible = false;
			}
			
			if(moneyNumberUp > 999) {
				money[2].setAction(moneyNumberUp / 1000 % 10);
				money[2].visible = true;
			} else {
				money[2].visible = false;
			}
			
			if(moneyNumberUp > 99) {
				money[3].setAction(moneyNumberUp / 100 % 10);
				money[3].visible = true;
			} else {
				money[3].visible = false;
			}
			
			if(moneyNumberUp > 9) {
				money[4].setAction(moneyNumberUp / 10 % 10);
				money[4].visible = true;
			} else {
				money[4].visible = false;
			}
			
			money[5].setAction(moneyNumberUp % 10);
		} else {
			for(int i = 0; i < money.length; i++) {
				money[i].setAction(9);
				money[i].visible = true;
			}
		}
	}
	
	/**
	 * Static, so callers without an instance can read the point set by the latest init.
	 */
	public static int getSunshineX() {
		return sunshineBX;
	}
	
	public static int getSunshineY() {
		return sunshineBY;
	}
	
	/**
	 * Digs at screen point (x, y). Outside the planting area the shovel just returns to its slot.
	 * Inside, it acts only while shovelUse is armed: a cell with nothing in layers 1, 2 and 4
	 * counts as empty and returns the shovel; otherwise the dig animation starts at the point and
	 * one item is removed, after which shovelUse is cleared.
	 */
	private void clearedPlants(int x, int y) {
		int mapIndex = 0;
		if(DataContainer.map == 2) mapIndex = 1; //地图2使用第二组种植基地数据
		
		int xId = Util.getGridIndexX(x);
		
		if(x > Data.plantingSign[mapIndex][0][0][0] && x < Data.plantingSign[mapIndex][0][7][0] + Data.plantingSign[mapIndex][0][7][2] && 
				y > Data.plantingSign[mapIndex][0][xId][1] - Data.plantingSign[mapIndex][0][xId][3] && 
				y < Data.plantingSign[mapIndex][4][xId][1]) { //播种区域
			int gridX = Util.getGridIndexX(x),
				gridY = Util.getGridIndexY(x, y);
			
			if(shovelUse) { //使用铲子
				if(DataContainer.plantArray[gridY][gridX][2] == null &&
					DataContainer.plantArray[gridY][gridX][1] == null &&
					DataContainer.plantArray[gridY][gridX][4] == null) { //判断是否有植物
					shovel.setAction(0);
					
					shovel.setX(startX + shovelStartX);
					shovel.setY(startY + shovelStartY);
					
					openShovel = false;
				} else {
					shovel.setAction(2);
					
					shovel.setX(x - shovelPX);
					shovel.setY(y - shovel.getFrameHeight() + shovelCCPY);
					
					boolean remove = false;
					
					// With layers 1, 2 and 4 all filled, the item is chosen by position: the
					// layer-2 plant if its sprite covers the point (layer 0 is cleared with it),
					// otherwise the layer-1 plant.
					if(DataContainer.plantArray[gridY][gridX][2] != null &&
						DataContainer.plantArray[gridY][gridX][1] != null &&
						DataContainer.plantArray[gridY][gridX][4] != null) { //三层都有植物时，按点击位置判断
						if(DataContainer.plantArray[gridY][gridX][2].collidesWith(x, y, 1, 1)) {
							if(DataContainer.plantArray[gridY][gridX][2] != null) {
								DataContainer.plantArray[gridY][gridX][2].clearPlant();
								DataContainer.plantArray[gridY][gridX][0].clearPlant();
								
								remove = true;
							}
						} else if(DataContainer.plantArray[gridY][gridX][1] != null) {
							// Type 29 and hidden type-26 plants are removed in pairs: a hidden one
							// is cleared with its left neighbour, a visible one with its right
							// neighbour.
							if(DataContainer.plantArray[gridY][gridX][1].type == 29 ||
									(DataContainer.plantArray[gridY][gridX][1].type == 26 &&
											!DataContainer.plantArray[gridY][gridX][1].visible)) {
								if(!DataContainer.plantArray[gridY][gridX][1].visible) {
									DataContainer.plantArray[gridY][gridX][1].clearPlant();
									
									if(DataContainer.plantArray[gridY][gridX - 1][1] != null) {
										DataContainer.plantArray[gridY][gridX - 1][1].clearPlant();
									}
								} else {
									DataContainer.plantArray[gridY][gridX][1].clearPlant();
									
									if(DataContainer.plantArray[gridY][gridX + 1][1] != null) {
										DataContainer.plantArray[gridY][gridX + 1][1].clearPlant();
									}
								}
							} else {
								DataContainer.plantArray[gridY][gridX][1].clearPlant();
							}
							
							remove = true;
						} else if(DataContainer.plantArray[gridY][gridX][4] != null &&
									DataContainer.plantArray[gridY][gridX][1].type == 18) {
							DataContainer.plantArray[gridY][gridX][4].clearPlant();
							
							remove = true;
						}
					}
					
					// Otherwise the removal order is layer 1, then layer 4, then layer 2 together
					// with layer 0, then layer 3.
					if(!remove && DataContainer.plantArray[gridY][gridX][1] != null) {
						if(DataContainer.plantArray[gridY][gridX][1].type == 29 ||
								(DataContainer.plantArray[gridY][gridX][1].type == 26 &&
								!DataContainer.plantArray[gridY][gridX][1].visible)) {
							if(!DataContainer.plantArray[gridY][gridX][1].visible) {
								DataContainer.plantArray[gridY][gridX][1].clearPlant();
								
								if(DataContainer.plantArray[gridY][gridX - 1][1] != null) {
									DataContainer.plantArray[gridY][gridX - 1][1].clearPlant();
								}
							} else {
								DataContainer.plantArray[gridY][gridX][1].clearPlant();
								
								if(DataContainer.plantArray[gridY][gridX + 1][1] != null) {
									DataContainer.plantArray[gridY][gridX + 1][1].clearPlant();
								}
							}
						} else {
							DataContainer.plantArray[gridY][gridX][1].clearPlant();
						}
						
						remove = true;
					}
					
					if(!remove && DataContainer.plantArray[gridY][gridX][4] != null) {
						DataContainer.plantArray[gridY][gridX][4].clearPlant();
						
						remove = true;
					}
					
					if(!remove && DataContainer.plantArray[gridY][gridX][2] != null) {
						DataContainer.plantArray[gridY][gridX][2].clearPlant();
						DataContainer.plantArray[gridY][gridX][0].clearPlant();
						
						remove = true;
					}
					
					if(!remove && DataContainer.plantArray[gridY][gridX][3] != null) {
						DataContainer.plantArray[gridY][gridX][3].clearPlant();
					}
				}
				
				shovelUse = false;
			}
		} else {
			shovel.setAction(0);
			
			shovel.setX(startX + shovelStartX);
			shovel.setY(startY + shovelStartY);
			
			openShovel = false;
		}
	}
	
}
