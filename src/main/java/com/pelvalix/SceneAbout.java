/*
 * Shows a centred background with help frames and a logo, and runs a single return button through
 * press, drag and release. init must run first, since the pointer handlers index sprite and
 * regional_CLICK, which gc later sets to null. pointerPressed stores the pressed object in
 * GameController.nowPointDown. pointerDragged and pointerReleased read it back to decide whether
 * the button highlight shows and whether the release yields scene code "5".
 */
package com.pelvalix;

import com.system.DataContainer;
import com.system.GameController;
import com.system.IScene;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteXSub;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

/**
 * <ul>
 * <li>Description: 帮助界面,关于
 * </ul>
 */
public class SceneAbout implements IScene {
	/**
	 * 储存用户点击效果的有效区域
	 */
	private int[] regional_CLICK;
	/**
	 * 图片 包含菜单背景和指令选择
	 */
	private SpriteXSub[] sprite = null;
	
	/**
	 * 返回主菜单背景绘制起点位置
	 */
	private int bkMenuStartX = 0;
	/**
	 * 返回主菜单背景绘制起点位置
	 */
	private int bkMenuStartY = 0;
	
	/**
	 * 返回主菜单背景绘制偏移位置
	 */
	private int buttonStartX = 706;
	/**
	 * 返回主菜单背景绘制偏移位置
	 */
	private int buttonStartY = 20;
	
	/**
	 * 构造
	 */
	public SceneAbout() {
	}

	/**
	 * <p>
	 * 实例化,读取图片资源
	 * </p>
	 */
	public void init() {
		sprite = new SpriteXSub[5];
		regional_CLICK = new int[4];
		SceneResLoader.initRes((byte) 16);
		sprite[0] = new SpriteXSub(SceneResLoader.getSprite("helpAboutBK"), 
				0, 0, "");
		// Centres the background: with a screen width of 800 and a frame width of 760,
		// bkMenuStartX is 20, and the help frames below use this same origin.
		bkMenuStartX = (GameController.screenWidth - sprite[0].getFrameWidth()) / 2;
		bkMenuStartY = (GameController.screenHeight - sprite[0].getFrameHeight()) / 2;
		sprite[0].setX(bkMenuStartX);
		sprite[0].setY(bkMenuStartY);
		
		DataContainer.systemVector.addElement(sprite[0]);
		
		sprite[2] = new SpriteXSub(SceneResLoader.getSprite("help"), 
				0, bkMenuStartX, bkMenuStartY, "");
		DataContainer.systemVector.addElement(sprite[2]);
		sprite[3] = new SpriteXSub(SceneResLoader.getSprite("help"), 
				2, bkMenuStartX, bkMenuStartY, "");
		// The pointer handlers compare against this id. The sprite starts hidden and is shown only
		// while the button is held inside its area, so it serves as the pressed look.
		sprite[3].id = "returnsMenu";
		sprite[3].visible = false;
		// The hit area is the frame's size placed at buttonStartX/Y from the background origin,
		// for example x = 20 + 706 = 726 for the origin above. pointerDragged tests against this
		// copy of the area.
		regional_CLICK[0] = bkMenuStartX + buttonStartX;
		regional_CLICK[1] = bkMenuStartY + buttonStartY;
		regional_CLICK[2] = sprite[3].getFrameWidth();
		regional_CLICK[3] = sprite[3].getFrameHeight();
		GameController.initObject(bkMenuStartX + buttonStartX, bkMenuStartY + buttonStartY, 
				sprite[3].getFrameWidth(), sprite[3].getFrameHeight(), sprite[3]);
		DataContainer.systemVector.addElement(sprite[3]);
		sprite[4] = new SpriteXSub(SceneResLoader.getSprite(
				"logo"), bkMenuStartX, bkMenuStartY, "");
		sprite[4].
		setX((GameController.screenWidth - sprite[4].getFrameWidth()) / 2 + 20);
		sprite[4].
		setY((GameController.screenHeight - sprite[4].getFrameHeight()) / 2);
		DataContainer.systemVector.addElement(sprite[4]);
		new Sound("main.mid", -1);
	}

	/**
	 * <p>
	 * 绘制
	 * </p>
	 * 
	 * @param g
	 *            画笔
	 */
	public void paint(Graphics g) {
		DataContainer.paint(g);
	}

	/**
	 * <p>
	 * 指针按下事件
	 * </p>
	 * 
	 * @param e
	 *            事件
	 * @return 返回场景编号
	 */
	public String pointerPressed(Object e) {
		GameController.nowPointDown = e;
		if (e instanceof SpriteXSub) {
			SpriteXSub clicked = (SpriteXSub) e;
			if(clicked.id.equals("returnsMenu")) {
				sprite[3].visible = true;
			}
		}
		return null;
	}

	/**
	 * <p>
	 * 指针松开事件
	 * </p>
	 * 
	 * @param e
	 *            事件
	 * @return 场景编号
	 */
	public String pointerReleased(Object e) {
		String value = null;
		if (GameController.nowPointDown instanceof SpriteXSub 
				&& "returnsMenu".equals(
						((SpriteXSub)GameController.nowPointDown).id)) {
			// After a press on the button, release always hides the highlight, but the scene
			// changes only when the release lands on the object that was pressed, so sliding off
			// cancels.
			sprite[3].visible = false;
			if(e.equals(GameController.nowPointDown)) {
				value = "5";
			}
		}
		return value;
	}

	/**
	 * <p>
	 * 逻辑
	 * </p>
	 * 
	 * @return 场景编号
	 */
	public String process() {
		return null;
	}

	public void pointerDragged(int x, int y) {
		if (GameController.nowPointDown instanceof SpriteXSub 
				&& "returnsMenu".equals(
						((SpriteXSub)GameController.nowPointDown).id)) {
			// While the button is held, the highlight tracks whether the pointer is still inside
			// it, matching the check made on release.
			if(Util.inRegional(x, y, regional_CLICK[0], regional_CLICK[1], 
					regional_CLICK[2], regional_CLICK[3])) {
				sprite[3].visible = true;
			} else {
				sprite[3].visible = false;
			}
		}
		
	}

	/**
	 * <p>
	 * 垃圾回收
	 * </p>
	 */
	public void gc() {
		if (sprite != null) {
			for (int i = 0; i < sprite.length; i++) {
				sprite[i] = null;
			}
			sprite = null;
		}
		regional_CLICK = null;
	}
	
}
