/*
 * Builds and drives the mini-game level picker: init lays a centred background, a title sprite, a
 * three-by-five grid of level masks and two buttons into the shared DataContainer vectors,
 * recording one click rectangle per clickable sprite. A press shows a sprite as pressed, a drag
 * shows or hides it as the pointer enters or leaves its rectangle, and only a release on the
 * sprite that went down picks a level or a button. A level pick sets the mini-game number and
 * level in DataContainer and returns a scene id. When stored data exists it may first ask through
 * GameController.clewBox whether to resume, and the answer arrives on a later release, linked to
 * the pick by opengTipID and gkId.
 */
package com.pelvalix;

import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.IScene;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteXSub;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

/**
 * 小游戏类型选择界面
 * 
 */
public class SceneMenuSmallGame implements IScene {
	// 精灵
	private SpriteXSub[] sprite;
	// 遮罩坐标数组
	private int[][] regional_CLICK;
	// 起始坐标
	private int startX, startY;
	// 有效宽高
	private int effectiveWide, effectiveHigh;
	// 遮罩按钮起始坐标
	private int masksStartX, masksStartY;
	// 遮罩间隔
	private int masksSpacingX, masksSpacingY;
	// 返回按钮开始坐标
	private int buttonX1, buttonX2, buttonSpacingY;

	// 表示开启哪个提示框
	private int opengTipID;
	// 选择关卡
	private int gkId;

	// 构造集合初始化
	public SceneMenuSmallGame() {
		GameController.presentPath = "7";
		sprite = null;
		regional_CLICK = null;
		startX = 0;
		startY = 0;
		effectiveWide = 0;
		effectiveHigh = 0;
		// Mask grid and button offsets are measured from the background's top-left corner; init
		// adds startX and startY to them, so the layout follows the background wherever it is
		// centred.
		masksStartX = 145;
		masksStartY = 62;
		masksSpacingX = 12;
		masksSpacingY = 7;
		buttonX1 = 15;
		buttonX2 = 15;
		buttonSpacingY = 4;

		// 表示开启哪个提示框
		opengTipID = 0;
		// 选择关卡
		gkId = 0;
	}

