/*
 * Shows a modal prompt box centred on screen: a background frame with wrapped text, an optional
 * overlay sprite, and confirm and cancel buttons. Each openClewText overload stores the text,
 * picks a layout (indexID 0 or 3) either by measuring the text or by forcing 3, rebuilds the
 * sprites through init when needed, and registers a full-screen "screenClewB" object plus the
 * active buttons with GameController. paint draws the box while visible is true. The pointer
 * handlers share GameController.nowPointDown to track the held button and toggle that button
 * sprite's visible flag as a pressed state. A release on the same button returns 0 or 1 and calls
 * removeClewBox, which unregisters everything and resets the per-open state.
 */
package com.pelvalix;

import com.system.GameController;
import com.system.SceneResLoader;
import com.system.SpriteXSub;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

/**
 * 通用確認窗口、對話
 *
 */
public class ClewBoxPVP {
	public boolean visible = false;// 窗口显示
	public String id = null; // 用于區分對話框與文字展示框
	/** 界面的位置 */
	private int startX = 0;
	private int startY = 0;
	/** 界面的長度寬度 */
	private int effectiveWide = 0;
	private int effectiveHigh = 0;
	/** 畫框 */
	private SpriteXSub[] sprite = null;
	/**
	 * Extra sprite drawn over the background by paint. Only the sprite overload sets it, and
	 * removeClewBox clears it.
	 */
	private SpriteXSub spriteObj = null;
	/** 輸入框的點擊區域 */
	private int[][] regional_CLICK = null;
	/** 文字内容 */
	private String clewText = "\u5c0f\u660e\u662f\u574f\u86cb,\u4f60\u786e\u8ba4\u5417\uff1f";
	/** 问题展示栏 */
	private int mrClewStartY = 20;// 文字顯示時，使用的起始點
	private int clewStartX = 30;// 文字顯示時，使用的起始點
	/**
	 * Vertical text offset from startY. Each open resets it to mrClewStartY, and the int and
	 * sprite overloads may push it further down.
	 */
	private int clewStartY = mrClewStartY;// 文字顯示時，使用的起始點

	/**
	 * When true, that button ignores press, drag and release, so it can never close the box. The
	 * open methods then set its sprite visible so it is drawn steadily.
	 */
	private boolean closedConfirm = false; // 關閉確認按鈕
	private boolean closedCancel = false; // 關閉取消按鈕
	/**
	 * 窗口類型<br>
	 * -1:未初始化<br>
	 * 0、3:按鈕位置在 buttonData 中的起始索引<br>
	 */
	private int indexID = -1;
	/**
	 * Added only to the background frame index, never to the button frames. With indexID 3 and
	 * bkIndex 3 the background uses frame 6 while the buttons keep frames 4 and 5.
	 */
	private int bkIndex = 0;

	// 畫面设置參數
	private int[][] buttonData = new int[][] {
			 { 50, 173 },// 確定位置
			 { 174, 173 },// 取消位置
							
			 { 74, 300 },
			 { 74, 300 },// 確定位置
			 { 310, 300 },// 取消位置
	};

