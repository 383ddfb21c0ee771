/*
 * Builds and drives a menu overlay. init pauses the game, centres a background sprite, and lays
 * out button highlight sprites with matching touch rectangles. The pointer handlers turn presses,
 * drags and releases on those buttons into highlight changes, a music toggle, confirmation prompts
 * or a returned scene path string. pointerPressed must run before pointerDragged and
 * pointerReleased, because both read the pressed object it stores in GameController.nowPointDown.
 * While the shared clew box is visible, all three handlers forward input to it instead.
 * removeMainMenu undoes init's registrations so init can run again, and gc drops the arrays
 * afterwards.
 */
package com.pelvalix;

import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.SMS;
import com.system.SceneResLoader;
import com.system.SpriteXSub;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

public class MainMenu {
	/**
	 * Static so other code can check whether the menu is up; init sets it, and each action that
	 * leaves the menu clears it.
	 */
	public static boolean showMainMenu = false;
	/**
	 * Cleared only by removeMainMenu, not by the other exits.
	 */
	public boolean initMainMenu = false;// 主菜单是否存在
	private SpriteXSub[] sprite = null;
	/**
	 * Holds one row per clickable button, in the order init adds them: rGame, aStart, rMain,
	 * rMusic, album, shop. pointerDragged reads rows 0 to 5 in that order.
	 */
	private int[][] regional_CLICK;// 按钮点击区域
	private int startX = 0;// 菜单横坐标
	private int startY = 0;// 菜单纵坐标
	private int effectiveWide = 0;// 有效宽度
	private int effectiveHigh = 0;// 有效高度
	static GameController gameController;
	/**
	 * Menu mode passed to init. In mode 0 a game is in progress, and restart and return ask for
	 * confirmation. In mode 2 the rGame highlight stays shown and that button does nothing. Other
	 * values act directly.
	 */
	private int index = 0;
	/**
	 * Records which question the shared clew box is asking: 0 for restart, 1 for return to the
	 * main menu. pointerReleased reads it when the box answers.
	 */
	private int tipId = 0;
	private boolean show = false;// 防止重复进来

	/** 主菜单按钮偏移 0继续游戏 1重新开始 2返回主菜单 3开关声音 4专辑 5商店 */
	private int[][] mainMenuData = { { 101, 110 }, { 100, 165 }, { 100, 217 },
			{ 155, 267 }, { 9, 158 }, { 300, 158 } };

	public MainMenu() {

	}