	public void init() {
		// Slots 2 to 16 hold the fifteen level masks and slots 17 and 18 the shop and return
		// buttons; the 17 click rows are added for exactly those sprites, in that order.
		sprite = new SpriteXSub[19];
		regional_CLICK = new int[19 - 2][4];

		SceneResLoader.initRes((byte) 13);
		DataContainer.isTollgate = false;
		// 选择界面背景
		sprite[0] = new SpriteXSub(SceneResLoader.getSprite("gameChooseBK"), 0, 0, "");
		effectiveWide = sprite[0].getFrameWidth();
		effectiveHigh = sprite[0].getFrameHeight();
		// Centres the background, e.g. a 640-wide screen and a 600-wide image give startX = 20; an
		// image wider than the screen gives a negative offset.
		startX = (GameController.screenWidth - effectiveWide) / 2;
		startY = (GameController.screenHeight - effectiveHigh) / 2;
		sprite[0].setX(startX);
		sprite[0].setY(startY);
		DataContainer.choiceVector.addElement(sprite[0]);

		// 选择文字提示
		sprite[1] = new SpriteXSub(SceneResLoader.getSprite("smallGF"), 1, startX, startY, "");
		DataContainer.systemVector.addElement(sprite[1]);

		// 遮罩关卡按钮
		int masksX = startX + masksStartX;
		int masksY = startY + masksStartY;
		// Masks map to levels in three rows of five: slots 2 to 6 are conveyor levels 1 to 5,
		// slots 7 to 11 hit-penguin levels 1 to 5, slots 12 to 16 broken-egg levels 1 to 5; flag i
		// - 2 says whether each is unlocked.
		for (int i = 2; i < 2 + 15; i++) {
			sprite[i] = new SpriteXSub(SceneResLoader.getSprite("masks"), 7, masksX, masksY, "smallGame" + i);
			regional_CLICK = Util.addClickRegional(regional_CLICK, masksX, masksY, sprite[i].getFrameWidth(), sprite[i].getFrameHeight());
			if (DataContainer.usersOpenTollgate_SmallGame[i - 2]) {
				// 小于或等于用户解锁的关卡为可见
				sprite[i].visible = false;
			}
			DataContainer.systemVector.addElement(sprite[i]);
			// Each column steps by the mask width plus 12, e.g. a 60-wide mask puts the third
			// column at offset 145 + 2 * 72 = 289 from startX.
			masksX += sprite[i].getFrameWidth() + masksSpacingX;
			// 每行五个，换行
			if (i == 6 || i == 11) {
				masksY += sprite[i].getFrameHeight() + masksSpacingY;
				masksX = startX + masksStartX;
			}
		}

		// 按钮部分
		masksX = startX + buttonX1;
		// The shop button's bottom edge sits buttonSpacingY above the background's bottom, so y is
		// set to that edge first and raised by the frame height once the sprite exists to report
		// it.
		masksY = startY + effectiveHigh - buttonSpacingY;
		sprite[17] = new SpriteXSub(SceneResLoader.getSprite("masks"), 9, masksX, masksY, "");
		masksY -= sprite[17].getFrameHeight();
		sprite[17].setY(masksY);
		sprite[17].id = "shop";
		regional_CLICK = Util.addClickRegional(regional_CLICK, masksX, masksY, sprite[17].getFrameWidth(), sprite[17].getFrameHeight());
		GameController.initObject(masksX, masksY, sprite[17].getFrameWidth(), sprite[17].getFrameHeight(), sprite[17]);
		// Hidden until pressed; the pointer handlers show it only while it is held.
		sprite[17].visible = false;
		DataContainer.systemVector.addElement(sprite[17]);

		// The return button is anchored by its bottom-right corner, 15 in from the right edge and
		// 4 up, so x and y are both pulled back by the frame size after creation.
		masksX = startX + effectiveWide - buttonX2;
		masksY = startY + effectiveHigh - buttonSpacingY;
		sprite[18] = new SpriteXSub(SceneResLoader.getSprite("masks"), 10, masksX, masksY, "");
		masksX -= sprite[18].getFrameWidth();
		masksY -= sprite[18].getFrameHeight();
		sprite[18].setX(masksX);
		sprite[18].setY(masksY);
		sprite[18].id = "return";
		regional_CLICK = Util.addClickRegional(regional_CLICK, masksX, masksY, sprite[18].getFrameWidth(), sprite[18].getFrameHeight());
		GameController.initObject(masksX, masksY, sprite[18].getFrameWidth(), sprite[18].getFrameHeight(), sprite[18]);
		sprite[18].visible = false;
		DataContainer.systemVector.addElement(sprite[18]);
		// 音乐实例化
		new Sound("main.mid", -1);

	}

	public void paint(Graphics g) {
		DataContainer.paint(g);
	}

	public String pointerPressed(Object pointedObject) {
		// Stores the pressed object so pointerReleased and pointerDragged can compare against it;
		// while the prompt box is open every press goes to the box instead.
		GameController.nowPointDown = pointedObject;
		// 系统提示
		if (GameController.clewBox != null && GameController.clewBox.visible) {
			// 系统弹出的提示框
			GameController.clewBox.pointerPressed(pointedObject);
		} else {
			if (pointedObject instanceof SpriteXSub) {
				SpriteXSub spriteUtil = (SpriteXSub) pointedObject;
				if (spriteUtil.id.equals("shop")) {
					sprite[17].visible = true;
				} else if (spriteUtil.id.equals("return")) {
					sprite[18].visible = true;
				} else {
					// Matching is by id, which carries the slot number, e.g. slot 7 has id
					// smallGame7; a locked mask is already shown, so showing it again changes
					// nothing.
					for (int n = 2; n < 17; n++) {
						if (spriteUtil.id.equals(sprite[n].id)) {
							sprite[n].visible = true;
						}
					}
				}
			}
		}
		return null;
	}

