/*
 * Runs the settings screen: a centred background, a volume bar whose x position follows
 * DataContainer.musicLevelBackground, minus and plus buttons that step that level by 10 within 0
 * to 100, a return button and a button that flips a display state kept through SceneLogo. Buttons
 * start hidden and show as pressed from press until release, following the pointer in and out of
 * their click rectangles while dragged. An action fires only when the release lands on the sprite
 * that was pressed. gc writes user data through DataStorage before emptying the shared sprite
 * vectors and resources.
 */
package com.pelvalix;

import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.IScene;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteXSub;
import com.system.SpriteXSubArea;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

/**
 * 设置
 */
public class SceneSet implements IScene {

	// 精灵
	private SpriteXSub[] sprite = null;
	// 音乐调节拉杆
	private SpriteXSubArea spriteArea = null;
	// 遮罩坐标数组
	private int[][] regional_CLICK;
	// 起始坐标
	private int startX = 0, startY = 0;
	// 有效宽高
	private int effectiveWide = 0, effectiveHigh = 0;
	// 滚动条的起始坐标
	private int scrollBarsStartX = 255, scrollBarsStartY = 184;
	// 显示的宽高(滚动条)
	private int showW = 290, showH = 19;
	// 滚动条每格宽度
	private double scrollBarsN = 0;
	// 滚动条X偏移量
	private double scrollBarsChangeX = 0;
	// 滚动条分为的几部分
	private int scrollBarsParts = 10;
	// 加减音乐级别数
	private int musicAddN = 10;
	// 返回按钮开始坐标
	private int rbStartX = 329, rbStartY = 397;
	// 减号
	private int musicReduceStartX = 181, musicReduceStartY = 170;
	// 加号
	private int musicAddStartX = 571, musicAddStartY = 170;
	// 世界版本号按钮
	private int worldX = 332, worldY = 266;

	public void init() {
		sprite = new SpriteXSub[8];

		regional_CLICK = new int[4][4];

		SceneResLoader.initRes((byte) 18);

		sprite[0] = new SpriteXSub(SceneResLoader.getSprite("gameSet"), 0, 0, "");
		effectiveWide = sprite[0].getFrameWidth();
		effectiveHigh = sprite[0].getFrameHeight();
		startX = (GameController.screenWidth - effectiveWide) / 2;
		startY = (GameController.screenHeight - effectiveHigh) / 2;
		sprite[0].setX(startX);
		sprite[0].setY(startY);
		DataContainer.choiceVector.addElement(sprite[0]);

		// 滚动条部分
		if (!DataContainer.isMusicOpenBackground)
			DataContainer.musicLevelBackground = 0;
		// With music off the level is forced to 0, which puts the bar at the left end. Pixels per
		// step are 290 / 10 = 29.0, so level 50 puts the bar 5 * 29 = 145 right of the track start
		// and level 100 at 290, the full width.
		scrollBarsN = showW * 1.0 / (scrollBarsParts * 1.0);
		scrollBarsChangeX = DataContainer.musicLevelBackground / musicAddN * 1.0 * scrollBarsN;
		// 音量大小滚动条
		spriteArea = new SpriteXSubArea(SceneResLoader.getSprite("setting"), 1, (int) (startX + scrollBarsStartX + scrollBarsChangeX), startY + scrollBarsStartY, startX
				+ scrollBarsStartX, startY + scrollBarsStartY, showW, showH, "");
		DataContainer.systemVector.addElement(spriteArea);
		// 图片
		sprite[0] = new SpriteXSub(SceneResLoader.getSprite("setting"), 2, startX, startY, "");
		// Slot 0 now holds the overlay image; the background added above stays reachable through
		// choiceVector.
		DataContainer.systemVector.addElement(sprite[0]);

		// 减小声音音量
		sprite[1] = new SpriteXSub(SceneResLoader.getSprite("setting"), 5, startX, startY, "");
		// Click rows are added in the order minus, plus, return, world, which pointerDragged reads
		// as rows 0 to 3.
		sprite[1].id = "music-";
		sprite[1].visible = false;
		// The sprite is drawn at the background origin, while its click rectangle uses its own
		// offsets, here startX + 181 and startY + 170.
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + musicReduceStartX, startY + musicReduceStartY, sprite[1].getFrameWidth(), sprite[1]
				.getFrameHeight());
		GameController.initObject(startX + musicReduceStartX, startY + musicReduceStartY, sprite[1].getFrameWidth(), sprite[1].getFrameHeight(), sprite[1]);
		DataContainer.systemVector.addElement(sprite[1]);

