/*
 * Builds a menu screen from a centred background, two corner buttons, up and down arrows and a
 * five-row list that scrolls through seven entries. init reads users and loads resources, hands
 * the sprites to DataContainer for painting and records each hit area in regional_CLICK, whose row
 * order the other methods rely on. pointerPressed stores the pressed object in
 * GameController.nowPointDown and gives it a pressed look. pointerDragged toggles that look as the
 * pointer leaves or re-enters the area. pointerReleased restores it and, when released on the same
 * object, scrolls the list or returns a scene code; cursor ties frames, positions and codes
 * together.
 */
package com.pelvalix;

import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.IScene;
import com.system.SceneResLoader;
import com.system.SpriteXSub;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

/**
 * <ul>
 * <li>Description: 主界面
 * </ul>
 */
public class SceneFirst implements IScene {
	
	/**
	 * 有效触摸区域
	 */
	private int[][] regional_CLICK;
	/**
	 * 界面图片元素
	 */
	private SpriteXSub[] spriteUtil = null;
	
	/**
	 * 菜单选项
	 */
	private SpriteXSub[] options = null;
	
	/**
	 * 菜单选项起始坐标X
	 */
	private int optionsX = 319;
	/**
	 * 菜单选项起始坐标Y
	 */
	private int optionsY = 150;
	/**
	 * 菜单选项间距
	 */
	private int optionsSpacing = 5;
	/**
	 * 菜单滚动到首尾时的偏移值
	 */
	private int optionsPY = 8;
	/** 菜单选项指针 */
	private int cursor = 0;
	
	/**
	 * 绘制起始点
	 */
	private int startX = 0;
	/**
	 * 绘制起始点
	 */
	private int startY = 0;
	
	/**
	 * 有效宽度
	 */
	private int effectiveWide = 0;
	/**
	 * 有效高度
	 */
	private int effectiveHigh = 0;
	
	/**
	 * 箭头位置信息
	 */
	private int[][] arrowData = new int[][]{
		{362, 149},
		{362, 422}
	};
	
	/**
	 * presentPath becomes "5" as soon as the scene object exists, and pointerReleased sets it
	 * again before returning "9" or "8".
	 */
	public SceneFirst() {
		GameController.presentPath = "5";
	}

	/**
	 * <p>
	 * 实例化
	 * </p>
	 */
	public void init() {
		DataStorage.instance.readUsers();
		SceneShop.detectionShop(0);
		
		spriteUtil = new SpriteXSub[6];
		// The rows are used as 0 and 1 for the corner buttons, 2 and 3 for the arrows, and 4 + i
		// for option row i. pointerDragged and moveOption read these fixed indices, so the order
		// of the addClickRegional calls must not change.
		regional_CLICK = new int[9][4];
		SceneResLoader.initRes((byte) 5);
			
		spriteUtil[0] = new SpriteXSub(SceneResLoader.getSprite("bkMenu"), 
				0, 0, "");
		effectiveWide = spriteUtil[0].getFrameWidth();
		effectiveHigh = spriteUtil[0].getFrameHeight();
		startX = (GameController.screenWidth - effectiveWide) / 2;
		startY = (GameController.screenHeight - effectiveHigh) / 2;
		spriteUtil[0].setX(startX);
		spriteUtil[0].setY(startY);
		DataContainer.systemVector.addElement(spriteUtil[0]);
		
		spriteUtil[1] = new SpriteXSub(SceneResLoader.getSprite("collections"), 
				0, startX , startY + effectiveHigh, "");
		spriteUtil[1].id = "plants";
		// The hit area is shifted up by its frame height so its bottom edge lies on the
		// background's bottom edge and its left edge on the background's left edge.
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX , startY + effectiveHigh -
				spriteUtil[1].getFrameHeight(), spriteUtil[1].getFrameWidth(),
				spriteUtil[1].getFrameHeight());
		GameController.initObject(startX , startY + effectiveHigh -
				spriteUtil[1].getFrameHeight(), spriteUtil[1].getFrameWidth(),
				spriteUtil[1].getFrameHeight(), 
				spriteUtil[1]);
		DataContainer.systemVector.addElement(spriteUtil[1]);
		