	public String pointerReleased(Object released) {
		// Returns "" when nothing was chosen; otherwise "3", "2" or "1" for the three mini-games,
		// "13" for the shop button or "5" for the return button.
		String id = "";
		// 系统提示
		if (GameController.clewBox != null && GameController.clewBox.visible) {
			// 系统弹出的提示框
			int pri = GameController.clewBox.pointerReleased(released);
			// gkId is -1 once a choice has been consumed. Answer 0 resumes the saved record
			// (readGame true) and answer 1 starts fresh. Both keep the chosen level, except the
			// egg game, which is sized from its level before the record is read: it resumes the
			// saved one.
			if (gkId != -1) {
				if (pri == 0) {
					if (opengTipID == 1) {
						DataContainer.levelTransmit = gkId;
						id = "3";
					} else if (opengTipID == 2) {
						DataContainer.levelHitPenguins = gkId;
						id = "2";
					} else if (opengTipID == 3) {
						DataContainer.levelBrokenEgg = DataStorage.instance.getGkNumber(3)[1];
						id = "1";
					}
					DataContainer.readGame = true;
				} else if (pri == 1) {
					if (opengTipID == 1) {
						DataContainer.levelTransmit = gkId;
						id = "3";
					} else if (opengTipID == 2) {
						DataContainer.levelHitPenguins = gkId;
						id = "2";
					} else if (opengTipID == 3) {
						DataContainer.levelBrokenEgg = gkId;
						id = "1";
					}
					DataContainer.readGame = false;
				}
				gkId = -1;
			}
		} else {
			if (GameController.nowPointDown instanceof SpriteXSub) {
				SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
				if ("shop".equals(spriteUtil.id)) {
					sprite[17].visible = false;
					// A release counts only on the sprite that was pressed, so sliding off a
					// button cancels it; the button is hidden either way.
					if (released.equals(GameController.nowPointDown)) {
						id = "13";
					}
				} else if ("return".equals(spriteUtil.id)) {
					sprite[18].visible = false;
					if (released.equals(GameController.nowPointDown)) {
						id = "5";
					}
				} else {
					for (int n = 2; n < 17; n++) {
						if (spriteUtil.id.equals(sprite[n].id)) {
							// Unlocked masks are hidden again as the press ends; locked ones stay
							// shown and never start a level.
							if (DataContainer.usersOpenTollgate_SmallGame[n - 2]) {
								sprite[n].visible = false;
							}
							if (DataContainer.usersOpenTollgate_SmallGame[n - 2] && released.equals(GameController.nowPointDown)) {
								// 选择玩的哪个模式
								DataContainer.isTollgate = false;
								// Level numbers are the column plus one: slot 2 gives conveyor
								// level 1, slot 9 gives penguin level 9 - 6 = 3, slot 16 gives egg
								// level 16 - 11 = 5.
								if (n < 7) {// 传输带
									DataContainer.smallGameNumbers = 1;
									// 选择关卡
									gkId = n - 2 + 1;
									// 以前没有读过档
									if (!DataStorage.instance.detectionStorage()) {
										// Without stored data the level is set and the scene id
										// returned at once, and opengTipID 0 skips the prompt
										// below.
										DataContainer.levelTransmit = n - 2 + 1;
										id = "3";
										// 表示开启哪个提示框
										opengTipID = 0;
									} else {
										// 表示开启哪个提示框
										opengTipID = 1;
									}
								} else if (n < 12) {// 打冰企鹅
									DataContainer.smallGameNumbers = 2;
									gkId = n - 6;
									// 以前没有读过档
									if (!DataStorage.instance.detectionStorage()) {
										DataContainer.levelHitPenguins = n - 6;
										id = "2";
										// 表示开启哪个提示框
										opengTipID = 0;
									} else {
										// 表示开启哪个提示框
										opengTipID = 2;
									}
								} else if (n < 17) {// 破冰企鹅蛋
									DataContainer.smallGameNumbers = 3;
									gkId = n - 11;
									// 以前没有读过档
									if (!DataStorage.instance.detectionStorage()) {
										DataContainer.levelBrokenEgg = n - 11;
										id = "1";
										// 表示开启哪个提示框
										opengTipID = 0;
									} else {
										opengTipID = 3;
									}
								}
								DataContainer.readGame = false;
								DataContainer.isTollgate = false;
								// With stored data, getGkNumber is read for the chosen mode; a
								// second element of -1 means no unfinished level, so the game
								// starts fresh at gkId just as it would without stored data.
								if (opengTipID != 0) {
									// 表示开启哪个提示框
									int[] gkn = DataStorage.instance.getGkNumber(opengTipID);
									// 没有完成
									if (gkn[1] != -1) {
										String gameName = "传输带模式";
										if (opengTipID == 2) {
											gameName = "打企鹅模式";
										} else if (opengTipID == 3) {
											gameName = "破企鹅蛋模式";
										}
										// Opening the box defers the choice: id stays "", and gkId
										// and opengTipID keep the pick until the box's answer is
										// read in a later release.
										GameController.clewBox.openClewText("您有未完成的关卡记录,点'是'返回【" + gameName + "第" + gkn[1] + "关】,点'否'进行新游戏.");
									} else {
										if (opengTipID == 1) {
											DataContainer.levelTransmit = gkId;
											id = "3";
										} else if (opengTipID == 2) {
											DataContainer.levelHitPenguins = gkId;
											id = "2";
										} else if (opengTipID == 3) {
											DataContainer.levelBrokenEgg = gkId;
											id = "1";
										}
										DataContainer.readGame = false;
										DataContainer.isTollgate = false;
										gkId = -1;
									}
								}
							}
						}
					}
				}
			}
		}
		return id;
	}