	/** 初始化 */
	public void init(int index) {
		// Repeat calls are ignored until removeMainMenu clears show.
		if (!show) {
			show = true;
			showMainMenu = true;
			GameController.isPause = true;
			initMainMenu = true;
			this.index = index;
			if (this.index == 0) {
				DataContainer.gameing = true;
			} else {
				DataContainer.gameing = false;
			}
			// Slot 7 is the background. Slots 0 to 6 are overlays cut from the same sprite source
			// at other actions, all placed at the menu origin.
			sprite = new SpriteXSub[8];
			regional_CLICK = new int[6][4];
			// A full-screen touch object is registered first under the key "screenMenu";
			// removeMainMenu removes it by name.
			GameController.initObject(0, 0, GameController.screenWidth,
					GameController.screenHeight, "screenMenu");
			sprite[7] = new SpriteXSub(
					SceneResLoader.getSprite("mainMenu"), 0, 0, 0, "");
			effectiveWide = sprite[7].getFrameWidth();
			effectiveHigh = sprite[7].getFrameHeight();
			// Centres the background and sets the origin that every mainMenuData offset is added
			// to. With a 480-wide screen and a 400-wide frame, startX is 40, so the rGame touch
			// rectangle starts at 40 + 101 = 141.
			startX = (GameController.screenWidth - effectiveWide) / 2;
			startY = (GameController.screenHeight - effectiveHigh) / 2;
			sprite[7].setX(startX);
			sprite[7].setY(startY);
			DataContainer.systemVector.addElement(sprite[7]);
			sprite[0] = new SpriteXSub(
					SceneResLoader.getSprite("mainMenu"), 1, startX, startY,
					"");
			sprite[0].id = "rGame";
			regional_CLICK = Util.addClickRegional(regional_CLICK, startX
					+ mainMenuData[0][0], startY + mainMenuData[0][1],
					sprite[0].getFrameWidth(), sprite[0].getFrameHeight());
			GameController.initObject(startX + mainMenuData[0][0], startY
					+ mainMenuData[0][1], sprite[0].getFrameWidth(),
					sprite[0].getFrameHeight(), sprite[0]);
			// In mode 2 the rGame highlight stays on, and the press, drag and release handlers
			// skip it, so it never turns off.
			if (index != 2) {
				sprite[0].visible = false;
			}
			DataContainer.systemVector.addElement(sprite[0]);
			sprite[1] = new SpriteXSub(
					SceneResLoader.getSprite("mainMenu"), 2, startX, startY,
					"");
			sprite[1].id = "aStart";
			regional_CLICK = Util.addClickRegional(regional_CLICK, startX
					+ mainMenuData[1][0], startY + mainMenuData[1][1],
					sprite[1].getFrameWidth(), sprite[1].getFrameHeight());
			GameController.initObject(startX + mainMenuData[1][0], startY
					+ mainMenuData[1][1], sprite[1].getFrameWidth(),
					sprite[1].getFrameHeight(), sprite[1]);
			sprite[1].visible = false;
			DataContainer.systemVector.addElement(sprite[1]);
			sprite[2] = new SpriteXSub(
					SceneResLoader.getSprite("mainMenu"), 3, startX, startY,
					"");
			sprite[2].id = "rMain";
			regional_CLICK = Util.addClickRegional(regional_CLICK, startX
					+ mainMenuData[2][0], startY + mainMenuData[2][1],
					sprite[2].getFrameWidth(), sprite[2].getFrameHeight());
			GameController.initObject(startX + mainMenuData[2][0], startY
					+ mainMenuData[2][1], sprite[2].getFrameWidth(),
					sprite[2].getFrameHeight(), sprite[2]);
			sprite[2].visible = false;
			DataContainer.systemVector.addElement(sprite[2]);
			// Slot 3 is never registered as a touch object. It is shown only while background
			// music is off and is flipped by the rMusic button, so removeMainMenu skips it when
			// unregistering.
			sprite[3] = new SpriteXSub(
					SceneResLoader.getSprite("mainMenu"), 7, startX, startY,
					"");
			if (DataContainer.isMusicOpenBackground) {
				sprite[3].visible = false;
			}
			DataContainer.systemVector.addElement(sprite[3]);
			sprite[4] = new SpriteXSub(
					SceneResLoader.getSprite("mainMenu"), 4, startX, startY,
					"");
			// sprite[4] uses offset row 3, so for slots 4 to 6 the region and offset row is the
			// sprite slot minus one.
			sprite[4].id = "rMusic";
			regional_CLICK = Util.addClickRegional(regional_CLICK, startX
					+ mainMenuData[3][0], startY + mainMenuData[3][1],
					sprite[4].getFrameWidth(), sprite[4].getFrameHeight());
			GameController.initObject(startX + mainMenuData[3][0], startY
					+ mainMenuData[3][1], sprite[4].getFrameWidth(),
					sprite[4].getFrameHeight(), sprite[4]);
			sprite[4].visible = false;
			DataContainer.systemVector.addElement(sprite[4]);
			sprite[5] = new SpriteXSub(
					SceneResLoader.getSprite("mainMenu"), 5, startX, startY,
					"");
			sprite[5].id = "album";
			regional_CLICK = Util.addClickRegional(regional_CLICK, startX
					+ mainMenuData[4][0], startY + mainMenuData[4][1],
					sprite[5].getFrameWidth(), sprite[5].getFrameHeight());
			GameController.initObject(startX + mainMenuData[4][0], startY
					+ mainMenuData[4][1], sprite[5].getFrameWidth(),
					sprite[5].getFrameHeight(), sprite[5]);
			sprite[5].visible = false;
			DataContainer.systemVector.addElement(sprite[5]);
			sprite[6] = new SpriteXSub(
					SceneResLoader.getSprite("mainMenu"), 6, startX, startY,
					"");
			sprite[6].id = "shop";
			regional_CLICK = Util.addClickRegional(regional_CLICK, startX
					+ mainMenuData[5][0], startY + mainMenuData[5][1],
					sprite[6].getFrameWidth(), sprite[6].getFrameHeight());
			GameController.initObject(startX + mainMenuData[5][0], startY
					+ mainMenuData[5][1], sprite[6].getFrameWidth(),
					sprite[6].getFrameHeight(), sprite[6]);
			sprite[6].visible = false;
			DataContainer.systemVector.addElement(sprite[6]);
			// Saves on entry unless SMS.instance.demand is set. Mode 0 stores tollgate data, mode
			// 2 stores user data, and other modes store nothing.
			if (!SMS.instance.demand) {
				if (index == 0) {
					DataStorage.instance.storageTollgate();
				} else if (index == 2) {
					DataStorage.instance.storageUsersData();
				}
			}

		}
	}

