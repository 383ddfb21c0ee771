/*
 * Builds a scene that shows a grid of plant cards and, for the selected card, a large plant sprite
 * with its shade, title, description and three attribute lines. init loads the scene resources,
 * centers the background and places everything else at fixed offsets from that origin, registering
 * two buttons and one card per plant. pointerPressed stores the pressed object in
 * GameController.nowPointDown, which pointerDragged and pointerReleased read to toggle the press
 * masks or act on release. Releasing a button returns the next scene id; releasing an unlocked
 * card swaps the preview and its text. gc drops the scene's sprites, click data and resources.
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
 * 植物图鉴
 */
public class ScreenPlantPhotoAlbum implements IScene {
	// 点击区域定义
	private int regional_CLICK[][];
	// 精灵、阴影
	private SpriteXSub sprite[] = null;
	/**
	 * Shadow drawn under the previewed plant; its action and position change with each selected
	 * plant, and it is hidden for plants whose column-4 value in Data.plant_DATA is -100.
	 */
	private SpriteX shade;
	// 背景图层开始X,Y
	private int startX = 0;
	/**
	 * startX/startY is the background's top-left after centering; every layout constant below
	 * (cards, plant, text, title, attributes, buttons) is added to this origin, so they are
	 * relative to the background, not the screen.
	 */
	private int startY = 0;
	/**
	 * Background frame size, used only to center it: on an 800x480 screen with a 780x470 frame the
	 * origin becomes (10, 5).
	 */
	private int effectiveWide = 0;
	private int effectiveHigh = 0;
	// 卡片
	private PlantCard publicCard = null;
	/**
	 * One card per slot in the choice area, indexed by display position; PlantCard.cardSorting
	 * maps a position to the plant number used for frames, sprites and text.
	 */
	private PlantCard card_CHOOSE[] = new PlantCard[PlantCard.plantCardNumber];
	// 选择区卡片间隔
	private int chooseCardSpacingX = 1;
	/**
	 * Pixel gap between cards in a row (X) and between rows (Y).
	 */
	private int chooseCardSpacingY = 2;
	// 选择区卡片起始点
	private int cardStartX = 3;
	/**
	 * First card position before spacing; init also adds the spacing, so the first card lands at
	 * the origin plus (4, 9).
	 */
	private int cardStartY = 7;
	// 选择区宽
	private int chooseAreaWide = 550;
	// 当前选中卡片ID
	private int upCardId = 0;
	// 植物
	private SpriteX plant = null;
	// 植物开始位置
	private int plantStartX = 645;
	/**
	 * Top-left of the preview area; the plant's X is centered in a cell whose width comes from
	 * Data.plantingSign and then shifted per plant by Data.plant_DATA column 7.
	 */
	private int plantStartY = 160;
	// 当前字体高度
	private int curFontH = 0;
	// 植物说明
	private String plantExplain = "";
	// 植物说明开始点
	private int textStartX = 575;
	/**
	 * Start of the description block, which Util.textTypesetting receives together with
	 * writingWidth and the current font height.
	 */
	private int textStartY = 205;
	// 植物说明宽度
	private int writingWidth = 210;
	// 标题
	private String title = "";
	/**
	 * Title box: titleStartX and titleWW are its left edge and width, titleWH its height; the
	 * title is centered in it both ways.
	 */
	private int titleStartX = 585;
	private int titleStartY = 14;
	private int titleWW = 190;
	/**
	 * Computed left edge of the centered title, relative to the background origin; recalculated
	 * whenever the title changes.
	 */
	private int titleX = 0;
	private int titleWH = 30;
	// 属性
	private String attributesHp = "";
	private String attributesAp = "";
	private String attributesSk = "";
	/**
	 * Attribute lines are drawn one per font height from this point: life at +0, attack at +h,
	 * skill at +2h.
	 */
	private int attributesStartX = 600;
	private int attributesStartY = 330;
	// 按钮位置
	private int buttonData[][] = { { 560, 446 }, { 705, 446 } };