	public void pointerDragged(int x, int y) {
		// While the prompt box is open, drags go only to it.
		if (GameController.clewBox != null && GameController.clewBox.visible) {
			// 系统弹出的提示框
			GameController.clewBox.pointerDragged(x, y);
		} else {
			if (GameController.nowPointDown instanceof SpriteXSub) {
				SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
				// Rows 15 and 16 of regional_CLICK are the shop and return rectangles, registered
				// after the fifteen masks.
				if ("shop".equals(spriteUtil.id)) {
					// 适合单个成组块的情况
					if (Util.inRegional(x, y, regional_CLICK[17 - 2][0], regional_CLICK[17 - 2][1], regional_CLICK[17 - 2][2],
							regional_CLICK[17 - 2][3])) {
						sprite[17].visible = true;
					} else {
						sprite[17].visible = false;
					}
				} else if ("return".equals(spriteUtil.id)) {
					if (Util.inRegional(x, y, regional_CLICK[18 - 2][0], regional_CLICK[18 - 2][1], regional_CLICK[18 - 2][2],
							regional_CLICK[18 - 2][3])) {
						sprite[18].visible = true;
					} else {
						sprite[18].visible = false;
					}
				} else {
					// Row n belongs to mask n + 2; dragging outside hides only unlocked masks, so
					// locked ones stay shown.
					for (int n = 0; n < 15; n++) {
						if (spriteUtil.id.equals(sprite[n + 2].id)) {
							// 适合单个成组块的情况
							if (Util.inRegional(x, y, regional_CLICK[n][0], regional_CLICK[n][1], regional_CLICK[n][2],
									regional_CLICK[n][3])) {
								sprite[n + 2].visible = true;
							} else if (DataContainer.usersOpenTollgate_SmallGame[n]) {
								sprite[n + 2].visible = false;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * No per-frame work; the scene acts only on pointer events.
	 */
	public String process() {
		return null;
	}

	/**
	 * Drops the sprite and click-row references but keeps both arrays; no data is written here.
	 */
	public void gc() {
		if (sprite != null) {
			for (int i = 0; i < sprite.length; i++) {
				sprite[i] = null;
			}
		}
		if (regional_CLICK != null) {
			for (int i = 0; i < regional_CLICK.length; i++) {
				regional_CLICK[i] = null;
			}
		}
	}
}