	public void paint(Graphics g) {

	}

	/**
	 * 按下
	 */
	public String pointerPressed(Object point) {
		// Stored so the drag and release handlers know which button this gesture started on. The
		// method always returns null.
		GameController.nowPointDown = point;
		if (GameController.clewBox != null && GameController.clewBox.visible) {
			GameController.clewBox.pointerPressed(point);
		} else {
			// A press only shows the pressed button's highlight; the action waits for release.
			if (point instanceof SpriteXSub) {
				SpriteXSub spriteUtil = (SpriteXSub) point;
				if (spriteUtil.id.equals(sprite[0].id)) {
					if (index != 2) {
						sprite[0].visible = true;
					}
				} else if (spriteUtil.id.equals(sprite[1].id)) {
					sprite[1].visible = true;
				} else if (spriteUtil.id.equals(sprite[2].id)) {
					sprite[2].visible = true;
				} else if (spriteUtil.id.equals(sprite[4].id)) {
					sprite[4].visible = true;
				} else if (spriteUtil.id.equals(sprite[5].id)) {
					sprite[5].visible = true;
				} else if (spriteUtil.id.equals(sprite[6].id)) {
					sprite[6].visible = true;
				}
			}
		}
		return null;
	}

	public String pointerReleased(Object point) {
		String path = null;
		if (GameController.clewBox != null && GameController.clewBox.visible) {
			// Only an answer of 0 from the box triggers the action; any other answer just clears
			// the highlight.
			int type = GameController.clewBox.pointerReleased(point);
			if (tipId == 0) {
				sprite[1].visible = false;
				if (type == 0) {
					// Restart target: in tollgate mode with smallGameNumbers at 0 the path is "4";
					// otherwise the stored GameController.presentPath is resumed.
					if (DataContainer.isTollgate) {
						if (DataContainer.smallGameNumbers == 0) {
							path = "4";
						} else {
							// 开始上次打断的游戏
							path = GameController.presentPath;
						}
					} else {
						// 开始上次打断的游戏
						path = GameController.presentPath;
					}
					showMainMenu = false;
					GameController.isPause = false;
				}
			} else if (tipId == 1) {
				sprite[2].visible = false;
				if (type == 0) {
					showMainMenu = false;
					GameController.isPause = false;
					path = "5";
				}
			}
		} else {
			// Acts on the button the gesture started on. The highlight always goes off, but the
			// action runs only when the release lands on the same object that was pressed, so
			// sliding off a button cancels it.
			if (GameController.nowPointDown instanceof SpriteXSub) {
				SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
				if (sprite[0].id.equals(spriteUtil.id)) {
					if (index != 2) {
						sprite[0].visible = false;
						if (point.equals(GameController.nowPointDown)) {
							showMainMenu = false;
							GameController.isPause = false;
							// Only this button tears the menu down here. The other exits clear
							// showMainMenu and return a path for the caller.
							removeMainMenu();
						}
					}
				} else if (sprite[1].id.equals(spriteUtil.id)) {
					sprite[1].visible = false;
					if (point.equals(GameController.nowPointDown)) {
						// In mode 0, restart and return first ask for confirmation and return
						// null. The answer arrives on a later release through the clew box branch
						// above.
						if (index == 0) {
							tipId = 0;
							GameController.clewBox
									.openClewText("您确认要重新开始吗?");
						} else {
							if (DataContainer.isTollgate) {
								if (DataContainer.smallGameNumbers == 0) {
									path = "4";
								} else {
									// 开始上次打断的游戏
									path = GameController.presentPath;
								}
							} else {
								// 开始上次打断的游戏
								path = GameController.presentPath;
							}
							showMainMenu = false;
							GameController.isPause = false;
						}
					}
				} else if (sprite[2].id.equals(spriteUtil.id)) {
					sprite[2].visible = false;
					if (point.equals(GameController.nowPointDown)) {
						if (index == 0) {
							tipId = 1;
							GameController.clewBox
									.openClewText("您确认要返回主菜单吗?");
						} else {
							showMainMenu = false;
							GameController.isPause = false;
							path = "5";
						}
					}
				} else if (sprite[4].id.equals(spriteUtil.id)) {
					sprite[4].visible = false;
					if (point.equals(GameController.nowPointDown)) {
						// Flips the music flag and the music-off indicator together so they stay
						// in step, then saves the setting; the menu stays open.
						DataContainer.isMusicOpenBackground = !DataContainer.isMusicOpenBackground;
						sprite[3].visible = !sprite[3].visible;
						DataStorage.instance.storageUsersDataExit();
					}
				} else if (sprite[5].id.equals(spriteUtil.id)) {
					sprite[5].visible = false;
					if (point.equals(GameController.nowPointDown)) {
						showMainMenu = false;
						GameController.isPause = false;
						path = "9";
					}
				} else if (sprite[6].id.equals(spriteUtil.id)) {
					sprite[6].visible = false;
					if (point.equals(GameController.nowPointDown)) {
						showMainMenu = false;
						GameController.isPause = false;
						path = "13";
					}
				}

			}
		}
		return path;

	}