	// 植物名称、说明、生命、攻击、技能
	public String plantExplainData[][] = {
			{ "\u8695\u8c46\u5c04\u624b", "\u6211\u6765\u81ea\u4f8f\u7f57\u7eaa,\u6211\u4e0d\u662f\u732a\u7b3c\u8349,\u6211\u662f\u8695\u8c46\u5c04\u624b\u3002", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u65e0" },
			{ "\u51b0\u8695\u8c46", "\u559d\u7740\u5ec9\u4ef7\u7684\u51b0\u5496\u5561,\u4f60,\u662f\u5426\u548c\u6211\u4e00\u6837?", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u51cf\u6162\u79fb\u52a8" },
			{ "\u53cc\u5411\u8695\u8c46", "\u5bf9\u8eab\u540e\u4f01\u9e45\u4e00\u6b21\u53d1\u5c04\u4e24\u9897\u5b50\u5f39\u4e14\u4f24\u5bb3\u52a0\u5f3a\u3002", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u53cc\u5411\u653b\u51fb" },
			{ "\u5411\u65e5\u8475", "\u5403\u7684\u662f\u9633\u5149,\u6324\u7684\u8fd8\u662f\u9633\u5149\u3002", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u751f\u4ea7\u9633\u5149" },
			{ "\u53cc\u53d1\u8695\u8c46", "\u4e89\u5435\u7684\u7537\u4eba\u548c\u5973\u4eba,\u5c31\u50cf\u624b\u67aa\u548c\u673a\u5173\u67aa\u7684\u533a\u522b\u3002", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u53cc\u53d1\u5b50\u5f39" },
			{ "\u82b1\u751f\u70b8\u5f39", "\u53ea\u8981\u4f60\u6562\u6b7b,\u6211\u5c31\u6562\u57cb\u3002", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u6781\u9ad8", "\u6280\u80fd:\u63a5\u89e6\u7206\u70b8" },
			{ "\u897f\u74dc\u70b8\u5f39", "\u7206\u7834,\u6d88\u706d3*3\u683c\u8303\u56f4\u5185\u7684\u5bf9\u8c61", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u6781\u9ad8", "\u6280\u80fd:\u4e5d\u5bab\u7206\u7834" },
			{ "\u8fa3\u6912", "\u6211\u4e0d\u662f\u50b2\u6912!", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u6781\u9ad8", "\u6280\u80fd:\u6a2a\u6392\u7206\u70b8" },
			{ "\u677f\u6817", "\u62bd,\u662f\u4e00\u79cd\u751f\u6d3b\u827a\u672f\uff1b\u627e\u62bd,\u662f\u4e00\u79cd\u751f\u6d3b\u6001\u5ea6\u3002", "\u751f\u547d:\u6781\u9ad8", "\u653b\u51fb:\u4f4e", "\u6280\u80fd:\u5c16\u523a\u53cd\u4f24" },
			{ "\u9ad8\u677f\u6817", "\u9664\u4e86\u8bf1\u60d1,\u6211\u4ec0\u4e48\u90fd\u80fd\u62b5\u6321\u3002", "\u751f\u547d:\u6781\u9ad8", "\u653b\u51fb:\u4f4e", "\u6280\u80fd:\u5c16\u523a\u53cd\u4f24" },
			{ "\u5c0f\u8611\u83c7", "\u592a\u9633\u4e0d\u51fa\u6765\u6211\u5c31\u4e0d\u4e0a\u73ed,\u51fa\u6765\u4e86\u6211\u5c31\u7ee7\u7eed\u7761\u89c9!", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u65e0" },
			{ "\u77f3\u69b4\u6295\u624b", "\u653b\u51fb\u6e85\u5c04\u8303\u56f4\u4e3a\u6a2a\u6392\u4e09\u683c", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u6e85\u5c04\u4f24\u5bb3" },
			{ "\u51b0\u51bb\u8611\u83c7", "\u6211\u8bb2\u4e86\u4e00\u4e2a\u51b7\u7b11\u8bdd,\u5168\u573a\u90fd\u51bb\u50f5\u4e86\u3002", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u5168\u5c4f\u51b0\u51bb" },
			{ "\u78c1\u94c1\u8611\u83c7", "\u5438\u6536\u4e07\u5723\u8282\u4f01\u9e45\u3001\u52c7\u58eb\u4f01\u9e45\u548c\u804a\u5929\u4f01\u9e45\u7684\u88c5\u5907", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u5438\u6536\u9053\u5177" },
			{ "\u4ed9\u4eba\u638c", "\u53ef\u51fb\u843d\u8d85\u4eba\u4f01\u9e45", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u51fb\u843d\u4f4e\u7a7a" },
			{ "\u82b1\u76c6", "\u5c0f\u76c6\u53cb,\u6765,\u5750\u8700\u9ecd\u8eab\u4e0a\u3002", "\u751f\u547d:\u4f4e", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u5c4b\u9876\u79cd\u690d" },
			{ "\u5377\u5fc3\u83dc", "\u4f60\u662f\u5077\u5fc3\u7684\u8d3c,\u5377\u4e0d\u8d70\u6211\u7684\u5fc3,\u5c31\u5377\u8d70\u6211\u7684\u94fa\u76d6", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u65e0" },
			{ "\u706b\u7130\u6811\u6869", "\u8695\u8c46\u5bcc\u542b\u690d\u7269\u6cb9,\u70b9\u71c3\u540e\u653b\u51fb\u529b\u52a0\u500d!", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u52a0\u5f3a\u8695\u8c46" },
			{ "\u82ad\u8549\u53f6", "\u4fdd\u62a43*3\u683c\u8303\u56f4\u5185\u7684\u690d\u7269\u4e0d\u53d7\u7a7a\u964d\u5a01\u80c1", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u5f39\u98de\u7a7a\u964d" },
			{ "\u5730\u523a", "\u5bf9\u7ecf\u8fc7\u7684\u4f01\u9e45\u9020\u6210\u4f24\u5bb3,\u4e0e\u63a8\u571f\u673a\u540c\u5f52\u4e8e\u5c3d", "\u751f\u547d:\u4f4e", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u523a\u7834\u8f6e\u80ce" },
			{ "\u96f7\u7535\u8349", "\u300a\u96f7\u7535\u662f\u5982\u4f55\u70bc\u6210\u7684\u300b By \u4f60\u662f\u4e2a\u597d\u4eba!", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u6781\u9ad8", "\u6280\u80fd:\u7ad6\u6392\u96f7\u7206" },
			{ "\u51b0\u51bb\u5377\u5fc3\u83dc", "\u6211\u7684\u5fc3\u5f53\u65f6\u5c31\u51c9\u4e86\u2026\u2026", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u51cf\u6162\u79fb\u52a8" },
			{ "\u5927\u849c", "\u81ed\u6781\u4e86!\u628a\u4f01\u9e45\u9a71\u8d76\u5230\u53e6\u5916\u4e00\u6761\u8def", "\u751f\u547d:\u9ad8", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u9a71\u8d76\u4f01\u9e45" },
			{ "\u8336\u53f6", "\u5524\u9192\u767d\u5929\u4f1a\u7761\u89c9\u7684\u4e00\u5207\u83c7\u7c7b\u690d\u7269", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u5524\u9192\u690d\u7269" },
			{ "\u7bf1\u7b06", "\u6211\u4e0d\u6f47\u6d12\u501c\u50a5,\u4f46\u6709\u5e7f\u9614\u6811\u679d\u52a0\u5f3a\u52b2\u679d\u5e72\u3002", "\u751f\u547d:\u6781\u9ad8", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u4fdd\u62a4\u690d\u7269" },
			{ "\u53cd\u4f24\u7bf1\u7b06", "\u6562\u63cd\u6211?\u4e5f\u4e0d\u5acc\u5f04\u75bc\u4e86\u4f60\u7684\u624b!", "\u751f\u547d:\u6781\u9ad8", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u4fdd\u62a4\u53cd\u4f24" },
			{ "\u6930\u5b50\u6295\u624b", "\u6930\u5b50\u786c\u6886\u6886,\u4e00\u5b9a\u6982\u7387\u51fb\u6655\u654c\u4eba,\u5bf9BOSS\u65e0\u6548", "\u751f\u547d:\u9ad8", "\u653b\u51fb:\u9ad8", "\u6280\u80fd:\u6982\u7387\u6655\u7729" },
			{ "\u94c1\u6d77\u68e0", "\u51fb\u843d\u8d85\u4eba\u4f01\u9e45,\u5b50\u5f39\u80fd\u4e8c\u6b21\u7a7f\u900f", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u9ad8", "\u6280\u80fd:\u51fb\u843d\u4f4e\u7a7a" },
			{ "\u5237\u65b0\u523a\u7403", "\u62d6\u52a8\u5230\u51b7\u5374\u4e2d\u7684\u5361\u7247\u4e0a,\u91cd\u7f6e\u51b7\u5374\u65f6\u95f4", "\u751f\u547d:\u65e0", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u5355\u5361\u5237\u65b0" },
			{ "\u6930\u5b50\u52a0\u519c\u70ae", "\u6bcf\u8fc7\u4e00\u6bb5\u65f6\u95f4,\u5bf9\u672c\u6392\u7b2c\u4e00\u53ea\u4f01\u9e45\u8fdb\u884c\u8f70\u70b8!", "\u751f\u547d:\u9ad8", "\u653b\u51fb:\u6781\u9ad8", "\u6280\u80fd:\u8303\u56f4\u8f70\u70b8" },
			{ "\u5b6a\u751f\u5411\u65e5\u8475", "\u4e24\u60c5\u82e5\u662f\u4e45\u957f\u65f6,\u518d\u4e0d\u7ed3\u5a5a\u7b49\u4f55\u65f6?", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u53cc\u500d\u9633\u5149" },
			{ "\u5fe7\u90c1\u8611\u83c7", "\u628a\u6211\u79cd\u5230\u5c0f\u8611\u83c7\u4e0a,\u4f60\u4f1a\u6709\u610f\u60f3\u4e0d\u5230\u7684\u6536\u83b7!", "\u751f\u547d:\u9ad8", "\u653b\u51fb:\u9ad8", "\u6280\u80fd:\u4e5d\u5bab\u653b\u51fb" },
			{ "\u5730\u523a\u738b", "\u79cd\u690d\u5728\u5730\u523a\u4e0a,\u591a\u6b21\u6d88\u706d\u63a8\u571f\u673a", "\u751f\u547d:???", "\u653b\u51fb:\u4e2d", "\u6280\u80fd:\u523a\u7834\u4e09\u6b21" },
			{ "\u4e09\u5411\u94c1\u6d77\u68e0", "\u4e09\u4e2a\u94c1\u6d77\u68e0,\u80dc\u8fc7\u4e00\u9897\u52a0\u519c\u70ae\u3002", "\u751f\u547d:\u9ad8", "\u653b\u51fb:\u9ad8", "\u6280\u80fd:\u4e09\u5411\u7a7f\u900f" },
			{ "\u96f7\u706b\u53cc\u5b50\u8fa3\u6912", "\u5144\u5f1f,\u6211\u4eec\u80cc\u9760\u80cc!", "\u751f\u547d:\u4e2d", "\u653b\u51fb:\u6781\u9ad8", "\u6280\u80fd:\u5341\u5b57\u7206\u70b8" },
			{ "\u91d1\u94b1\u6854", "\u7ed3\u5a5a\u7ed3\u51fa\u679c\u5b9e\u4ee5\u540e,\u91d1\u94b1\u662f\u6211\u7684,\u6854\u5b50\u662f\u4f60\u7684\u3002", "\u751f\u547d:\u9ad8", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u91d1\u94b1\u52a0\u500d" },
			{ "\u6843\u82b1", "\u5929\u4e0a\u7684\u97f3\u901f\u3001\u5730\u4e0a\u7684\u6ed1\u677f\u90fd\u662f\u6211\u7684\u4fd8\u864f!", "\u751f\u547d:\u6781\u9ad8", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u963b\u6321\u524d\u884c" },
			{ "\u79be\u79c6\u8349", "\u5c0f\u6837,\u8fc7\u6765\u7ed9\u6211\u8e29\u8e29\u80cc\u3002", "\u751f\u547d:\u4f4e", "\u653b\u51fb:\u65e0", "\u6280\u80fd:\u51b0\u9762\u79cd\u690d" } };

	/**
	 * Must run before paint or any pointer call, since it creates the sprite array, the cards and
	 * the click regions those methods index. The preview starts on plant number 0 with the card at
	 * position 0 highlighted.
	 */
	@Override
	public void init() {
		// 加载皮肤资源(背景,精灵等)
		SceneResLoader.initRes((byte) 8);
		// 分配精灵
		sprite = new SpriteXSub[6];
		// pointerDragged reads row 0 for the "penguins" button and row 1 for "returnMenu", which
		// matches the order of the two addClickRegional calls below.
		regional_CLICK = new int[2][4];
		// 创建一个图片精灵（背景）
		sprite[0] = new SpriteXSub(SceneResLoader.getSprite("plantABK"), 0, 0,
				"");
		// 计算背景有效宽度、高度
		effectiveWide = sprite[0].getFrameWidth();
		effectiveHigh = sprite[0].getFrameHeight();
		// 背景在自适应中放在中间
		startX = (GameController.screenWidth - effectiveWide) / 2;
		// Integer division centers the background; if the frame is larger than the screen the
		// origin goes negative and the layout spills off both sides.
		startY = (GameController.screenHeight - effectiveHigh) / 2;
		sprite[0].setX(startX);
		sprite[0].setY(startY);
		// 添加精灵
		DataContainer.lowSystemVector.addElement(sprite[0]);
		// 创建一个图片精灵（开始按钮）
		sprite[1] = new SpriteXSub(SceneResLoader.getSprite("penguinF2"), 4,
				startX, startY, "");
		// This id is what pointerPressed, pointerReleased and pointerDragged compare against, so
		// it must stay "penguins" in all three.
		sprite[1].id = "penguins";
		// 注册可点击对象，同时设置点击范围
		GameController.initObject(startX + buttonData[0][0], startY
				+ buttonData[0][1], sprite[1].getFrameWidth(), sprite[1]
				.getFrameHeight(), sprite[1]);
		// The hit box sits at the buttonData[0] offset from the origin while the sprite itself is
		// created at the origin; the press mask sprite[4] uses the same offset.
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX
				+ buttonData[0][0], startY + buttonData[0][1], sprite[1]
				.getFrameWidth(), sprite[1].getFrameHeight());
		// 添加精灵
		DataContainer.lowSystemVector.addElement(sprite[1]);
		// 创建一个图片精灵（退出按钮）
		sprite[2] = new SpriteXSub(SceneResLoader.getSprite("penguinF2"), 6,
				startX, startY, "");
		// Same pattern for "returnMenu", whose hit box uses buttonData[1] and whose mask is
		// sprite[5].
		sprite[2].id = "returnMenu";
		// 注册可点击对象，同时设置点击范围
		GameController.initObject(startX + buttonData[1][0], startY
				+ buttonData[1][1], sprite[2].getFrameWidth(), sprite[2]
				.getFrameHeight(), sprite[2]);
		// 加点击区域
		regional_CLICK = Util.addClickRegional(regional_CLICK, startX
				+ buttonData[1][0], startY + buttonData[1][1], sprite[2]
				.getFrameWidth(), sprite[2].getFrameHeight());
		// 添加精灵
		DataContainer.lowSystemVector.addElement(sprite[2]);
		// 创建一个图片精灵
		sprite[3] = new SpriteXSub(SceneResLoader.getSprite("penguinF2"), 0,
				startX, startY, "");
		// 添加精灵
		DataContainer.choiceVector.addElement(sprite[3]);
		// 添加按下遮罩
		sprite[4] = new SpriteXSub(SceneResLoader.getSprite("masks"), 2, startX
				+ buttonData[0][0], startY + buttonData[0][1], "");
		// 设置不显示
		sprite[4].visible = false;
		// 添加精灵
		DataContainer.systemVector.addElement(sprite[4]);
		// 添加按下遮罩
		sprite[5] = new SpriteXSub(SceneResLoader.getSprite("masks"), 3, startX
				+ buttonData[1][0], startY + buttonData[1][1], "");
		// 设置不显示
		sprite[5].visible = false;
		// 添加精灵
		DataContainer.systemVector.addElement(sprite[5]);
		// 实例化一个图片资源
		publicCard = new PlantCard(SceneResLoader.getSprite("card"));
		// 创建选择区域卡片
		int chooseCardStartX = startX + cardStartX + chooseCardSpacingX;
		// Running placement cursor for the card grid; each loop pass places a card at the cursor,
		// then advances it.
		int chooseCardStartY = startY + cardStartY + chooseCardSpacingY;
		for (int i = 0; i < PlantCard.plantCardNumber; i++) {
			// 未解锁的卡片使用第1帧
			int cardId = PlantCard.cardSorting[i] * 2 + PlantCard.sceneCardNumber + 1;
			// Locked plants (usersOpenCard false for their plant number) get frame 1; unlocked
			// ones use cardSorting * 2 + sceneCardNumber + 1, so plant number 0 gets frame
			// sceneCardNumber + 1.
			if (!DataContainer.usersOpenCard[PlantCard.cardSorting[i]]) {
				cardId = 1;
			}
			// Each card shares publicCard's image data and gets the id "card" + position, which
			// pointerReleased matches by position n.
			card_CHOOSE[i] = new PlantCard(publicCard, chooseCardStartX,
					chooseCardStartY, cardId, 0, "card" + i);
			// 改变开始点
			int cardX = card_CHOOSE[i].getFrameWidth() + chooseCardStartX
					+ chooseCardSpacingX;
			// Wrap rule, using the current card's width: advance right if the next card's right
			// edge stays below startX + 550, else return to the left start and drop one card
			// height plus 2. With startX 0 and 60-pixel cards, x runs 4, 65, 126 … 431; from 431
			// the cursor would be 492 and 492 + 60 = 552 is not below 550, so the ninth card
			// starts a new row.
			if (card_CHOOSE[i].getFrameWidth() + cardX < startX
					+ chooseAreaWide) {
				chooseCardStartX = cardX;
			} else {
				chooseCardStartX = startX + cardStartX + chooseCardSpacingX;
				chooseCardStartY += card_CHOOSE[i].getFrameHeight()
						+ chooseCardSpacingY;
			}
		}
		// 初始化阴影
		shade = new SpriteX(SceneResLoader.getSprite("shade"));
		// Action 1 is the default shade; pointerReleased switches it to 3 only for plant number
		// 29.
		shade.setAction(1);
		shade.setVisible(true);
		// The shade is added to choiceVector before the plant; pointerReleased later removes and
		// re-adds only the plant, so the shade keeps its earlier place in the container.
		DataContainer.choiceVector.addElement(shade);
		// 获取植物资源
		plant = SceneResLoader.getSprite("plant0");
		// Centers the plant in a cell of width Data.plantingSign[0][0][0][2] and shifts it by
		// plant_DATA column 7: a cell of 80 and a frame of 60 give +10 before the shift.
		plant.setX(startX
				+ plantStartX
				+ ((Data.plantingSign[0][0][0][2] - plant.getFrameWidth()) / 2)
				- Data.plant_DATA[0][7]);
		plant.setY(startY + plantStartY + Data.plant_DATA[0][8]);
		plant.setAction(1);
		// pointerReleased removes this exact reference from choiceVector before loading a new
		// plant, so only one preview plant is in the container at a time.
		DataContainer.choiceVector.addElement(plant);
		// 设置阴影相对坐标
		shade.x = startX + plantStartX + Data.plant_DATA[0][7] + 30
				+ Data.plant_DATA[0][4];
		shade.y = startY + plantStartY + Data.plant_DATA[0][8]
				+ Data.plant_DATA[0][5];
		// 植物标题、内容、生命,攻击,技能
		title = plantExplainData[0][0];
		plantExplain = plantExplainData[0][1];
		attributesHp = plantExplainData[0][2];
		attributesAp = plantExplainData[0][3];
		attributesSk = plantExplainData[0][4];
		// With titleWW 190 and a title 90 pixels wide, titleX = 585 + 50 = 635; paint then adds
		// startX.
		titleX = titleStartX + (titleWW - Util.strLength(title, GameController.curFont))
				/ 2;
		// Vertical centering is stored in titleStartY itself: with a font height of 20 it becomes
		// 14 + (30 - 20) / 2 = 19.
		titleStartY += (titleWH - GameController.curFont.getHeight()) / 2;
		// 开始时设置第一个卡片阴影
		upCardId = 0;
		// pointerReleased clears showMasks on card_CHOOSE[upCardId] before setting the new card,
		// so one card at a time is highlighted.
		card_CHOOSE[upCardId].showMasks = true;
		// 播放背景音乐
		new Sound("menu2.mid", -1);
	}

	@Override
	public String process() {
		// Returns null every frame; all work happens in init and the pointer handlers.
		return null;
	}

	@Override
	public void paint(Graphics g) {
		// Font height is read on every paint and used as the line step for the description and the
		// three attribute lines.
		curFontH = GameController.curFont.getHeight();
		// Containers are drawn first so the text that follows is painted over the background and
		// sprites.
		DataContainer.paint(g);
		// 植物说明
		Util.textTypesetting(g, plantExplain, writingWidth, startX
				+ textStartX, startY + textStartY, curFontH);
		// 标题
		g.drawString(title, startX + titleX, startY + titleStartY,
				Graphics.LEFT | Graphics.TOP);
		// 属性
		g.drawString(attributesHp, startX + attributesStartX, startY
				+ attributesStartY, Graphics.LEFT | Graphics.TOP);
		// Second and third attributes step down by one and two font heights.
		g.drawString(attributesAp, startX + attributesStartX, startY
				+ attributesStartY + curFontH, Graphics.LEFT | Graphics.TOP);
		g.drawString(attributesSk, startX + attributesStartX, startY
				+ attributesStartY + curFontH * 2, Graphics.LEFT
				| Graphics.TOP);
	}

	/**
	 * Stores the pressed object even when it is not a SpriteXSub, so a later release on empty
	 * space does nothing. Returns null, so a press never changes the scene.
	 */
	@Override
	public String pointerPressed(Object pointer) {
		// 设置当时PointDown
		GameController.nowPointDown = pointer;
		// 进行点击判断
		if (pointer instanceof SpriteXSub) {
			SpriteXSub spriteUtil = (SpriteXSub) pointer;
			// Only the two button ids show a mask here; a card press just records nowPointDown and
			// is handled on release.
			if (spriteUtil.id.equals("returnMenu")) {
				sprite[5].visible = true;
			} else if (spriteUtil.id.equals("penguins")) {
				sprite[4].visible = true;
			}
		}
		return null;
	}

	/**
	 * Returns a scene id string or null. The action belongs to the object recorded at press time
	 * and fires only when o equals that object, so sliding off before release cancels it while
	 * still hiding the mask.
	 */
	@Override
	public String pointerReleased(Object o) {
		String id = null;

		if (GameController.nowPointDown instanceof SpriteXSub) {
			SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;

			if (spriteUtil.id.equals("returnMenu")) {
				sprite[5].visible = false;
				// 松开时仍在按下的对象上
				if (o.equals(GameController.nowPointDown)) {
					// Default target is GameController.presentPath, returned unchanged when not
					// coming from a game or when saved data is found.
					id = GameController.presentPath;
					// gameing stays set after the paused game ends, so it counts only when the album was
					// opened from a game (scenes "0" to "3"), through its in-game menu.
					if (DataContainer.gameing && Integer.parseInt(GameController.presentPath) < 4) {
						// With saved data the stored path is kept and readGame set true; without
						// it the target becomes "6" when DataContainer.isTollgate is true, else
						// "7".
						if (DataStorage.instance.detectionStorage()) {
							DataContainer.readGame = true;
						} else {
							DataContainer.readGame = false;
							// 判断
							if (DataContainer.isTollgate) {
								id = "6";
							} else {
								id = "7";
							}
						}
					} else {
						DataContainer.readGame = false;
					}
				}
			} else if (spriteUtil.id.equals("penguins")) {
				sprite[4].visible = false;
				// 松开时仍在按下的对象上
				if (o.equals(GameController.nowPointDown)) {
					// The "penguins" button leads to scene "8".
					id = "8";
				}
			} else {
				if (o.equals(GameController.nowPointDown)) {
					// Card release: scan positions to find which "card" + n was released; n is the
					// display position, later converted through cardSorting.
					for (int n = 0; n < card_CHOOSE.length; n++) {
						if (spriteUtil.id.equals("card" + n)) {
							// 判断是不是锁卡
							// Frame 1 marks a locked card, set in init; a press on a locked card
							// changes nothing. Any unlocked frame from the init formula must
							// therefore never equal 1.
							if (((PlantCard) spriteUtil).cardID != 1) {
								// 选择的卡
								int cardID = n;
								// 前一张卡取消阴影
								card_CHOOSE[upCardId].showMasks = false;
								// 当前卡片设置阴影为true
								card_CHOOSE[cardID].showMasks = true;
								// 当前的植物卡
								upCardId = cardID;
								// 转换为植物编号
								cardID = PlantCard.cardSorting[n];
								// 删除上一个植物
								DataContainer.choiceVector.removeElement(this.plant);
								// 获取植物资源
								this.plant = null;
								// Plant numbers 24 and 25 load sprites named "plant" + n + "_0";
								// all others load "plant" + n.
								if (cardID == 24 || cardID == 25) {
									this.plant = SceneResLoader.getSprite("plant"
											+ cardID + "_0");
								} else {
									this.plant = SceneResLoader.getSprite("plant"
											+ cardID);
								}
								// The starting action for each plant comes from plant_DATA column
								// 14, and the frame is reset to 0 so the animation starts from its
								// first frame.
								this.plant.setAction(Data.plant_DATA[cardID][14]);
								this.plant.setFrame(0);
								// 植物位置设置
								this.plant.setX(startX
										+ plantStartX
										+ ((Data.plantingSign[0][0][0][2] - this.plant
												.getFrameWidth()) / 2)
										- Data.plant_DATA[cardID][7]);
								// Plant numbers 18 and 6 subtract the column-8 offset and add 20
								// instead of adding it; 15 and 37 are moved a further 20 down
								// below.
								if (cardID == 18 || cardID == 6) {
									this.plant.setY(startY + plantStartY
											- Data.plant_DATA[cardID][8] + 20);
								} else {
									this.plant.setY(startY + plantStartY
											+ Data.plant_DATA[cardID][8]);
								}
								if(cardID == 15 || cardID == 37){
									this.plant.y += 20;
								}
								// 29号植物使用另一种阴影
								if (cardID == 29) {
									this.shade.setAction(3);
								} else {
									this.shade.setAction(1);
								}
								// A column-4 value of -100 marks plants with no shade; otherwise
								// the shade x uses column 4 plus 30 and its y uses column 5.
								if (Data.plant_DATA[cardID][4] != -100) {
									// 设置阴影相对坐标
									shade.visible = true;
									// A column-4 value of 10 puts the shade at startX + 645 + 30 +
									// 10 = startX + 685.
									shade.x = startX + plantStartX +30+ Data.plant_DATA[cardID][4];
									shade.y = startY + plantStartY + Data.plant_DATA[0][8]
											+ Data.plant_DATA[cardID][5];
								} else {
									// 设置植物没有阴影
									shade.visible = false;
								}
								// 添加显示的植物
								DataContainer.choiceVector.addElement(this.plant);
								// 植物标题、内容、生命,攻击,技能
								title = plantExplainData[cardID][0];
								// Text comes from the row for the plant number, not the display
								// position, so plantExplainData needs a row for each number in
								// cardSorting; it has 38 rows, numbers 0 to 37.
								plantExplain = plantExplainData[cardID][1];
								attributesHp = plantExplainData[cardID][2];
								attributesAp = plantExplainData[cardID][3];
								attributesSk = plantExplainData[cardID][4];
								// Title left edge is recomputed for the new name's width; the
								// vertical offset stays as set in init.
								titleX = titleStartX + (titleWW - Util.strLength(title, GameController.curFont))/ 2;
							}
						}
					}
				}
			}
		}
		// null leaves the scene in place; a released card always yields null.
		return id;
	}

	/**
	 * Gives visual feedback only: the pressed button's mask follows whether the pointer is inside
	 * that button's click region, while the release still decides by object equality, not by these
	 * coordinates.
	 */
	@Override
	public void pointerDragged(int x, int y) {
		if (GameController.nowPointDown instanceof SpriteXSub) {
			SpriteXSub rootSprite = (SpriteXSub) GameController.nowPointDown;
			if ("returnMenu".equals(rootSprite.id)) {
				// 判断是否在点击范围内
				if (Util.inRegional(x, y, regional_CLICK[1][0],
						regional_CLICK[1][1], regional_CLICK[1][2],
						regional_CLICK[1][3])) {
					sprite[5].visible = true;
				} else {
					sprite[5].visible = false;
				}
			} else if ("penguins".equals(rootSprite.id)) {
				// 判断是否在点击范围内
				if (Util.inRegional(x, y, regional_CLICK[0][0],
						regional_CLICK[0][1], regional_CLICK[0][2],
						regional_CLICK[0][3])) {
					sprite[4].visible = true;
				} else {
					sprite[4].visible = false;
				}
			}
		}
	}

	/**
	 * Must be the last call on this scene, since it nulls sprite and regional_CLICK, which the
	 * other methods index. It empties choiceVector and systemVector, unloads resources through
	 * SceneResLoader.clear, and resets nowPointDown so no press carries over.
	 */
	@Override
	public void gc() {
		// 释放精灵、精灵组数据和清掉容器
		if (null != sprite) {
			for (int i = 0; i < sprite.length; i++) {
				sprite[i] = null;
			}
			sprite = null;
		}
		// 释放点击区域数据
		if (null != regional_CLICK) {
			for (int i = 0; i < regional_CLICK.length; i++) {
				regional_CLICK[i] = null;
			}
			regional_CLICK = null;
		}
		// 释放植物
		plant = null;
		// 释放缓存
		DataContainer.choiceVector.removeAllElements();
		DataContainer.systemVector.removeAllElements();
		// 卸载资源
		SceneResLoader.clear();
		// 释放点击点数据
		GameController.nowPointDown = null;
		// 回收垃圾
		System.gc();
	}

}
