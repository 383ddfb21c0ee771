/*
 * Models one plant card: a sprite drawn with an optional translucent mask, a cool-down that slides
 * a second mask across it, and a blink phase before it removes itself. A template built from a
 * SpriteX loads the mask image, and cards built from that template share it, join
 * DataContainer.lowSystemVector and derive coolingSpeed from cd. beganCooling or openFlashing
 * stamps startTimer and upFranme from DataContainer.frameNum, and cooling or cardFlashing must
 * then be called repeatedly. Both phases share those two counters, so starting one resets them for
 * the other.
 */
package com.pelvalix;

import com.system.DataContainer;
import com.system.GameController;
import com.system.SceneResLoader;
import com.system.SpriteX;
import com.system.SpriteXSub;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * cardSorting holds each value 0 to 37 exactly once, 38 entries matching plantCardNumber.
 */
public class PlantCard extends SpriteXSub {
	/** 场景内卡片数量 */
	public static int sceneCardNumber = 3;

	/** 总卡片数量 */
	public static int plantCardNumber = 38;

	/** 卡牌排序对应表 */
	public static int[] cardSorting = { 0, 3, 1, 8, 5, 24, 10, 15, 37, 9, 6, 14,
			16, 2, 17, 4, 13, 18, 19, 21, 11, 22, 23, 7, 20, 26, 12, 27, 25,
			28, 30, 32, 31, 34, 29, 33, 35, 36, };
	/** 最小冷却时间 */
	private final int minimumTime = 7;

	/** 卡牌id */
	public int cardID = 0;
	/** 是否显示遮罩层 */
	public boolean showMasks = false;
	/** 显示两层遮罩—梅花 */
	public boolean twoMasks = false;
	/** 反方向冷却 */
	public boolean reverseCD = false;

	/** 是否开始冷却 */
	public boolean beganCooling = false;

	/** 是否阳光消费 */
	public boolean sdtopDetection = false;
	/** 是否自动生成的阳光消费 */
	public boolean sdtopDetectionEgg = false;
	/** 植物卡牌闪烁 */
	public boolean openFlashing = false;

	/** 显示，消失总时间 */
	private int disappearTime = 150;
	/** 消失时闪烁总时间 */
	private int cardFlashingTime = disappearTime / 3;
	/** 闪烁间隔 */
	private double flashingInterval = 2.0;
	/** 显示遮罩层(闪烁) */
	private boolean showMasksFlashing = false;
	/** 卡片闪烁标志 */
	private boolean flashing = false;

	/** 遮罩图片 */
	private Image translucent = null;
	/** 冷却时间 */
	public int cd = 0;
	/** 冷却速度 */
	public double coolingSpeed = 0;// 冷却速度
	/** 计数器变量 */
	public double upFranme = 0;
	/** 计时器 */
	public int startTimer = 0;/** 冷却遮罩坐标 */
	/**
	 * Cooling offset in pixels. It starts at 0 and only decreases while cooling, and paint shifts
	 * the second mask by it.
	 */
	public double animationX = 0;

	public PlantCard(PlantCard spriteX, int x, int y, int action, int cd,
			String id) {
		super(spriteX, x, y, id);// 卡牌
		setAction(action);
		DataContainer.lowSystemVector.addElement(this);
		this.cardID = action;
		this.cd = cd;
		this.animationX = 0;
		if (cd > 0) {
			// cd counts tens of frames, since cd * 1000 / 100 is cd * 10 in integer math. For long
			// cool-downs the speed is frames per one-pixel step: cd 30 on a 52-wide frame gives
			// 300 / 50 = 6.0, so the mask moves one pixel every 6 frames.
			coolingSpeed = (cd * 1000 / 100 * 1.0) / ((getFrameWidth() - 2) * 1.0);
			// For short cool-downs the meaning flips to pixels per call: cd 5 on a 50-wide frame
			// gives 50 / 50 = 1.0 pixel per cooling() call.
			if (cd <= minimumTime) {
				// 冷却图片宽度除以实际时间
				coolingSpeed = getFrameWidth() / (cd * 1000 / 100 * 1.0);
			}

		} else {
			coolingSpeed = 0.0;
		}

		// Reuses the template's mask image instead of loading it again.
		translucent = spriteX.translucent;

	}

	public PlantCard(SpriteX spriteX) {
		super(spriteX);
		translucent = null;
		// Loads the mask only when the resource loader does not already hold it.
		if (SceneResLoader.getImage("tCard.png") == null) {
			SceneResLoader.load("tCard.png");
		}
		translucent = SceneResLoader.getImage("tCard.png");
	}

