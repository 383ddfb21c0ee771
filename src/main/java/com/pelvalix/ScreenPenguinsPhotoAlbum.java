/*
 * Runs the penguin album screen: a centered panel with a grid of twenty penguin cards, a preview
 * of the selected penguin with its shadow, and a name, description and three attribute lines. init
 * builds every sprite, places it in the shared DataContainer draw lists and registers two buttons
 * with click regions. Button handling takes three steps: pointerPressed shows a mask over the
 * pressed button, pointerDragged shows or hides it as the pointer enters or leaves that button's
 * region, and pointerReleased hides it and returns the next scene id. Releasing on an unlocked
 * card changes the preview and text instead. gc empties the lists and frees the scene's resources.
 */
package com.pelvalix;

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

import javax.microedition.lcdui.Graphics;

/**
 * init must run before paint or any pointer call, because those calls read the sprites, click
 * regions and text fields that init sets.
 */
public class ScreenPenguinsPhotoAlbum implements IScene {
	private SpriteXSub[] sprite = null;
	/**
	 * Holds one sprite per card slot. Its length of 20 sets both the layout loop in init and the
	 * card search in pointerReleased.
	 */
	private SpriteXSub[] card_CHOOSE = new SpriteXSub[20];
	private int startX = 0;
	private int startY = 0;
	private int effectiveWide = 0;// 有效显示宽
	private int effectiveHigh = 0;// 有效显示高
	private int chooseCardSpacingX = 3;// 选择卡片X间隔
	private int chooseCardSpacingY = 5;// 选择卡片Y间隔
	private int cardStartX = 12;// 选择卡片起始X
	private int cardStartY = 20;// 选择卡片起始Y

	private int chooseAreaWide = 550;// 选择区域宽

	private int[][] regional_CLICK;
	/**
	 * Maps a card slot to a penguin number. That number is the row used in penguinExplainData,
	 * DataContainer.usersOpenPenguin and Data.penguin_DATA, and the suffix of the "penguin" sprite
	 * name.
	 */
	public static int[] penguinSorting = new int[20];
	private SpriteX penguin = null;
	private int penguinStartX = 585;// 企鹅放置起始坐标X
	private int penguinStartY = 175;// 企鹅放置起始坐标Y
	private int showBokW = 185;// 显示框宽
	private int showBokH = 120;// 显示框高
	private int curFontH = 0;// 当前字体高
	private String penguinExplain = "";
	private int textStartX = 575;// 文字起始点X
	private int textStartY = 205;// 文字起始点Y
	private int writingWidth = 210;// 文字显示区宽
	private SpriteX shade;// 阴影
	// ///////////////名称,说明,生命,攻击,技能////
	private String title = "";// 说明标题
	private int titleStartX = 582;// 名称起始X
	private int titleStartY = 14;// 名称起始Y
	private int titleWW = 190;// 名称区域宽度
	private int titleX = 0;// 计算后名称起始X
	private int titleWH = 30;// 名称区域高度
	private String attributesHp = ""; // 生命
	private String attributesAp = ""; // 攻击
	private String attributesSk = ""; // 技能
	private int attributesStartX = 600;// 属性起始X
	private int attributesStartY = 330;// 属性起始Y
	// ///////////////////////////////////////////
	private int[][] buttonData = { { 560, 446 }, { 705, 446 } };// 按钮位置

	// 卡片位置到企鹅编号的映射
	static {
		// Slot 0 is never assigned here, so it keeps Java's default 0 and the first card always
		// shows penguin 0.
		penguinSorting[1] = 18;
		penguinSorting[2] = 19;
		penguinSorting[3] = 2;
		penguinSorting[4] = 1;
		penguinSorting[5] = 3;
		penguinSorting[6] = 4;
		penguinSorting[7] = 5;

		penguinSorting[8] = 12;
		penguinSorting[9] = 11;
		penguinSorting[10] = 10;
		penguinSorting[11] = 13;
		penguinSorting[12] = 6;
		penguinSorting[13] = 7;
		penguinSorting[14] = 14;
		penguinSorting[15] = 9;
		penguinSorting[16] = 8;
		penguinSorting[17] = 15;
		penguinSorting[18] = 16;
		penguinSorting[19] = 17;
	}