		// 增大声音音量
		sprite[2] = new SpriteXSub(SceneResLoader.getSprite("setting"), 6, startX, startY, "");
		sprite[2].id = "music+";
		sprite[2].visible = false;
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + musicAddStartX, startY + musicAddStartY, sprite[2].getFrameWidth(), sprite[2].getFrameHeight());
		GameController.initObject(startX + musicAddStartX, startY + musicAddStartY, sprite[2].getFrameWidth(), sprite[2].getFrameHeight(), sprite[2]);
		DataContainer.systemVector.addElement(sprite[2]);

		// 返回按钮
		sprite[4] = new SpriteXSub(SceneResLoader.getSprite("setting"), 8, startX, startY, "");
		sprite[4].id = "return";
		sprite[4].visible = false;
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + rbStartX, startY + rbStartY, sprite[4].getFrameWidth(), sprite[4].getFrameHeight());
		GameController.initObject(startX + rbStartX, startY + rbStartY, sprite[4].getFrameWidth(), sprite[4].getFrameHeight(), sprite[4]);
		DataContainer.systemVector.addElement(sprite[4]);

		// 世界版本号
		sprite[6] = new SpriteXSub(SceneResLoader.getSprite("setting"), 3, startX, startY, "");
		// Shows frame 3 or 4 from display state 0 or 1, read through a new SceneLogo.
		sprite[6].setAction(new SceneLogo().getDisplayState() + 3);
		DataContainer.systemVector.addElement(sprite[6]);
		// 世界版本号按钮
		sprite[7] = new SpriteXSub(SceneResLoader.getSprite("setting"), 7, startX, startY, "");
		sprite[7].id = "worldBut";
		sprite[7].visible = false;
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + worldX, startY + worldY, sprite[7].getFrameWidth(), sprite[7].getFrameHeight());
		GameController.initObject(startX + worldX, startY + worldY, sprite[7].getFrameWidth(), sprite[7].getFrameHeight(), sprite[7]);
		DataContainer.systemVector.addElement(sprite[7]);

		// 音乐实例化
		new Sound("main.mid", -1);
	}

	public void paint(Graphics g) {
		DataContainer.paint(g);

	}

	public String pointerPressed(Object pointedObject) {
		GameController.nowPointDown = pointedObject;
		if (pointedObject instanceof SpriteXSub) {
			SpriteXSub spriteUtil = (SpriteXSub) pointedObject;
			// Minus and plus exclude each other: pressing one shows it and hides the other, and
			// pressing one already shown does nothing.
			if (spriteUtil.id.equals(sprite[1].id)) {
				if (!sprite[1].visible) {
					sprite[1].visible = true;
					sprite[2].visible = false;
				}
			} else if (spriteUtil.id.equals(sprite[2].id)) {
				if (!sprite[2].visible) {
					sprite[2].visible = true;
					sprite[1].visible = false;
				}
			} else if (spriteUtil.id.equals(sprite[4].id)) {
				sprite[4].visible = true;
			} else if (spriteUtil.id.equals(sprite[7].id)) {
				sprite[7].visible = true;
			}
		}
		return null;
	}

	public String pointerReleased(Object released) {
		// Stays null unless return is released on itself, which yields "5".
		String id = null;
		if (GameController.nowPointDown instanceof SpriteXSub) {
			SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
			if (spriteUtil.id.equals(sprite[1].id)) {
				sprite[1].visible = false;
				// The > 0 guard makes a release at level 0 do nothing; reaching 0 also marks music
				// off, so the next init keeps the bar at 0.
				if (released.equals(GameController.nowPointDown) && DataContainer.musicLevelBackground > 0) {
					// 表示音量级别
					DataContainer.musicLevelBackground -= musicAddN;
					Sound.setMusicLevelBackground(DataContainer.musicLevelBackground);
					// e.g. 60 - 10 = 50 gives 50 / 10 * 29 = 145, so each step moves the bar 29
					// pixels.
					scrollBarsChangeX = DataContainer.musicLevelBackground / musicAddN * 1.0 * scrollBarsN;
					// 滚动条位置改动
					spriteArea.setX((int) (startX + scrollBarsStartX + scrollBarsChangeX));
					if (DataContainer.musicLevelBackground == 0) {
						DataContainer.isMusicOpenBackground = false;
					}
				}
			} else if (spriteUtil.id.equals(sprite[2].id)) {
				sprite[2].visible = false;
				// The < 100 guard stops a level counted in tens at exactly 100; any step up marks
				// music on.
				if (released.equals(GameController.nowPointDown) && DataContainer.musicLevelBackground < 100) {
					// 表示音量级别
					DataContainer.musicLevelBackground += musicAddN;
					Sound.setMusicLevelBackground(DataContainer.musicLevelBackground);
					scrollBarsChangeX = DataContainer.musicLevelBackground / musicAddN * 1.0 * scrollBarsN;
					// 滚动条位置改动
					spriteArea.setX((int) (startX + scrollBarsStartX + scrollBarsChangeX));
					if (DataContainer.musicLevelBackground > 0) {
						DataContainer.isMusicOpenBackground = true;
					}
				}
			} else if (spriteUtil.id.equals(sprite[4].id)) {
				sprite[4].visible = false;
				if (released.equals(GameController.nowPointDown)) {
					id = "5";
				}
			} else if (spriteUtil.id.equals(sprite[7].id)) {
				sprite[7].visible = false;
				// This toggles only on a release on the button, like the other buttons. The new
				// state is written back as action - 3, which is 0 or 1.
				if (released.equals(GameController.nowPointDown)) {
					if (sprite[6].getAction() == 4) {
						sprite[6].setAction(3);
					} else {
						sprite[6].setAction(4);
					}
					new SceneLogo().setDisplayState((byte) (sprite[6].getAction() - 3));
				}
			}
		}
		return id;
	}

	public void pointerDragged(int x, int y) {
		if (GameController.nowPointDown instanceof SpriteXSub) {
			SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
			// Each button shows only while the pointer stays inside its own rectangle, taken from
			// rows 0 to 3 in registration order.
			if (sprite[1].id.equals(spriteUtil.id)) {
				// 适合单个成组块的情况
				if (Util.inRegional(x, y, regional_CLICK[1 - 1][0], regional_CLICK[1 - 1][1], regional_CLICK[1 - 1][2], regional_CLICK[1 - 1][3])) {
					sprite[1].visible = true;
				} else {
					sprite[1].visible = false;
				}
			} else if (sprite[2].id.equals(spriteUtil.id)) {
				// 适合单个成组块的情况
				if (Util.inRegional(x, y, regional_CLICK[2 - 1][0], regional_CLICK[2 - 1][1], regional_CLICK[2 - 1][2], regional_CLICK[2 - 1][3])) {
					sprite[2].visible = true;
				} else {
					sprite[2].visible = false;
				}
			} else if (sprite[4].id.equals(spriteUtil.id)) {
				// 适合单个成组块的情况
				if (Util.inRegional(x, y, regional_CLICK[3 - 1][0], regional_CLICK[3 - 1][1], regional_CLICK[3 - 1][2], regional_CLICK[3 - 1][3])) {
					sprite[4].visible = true;
				} else {
					sprite[4].visible = false;
				}
			} else if (sprite[7].id.equals(spriteUtil.id)) {
				// 适合单个成组块的情况
				if (Util.inRegional(x, y, regional_CLICK[4 - 1][0], regional_CLICK[4 - 1][1], regional_CLICK[4 - 1][2], regional_CLICK[4 - 1][3])) {
					sprite[7].visible = true;
				} else {
					sprite[7].visible = false;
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

	public void gc() {
		// 把所有信息写入档
		DataStorage.instance.storageUsersDataExit();
		// Every reference is cleared after the save, so none of this scene's state is read
		// afterwards.
		if (sprite != null) {
			for (int i = 0; i < sprite.length; i++) {
				sprite[i] = null;
			}
			sprite = null;
		}

		if (regional_CLICK != null) {
			for (int i = 0; i < regional_CLICK.length; i++) {
				regional_CLICK[i] = null;
			}
			regional_CLICK = null;
		}

		// 精灵集合
		DataContainer.choiceVector.removeAllElements();
		DataContainer.systemVector.removeAllElements();

		SceneResLoader.clear();
		GameController.nowPointDown = null;
		System.gc();
	}

}