	@Override
	public void paint(Graphics g) {
		if (image != null) {
			paint(g, x, y);
		}
		if (showMasks && translucent != null) {
			g.setClip(x, y, getFrameWidth(), getFrameHeight());
			g.drawImage(translucent, x, y, Graphics.TOP | Graphics.LEFT);
			// As animationX falls, the second mask moves left, or right when reverseCD is set,
			// uncovering the card; the clip keeps it inside the card bounds.
			if (twoMasks && beganCooling) {
				int tempX = 0;
				if (reverseCD) {
					tempX = x - (int) animationX;
				} else {
					tempX = x + (int) animationX;
				}

				g.drawImage(translucent, tempX, y,
						Graphics.TOP | Graphics.LEFT);
			}
			g.setClip(0, 0, GameController.screenWidth,
					GameController.screenHeight);
		}
		if (showMasksFlashing && translucent != null && openFlashing) {
			g.setClip(x, y, getFrameWidth(), getFrameHeight());
			g.drawImage(translucent, x, y, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, GameController.screenWidth,
					GameController.screenHeight);
		}
	}

	@Override
	public void dataProcess() {

	}

	/**
	 * 植物卡牌冷却
	 */
	public void cooling() {
		if (cd > 0 && beganCooling) {
			// Elapsed time in the same tens-of-frames unit as cd.
			int time = (DataContainer.frameNum - startTimer) / 10;
			if (cd <= minimumTime) {
				if (time < cd) {
					animationX -= coolingSpeed;
				}
			} else {
				// upFranme advances by exactly coolingSpeed per step, so fractional intervals add
				// up instead of being rounded.
				if (DataContainer.frameNum >= upFranme + coolingSpeed) {
					animationX -= 1;
					upFranme += coolingSpeed;
				}

			}
			// The cool-down ends on elapsed time alone, however far the mask has moved.
			if (time >= cd) {
				beganCooling = false;
				animationX = 0;
				startTimer = 0;
			}
		}

	}

	/** 释放资源 */
	public void gc() {
		cardID = 0;
		showMasks = false;
		cd = 0;
		coolingSpeed = 0;
		animationX = 0;
		beganCooling = false;
		translucent = null;
		image = null;
	}

	/** 冷却开始 */
	public void beganCooling() {
		startTimer = DataContainer.frameNum;
		upFranme = startTimer;
		beganCooling = true;
		animationX = 0;
	}

	/** 冷却结束 */
	public void offCooling() {
		beganCooling = false;
		showMasks = false;
		animationX = 0;
		startTimer = 0;
	}

	/**
	 * 修改卡牌
	 * 
	 * @param action
	 *            卡牌动作
	 */
	public void modifyCard(int action) {
		setAction(action);
		this.cardID = action;
	}

	/**
	 * id激活控件
	 * 
	 * @param id
	 *            控件id
	 */
	public void activatioButton(String id) {
		this.id = id;
		GameController.initObject(x, y, getFrameWidth(), getFrameHeight(), this);
	}

	/**
	 * 激活控件
	 */
	public void activatioButton() {
		GameController.initObject(x, y, getFrameWidth(), getFrameHeight(), this);
	}

	/** 关闭控件 */
	public void closeButton() {
		GameController.removeObject(this);
	}

	/** 修改控件数据 */
	public void modifyButton() {
		GameController.removeObject(this);
		GameController.initObject(x, y, getFrameWidth(), getFrameHeight(), this);
	}

	/**
	 * 开启卡牌闪烁
	 */
	public void openFlashing() {
		startTimer = DataContainer.frameNum;
		openFlashing = true;
		// Blinking starts disappearTime - cardFlashingTime frames later, which is 150 - 50 = 100
		// frames after this call.
		upFranme = startTimer + disappearTime - cardFlashingTime;
	}

	/**
	 * 卡牌闪烁
	 */
	public void cardFlashing() {
		if (openFlashing) {
			// At 150 frames the card unregisters its touch region and hides. Between 100 and 150
			// frames the blink mask toggles every 2 frames, about 25 toggles.
			if (DataContainer.frameNum >= startTimer + disappearTime) {
				closeButton();
				visible = false;
				showMasks = false;
			} else if (DataContainer.frameNum >= startTimer + disappearTime
					- cardFlashingTime) {
				if (DataContainer.frameNum >= upFranme + flashingInterval) {
					if (flashing) {
						showMasksFlashing = false;
						flashing = false;
					} else {
						showMasksFlashing = true;
						flashing = true;
					}
					upFranme += flashingInterval;
				}
			}
		}
	}
}