	/**
	 * Each row is indexed by penguin number, not by card slot, so a card's text is found through
	 * penguinSorting first.
	 */
	public String[][] penguinExplainData = {
			// ////////名称, 显示文字, 生命, 攻击, 技能 ////////
			{ "肥企鹅", "吃了金坷拉,企鹅化肥,一只顶两只!", "生命:低", "攻击:低", "技能:冰面滑行" },// 0
			{ "万圣节企鹅", "炸弹秒杀一棵植物,能被磁铁蘑菇吸取", "生命:中", "攻击:中", "技能:南瓜炸弹" },// 1
			{ "勇士企鹅", "等级再高,也怕菜刀。", "生命:高", "攻击:中", "技能:金属盔甲" },// 2
			{ "聊天企鹅", "把我的手提打掉,我就疯了!", "生命:中", "攻击:低", "技能:狂暴加速" },// 3
			{ "MJ企鹅", "企鹅们,来跟着一起我跳舞", "生命:高", "攻击:低", "技能:企鹅群舞" },// 4
			{ "滑板企鹅", "除了高板栗和桃花,我都能跳过!", "生命:中", "攻击:低", "技能:花样滑板" },// 5
			{ "音速企鹅", "明枪容易躲,看我暗渡陈仓,绕道后方!", "生命:低", "攻击:低", "技能:高空飞行" },// 6
			{ "牛仔企鹅", "当年迎风射十丈,如今顺风烧衣裳。", "生命:中", "攻击:中", "技能:牛仔火枪" },// 7
			{ "空降兵企鹅", "我轻轻的来,挥一挥雨伞,不带走一棵植物。", "生命:低", "攻击:低", "技能:空中降落" },// 8
			{ "推土机企鹅", "有本事你去种地刺!我爸是李钢!", "生命:极高", "攻击:极高", "技能:铲除植物" },// 9
			{ "超人企鹅", "除了魔法和氪石，超人还怕仙人掌和铁海棠", "生命:中", "攻击:中", "技能:低空飞行" },// 10
			{ "山寨企鹅", "我就是那个默默挨打的小山寨。", "生命:低", "攻击:低", "技能:无" },// 11
			{ "寨主企鹅", "一支穿云箭,小山寨们来相见!", "生命:极高", "攻击:极高", "技能:召唤山寨" },// 12
			{ "注射企鹅", "远程射出死亡泡泡针水随机消灭数棵植物", "生命:极高", "攻击:???", "技能:注射针刺" },// 13
			{ "美女企鹅", "在远处从发夹发射炮弹随机消灭数棵植物", "生命:???", "攻击:???", "技能:拖鞋飞弹" },// 14
			{ "雷电企鹅", "远程召唤出雷电随机消灭数棵植物", "生命:???", "攻击:???", "技能:雷电闪光" },// 15
			{ "厨师企鹅", "远处抛出炒糊的植物子弹,消灭数棵植物", "生命:???", "攻击:???", "技能:炒糊子弹" },// 16
			{ "最终boss", "远程发射导弹,随机消灭数棵植物", "生命:???", "攻击:???", "技能:机枪核弹" },// 17
			{ "奸企鹅", "我不是个随便的企鹅,我随便起来不是企鹅。", "生命:低", "攻击:低", "技能:冰面滑行" },// 18
			{ "贱企鹅", "水至清则无鱼,企鹅至贱则无敌。", "生命:低", "攻击:低", "技能:冰面滑行" },// 19
	};