	public void gc() {
		if (sprite != null) {
			// Only drops references. It unregisters nothing from GameController or systemVector;
			// removeMainMenu does that.
			for (int i = 0; i < sprite.length; i++) {
				if (sprite[i] != null) {
					sprite[i] = null;
				}
			}
			sprite = null;
		}
		if (regional_CLICK != null) {
			for (int i = 0; i < regional_CLICK.length; i++) {
				regional_CLICK[i] = null;
			}
			regional_CLICK = null;
		}
		GameController.nowPointDown = null;
		index = 0;
	}

	/**
	 * Keeps the pressed button highlighted only while the pointer stays inside its touch
	 * rectangle, matching the rule in pointerReleased that sliding off a button cancels it.
	 */
	public void pointerDragged(int x, int y) {
		if (GameController.clewBox != null && GameController.clewBox.visible) {
			GameController.clewBox.pointerDragged(x, y);
		} else {
			if (GameController.nowPointDown instanceof SpriteXSub) {
				SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
				if (sprite[0].id.equals(spriteUtil.id)) {
					if (index != 2) {
						if (Util.inRegional(x, y, regional_CLICK[0][0],
								regional_CLICK[0][1], regional_CLICK[0][2],
								regional_CLICK[0][3])) {
							sprite[0].visible = true;
						} else {
							sprite[0].visible = false;
						}
					}
				} else if (sprite[1].id.equals(spriteUtil.id)) {// aStart
					if (Util.inRegional(x, y, regional_CLICK[1][0],
							regional_CLICK[1][1], regional_CLICK[1][2],
							regional_CLICK[1][3])) {
						sprite[1].visible = true;
					} else {
						sprite[1].visible = false;
					}
				} else if (sprite[2].id.equals(spriteUtil.id)) {// rMain
					if (Util.inRegional(x, y, regional_CLICK[2][0],
							regional_CLICK[2][1], regional_CLICK[2][2],
							regional_CLICK[2][3])) {
						sprite[2].visible = true;
					} else {
						sprite[2].visible = false;
					}
				} else if (sprite[4].id.equals(spriteUtil.id)) {// rMusic
					if (Util.inRegional(x, y, regional_CLICK[3][0],
							regional_CLICK[3][1], regional_CLICK[3][2],
							regional_CLICK[3][3])) {
						sprite[4].visible = true;
					} else {
						sprite[4].visible = false;
					}
				} else if (sprite[5].id.equals(spriteUtil.id)) {// album
					if (Util.inRegional(x, y, regional_CLICK[4][0],
							regional_CLICK[4][1], regional_CLICK[4][2],
							regional_CLICK[4][3])) {
						sprite[5].visible = true;
					} else {
						sprite[5].visible = false;
					}
				} else if (sprite[6].id.equals(spriteUtil.id)) {// shop
					if (Util.inRegional(x, y, regional_CLICK[5][0],
							regional_CLICK[5][1], regional_CLICK[5][2],
							regional_CLICK[5][3])) {
						sprite[6].visible = true;
					} else {
						sprite[6].visible = false;
					}
				}
			}
		}

	}

	/** 删除主菜单 */
	private void removeMainMenu() {
		// Needs all eight slots filled by init and gc not yet run, because each slot is
		// dereferenced without a null check.
		for (int i = 0; i < sprite.length; i++) {
			sprite[i].visible = false;
			DataContainer.systemVector.removeElement(sprite[i]);
		}
		// Slot 3 is skipped because it was never registered with initObject.
		for (int i = 0; i < sprite.length; i++) {
			if (i != 3) {
				GameController.removeObject(sprite[i]);
			}
		}
		GameController.removeObject("screenMenu");
		// Resetting show lets the next init call build the menu again.
		initMainMenu = false;
		index = 0;
		show = false;
	}
}