	/**
	 * 畫面初始化<br>
	 */
	public void init() {
		// 圖片加載
		if (SceneResLoader.getSprite("clewBoxPVP") == null) {
			// The resource is loaded once and shared by all three sprites built below.
			SceneResLoader.load("clewBoxPVP");
		}
		
		// Index 0 is the background, 1 is the confirm button ("sure") and 2 is the cancel button
		// ("cancel"). The pointer handlers match on these ids.
		sprite = new SpriteXSub[3];

		// Row 0 ends up as the confirm region and row 1 as the cancel region, in the order added
		// below. pointerDragged relies on that order.
		regional_CLICK = new int[2][4];// 点击区域	

		// 問題提示框
		sprite[0] = new SpriteXSub(SceneResLoader.getSprite("clewBoxPVP"), indexID + 0 + bkIndex, 0, 0, "");

		// The frame size depends on the chosen frame, so the centring is recomputed on every init.
		// A layout change can move the whole box.
		effectiveWide = sprite[0].getFrameWidth();
		effectiveHigh = sprite[0].getFrameHeight();
		// Example: a 320-wide screen with a 260-wide frame gives startX = 30.
		startX = (GameController.screenWidth - effectiveWide) / 2;
		startY = (GameController.screenHeight - effectiveHigh) / 2;
		
		sprite[0].setX(startX);
		sprite[0].setY(startY);
		
		// 確認按鈕
		sprite[1] = new SpriteXSub(SceneResLoader.getSprite("clewBoxPVP"), indexID + 1, startX, startY, "");
		sprite[1].id = "sure";
		// indexID must already be 0 or 3 here, because it selects the buttonData row. Layout 0
		// reads rows 0 and 1, and layout 3 reads rows 3 and 4.
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + buttonData[indexID + 0][0], startY + buttonData[indexID + 0][1], sprite[1].getFrameWidth(), sprite[1].getFrameHeight());
		// A button sprite starts hidden and is shown only while pressed, or steadily when that
		// button is closed.
		sprite[1].visible = false;
		