		spriteUtil[2] = new SpriteXSub(SceneResLoader.getSprite("collections"),
				1, startX + effectiveWide, startY + effectiveHigh, "");
		spriteUtil[2].id = "penguins";
		// The area is shifted left by its width and up by its height, so it ends at the
		// background's bottom-right corner.
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + effectiveWide -
				spriteUtil[2].getFrameWidth(), startY + effectiveHigh -
				spriteUtil[2].getFrameHeight(), spriteUtil[2].getFrameWidth(),
				spriteUtil[2].getFrameHeight());
		GameController.initObject(startX + effectiveWide -
				spriteUtil[2].getFrameWidth(), startY + effectiveHigh -
				spriteUtil[2].getFrameHeight(), spriteUtil[2].getFrameWidth(),
				spriteUtil[2].getFrameHeight(), 
				spriteUtil[2]);
		DataContainer.systemVector.addElement(spriteUtil[2]);
		
		spriteUtil[3] = new SpriteXSub(SceneResLoader.getSprite(
				"arrow"), 
				0, startX + arrowData[0][0], startY + arrowData[0][1], "arrowUp");
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + arrowData[0][0], 
				startY + arrowData[0][1], 
				spriteUtil[3].getFrameWidth(),
				spriteUtil[3].getFrameHeight());
		// The arrows start hidden and appear only while pressed, but their hit areas are still
		// recorded in rows 2 and 3.
		spriteUtil[3].visible = false;
		DataContainer.systemVector.addElement(spriteUtil[3]);
		
		spriteUtil[4] = new SpriteXSub(SceneResLoader.getSprite(
				"arrow"), 
				1, startX + arrowData[1][0], startY + arrowData[1][1], "arrowDown");
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + arrowData[1][0], 
				startY + arrowData[1][1], 
				spriteUtil[4].getFrameWidth(),
				spriteUtil[4].getFrameHeight());
		spriteUtil[4].visible = false;
		DataContainer.systemVector.addElement(spriteUtil[4]);
		
		spriteUtil[5] = new SpriteXSub(SceneResLoader.getSprite("floor"), 
				startX, startY, "");
		DataContainer.lowSystemVector.addElement(spriteUtil[5]);
		
		
		options = new SpriteXSub[5];
		// At cursor 0 the list starts optionsPY pixels higher, the same offset the up arrow
		// applies when it scrolls back to the top.
		int CY = startY + optionsY - optionsPY;
		for(int i = 0 ; i < 5 ; i++) {
			String id = "";
			int x = i;
			// Rows 1 to 3 get ids options1 to options3 and are the only rows the handlers act on;
			// rows 0 and 4 keep an empty id. Row i uses frame i - 1, except row 0, which takes
			// frame 0 and starts hidden, so the frames follow cursor + i - 1 for cursor 0.
			if(i > 0 && i < 4) {
				id = "options" + i;
			}
			if(i > 0) {
				x = i - 1;
			}
			options[i] = new SpriteXSub(
					SceneResLoader.getSprite("options"), 
					x, startX + optionsX, CY, id);
			regional_CLICK = Util.addClickRegional(regional_CLICK, startX + optionsX, CY, 
					options[i].getFrameWidth(), options[i].getFrameHeight());
			CY += options[i].getFrameHeight() + optionsSpacing;
			if(i == 0) {
				options[i].visible = false;
			}
			DataContainer.lowSystemVector.addElement(options[i]);
		}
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
			SpriteXSub pressed = (SpriteXSub) e;
			if (pressed.id.equals("plants")) {
				pressed.visible = false;
			} else if (pressed.id.equals("penguins")) {
				pressed.visible = false;
			} else if(pressed.id.equals("arrowUp")) {
				pressed.visible = true;
			} else if(pressed.id.equals("arrowDown")) {
				pressed.visible = true;
			} else {
				// Option rows switch to the pressed frame cursor + i + 6, so the normal frames 0
				// to 6 pair with pressed frames 7 to 13. For example, cursor 2 and row 1 show
				// frame 2 normally and frame 9 when pressed.
				for (int i = 1; i < 4; i++) {
					if(pressed.id.equals(options[i].id)) {
						options[i].setAction((cursor + i) + 6);
					}
				}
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
		
		// The menu handles a release itself only when no prompt box is showing or the box has no
		// id; otherwise the box gets the event.
		if (GameController.clewBox == null 
				|| !GameController.clewBox.visible || GameController.clewBox.id == null) {
			if (GameController.nowPointDown instanceof SpriteXSub) {
				SpriteXSub pressed = (SpriteXSub) GameController.nowPointDown;
				if ("plants".equals(pressed.id)) {
					pressed.visible = true;
					// 松开时仍在按下的对象上
					if (e.equals(GameController.nowPointDown)) {
						value = "9";
						GameController.presentPath = "5";
					}
				} else if ("penguins".equals(pressed.id)) {
					pressed.visible = true;
					// 松开时仍在按下的对象上
					if (e.equals(GameController.nowPointDown)) {
						value = "8";
						GameController.presentPath = "5";
					}
				} else if("arrowUp".equals(pressed.id)) {
					pressed.visible = false;
					// Scrolling up needs cursor above 0 and a release on the arrow itself. After
					// cursor--, going from cursor 4 to 3 sets rows 1 to 4 to frames 3 to 6, and
					// row 4, which was hidden at the bottom, is shown again.
					if (e.equals(GameController.nowPointDown) && cursor > 0) {
						cursor--;
						int CY = startY + optionsY;
						// Reaching the top hides row 0 and lifts the list by optionsPY, back to
						// the layout init creates.
						if(cursor == 0) {
							CY -= optionsPY;
							options[0].visible = false;
						}
						for (int i = 0; i < 5 ; i++) {
							// Row 0, partly shown above row 1, shows the entry before it, as after
							// scrolling down.
							int x = cursor - 1;
							if(i > 0) {
								x = cursor + i - 1;
							}
							if(x < 0) {
								x = 0;
							}
							options[i].setAction(x);
							moveOption(i, CY);
							CY += options[i].getFrameHeight() + optionsSpacing;
						}
						options[4].visible = true;
					}
				} else if("arrowDown".equals(pressed.id)) {
					pressed.visible = false;
					// cursor stops at 4. The loop uses the old cursor, so row i gets frame cursor
					// + i, which equals the new cursor + i - 1 after the increment.
					if (e.equals(GameController.nowPointDown) && cursor < 4) {
						int CY = startY + optionsY;
						if(cursor + 1 == 4) {
							CY += optionsPY;
						}
						for (int i = 0; i < 5 ; i++) {
							options[i].setAction((cursor + i));
							moveOption(i, CY);
							CY += options[i].getFrameHeight() + optionsSpacing;
							// Row 4 reaches frame 7, past the last normal frame 6, only when
							// scrolling from cursor 3, so it is hidden then.
							if(cursor + i == 7) {
								options[4].visible = false;
							}
						}
						options[0].visible = true;
						cursor++;
					}
				} else {
					for (int i = 1; i < 4; i++) {
						if(pressed.id.equals(options[i].id)) {
							options[i].setAction((cursor + i -1));
							// 松开时仍在按下的对象上
							if (e.equals(GameController.nowPointDown)) {
								// cursor + i is the one-based entry number. Entries 1 to 6 map to
								// scene codes, and entry 7 sets isExit and leaves value null. For
								// example, cursor 2 and row 1 give entry 3 and code "12".
								switch((cursor + i)) {
								case 1:
									value = "6";
									break;
								case 2:
									value = "7";
									break;
								case 3:
									value = "12";
									break;
								case 4:
									value = "11";
									break;
								case 5:
									value = "13";
									break;	
								case 6:
									value = "10";
									break;
								case 7:
									GameController.isExit = true;
									break;
								default:
									break;
								}
							}
						}
					}
				}
			}
		} else {
			// 提示框显示时由提示框处理松开事件
			String buttonId = GameController.clewBox.id;
			// The id is read before the box handles the event. Code "5" results only when the box
			// returns 1 and its id was "bsms".
			int r = GameController.clewBox.pointerReleased(e);
			if (r == 1 && buttonId.equals("bsms")) {
				value = "5";
			}
		}
		return value;
	}

	/** Moves option row i to y, with its drag region and hit area. */
	private void moveOption(int i, int y) {
		options[i].setY(y);
		// Only the y column of row 4 + i changes, and the registration is rebuilt from that row so
		// the hit area follows the drawn position.
		regional_CLICK[4 + i][1] = y;
		GameController.modifyRegist(options[i], regional_CLICK[4 + i][0], y, regional_CLICK[4 + i][2], regional_CLICK[4 + i][3]);
	}

	/**
	 * <p>
	 * 垃圾回收
	 * </p>
	 */
	public void gc() {
		if (spriteUtil != null) {
			for (int i = 0; i < spriteUtil.length; i++) {
				if (spriteUtil[i] != null) {
					spriteUtil[i] = null;
				}
			}
		}
		if(regional_CLICK != null) {
			for(int i = 0; i < regional_CLICK.length; i++) {
				regional_CLICK[i] = null;
			}
			regional_CLICK = null;
		}
		if(options != null) {
			for(int i = 0 ; i < options.length; i++) {
				options[i] = null;
			}
			options = null;
		}
		// Resetting cursor keeps a later init consistent, because init lays the list out for
		// cursor 0.
		cursor = 0;
		DataContainer.clearAll();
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

	/**
	 * <p>
	 * 指针拖动事件
	 * </p>
	 * 
	 * @param x 指针坐标x
	 * @param y 指针坐标y
	 */
	public void pointerDragged(int x, int y) {
		// Each pressed object tests the pointer against its own regional_CLICK row: rows 0 to 3
		// follow init's call order, and option k uses row 4 + k.
		if (GameController.nowPointDown instanceof SpriteXSub) {
			SpriteXSub pressed = (SpriteXSub) GameController.nowPointDown;
			if ("plants".equals(pressed.id)) {
				if (Util.inRegional(x, y, regional_CLICK[0][0], regional_CLICK[0][1], 
						regional_CLICK[0][2], regional_CLICK[0][3])) {
					pressed.visible = false;
				} else {
					pressed.visible = true;
				}
			} else if ("penguins".equals(pressed.id)) {
				if (Util.inRegional(x, y, regional_CLICK[1][0], regional_CLICK[1][1],
						regional_CLICK[1][2], regional_CLICK[1][3])) {
					pressed.visible = false;
				} else {
					pressed.visible = true;
				}
			} else if("arrowUp".equals(pressed.id)) {
				if (Util.inRegional(x, y, regional_CLICK[2][0], regional_CLICK[2][1],
						regional_CLICK[2][2], regional_CLICK[2][3])) {
					pressed.visible = true;
				} else {
					pressed.visible = false;
				}
			} else if("arrowDown".equals(pressed.id)) {
				if (Util.inRegional(x, y, regional_CLICK[3][0], regional_CLICK[3][1],
						regional_CLICK[3][2], regional_CLICK[3][3])) {
					pressed.visible = true;
				} else {
					pressed.visible = false;
				}
			} else if("options1".equals(pressed.id)) {
				// Inside the area the row keeps the pressed frame cursor + k + 6, and outside it
				// drops back to the normal frame cursor + k - 1, the same pair the press and
				// release handlers use.
				if (Util.inRegional(x, y, regional_CLICK[5][0], regional_CLICK[5][1],
						regional_CLICK[5][2], regional_CLICK[5][3])) {
					options[1].setAction(cursor + 1 + 6);
				} else {
					options[1].setAction(cursor + 1 - 1);
				}
			} else if("options2".equals(pressed.id)) {
				if (Util.inRegional(x, y, regional_CLICK[6][0], regional_CLICK[6][1],
						regional_CLICK[6][2], regional_CLICK[6][3])) {
					options[2].setAction(cursor + 2 + 6);
				} else {
					options[2].setAction(cursor + 2 - 1);
				}
			} else if("options3".equals(pressed.id)) {
				if (Util.inRegional(x, y, regional_CLICK[7][0], regional_CLICK[7][1],
						regional_CLICK[7][2], regional_CLICK[7][3])) {
					options[3].setAction(cursor + 3 + 6);
				} else {
					options[3].setAction(cursor + 3 - 1);
				}
			}
		}
	}
	
	
}
