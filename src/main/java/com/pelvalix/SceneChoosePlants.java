/*
 * Runs the screen before a stage where the player picks plant cards. init builds the centred map,
 * both toolbars, the hidden card panel with its three buttons, and the stage's penguins, and
 * registers the sprites in DataContainer's lists. process then slides the scene left each tick;
 * when the slide ends it calls animationAfterInit, which shows the panel and the main-menu
 * hotspot. The pointer handlers move cards between the panel (card_CHOOSE) and the toolbar slots
 * (card_TOOLBAR). On start, detectionChoose runs, and each of its warnings needs one confirm in
 * the prompt box before pointerReleased returns "0" with the chosen plants written to
 * SceneResLoader.loadingPlants.
 */
package com.pelvalix;

import com.zenvevan.animation.prop.Prop;
import com.system.Data;
import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.IScene;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteX;
import com.system.SpriteXSub;
import com.system.Util;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SceneChoosePlants implements IScene {
	/**
	 * Horizontal jitter for each penguin, indexed like penguin and pvector; it comes from
	 * Random.nextInt() % n, so it may be negative and lies strictly between -n and n.
	 */
	private int[] penguinRandom;
	PlantCard publicCard;
	/**
	 * Penguin type ids for this stage, stored as strings and parsed back with Integer.parseInt
	 * wherever they are used; their order fixes the index shared by penguin, shade and
	 * penguinRandom.
	 */
	private Vector pvector;
	/**
	 * Click rectangles as {x, y, width, height} rows; pointerDragged reads rows 0 to 2 for shop,
	 * photoAlbum and startGame and row 3 for the main-menu hotspot, matching the order of the
	 * addClickRegional calls in init and animationAfterInit.
	 */
	private int[][] regional_CLICK;
	/**
	 * Shadow sprite drawn with each penguin, same index as penguin.
	 */
	private SpriteX[] shade;

	private int animationSpeed = 8;// 进入关卡动画播放的速度
	private int showDelay = 0;// 进入动画播放完后在显示选卡界面前等待的逻辑数
	/**
	 * chooseCardSpacing plus cardXZ offset the first panel card from the panel origin: with these
	 * defaults x = 136 + 8 + 5 = 149 and y = 26 + 8 + 5 = 39.
	 */
	private int chooseCardSpacing = 8;
	private int chooseStartX = 136;
	private int chooseStartY = 26;
	private int cardXZ = 5;
	private SpriteXSub shovel = null;
	private int shovelStartY = 180;
	/**
	 * shovelPX is subtracted, so -13 puts the shovel 13 pixels to the right of the reference edge.
	 */
	private int shovelPX = -13;
	private int shovelPY = 0;
	public int showTollgateIdX = 2;
	public int showTollgateIdY = 52;
	/**
	 * Fixed roles: 0 map, 1 right-hand map image, 2 and 8 left toolbar layers, 3 right toolbar, 4
	 * card panel, 5 to 7 the three buttons, 9 and 10 surface frames 3 and 4 over the right
	 * toolbar, 11 main-menu highlight, 12 stage number frame.
	 */
	private SpriteXSub[] spriteUtil = null;
	private Image imageAuxiliary = null;// 右侧主背景
	private int imageMainStartX = 0;// 主背景x坐标
	private int imageMainStartY = 0;// 主背景y坐标
	private int imageAuxiliaryStartX = 0;// 右侧背景X坐标
	private int leftToolbarStartX = 0;// 左侧工具背景x坐标
	private int animationX = 0;// 动画x坐标
	private boolean animation = true;// 是否播放进入游戏的动画
	private int showDelayTimer = 0;// time <= delay 时time++
	private int cardSpacing = 2;// 卡片的间距
	private int mapRight = 0;
	private int mapBottom = 0;
	/**
	 * Left slots first, then right slots; an empty usable slot holds backCardID, and a right slot
	 * that is not opened holds 0.
	 */
	private PlantCard[] card_TOOLBAR = new PlantCard[Data.leftToolbarCardNumber
			+ Data.rightToolbarCardNumber];
	/**
	 * One card per entry of PlantCard.cardSorting, in that order; the id is cardSorting[i] * 2 +
	 * sceneCardNumber, or 2 when the user has not unlocked that plant.
	 */
	private PlantCard[] card_CHOOSE = new PlantCard[PlantCard.plantCardNumber];
	public SceneChoosePlants() {
		GameController.presentPath = "4";
	}
	private SpriteX[] penguin = null;
	/**
	 * While MainMenu.showMainMenu is true, every pointer event is passed to this menu instead of
	 * being handled by the scene.
	 */
	MainMenu mainMenu = new MainMenu();
	@Override
	public void init() {
		// Lists from a previous load are dropped; loadingPenguins is rebuilt below from this
		// stage's table, and loadingPlants stays null until the start checks pass.
		SceneResLoader.loadingPlants = null;
		SceneResLoader.loadingPenguins = null;
		// Resource group 6 gets this map's two image names before the initRes call that takes the
		// same index.
		SceneResLoader.resName[6][0] = "map" + DataContainer.map;
		SceneResLoader.resName[6][1] = "map" + DataContainer.map + "_1";
		pvector = new Vector();
		int i;
		// The first column of each row in penguin_TYPE_SCAL for the current big and small level is
		// a penguin type id.
		for (i = 0; i < Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length; i++) {
			pvector
					.addElement(String
									.valueOf(Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][i][0]));
		}
		// For these six tollgate ids the boss type is appended; tollgateID / 5 maps 14, 19, ...,
		// 39 to indices 2 through 7 of bossType.
		if (DataContainer.tollgateID == 14 || DataContainer.tollgateID == 19
				|| DataContainer.tollgateID == 24
				|| DataContainer.tollgateID == 29
				|| DataContainer.tollgateID == 34
				|| DataContainer.tollgateID == 39) {
			pvector
					.addElement(String.valueOf(Data.bossType[DataContainer.tollgateID / 5]));
		}
		SceneResLoader.loadingPenguins = new int[pvector.size()];
		for (i = 0; i < SceneResLoader.loadingPenguins.length; i++) {
			SceneResLoader.loadingPenguins[i] = Integer.parseInt(pvector
					.elementAt(i).toString());
		}
		spriteUtil = new SpriteXSub[13];
		regional_CLICK = new int[5][4];
		DataContainer.isTollgate = true;

		SceneResLoader.initRes((byte) 6);
		spriteUtil[0] = new SpriteXSub(SceneResLoader.getSprite("map"
				+ DataContainer.map), 0, 0, "");
		// The map frame is centred on screen; a frame wider than the screen gives a negative start
		// x.
		imageMainStartX = (GameController.screenWidth - spriteUtil[0]
				.getFrameWidth()) / 2;

		imageMainStartY = (GameController.screenHeight - spriteUtil[0]
				.getFrameHeight()) / 2;
		spriteUtil[0].setX(imageMainStartX);
		spriteUtil[0].setY(imageMainStartY);
		DataContainer.choiceVector.addElement(spriteUtil[0]);
		// The centred map's far edges; paint and the slide test in process compare against them.
		mapRight = imageMainStartX + spriteUtil[0].getFrameWidth();
		mapBottom = imageMainStartY + spriteUtil[0].getFrameHeight();
		String imageName = "map" + DataContainer.map + "_1";
		imageAuxiliary = SceneResLoader.getImage(new StringBuilder(imageName)
				.append(".png").toString());
		// The right-hand image starts where the main map ends, so before the slide it lies to the
		// right of the centred map.
		imageAuxiliaryStartX = imageMainStartX + spriteUtil[0].getFrameWidth();
		spriteUtil[1] = new SpriteXSub(SceneResLoader.getSprite(imageName),
				imageAuxiliaryStartX, imageMainStartY, "");
		DataContainer.choiceVector.addElement(spriteUtil[1]);
		spriteUtil[2] = new SpriteXSub(SceneResLoader.getSprite("surface"), 0,
				imageMainStartX, imageMainStartY, "");
		// The left toolbar is placed just left of the map, and process slides it right until it
		// reaches imageMainStartX.
		leftToolbarStartX = imageMainStartX - spriteUtil[2].getFrameWidth();
		int leftToolbarY = imageMainStartY;
		spriteUtil[2].setX(leftToolbarStartX);
		spriteUtil[2].setY(leftToolbarY);
		DataContainer.lowSystemVector.addElement(spriteUtil[2]);
		int rightToolbarStartX = imageAuxiliaryStartX + imageAuxiliary.getWidth();// 右侧工具面板x坐标
		spriteUtil[3] = new SpriteXSub(SceneResLoader.getSprite("surface"), 0,
				rightToolbarStartX, imageMainStartY, "");
		DataContainer.lowSystemVector.addElement(spriteUtil[3]);
		/** 卡片 */
		publicCard = new PlantCard(SceneResLoader.getSprite("card"));
		// Left slots are stacked from offset Data.ltcsX below the toolbar top, each one card
		// height plus cardSpacing below the last.
		int cardY = leftToolbarY + Data.ltcsX;
		for (i = 0; i < Data.leftToolbarCardNumber; i++) {
			card_TOOLBAR[i] = new PlantCard(publicCard, leftToolbarStartX,
					cardY, Data.backCardID, 0, "");
			cardY = cardY + card_TOOLBAR[i].getFrameHeight() + cardSpacing;
		}
		// Opened right slots: prop 6 alone gives 1, 6 with 7 gives 2, and 6 with 8 gives 3
		// whatever 7 is; without 6 none open, even if 7 or 8 validate.
		if (Prop.validate(6)) {
			Data.toolbarOpenNumber = 1;
			if (Prop.validate(7)) {
				Data.toolbarOpenNumber = 2;
			}
			if (Prop.validate(8)) {
				Data.toolbarOpenNumber = 3;
			}
		} else {
			Data.toolbarOpenNumber = 0;
		}
		// The first toolbarOpenNumber right slots get backCardID; the rest keep id 0, which
		// addChoosCard never fills and detectionChoose does not count as a chosen card.
		int remainingOpenCount = Data.toolbarOpenNumber;
		cardY = imageMainStartY + Data.rtcsY + cardSpacing;
		for (i = 0; i < Data.rightToolbarCardNumber; i++) {
			int cardId = 0;
			if (remainingOpenCount > 0) {
				cardId = Data.backCardID;
				remainingOpenCount--;
			}
			card_TOOLBAR[Data.leftToolbarCardNumber + i] = new PlantCard(
					publicCard, rightToolbarStartX, cardY, cardId, 0, "");
			cardY = cardY
					+ card_TOOLBAR[Data.leftToolbarCardNumber + i]
							.getFrameHeight() + cardSpacing;
		}
		spriteUtil[4] = new SpriteXSub(SceneResLoader.getSprite("bk0"),
				chooseStartX, chooseStartY, "");
		spriteUtil[4].visible = false;
		DataContainer.lowSystemVector.addElement(spriteUtil[4]);
		// Panel cards flow left to right in rows. After a card is placed, the next x is its width
		// plus spacing further on. If a card of that width would not end before chooseAreaRight, x
		// wraps to the row start and y moves down one card height plus spacing.
		int chooseCardStartX = chooseStartX + chooseCardSpacing + cardXZ;
		int chooseCardStartY = chooseStartY + chooseCardSpacing + cardXZ;
		int chooseAreaRight = chooseStartX + spriteUtil[4].getFrameWidth();
		for (i = 0; i < PlantCard.plantCardNumber; i++) {
			// Example: cardSorting value 5 gives id 10 + sceneCardNumber and sprite id "card" plus
			// that number, which addChoosCard matches; a locked plant uses id 2, which
			// pointerReleased ignores.
			int cardId = PlantCard.cardSorting[i] * 2
					+ PlantCard.sceneCardNumber;
			if (!DataContainer.usersOpenCard[PlantCard.cardSorting[i]]) {
				cardId = 2;
			}
			card_CHOOSE[i] = new PlantCard(publicCard, chooseCardStartX,
					chooseCardStartY, cardId, 0, "card" + cardId);
			card_CHOOSE[i].visible = false;
			int cardX = card_CHOOSE[i].getFrameWidth() + chooseCardStartX
					+ chooseCardSpacing;
			if (card_CHOOSE[i].getFrameWidth() + cardX < chooseAreaRight) {
				chooseCardStartX = cardX;
			} else {
				chooseCardStartX = chooseStartX + chooseCardSpacing + cardXZ;
				chooseCardStartY = chooseCardStartY
						+ card_CHOOSE[i].getFrameHeight() + chooseCardSpacing;
			}
		}
		// The buttons use bk0 frames 1 to 3 at the buutonCoo positions and stay hidden; a press
		// shows one as feedback and the release hides it again.
		spriteUtil[5] = new SpriteXSub(SceneResLoader.getSprite("bk0"), 1,
				buutonCoo[0][0], buutonCoo[0][1], "shop");
		spriteUtil[5].visible = false;
		GameController.initObject(buutonCoo[0][0], buutonCoo[0][1],
				spriteUtil[5].getFrameWidth(),
				spriteUtil[5].getFrameHeight(), spriteUtil[5]);
		regional_CLICK = Util.addClickRegional(regional_CLICK,
				buutonCoo[0][0], buutonCoo[0][1], spriteUtil[5]
						.getFrameWidth(), spriteUtil[5].getFrameHeight());
		DataContainer.systemVector.addElement(spriteUtil[5]);
		spriteUtil[6] = new SpriteXSub(SceneResLoader.getSprite("bk0"), 2,
				buutonCoo[1][0], buutonCoo[1][1], "photoAlbum");
		spriteUtil[6].visible = false;
		regional_CLICK = Util.addClickRegional(regional_CLICK,
				buutonCoo[1][0], buutonCoo[1][1], spriteUtil[6]
						.getFrameWidth(), spriteUtil[6].getFrameHeight());
		DataContainer.systemVector.addElement(spriteUtil[6]);
		spriteUtil[7] = new SpriteXSub(SceneResLoader.getSprite("bk0"), 3,
				buutonCoo[2][0], buutonCoo[2][1], "startGame");
		spriteUtil[7].visible = false;
		regional_CLICK = Util.addClickRegional(regional_CLICK,
				buutonCoo[2][0], buutonCoo[2][1], spriteUtil[7]
						.getFrameWidth(), spriteUtil[7].getFrameHeight());
		DataContainer.systemVector.addElement(spriteUtil[7]);
		spriteUtil[8] = new SpriteXSub(SceneResLoader.getSprite("surface"), 1,
				leftToolbarStartX, leftToolbarY, "");
		// x is recomputed from this frame's own width so that its right edge meets the map's left
		// edge.
		spriteUtil[8].setX(imageMainStartX - spriteUtil[8].getFrameWidth());
		DataContainer.systemVector.addElement(spriteUtil[8]);
		spriteUtil[9] = new SpriteXSub(SceneResLoader.getSprite("surface"), 3,
				rightToolbarStartX - Data.toolbarBoxWide, imageMainStartY,
				"");
		DataContainer.systemVector.addElement(spriteUtil[9]);
		spriteUtil[10] = new SpriteXSub(SceneResLoader.getSprite("surface"),
				4, rightToolbarStartX - Data.toolbarBoxWide, imageMainStartY,
				"");
		DataContainer.systemVector.addElement(spriteUtil[10]);
		// The main-menu highlight sits at the map's top-right, one right-toolbar width in from
		// mapRight, the same rectangle animationAfterInit makes clickable; it stays hidden until
		// pressed.
		spriteUtil[11] = new SpriteXSub(SceneResLoader.getSprite("surface"),
				12, mapRight - spriteUtil[3].getFrameWidth(),
				imageMainStartY, "");
		spriteUtil[11].visible = false;
		DataContainer.systemVector.addElement(spriteUtil[11]);
		spriteUtil[12] = new SpriteXSub(SceneResLoader.getSprite("gkid"),
				DataContainer.tollgateID, rightToolbarStartX + showTollgateIdX,
				imageMainStartY + showTollgateIdY, "");
		DataContainer.systemVector.addElement(spriteUtil[12]);
		penguin = new SpriteX[pvector.size()];
		penguinRandom = new int[penguin.length];
		shade = new SpriteX[penguin.length];
		Random random = new Random();
		int penguinStartY = imageMainStartY + spriteUtil[1].getFrameHeight();
		// Penguins are spaced evenly up the right-hand image with distance = height / (count + 1).
		// Example: height 300 and two penguins give distance 100, so index 1 stands at
		// penguinStartY - 100 and index 0 at penguinStartY. A lone penguin gets 150 and is lifted
		// one more step to the middle.
		int distance = spriteUtil[1].getFrameHeight() / (penguin.length + 1);
		// The loop runs from the last index down, so penguinRandom[i + 1] already exists when
		// index i is compared with it.
		for (i = penguin.length - 1; i >= 0; i--) {
			int y = penguinStartY - i * distance;
			if (penguin.length == 1) {
				y = y - distance;
			}
			int penguinId = Integer.parseInt(pvector.elementAt(i).toString());
			penguin[i] = SceneResLoader.getSprite(new StringBuilder(
					"penguin")
					.append(penguinId).toString());
			shade[i] = new SpriteX(SceneResLoader.getSprite("shade"));
			shade[i].setAction(Data.penguin_DATA[penguinId][11]);
			// Map 2 lifts penguins by Data.OFFSET[0] on top of the type's own vertical offset in
			// column 9.
			if (DataContainer.map == 2) {
				penguin[i]
						.setY(Data.penguin_DATA[penguinId][9] + y - Data.OFFSET[0]);
			} else {
				penguin[i].setY(Data.penguin_DATA[penguinId][9] + y);
			}
			penguin[i].setAction(Data.penguin_DATA[penguinId][6]);
			// Jitter is drawn within a quarter of the frame width. If it lands within 5 pixels of
			// the next index's jitter, it is redrawn once within half the width, and the new value
			// may still collide. A frame narrower than 4 pixels would make the divisor zero.
			penguinRandom[i] = random.nextInt() % (penguin[i].getFrameWidth() / 4);
			if (i < penguin.length - 1
					&& Math.abs(penguinRandom[i + 1] - penguinRandom[i]) < 5) {
				penguinRandom[i] = random.nextInt()
						% (penguin[i].getFrameWidth() / 2);
			}
			// Column 8 of penguin_DATA shifts the sprite left; process repeats this same formula
			// with animationX added.
			penguin[i].setX(imageAuxiliaryStartX + penguinRandom[i]
					- Data.penguin_DATA[penguinId][8]);
			shade[i].x = penguin[i].x + Data.penguin_DATA[penguinId][16];
			// The shadow's y takes the type's column 9 offset back out and adds a third of the
			// shadow's own height.
			shade[i].y = penguin[i].y - Data.penguin_DATA[penguinId][9]
					+ shade[i].getFrameHeight() / 3;
			// Each shadow is added before its penguin, so it comes earlier in choiceVector.
			DataContainer.choiceVector.addElement(shade[i]);
			DataContainer.choiceVector.addElement(penguin[i]);
		}
		// The shovel sits shovelStartY below the map top; its x depends on the right-hand image's
		// right edge.
		shovel = new SpriteXSub(SceneResLoader.getSprite("chan"), 0, 0,
				imageMainStartY + shovelStartY - shovelPY, "");
		shovel.id = "shovel";
		shovel.setX(imageAuxiliaryStartX + imageAuxiliary.getWidth()
				- shovelPX);
		DataContainer.systemVector.addElement(shovel);
		/** 解锁本关出现的企鹅 */
		for (i = 0; i < Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length; i++) {
			int pid = Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][i][0];
			DataContainer.usersOpenPenguin[pid] = true;
		}
		// The boss appears only in levelSmall 3, the last stage of its big level.
		if (Data.bossType[DataContainer.levelBig] != -1 && DataContainer.levelSmall == 3) {
			int pid = Data.bossType[DataContainer.levelBig];
			DataContainer.usersOpenPenguin[pid] = true;
		}
		DataStorage.instance.storageUsersDataExit();
		new Sound("main.mid", -1);

	}

	/**
	 * 动画播放完毕后的初始化
	 */
	private void animationAfterInit() {
		// Runs once after the slide. It registers the main-menu hotspot as the fourth click
		// rectangle and shows the panel and every panel card. It then masks cards this map cannot
		// use: cardSorting 15 and 37 on maps 0 and 1, 19, 32 and 37 on map 2, and 15 on map 3.
		// Locked cards (id 2) are not masked here, and addChoosCard skips masked cards.
		int menuWidth = spriteUtil[3].getFrameWidth();
		GameController
				.initObject(mapRight - menuWidth,
						imageMainStartY, menuWidth, Data.mainMenuHigh,
						"mainMenu");
		regional_CLICK = Util.addClickRegional(regional_CLICK, mapRight
				- menuWidth, imageMainStartY, menuWidth, Data.mainMenuHigh);
		spriteUtil[4].visible = true;
		for (int i = 0; i < PlantCard.plantCardNumber; i++) {
			card_CHOOSE[i].visible = true;
			if (DataContainer.map == 0 || DataContainer.map == 1) {
				if ((PlantCard.cardSorting[i] == 15 || PlantCard.cardSorting[i] == 37)
						&& card_CHOOSE[i].cardID != 2) {
					card_CHOOSE[i].showMasks = true;
				}
			} else if (DataContainer.map == 2) {
				if ((PlantCard.cardSorting[i] == 19
						|| PlantCard.cardSorting[i] == 32 || PlantCard.cardSorting[i] == 37)
						&& card_CHOOSE[i].cardID != 2) {
					card_CHOOSE[i].showMasks = true;
				}
			} else if (DataContainer.map == 3) {
				if (PlantCard.cardSorting[i] == 15
						&& card_CHOOSE[i].cardID != 2) {
					card_CHOOSE[i].showMasks = true;
				}
			}
		}
	}

	public void paint(Graphics g) {
		// Nothing is drawn until init has created the map sprite.
		if (spriteUtil[0] != null) {
			// The screen is cleared to white only when the centred map leaves screen area
			// uncovered at the right or bottom.
			if (GameController.screenWidth > mapRight
					|| GameController.screenHeight > mapBottom) {
				g.setColor(0xffffff);
				g.fillRect(0, 0, GameController.screenWidth,
						GameController.screenHeight);
			}
			DataContainer.paint(g);
		}

	}

	/**
	 * A press only records the target and gives visual feedback; actions happen on release. An
	 * open prompt box takes the press first, then the main menu; otherwise the buttons react only
	 * once the card panel is visible.
	 */
	public String pointerPressed(Object pointer) {
		GameController.nowPointDown = pointer;
		if (GameController.clewBox != null
				&& GameController.clewBox.visible) {
			GameController.clewBox.pointerPressed(pointer);
		} else {
			if (!MainMenu.showMainMenu) {
				if (spriteUtil[4] != null && spriteUtil[4].visible) {
					if (pointer instanceof SpriteXSub) {
						// The local name shadows the field, which is why the mainMenu branch below
						// writes through this.spriteUtil.
						SpriteXSub spriteUtil = (SpriteXSub) pointer;
						if (spriteUtil.id.equals("shop")) {
							spriteUtil.visible = true;
						} else if (spriteUtil.id.equals("photoAlbum")) {
							spriteUtil.visible = true;
						} else if (spriteUtil.id.equals("startGame")) {
							spriteUtil.visible = true;
						}
					} else if (pointer.equals("mainMenu")) {
						this.spriteUtil[11].visible = true;
					}
				}
			} else {
				mainMenu.pointerPressed(pointer);
			}
		}
		return null;
	}

	/**
	 * Counts confirms in the prompt box (its pointerReleased returned 0). detectionChoose lets
	 * that many failing checks pass, so each confirm skips one more warning.
	 */
	int ignoreNZ = 0;
	/**
	 * x:150, y:406
	 * x:256, y:406
	 * x:362, y:406
	 */
	private int[][] buutonCoo = new int[][]{
			new int[]{150, 406},
			new int[]{256, 406},
			new int[]{362, 406},
	};

	/**
	 * Returns "13" for shop, "9" for photoAlbum, and "0" once the start checks pass. While the
	 * main menu is shown it returns whatever the menu returns; otherwise it returns null.
	 */
	public String pointerReleased(Object o) {
		String id = null;
		if (GameController.clewBox != null
				&& GameController.clewBox.visible) {
			int pri = GameController.clewBox.pointerReleased(o);
			// A confirm raises ignoreNZ and reruns the checks: if every remaining warning is now
			// covered the stage starts, otherwise the next warning is shown in the same box.
			if (pri == 0) {
				ignoreNZ++;
				String tip = detectionChoose();
				if (tip == null) {
					// Each toolbar slot gives (cardID - sceneCardNumber) / 2, or -1 when that is
					// negative. A chosen card holds its panel id + 1, so for cardSorting 5 the
					// slot holds 11 + sceneCardNumber and yields 11 / 2 = 5, the sorting value
					// again.
					SceneResLoader.loadingPlants = new int[card_TOOLBAR.length];
					for (int i = 0; i < card_TOOLBAR.length; i++) {
						DataContainer.selectCardIdData[i] = card_TOOLBAR[i].cardID;
						if ((card_TOOLBAR[i].cardID - PlantCard.sceneCardNumber) >= 0) {
							SceneResLoader.loadingPlants[i] = (card_TOOLBAR[i].cardID - PlantCard.sceneCardNumber)
									/ 2;
						} else {
							SceneResLoader.loadingPlants[i] = -1;
						}
					}
					DataContainer.readGame = false;
					return "0";
				} else {
					GameController.clewBox.openClewText(tip);
				}
			}
		} else {
			if (!MainMenu.showMainMenu) {
				if (GameController.nowPointDown instanceof SpriteXSub) {
					if (spriteUtil[4] != null && spriteUtil[4].visible) {
						// A release counts only on the sprite that was pressed, so dragging off a
						// button and releasing elsewhere cancels it.
						if (o.equals(GameController.nowPointDown)) {
							SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
							if (spriteUtil.id.equals("shop")) {
								spriteUtil.visible = false;
								if (o
										.equals(GameController.nowPointDown)) {
									id = "13";
								}
							} else if (spriteUtil.id.equals("photoAlbum")) {
								spriteUtil.visible = false;
								if (o
										.equals(GameController.nowPointDown)) {
									id = "9";
								}
							} else if (spriteUtil.id.equals("startGame")) {
								spriteUtil.visible = false;
								String tip = detectionChoose();
								if (tip == null) {
									// Same loading step as in the confirm path above.
									SceneResLoader.loadingPlants = new int[card_TOOLBAR.length];
									for (int i = 0; i < card_TOOLBAR.length; i++) {
										DataContainer.selectCardIdData[i] = card_TOOLBAR[i].cardID;
										if ((card_TOOLBAR[i].cardID - PlantCard.sceneCardNumber) >= 0) {
											SceneResLoader.loadingPlants[i] = (card_TOOLBAR[i].cardID - PlantCard.sceneCardNumber)
													/ 2;
										} else {
											SceneResLoader.loadingPlants[i] = -1;
										}
									}
									DataContainer.readGame = false;
									return "0";
								} else {
									GameController.clewBox.openClewText(tip);
								}
							} else if (spriteUtil.id.indexOf("card") != -1) {
								// Panel cards act only while visible and unlocked.
								if (spriteUtil.visible
										&& ((PlantCard) spriteUtil).cardID != 2) {
									addChoosCard(spriteUtil);
								}
							} else if (spriteUtil.id.indexOf("choos") != -1) {
								deleteChoosCard(spriteUtil);
							}
						}
					}
				} else if (o.equals(GameController.nowPointDown)
						&& GameController.nowPointDown.equals("mainMenu")) {
					// Releasing on the menu hotspot hides the highlight and opens the main menu;
					// from then on, events are passed to mainMenu.
					this.spriteUtil[11].visible = false;
					mainMenu.init(1);
					MainMenu.showMainMenu = true;
				}
			} else {
				id = mainMenu.pointerReleased(o);
			}
		}
		return id;
	}

	/**
	 * Called each tick; every path returns null.
	 */
	public String process() {
		if (spriteUtil[0] != null) {
			// Intro slide: the map, penguins and right toolbar move left by animationSpeed each
			// tick until the right panel's edge is inside mapRight. The left toolbar then
			// slides in by the same step, clamped at imageMainStartX. The slide ends on the tick
			// after it reaches that point.
			if (animation) {
				if (imageAuxiliaryStartX
						+ imageAuxiliary.getWidth()
						- Data.toolbarBoxWide
						+ spriteUtil[9].getFrameWidth() + animationX > mapRight) {
					spriteUtil[0].setX(imageMainStartX + animationX);
					spriteUtil[1].setX(imageAuxiliaryStartX + animationX);
					int i;
					for (i = 0; i < penguin.length; i++) {
						int penguinId = Integer.parseInt(pvector.elementAt(i)
								.toString());
						penguin[i]
								.setX(imageAuxiliaryStartX + animationX
										+ penguinRandom[i]
										- Data.penguin_DATA[penguinId][8]);
						int shadeOffsetX = 0;
						// Penguin type 10's shadow is shifted a further 50 pixels only while
						// sliding; init places it without this offset.
						if (penguinId == 10) {
							shadeOffsetX = 50;
						}
						shade[i].setX(penguin[i].x
								+ Data.penguin_DATA[penguinId][16]
								+ shadeOffsetX);
					}
					int rightToolbarX = imageAuxiliaryStartX
					+ imageAuxiliary.getWidth() + animationX;
					spriteUtil[3].setX(rightToolbarX);
					spriteUtil[9].setX(rightToolbarX
							- Data.toolbarBoxWide);
					spriteUtil[10].setX(rightToolbarX
							- Data.toolbarBoxWide);
					shovel.setX(Data.toolbarBoxWide + rightToolbarX
							- shovelPX);
					spriteUtil[12].setX(showTollgateIdX + rightToolbarX);
					for (i = 0; i < Data.rightToolbarCardNumber; i++) {
						// Every right slot, opened or not, is placed at rtcsx from the moving
						// toolbar edge.
						card_TOOLBAR[Data.leftToolbarCardNumber + i]
								.setX(Data.rtcsx + rightToolbarX);
					}
					// animationX only decreases, one animationSpeed step per tick, so all moved
					// sprites keep the same offset from their init positions.
					animationX = animationX - animationSpeed;
					if (imageAuxiliaryStartX + imageAuxiliary.getWidth()
							+ animationX < mapRight) {
						if (leftToolbarStartX < imageMainStartX) {
							leftToolbarStartX += animationSpeed;
						} else {
							animation = false;
						}
						// The clamp stops the toolbar from overshooting when the gap is not a
						// multiple of animationSpeed.
						if (leftToolbarStartX > imageMainStartX) {
							leftToolbarStartX = imageMainStartX;
						}
						for (i = 0; i < Data.leftToolbarCardNumber; i++) {
							card_TOOLBAR[i].setX(leftToolbarStartX);
						}
						spriteUtil[2].setX(leftToolbarStartX);
						spriteUtil[8].setX(leftToolbarStartX);

					} else {
						return null;
					}
				} else {
					return null;
				}
			} else {
				// With showDelay 0, the first tick after the slide sees timer 0, calls
				// animationAfterInit and raises the timer to 1, after which this block never runs
				// again; a showDelay of n waits n extra ticks first.
				if (showDelayTimer <= showDelay) {
					if (showDelayTimer >= showDelay) {
						animationAfterInit();
					}
					showDelayTimer++;
				}
			}
		}
		return null;
	}

	/**
	 * While dragging, a pressed button or the menu highlight stays shown only while the pointer is
	 * inside its click rectangle.
	 */
	public void pointerDragged(int x, int y) {
		if (GameController.clewBox != null
				&& GameController.clewBox.visible) {
			GameController.clewBox.pointerDragged(x, y);
		} else {
			if (!MainMenu.showMainMenu) {
				if (GameController.nowPointDown instanceof SpriteXSub) {
					SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
					if ("shop".equals(spriteUtil.id)) {
						if (Util.inRegional(x, y,
								regional_CLICK[0][0], regional_CLICK[0][1],
								regional_CLICK[0][2], regional_CLICK[0][3])) {
							spriteUtil.visible = true;
						} else {
							spriteUtil.visible = false;
						}
					} else if ("photoAlbum".equals(spriteUtil.id)) {
						if (Util.inRegional(x, y,
								regional_CLICK[1][0], regional_CLICK[1][1],
								regional_CLICK[1][2], regional_CLICK[1][3])) {
							spriteUtil.visible = true;
						} else {
							spriteUtil.visible = false;
						}
					} else if ("startGame".equals(spriteUtil.id)) {
						if (Util.inRegional(x, y,
								regional_CLICK[2][0], regional_CLICK[2][1],
								regional_CLICK[2][2], regional_CLICK[2][3])) {
							spriteUtil.visible = true;
						} else {
							spriteUtil.visible = false;
						}
					}
				} else if ("mainMenu".equals(GameController.nowPointDown)) {
					// Row 3 is the rectangle added in animationAfterInit.
					if (Util.inRegional(x, y,
							regional_CLICK[3][0], regional_CLICK[3][1],
							regional_CLICK[3][2], regional_CLICK[3][3])) {
						this.spriteUtil[11].visible = true;
					} else {
						this.spriteUtil[11].visible = false;
					}
				}
			} else {
				mainMenu.pointerDragged(x, y);
			}
		}
	}

	/**
	 * Releases the scene and assumes init has run, because every card slot is dereferenced.
	 * Resetting animationX, animation and showDelayTimer makes the next init slide in again;
	 * DataContainer.clearAll and SceneResLoader.clear then reset the shared containers and the
	 * loader.
	 */
	public void gc() {
		int i;
		if (spriteUtil != null) {
			for (i = 0; i < spriteUtil.length; i++) {
				if (spriteUtil[i] != null) {
					spriteUtil[i] = null;
				}
			}
			spriteUtil = null;
		}
		if (regional_CLICK != null) {
			for (i = 0; i < regional_CLICK.length; i++) {
				regional_CLICK[i] = null;
			}
			regional_CLICK = null;
		}
		imageAuxiliary = null;
		animationX = 0;
		animation = true;
		showDelayTimer = 0;
		for (i = 0; i < card_TOOLBAR.length; i++) {
			card_TOOLBAR[i].gc();
		}
		card_TOOLBAR = null;
		for (i = 0; i < card_CHOOSE.length; i++) {
			card_CHOOSE[i].gc();
		}
		card_CHOOSE = null;
		publicCard.gc();
		penguin = null;
		penguinRandom = null;
		mainMenu.gc();
		mainMenu = null;
		DataContainer.clearAll();
		SceneResLoader.clear();
		GameController.nowPointDown = null;
	}

	/**
	 * Finds the unmasked panel card whose computed id matches the pressed sprite's id. It writes
	 * id + 1 into the first empty left slot or, failing that, the first empty opened right slot,
	 * and masks the panel card only when a slot took it. It returns after the first id match even
	 * when every slot is full, so a full toolbar leaves the card selectable.
	 */
	private void addChoosCard(SpriteXSub spriteUtil) {
		for (int j = 0; j < PlantCard.plantCardNumber; j++) {
			if (!card_CHOOSE[j].showMasks) {
				int cardId = PlantCard.cardSorting[j] * 2
						+ PlantCard.sceneCardNumber;
				if (spriteUtil.id.equals("card" + cardId)) {
					boolean added = false;
					int k;
					for (k = 0; k < Data.leftToolbarCardNumber; k++) {
						if (card_TOOLBAR[k].cardID == Data.backCardID) {
							card_TOOLBAR[k]
									.modifyCard(cardId + 1);// +1卡槽流程
							card_TOOLBAR[k].activatioButton("choos" + k);
							added = true;
							break;
						}
					}
					if (!added && Data.toolbarOpenNumber > 0) {
						for (k = 0; k < Data.toolbarOpenNumber; k++) {
							int index = Data.leftToolbarCardNumber + k;
							if (card_TOOLBAR[index].cardID == Data.backCardID) {
								card_TOOLBAR[index]
										.modifyCard(cardId + 1);// +1卡槽流程
								card_TOOLBAR[index].activatioButton("choos"
										+ index);
								added = true;
								break;
							}
						}
					}
					if (added) {
						card_CHOOSE[j].showMasks = true;
					}
					return;
				}
			}
		}
	}

	/**
	 * Removes a toolbar card and closes the gap. The panel card whose id is one less is unmasked.
	 * Each later slot among the left and opened right slots takes its successor's cardID, and the
	 * last one becomes an empty back card with its label and button cleared. Example with slots A,
	 * B, C, back: releasing A leaves B, C, back, back.
	 */
	private void deleteChoosCard(SpriteXSub spriteUtil) {
		int totalCardNumber = Data.leftToolbarCardNumber
				+ Data.toolbarOpenNumber;
		for (int j = 0; j < totalCardNumber; j++) {
			if (card_TOOLBAR[j].id.equals(spriteUtil.id)) {
				for (int i = 0; i < PlantCard.plantCardNumber; i++) {
					if (card_CHOOSE[i].cardID == card_TOOLBAR[j].cardID - 1) {
						card_CHOOSE[i].showMasks = false;
					}
				}
				for (int k = j; k < totalCardNumber; k++) {
					if (k + 1 < totalCardNumber) {
						card_TOOLBAR[k]
								.modifyCard(card_TOOLBAR[k + 1].cardID);
					} else {
						card_TOOLBAR[k].modifyCard(Data.backCardID);
						card_TOOLBAR[k].id = "";
						card_TOOLBAR[k].closeButton();
					}
				}
				return;
			}
		}

	}

	/**
	 * Runs the start checks in order and returns the first warning not yet confirmed, or null to
	 * start. The checks are: some slot holds a real card (not backCardID or 0); card 34 on map 2
	 * or card 78 on map 3; card 10; and, off map 1, card 50 whenever 24, 28, 30 or 66 is chosen.
	 */
	private String detectionChoose() {
		String message = null;
		boolean into = false;
		// A local copy of the confirm count, so each call starts with the full count and spends
		// one per failing check.
		int ignoreN = ignoreNZ;
		for (int i = 0; i < card_TOOLBAR.length; i++) {
			if (card_TOOLBAR[i].cardID != Data.backCardID
					&& card_TOOLBAR[i].cardID != 0) {
				into = true;
				message = null;
				break;
			}
		}
		if (!into) {
			message = "您没有选择任何卡片，确认进入游戏？";
		}
		// Example: an empty toolbar on map 0 first returns this warning. After one confirm the
		// count is 1, so this check passes and the count drops to 0. The map check passes for map
		// 0, and the card 10 check then returns its warning.
		if (!into && ignoreN > 0) {
			into = true;
			message = null;
			ignoreN--;
		}
		if (into) {
			into = false;
			if (DataContainer.map == 2) {
				for (int k = 0; k < card_TOOLBAR.length; k++) {
					if (card_TOOLBAR[k].cardID == 34) {
						into = true;
						message = null;
						break;
					}
				}
				if (!into) {
					message = "您没有选择屋顶种植需要的花盆，确认进入游戏？";
				}
			} else if (DataContainer.map == 3) {
				for (int k = 0; k < card_TOOLBAR.length; k++) {
					if (card_TOOLBAR[k].cardID == 78) {
						into = true;
						message = null;
						break;
					}
				}
				if (!into) {
					message = "您没有选择冰面种植需要的禾杆草，确认进入游戏？";
				}
			} else {
				into = true;
			}
			if (!into && ignoreN > 0) {
				into = true;
				message = null;
				ignoreN--;
			}
			if (into) {
				into = false;
				int k;
				for (k = 0; k < card_TOOLBAR.length; k++) {
					if (card_TOOLBAR[k].cardID == 10) {
						into = true;
						message = null;
						break;
					}
				}
				if (!into) {
					message = "您没有选择可以产生阳光的向日葵，确认进入游戏？";
				}
				if (!into && ignoreN > 0) {
					into = true;
					message = null;
					ignoreN--;
				}
				if (into) {
					into = false;
					// On map 1, or when none of 24, 28, 30 or 66 is chosen, into stays false but
					// message is still null from the card 10 check, so null is returned.
					if (DataContainer.map != 1) {
						for (k = 0; k < card_TOOLBAR.length; k++) {
							if (card_TOOLBAR[k].cardID == 24
									|| card_TOOLBAR[k].cardID == 28
									|| card_TOOLBAR[k].cardID == 30
									|| card_TOOLBAR[k].cardID == 66) {
								into = true;
								message = null;
								break;
							}
						}
						if (into) {
							into = false;
							for (int j = 0; j < card_TOOLBAR.length; j++) {
								if (card_TOOLBAR[j].cardID == 50) {
									into = true;
									message = null;
									break;
								}
							}
							if (!into) {
								message = "您选择了需要唤醒的植物但是没有选择茶叶，确认进入游戏？";
							}
						}
					}
				}
				if (!into && ignoreN > 0) {
					into = true;
					message = null;
					ignoreN--;
				}
			}
		}
		return message;
	}

}