		// 取消按鈕
		sprite[2] = new SpriteXSub(SceneResLoader.getSprite("clewBoxPVP"), indexID + 2, startX, startY, "");
		sprite[2].id = "cancel";
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + buttonData[indexID + 1][0], startY + buttonData[indexID + 1][1], sprite[2].getFrameWidth(), sprite[2].getFrameHeight());
		sprite[2].visible = false;
		
		visible = false;// 窗口不顯示
	}

	/**
	 * 用於對話的類型選擇
	 */
	private void detectionType() {
		// On first use the sprites do not exist yet, so layout 0 is built before sprite[0] is read
		// below.
		if (indexID == -1) {
			indexID = 0;
			init();
		}
		// Puts the background back on action 0 before its frame size is measured.
		if (sprite[0].getAction() != 0) {
			sprite[0].setAction(0);
		}

		// 顯示問題文字的範圍
		int drawW = sprite[0].getFrameWidth() - clewStartX * 2;
		// Text width is measured with GameController.curFont, while paint lays the text out with
		// the Graphics font.
		int stringLength = Util.strLength(clewText, GameController.curFont);// 獲取字段長度

		// Integer division, so text narrower than drawW counts as 0 lines. Example: frame width
		// 260 gives drawW 200, and a 450-px string gives 2 lines.
		int lineCount = stringLength / drawW;// 行數
		int textHeight = lineCount * GameController.curFont.getHeight();// 總高度

		// The usable text height is the frame height minus 75, since clewStartX is 30. A frame 150
		// high leaves 75, so 2 lines of a 16-px font (32) pick layout 0.
		int dtawH = sprite[0].getFrameHeight() - 45 - clewStartX;

		int dqIndexID = indexID;

		if (textHeight < dtawH) {
			indexID = 0;
		} else {
			indexID = 3;
		}

		// init runs again only when the layout actually changes, so repeated opens with the same
		// layout reuse the sprites and keep bkIndex.
		if (dqIndexID != indexID) {
			init();
		}
	}

	/**
	 * 只使用確認對話框
	 * 
	 * @param clewText
	 */
	public void openClewText(String clewText) {
		this.clewText = clewText;
		detectionType();
		// 確認回覆
		clewStartY = mrClewStartY; // 文字內容開頭位置
		
		// Registers a full-screen object under the name "screenClewB" along with the buttons.
		// removeClewBox removes it by the same name.
		GameController.initObject(0, 0,
				GameController.screenWidth, GameController.screenHeight,
				"screenClewB");

		// Each button's registered rectangle uses the same buttonData row and offsets as its click
		// region in init.
		GameController.initObject(startX + buttonData[indexID + 0][0], startY + buttonData[indexID + 0][1],
				sprite[1].getFrameWidth(), sprite[1].getFrameHeight(),
				sprite[1]);

		GameController.initObject(startX + buttonData[indexID + 1][0], startY + buttonData[indexID + 1][1],
				sprite[2].getFrameWidth(), sprite[2].getFrameHeight(),
				sprite[2]);

		// The flags and pressed states are reset on every open, so nothing carries over from a
		// previous box.
		visible = true;
		closedConfirm = false;
		closedCancel = false;
		sprite[1].visible = false;// 隱藏確定按鈕
		sprite[2].visible = false;// 隱藏取消按鈕
	}

	/**
	 * 使用全顯示，關閉某些功能鍵
	 * 
	 * @param clewText
	 * @param closedConfirm
	 * @param closedCancel
	 */
	public void openClewText(String clewText, boolean closedConfirm,
			boolean closedCancel) {
		this.clewText = clewText;
		detectionType();
		// 確認回覆
		clewStartY = mrClewStartY; // 文字內容開頭位置

		GameController.initObject(0, 0,
				GameController.screenWidth, GameController.screenHeight,
				"screenClewB");

		// A closed button is not registered with GameController at all, so it cannot be hit.
		if (!closedConfirm) {// 不關閉確認按鈕
			GameController.initObject(startX + buttonData[indexID + 0][0], startY + buttonData[indexID + 0][1],
					sprite[1].getFrameWidth(), sprite[1].getFrameHeight(),
					sprite[1]);
		}

		if (!closedCancel) { // 不關閉取消按鈕
			GameController.initObject(startX + buttonData[indexID + 1][0], startY + buttonData[indexID + 1][1],
					sprite[2].getFrameWidth(), sprite[2].getFrameHeight(),
					sprite[2]);
		}

		visible = true;
		// The flags are stored after registration. The pointer handlers read them to skip closed
		// buttons.
		this.closedConfirm = closedConfirm;
		this.closedCancel = closedCancel;

		// 確定按鈕
		if (!closedConfirm) {// 不關閉確認按鈕則隱藏
			sprite[1].visible = false;
		} else {
			sprite[1].visible = true;
		}

		// 取消按鈕
		if (!closedCancel) { // 不關閉取消按鈕則隱藏
			sprite[2].visible = false;
		} else {
			sprite[2].visible = true;
		}
	}

	/**
	 * 使用特殊的ID展示<br>
	 * 沒有確認時使用
	 * 
	 * @param clewText
	 * @param id
	 */
	public void openClewText(String clewText, String id) {
		this.clewText = clewText;
		this.id = id;
		// Skips text measurement and always uses layout 3, calling init unconditionally so the
		// id-specific box is rebuilt each time.
		indexID = 3;
		init();

		// 確認回覆
		clewStartY = mrClewStartY; // 文字內容開頭位置

		GameController.initObject(0, 0,
				GameController.screenWidth, GameController.screenHeight,
				"screenClewB");

		GameController.initObject(startX + buttonData[indexID + 0][0], startY + buttonData[indexID + 0][1],
				sprite[1].getFrameWidth(), sprite[1].getFrameHeight(),
				sprite[1]);

		GameController.initObject(startX + buttonData[indexID + 1][0], startY + buttonData[indexID + 1][1],
				sprite[2].getFrameWidth(), sprite[2].getFrameHeight(),
				sprite[2]);

		visible = true;
		closedConfirm = false;
		closedCancel = false;
		sprite[1].visible = false;// 隱藏確定按鈕
		sprite[2].visible = false;// 隱藏取消按鈕
	}

	/**
	 * 使用特殊的ID展示<br>
	 * 沒有確認時使用
	 * 
	 * @param clewText
	 * @param id
	 * @param showConfirm
	 */
	public void openClewText(String clewText, String id, boolean showConfirm) {
		this.clewText = clewText;
		this.id = id;
		// showConfirm only changes the background frame, through bkIndex. Both buttons are still
		// registered and active.
		if (showConfirm) {
			bkIndex = 3;
		} else {
			bkIndex = 0;
		}
		indexID = 3;
		init();

		// 確認回覆
		clewStartY = mrClewStartY; // 文字內容開頭位置

		GameController.initObject(0, 0,
				GameController.screenWidth, GameController.screenHeight,
				"screenClewB");

		GameController.initObject(startX + buttonData[indexID + 0][0], startY + buttonData[indexID + 0][1],
				sprite[1].getFrameWidth(), sprite[1].getFrameHeight(),
				sprite[1]);

		GameController.initObject(startX + buttonData[indexID + 1][0], startY + buttonData[indexID + 1][1],
				sprite[2].getFrameWidth(), sprite[2].getFrameHeight(),
				sprite[2]);

		visible = true;
		closedConfirm = false;
		closedCancel = false;
		sprite[1].visible = false;// 隱藏確定按鈕
		sprite[2].visible = false;// 隱藏取消按鈕
	}

	/**
	 * 不顯示ID，可關閉取消按鈕
	 * 
	 * @param clewText
	 * @param closedCancel
	 */
	public void openClewText(String clewText, boolean closedCancel) {
		this.clewText = clewText;
		detectionType();
		// 確認回覆
		clewStartY = mrClewStartY; // 文字內容開頭位置

		GameController.initObject(0, 0,
				GameController.screenWidth, GameController.screenHeight,
				"screenClewB");

		GameController.initObject(startX + buttonData[indexID + 0][0], startY + buttonData[indexID + 0][1],
				sprite[1].getFrameWidth(), sprite[1].getFrameHeight(),
				sprite[1]);

		GameController.initObject(startX + buttonData[indexID + 1][0], startY + buttonData[indexID + 1][1],
				sprite[2].getFrameWidth(), sprite[2].getFrameHeight(),
				sprite[2]);

		visible = true;
		closedConfirm = false;

		sprite[1].visible = false;// 隱藏確定按鈕

		// Unlike the other overloads, confirm is always active here and only cancel can be closed.
		this.closedCancel = closedCancel;
		// 取消按鈕
		if (closedCancel) { // 關閉取消按鈕則顯示
			// A closed cancel button is shown steadily even though it was registered above.
			sprite[2].visible = true;
		} else {
			sprite[2].visible = false;
		}
	}

	/**
	 * 使用確認對話框，顯示文字類型
	 * 
	 * @param clewText
	 * @param y
	 */
	public void openClewText(String clewText, int y) {

		this.clewText = clewText;
		detectionType();
		// 題目的起始設置
		clewStartY = mrClewStartY;
		// The text start is never moved above the default 20. Example: y = 10 keeps 20, while y =
		// 50 uses 50.
		if (y > clewStartY) {
			clewStartY = y;
		}
		
		GameController.initObject(0, 0,
				GameController.screenWidth, GameController.screenHeight,
				"screenClewB");

		GameController.initObject(startX + buttonData[indexID + 0][0], startY + buttonData[indexID + 0][1],
				sprite[1].getFrameWidth(), sprite[1].getFrameHeight(),
				sprite[1]);

		GameController.initObject(startX + buttonData[indexID + 1][0], startY + buttonData[indexID + 1][1],
				sprite[2].getFrameWidth(), sprite[2].getFrameHeight(),
				sprite[2]);

		visible = true;
		closedConfirm = false;
		closedCancel = false;
		sprite[1].visible = false;// 隱藏確定按鈕
		sprite[2].visible = false;// 隱藏取消按鈕
	}

	/**
	 * 顯示動畫類型<br>
	 * 在文字上方或下方顯示動畫對象<br>
	 * 底下顯示確認按鈕
	 * 
	 * @param spriteUtil
	 *            ：動畫對象
	 * @param clewText
	 *            ：文字展示說明
	 * @param upStart
	 *            ：動畫對象是否在文字上方
	 * @param spacing
	 *            ：動畫對象的間距
	 * @param closedConfirm
	 *            ：關閉確認按鈕
	 */
	public void openClewText(SpriteXSub spriteUtil, String clewText,
			boolean upStart, int spacing, boolean closedConfirm) {// 文字類型
		this.clewText = clewText;
		detectionType();
		// 題目的起始設置
		clewStartY = mrClewStartY;

		GameController.initObject(0, 0,
				GameController.screenWidth, GameController.screenHeight,
				"screenClewB");

		GameController.initObject(startX + buttonData[indexID + 0][0], startY + buttonData[indexID + 0][1],
				sprite[1].getFrameWidth(), sprite[1].getFrameHeight(),
				sprite[1]);

		GameController.initObject(startX + buttonData[indexID + 1][0], startY + buttonData[indexID + 1][1],
				sprite[2].getFrameWidth(), sprite[2].getFrameHeight(),
				sprite[2]);

		visible = true;
		// Centres the overlay horizontally inside the background frame.
		spriteUtil.setX(startX + (effectiveWide - spriteUtil.getFrameWidth()) / 2);
		if (upStart) {
			spriteUtil.setY(startY + clewStartY + spacing);
			// The text starts 15 px below the overlay's bottom edge. Example: startY 100, spacing
			// 10 and height 40 put the overlay at 130 and the text at offset 130 + 40 + 15 - 100 =
			// 85.
			clewStartY = (spriteUtil.y + spriteUtil.getFrameHeight()) + 5 - startY + 10;

		} else {
			spriteUtil.setY(startY + clewStartY + spriteUtil.getFrameHeight()
					+ spacing);
			// The spacing cancels out, so the text offset becomes height + 35. Example: height 40
			// and spacing 10 put the overlay at offset 70 and the text at offset 75.
			clewStartY = (spriteUtil.y + (5 - spacing)) - startY + 10;
		}
		spriteObj = spriteUtil;

		closedCancel = false;
		// 取消按鈕
		sprite[2].visible = false;// 隱藏取消按鈕
		// Cancel is always active in this overload, while confirm follows the caller's flag.
		this.closedConfirm = closedConfirm;

		// 確認按鈕
		if (closedConfirm) { // 關閉確認按鈕則顯示
			sprite[1].visible = true;
		} else { // 不關閉確認按鈕則隱藏
			sprite[1].visible = false;
		}
	}

	/**
	 * 顯示對話框的效果
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {

		// Nothing is drawn, and no sprite animation advances, while the box is hidden.
		if (visible) {

			for (int j = 0; j < sprite.length; j++) {
				if (sprite[j] != null) {
					// update runs once per paint, so sprite animation advances with the paint
					// rate. Hidden buttons are still passed to update and paint, which decide for
					// themselves what to draw.
					sprite[j].update();
					sprite[j].paint(g);
				}
			}

			// 背景圖層中間顯示“文字、動畫與道具”，均可
			if (spriteObj != null) {
				// The overlay is drawn after the background and buttons, so it sits on top of
				// them, before the text.
				spriteObj.update();
				spriteObj.paint(g);
			}

			// 問題説明
			Util.textTypesetting(g, clewText, // 字串
					sprite[0].getFrameWidth() - 2 * clewStartX, // 寬度
					startX + clewStartX, // x座標
					startY + clewStartY, // y座標
					g.getFont().getHeight());		
		}
	}

	/**
	 * 可回觸屏位置
	 * 
	 * @return
	 */
	public String pointerPressed(Object pointer) {
		
		// 更新鼠標信息
		GameController.nowPointDown = pointer;

		// nowPointDown is stored for any pointer object, even one that is not a button.
		// pointerReleased later compares against it.
		if (pointer instanceof SpriteXSub) {
			SpriteXSub spriteUtil = ((SpriteXSub) pointer);
			// The button is matched by id rather than by reference.
			if (sprite[1] != null && spriteUtil.id.equals(sprite[1].id)) {// 確定键
				if (!closedConfirm) {
					spriteUtil.visible = true;
				}
			} else if (sprite[2] != null && spriteUtil.id.equals(sprite[2].id)) {// 取消
				if (!closedCancel) {
					spriteUtil.visible = true;
				}
			}
		}
		// Always returns null. The result of a press is reported only on release.
		return null;
	}

	/**
	 * 可回觸屏位置
	 * 
	 * @return
	 */
	public int pointerReleased(Object pointer) {
		// Returns -1 for no action, 0 for confirm and 1 for cancel. A value is returned only when
		// the release hits the same object that was pressed.
		int id = -1;
		if (GameController.nowPointDown instanceof SpriteXSub && pointer.equals(GameController.nowPointDown)) {
			SpriteXSub spriteUtil = ((SpriteXSub) GameController.nowPointDown);
			if (sprite[1] != null && sprite[1].id.equals(spriteUtil.id)) {// 確定

				// A closed button produces no result and keeps its steady visible state.
				if (!closedConfirm) {
					spriteUtil.visible = false;
					if (pointer.equals(GameController.nowPointDown)) {
						id = 0;
						// Confirming or cancelling closes the box immediately, so callers see the
						// box already hidden when they get 0 or 1.
						this.removeClewBox();
					}
				}
			} else if (sprite[2] != null && sprite[2].id.equals(spriteUtil.id)) {// 取消

				if (!closedCancel) {
					spriteUtil.visible = false;
					if (pointer.equals(GameController.nowPointDown)) {
						id = 1;
						this.removeClewBox();
					}
				}
			}
		}
		return id;
	}

	/**
	 * 移動位置
	 * 
	 * @param x
	 * @param y
	 */
	public void pointerDragged(int x, int y) {
		// Only a held button reacts to a drag. Other pressed objects are ignored.
		if (GameController.nowPointDown instanceof SpriteXSub) {
			SpriteXSub spriteUtil = ((SpriteXSub) GameController.nowPointDown);
			// Guards against a pressed sprite with no id, and against a box whose sprites were
			// released by gc.
			if (sprite == null || spriteUtil.id == null
					|| spriteUtil.id.equals("")) {
				return;
			}
			if (sprite[1] != null && sprite[1].id.equals(spriteUtil.id)) {// 確定
				if (!closedConfirm) {
					// The pressed highlight follows the pointer. Dragging off the confirm region
					// hides it, and dragging back shows it again.
					if (Util.inRegional(x, y, regional_CLICK[0][0], regional_CLICK[0][1], regional_CLICK[0][2], regional_CLICK[0][3])) {
						sprite[1].visible = true;
					} else {
						sprite[1].visible = false;
					}
				}
			} else if (sprite[2] != null && sprite[2].id.equals(spriteUtil.id)) { // 取消						
				if (!closedCancel) {
					// Uses row 1 of regional_CLICK, which init filled for the cancel button.
					if (Util.inRegional(x, y, regional_CLICK[1][0], regional_CLICK[1][1], regional_CLICK[1][2], regional_CLICK[1][3])) {
						sprite[2].visible = true;
					} else {
						sprite[2].visible = false;
					}
				}
			}
		}
	}

	/**
	 * 釋放數據
	 */
	public void gc() {

		// After this, sprite is null while indexID keeps its value. init must therefore run again
		// before detectionType or removeClewBox read sprite.
		if (sprite != null) {
			for (int i = 0; i < sprite.length; i++) {
				if (sprite[i] != null) {
					sprite[i] = null;
				}
			}
			sprite = null;
		}
		if (regional_CLICK != null) {
			for (int i = 0; i < regional_CLICK.length; i++) {
				if (regional_CLICK[i] != null) {
					regional_CLICK[i] = null;
				}
			}
			regional_CLICK = null;
		}
		// Clears the held object so a later release cannot match a button from this box.
		GameController.nowPointDown = null;
	}

	/**
	 * 移除對話框
	 */
	public void removeClewBox() {
		// Unregisters all three sprites, including the background, from GameController.
		for (int i = 0; i < sprite.length; i++) {
			GameController.removeObject(sprite[i]);
		}
		closedConfirm = false;
		closedCancel = false;
		sprite[1].visible = false;
		sprite[2].visible = false;
		spriteObj = null;

		// indexID is not reset here, so the next open keeps the current layout unless the text
		// measurement picks another.
		clewStartY = mrClewStartY;
		visible = false;
		id = null;
		bkIndex = 0;

		// 观察器移除
		GameController.removeObject("screenClewB");
	}

}