	/**
	 * The sprites go into three lists: the panel and buttons into lowSystemVector, the masks and
	 * cards into systemVector, and the decoration, shadow and preview penguin into choiceVector.
	 * All of them are drawn later by DataContainer.paint.
	 */
	public void init() {
		SceneResLoader.initRes((byte) 9);
		sprite = new SpriteXSub[7];// 用于添加到系统列表中
		regional_CLICK = new int[2][4];// 初始化点击区域
		// //////企鹅板框0///////////////////////////////////////////
		sprite[0] = new SpriteXSub(SceneResLoader.getSprite("penguinABK"), 0, 0, "");
		effectiveWide = sprite[0].getFrameWidth();
		effectiveHigh = sprite[0].getFrameHeight();
		// ///////////////定位面板//////////////
		startX = (GameController.screenWidth - effectiveWide) / 2;
		startY = (GameController.screenHeight - effectiveHigh) / 2;
		sprite[0].setX(startX);
		sprite[0].setY(startY);
		DataContainer.lowSystemVector.addElement(sprite[0]);
		// //////企鹅 植物//////////////////////////////////////////
		sprite[1] = new SpriteXSub(SceneResLoader.getSprite("penguinF2"), 3, startX,
				startY, "");
		sprite[1].id = "penguins";
		GameController.initObject(startX + buttonData[0][0], startY + buttonData[0][1], sprite[1]
				.getFrameWidth(), sprite[1].getFrameHeight(), sprite[1]);
		// pointerDragged reads row 0 as the penguins button and row 1 as the return button, which
		// matches the order of these two registrations.
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + buttonData[0][0], startY
				+ buttonData[0][1], sprite[1].getFrameWidth(), sprite[1].getFrameHeight());
		DataContainer.lowSystemVector.addElement(sprite[1]);
		// //////返回菜单按钮/////////////////////////////////////
		sprite[2] = new SpriteXSub(SceneResLoader.getSprite("penguinF2"), 5, startX,
				startY, "");
		sprite[2].id = "returnMenu";
		GameController.initObject(startX + buttonData[1][0], startY + buttonData[1][1], sprite[2]
				.getFrameWidth(), sprite[2].getFrameHeight(), sprite[2]);
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX + buttonData[1][0], startY
				+ buttonData[1][1], sprite[2].getFrameWidth(), sprite[2].getFrameHeight());
		DataContainer.lowSystemVector.addElement(sprite[2]);
		// ///////////////////////////////////////////////
		sprite[3] = new SpriteXSub(SceneResLoader.getSprite("penguinF2"), 1, startX,
				startY, "");
		DataContainer.choiceVector.addElement(sprite[3]);
		// //////////////MASK/////////////////////////////
		sprite[4] = new SpriteXSub(SceneResLoader.getSprite("masks"), 2, startX + buttonData[0][0], startY
				+ buttonData[0][1], "");
		sprite[4].visible = false;
		DataContainer.systemVector.addElement(sprite[4]);
		sprite[5] = new SpriteXSub(SceneResLoader.getSprite("masks"), 3, startX + buttonData[1][0], startY
				+ buttonData[1][1], "");
		sprite[5].visible = false;
		DataContainer.systemVector.addElement(sprite[5]);
		// //////////////////////////////////////////////////////
		// ///////////////选择企鹅卡片//////////////////////////////////
		int chooseCardStartX = startX + cardStartX + chooseCardSpacingX;
		int chooseCardStartY = startY + cardStartY + chooseCardSpacingY;
		for (int i = 0; i < card_CHOOSE.length; i++) {
			int pengID = penguinSorting[i];
			// A locked penguin's card is built with 20 in place of its number. pointerReleased
			// ignores any card whose action is 20.
			if (!DataContainer.usersOpenPenguin[pengID]) {
				pengID = 20;
			}
			card_CHOOSE[i] = new SpriteXSub(SceneResLoader
					.getSprite("penguinF"), pengID, chooseCardStartX, chooseCardStartY, "card" + i);
			DataContainer.systemVector.addElement(card_CHOOSE[i]);
			int cardX = chooseCardStartX + card_CHOOSE[i].getFrameWidth()
					+ chooseCardSpacingX;

			// Cards advance to the right while the next card still fits inside the 550-wide area,
			// and otherwise wrap to a new row. With 60-wide cards, the offsets run 15, 78, 141 …
			// 456. The next offset, 519, plus 60 reaches 579, which is not under 550, so the ninth
			// card starts a new row.
			if (cardX + card_CHOOSE[i].getFrameWidth() < startX + chooseAreaWide) {
				chooseCardStartX = cardX;
			} else {
				chooseCardStartX = startX + cardStartX + chooseCardSpacingX;
				chooseCardStartY = chooseCardStartY
						+ card_CHOOSE[i].getFrameHeight() + chooseCardSpacingY;
			}
		}
		// //////////////////////////////////////////////
		sprite[6] = new SpriteXSub(SceneResLoader.getSprite("masks"), 0, card_CHOOSE[0]
				.getX(), card_CHOOSE[0].getY(), "");
		// The selection frame starts on card 0, matching the penguin 0 preview set below.
		DataContainer.systemVector.addElement(sprite[6]);
		// ////////////////////////////////////////////
		shade = new SpriteX(SceneResLoader.getSprite("shade"));
		shade.setAction(Data.penguin_DATA[18][11]);
		shade.setVisible(true);
		DataContainer.choiceVector.addElement(shade);
		// /////////////////////////////////////////////
		// ///////////////////////////////////
		penguin = SceneResLoader.getSprite("penguin0");
		// Centers the frame in the 185-wide display box and then applies the penguin's own offset
		// from column 8. For example, an 85-wide frame gives startX + 585 + 50 − offset.
		penguin.setX(startX + penguinStartX
				+ (showBokW - penguin.getFrameWidth()) / 2
				- Data.penguin_DATA[0][8]);
		penguin.setY(startY + penguinStartY
				- (showBokH - penguin.getFrameHeight()) / 2
				+ Data.penguin_DATA[0][9]);
		penguin.setAction(0);
		DataContainer.choiceVector.addElement(penguin);
		shade.x = penguin.x + Data.penguin_DATA[0][3];
		shade.y = penguin.y + Data.penguin_DATA[0][4];
		// The opening text matches card 0 so that the preview and the description agree before the
		// first tap.
		title = penguinExplainData[penguinSorting[0]][0];
		penguinExplain = penguinExplainData[penguinSorting[0]][1];
		attributesHp = penguinExplainData[penguinSorting[0]][2]; // 生命
		attributesAp = penguinExplainData[penguinSorting[0]][3]; // 攻击
		attributesSk = penguinExplainData[penguinSorting[0]][4]; // 技能
		// Centers the name in the 190-wide title area. For example, a 90-pixel-wide name gives
		// titleX = 582 + 50 = 632.
		titleX = titleStartX
				+ ((titleWW - (Util.strLength(title, GameController.curFont))) / 2);
		// Centers the font vertically in the 30-high title row. A font 20 high moves titleStartY
		// from 14 to 19.
		titleStartY = titleStartY + ((titleWH - GameController.curFont.getHeight()) / 2);

		new Sound("menu2.mid", -1);
	}

	/**
	 * Always returns null. Every change of state happens in the pointer handlers.
	 */
	public String process() {
		return null;
	}

	public void paint(Graphics g) {
		// The font height is read on each paint, and the attribute rows below are spaced by it.
		curFontH = GameController.curFont.getHeight();
		// The sprite lists are drawn first so that the text that follows appears on top of the
		// panel.
		DataContainer.paint(g);
		Util.textTypesetting(g, penguinExplain, writingWidth, startX + textStartX, startY + textStartY,
				curFontH);
		// 画名称
		g.drawString(title, startX + titleX, startY + titleStartY,
				Graphics.LEFT | Graphics.TOP);
		// 画属性
		g.drawString(attributesHp, startX + attributesStartX, startY + attributesStartY,
				Graphics.LEFT | Graphics.TOP);
		// The three attribute lines stack one font height apart. With a font 20 high they sit at
		// offsets 330, 350 and 370.
		g.drawString(attributesAp, startX + attributesStartX, startY + attributesStartY
				+ curFontH, Graphics.LEFT | Graphics.TOP);
		g.drawString(attributesSk, startX + attributesStartX, startY + attributesStartY
				+ curFontH * 2, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * The pressed object is stored even when it is not a sprite. pointerDragged and
	 * pointerReleased check its type before using it.
	 */
	public String pointerPressed(Object pointer) {
		GameController.nowPointDown = pointer;
		if (pointer instanceof SpriteXSub) {
			SpriteXSub spriteUtil = (SpriteXSub) pointer;
			if (spriteUtil.id.equals("returnMenu")) {
				sprite[5].visible = true;
			} else if (spriteUtil.id.equals("penguins")) {
				sprite[4].visible = true;
			}
		}
		return null;
	}

	public String pointerReleased(Object o) {
		String id = null;
		// Each branch hides its button mask first, so the mask clears even when the release lands
		// elsewhere.
		if (GameController.nowPointDown instanceof SpriteXSub) {
			SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
			if (spriteUtil.id.equals("returnMenu")) {
				sprite[5].visible = false;
				// The button acts only if the release lands on the same sprite that was pressed.
				// Otherwise id stays null.
				if (o.equals(GameController.nowPointDown)) {
					id = GameController.presentPath;
					// gameing stays set after the paused game ends, so it counts only when the album was
					// opened from a game (scenes "0" to "3"), through its in-game menu.
					if (DataContainer.gameing && Integer.parseInt(GameController.presentPath) < 4) {
						// If a saved game exists, the game reloads it. Without a save, control
						// goes to the level-select scene ("6") in level mode or the
						// endless-location scene ("7") otherwise.
						if (DataStorage.instance.detectionStorage()) {
							DataContainer.readGame = true;// 重新加载存档
							
						}else{
							DataContainer.readGame = false;// 重新开始读取关卡
							if (DataContainer.isTollgate) {
								id = "6";// 返回游戏关卡选择界面
							} else {
								id = "7";// 返回无尽地点选择界面
							}
						}
					} else {
						DataContainer.readGame = false;// 重新开始读取关卡
					}
				}
			} else if (spriteUtil.id.equals("penguins")) {
				sprite[4].visible = false;
				if (o.equals(GameController.nowPointDown)) {
					id = "9";
				}
			} else if (o.equals(GameController.nowPointDown)) {
				for (int n = 0; n < card_CHOOSE.length; n++) {
					// Locked cards (action 20) fail this test, so tapping them changes nothing.
					if (spriteUtil.id.equals("card" + n)
							&& card_CHOOSE[n].getAction() != 20) {
						// /////////////说明////////////////////////////
						sprite[6].visible = true;
						sprite[6].setX(card_CHOOSE[n].getX());
						sprite[6].setY(card_CHOOSE[n].getY());
						title = penguinExplainData[penguinSorting[n]][0];
						penguinExplain = penguinExplainData[penguinSorting[n]][1];
						attributesHp = penguinExplainData[penguinSorting[n]][2]; // 生命
						attributesAp = penguinExplainData[penguinSorting[n]][3]; // 攻击
						attributesSk = penguinExplainData[penguinSorting[n]][4]; // 技能
						titleX = titleStartX
								+ ((titleWW - (Util.strLength(title, GameController.curFont))) / 2);
						int penguinId = penguinSorting[n];
						// //////////////////////////////////////
						DataContainer.choiceVector.removeElement(penguin);
						penguin = null;
						penguin = SceneResLoader.getSprite("penguin"
								+ penguinId);
						penguin.setAction(Data.penguin_DATA[penguinId][6]);
						penguin.setFrame(0);
						// Only penguin 10 gets an extra 40-pixel downward shift so that it sits in
						// the box like the others.
						int ypc = 0;
						if (penguinId == 10) {// 超人飞出去了
							ypc = 40;
						}
						penguin.setX(startX + penguinStartX
								+ (showBokW - penguin.getFrameWidth()) / 2
								- Data.penguin_DATA[penguinId][8]);
						penguin.setY(startY + penguinStartY
								- (showBokH - penguin.getFrameHeight()) / 2
								+ Data.penguin_DATA[penguinId][9] + ypc);
						// The shadow's action comes from column 11, and its position is set
						// relative to the new penguin using columns 3 and 4. That is why it is
						// placed only after the penguin has been positioned.
						shade.setAction(Data.penguin_DATA[penguinId][11]);
						shade.x = penguin.x + Data.penguin_DATA[penguinId][3];
						shade.y = penguin.y + Data.penguin_DATA[penguinId][4];
						DataContainer.choiceVector.addElement(penguin);
					}
				}
			}
		}
		return id;
	}

	/**
	 * Only the two buttons react to dragging. The mask tracks whether the pointer is still inside
	 * the region registered for the pressed button.
	 */
	public void pointerDragged(int x, int y) {
		if (GameController.nowPointDown instanceof SpriteXSub) {
			SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
			if ("returnMenu".equals(spriteUtil.id)) {
				if (Util.inRegional(x, y, regional_CLICK[1][0], regional_CLICK[1][1],
						regional_CLICK[1][2], regional_CLICK[1][3])) {
					sprite[5].visible = true;
				} else {
					sprite[5].visible = false;
				}
			} else if ("penguins".equals(spriteUtil.id)) {
				if (Util.inRegional(x, y, regional_CLICK[0][0], regional_CLICK[0][1],
						regional_CLICK[0][2], regional_CLICK[0][3])) {
					sprite[4].visible = true;
				} else {
					sprite[4].visible = false;
				}
			}
		}
	}

	/**
	 * Clears the arrays, empties choiceVector and systemVector, releases the scene's resources
	 * through SceneResLoader.clear, and resets nowPointDown so the next scene does not inherit a
	 * pressed sprite.
	 */
	public void gc() {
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
		penguin = null;
		DataContainer.choiceVector.removeAllElements();
		DataContainer.systemVector.removeAllElements();
		SceneResLoader.clear();
		GameController.nowPointDown = null;
		System.gc();
	}
}
