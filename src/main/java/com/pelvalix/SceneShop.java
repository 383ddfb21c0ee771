/*
 * Runs the shop screen as an IScene, where the player picks items on two pages and buys them with
 * coins. init loads the sprites and adds them to DataContainer.systemVector, then registers touch
 * regions with GameController. Touch input flows press, drag, release. pointerPressed stores the
 * target in GameController.nowPointDown and only changes highlights; pointerReleased acts when the
 * release lands on the object first pressed. Purchases go through GameController.clewBox dialogs,
 * and tipTyp records which dialog is open so the dialog's result 0 or 1 is handled correctly.
 * process refreshes the coin digits, and gc syncs owned props through detectionShop before
 * releasing everything.
 */
package com.pelvalix;

import com.zenvevan.animation.prop.Prop;
import com.system.Data;
import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.IScene;
import com.system.SMS;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteXSub;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

public class SceneShop implements IScene {
  /**
   * Slots after init: 0 is the shop UI whose frame equals shopPage, 1 to 3 are the pressed
   * highlights for confirm, gold and return, 4 to 7 are the four corners of the selection frame,
   * and 8 and 9 are the page-0 and page-1 arrows.
   */
  private SpriteXSub sprite[] = null;// 精灵数组，
  /**
   * pointerDragged reads row 0 for confirm, row 1 for gold and row 2 for return, and passes each
   * row's four values to Util.inRegional in x, y, width, height order.
   */
  private int regional_CLICK[][] = null;// 保留各点击区域的坐标

  /**
   * Top-left of the centred background; every offset in the tables below is added to it, e.g. a
   * screen 800 wide and a background 760 wide give startX 20.
   */
  private int startX = 0;// 商店背景精灵的坐标点
  private int startY = 0;

  private int effectiveWide = 0;// 商店背景精灵的宽度
  private int effectiveHigh = 0; // 商店背景精灵的高度

  /**
   * Either 0 or 1; selects the first index of shopChooseData, shopArrowData and shopString, and
   * the frame of sprite[0].
   */
  private int shopPage = 0;// 当前商店类型
  /**
   * Index into shopString[shopPage] of the selected item. It is reset to 0 on init and on every
   * page change, and the confirm button reads it to find the Prop id.
   */
  private int shopId = -1;// 当前选定的商品
  
  /**
   * Six digit sprites, index 0 the most significant; x positions are fixed in init, and
   * modifyTextMoney only changes frames and visibility.
   */
  private SpriteXSub money[] = null;// 金币数
  private int moneyNumberUp = 0;// 数字更新时要改变的数值
  /**
   * Offset of the leftmost digit from startX/startY; textExplainStartX/Y below work the same way
   * for the text block.
   */
  private int moneyStartX = 655;
  private int moneyStartY = 82;

  private int textExplainStartX = 587;
  private int textExplainStartY = 117;
  private int textWritingWide = 200;
  // 保留显示的商店文本
  private String shopExplain = "";
  private String shopName = "";
  /**
   * Item name without its trailing colon, used inside dialog messages; the slot-unlock branches
   * overwrite it with a fixed name.
   */
  private String shopN = "";

  /**
   * Dialog code that pointerReleased switches on: 0 set after a successful buy, 1 not enough
   * coins, 2 and 3 eighth or ninth slot not open, 4 confirm purchase, 5 gold SMS, 6 already owned.
   */
  private int tipTyp = -1;

  /**
   * Arrow touch rectangle per page as x, y, width, height: page 0 registers it as "arrayDow", page
   * 1 as "arrayUp".
   */
  private int shopArrowData[][] = { { 398, 16, 106, 62 }, { 88, 16, 106, 62 } };
  
  /**
   * Item tile rectangles per page as x, y, width, height; page 0 has nine and page 1 eight, and
   * tile n is registered under the id "shop" + n.
   */
  public int shopChooseData[][][] = {
      { { 89, 74, 76, 120 }, // 第一页商品区域
          { 253, 118, 88, 75 }, { 442, 110, 73, 84 }, { 88, 238, 72, 90 },
          { 243, 255, 118, 72 }, { 429, 255, 99, 69 }, { 72, 360, 103, 80 },
          { 236, 360, 130, 80 }, { 410, 360, 148, 80 } },
      { { 71, 113, 102, 81 }, // 第二页商品区域
          { 253, 113, 102, 81 }, { 430, 113, 102, 81 }, { 71, 241, 102, 81 },
          { 253, 241, 102, 81 }, { 433, 241, 102, 81 }, { 71, 360, 102, 81 },
          { 253, 360, 102, 81 } } };
  // 确认键、金币键、返回键
  public int shopButton[][] = { { 631, 390 }, { 612, 25 }, { 691, 442 } };
  /**
   * Each entry is name, description and Prop id as a decimal string, in the same order as the
   * tiles of shopChooseData. The name ends in a full-width colon that pointerReleased strips with
   * substring, e.g. "鞭炮：" becomes "鞭炮".
   */
  private String shopString[][][] = {
      { { "鞭炮：",
          "杀死下一关第一个出现的企鹅，购买之后下次的关卡开局后自动出现，每关只出现一次。",
          "2" },
          { "花园冲天炮：", "购买作为最后防线，企鹅靠近后触发，消灭该条线上所有企鹅，消耗一次后才能够再次购买。", "3" },
          { "屋顶冲天炮：", "购买作为最后防线，企鹅靠近后触发，消灭该条线上所有企鹅，消耗一次后才能够再次购买。", "4" },
          { "包扎术：", "当你的板栗，高板栗，篱笆，反伤篱笆破损后可以点击使用，瞬间治愈所选的植物。",
              "5" },
          { "阳光收集器：", "购买后自动为玩家收集阳光。", "1" },
          { "钱币收集器：", "购买后自动为玩家收集钱币。", "0" },
          { "八格卡槽：", "增加一个卡槽栏位，关卡战斗中可使用植物增加到八种。", "6" },
          { "九格卡槽：", "增加一个卡槽栏位，需要先开启八格卡槽，关卡战斗中可使用植物增加到九种。",
              "7" },
          { "十格卡槽：", "增加一个卡槽栏位，需要先开启九格卡槽，关卡战斗中可使用植物增加到十种。",
              "8" } },
      { { "孪生向日葵：", "需要种植在向日葵上，使向日葵变成孪生向日葵，生产阳光的速度加倍。", "13" },
          { "忧郁蘑菇：", "需要种植在小蘑菇上，使小蘑菇变成忧郁蘑菇，能够攻击身旁的所有企鹅。", "9" },
          { "地刺王：", "需要种植在地刺上，使地刺拥有极高的生命值，增加消灭冰车的次数，并提高伤害能力。",
              "10" },
          { "双子辣椒：", "同时拥有雷电草和辣椒产生的爆炸效果，即伤害为十字形范围。", "14" },
          { "三向铁海棠：", "需要种植在铁海棠上，使铁海棠变成三向，可以攻击三条道路上的企鹅。",
              "12" },
          { "椰子加农炮：", "种在2颗相连的椰子投手上，变成椰子加农炮，自动对一个范围内轰炸。",
              "11" },
          { "桃花：", "阻挡音速企鹅、滑板企鹅前进，生命值非常高。", "16" },
          { "金钱桔：", "需要种植以后全部企鹅金钱掉落加倍，重复种植无效。", "15" } } };

  /**
   * Builds the screen in order: background, UI, three buttons, four frame corners, two arrows, six
   * digits, then the arrow region and the tile regions.
   */
  @Override
  public void init() {
    // 实例化各个数组
    sprite = new SpriteXSub[10];
    // Three rows, one per button region, filled in confirm, gold, return order.
    regional_CLICK = new int[3][4];
    money = new SpriteXSub[6];

    // Must run before any SceneResLoader.getSprite call below; gc later undoes it with
    // SceneResLoader.clear.
    SceneResLoader.initRes((byte) 17);// 从资源读取对象读取资源

    // 商店的背景图
    sprite[0] = new SpriteXSub(SceneResLoader.getSprite("shopBK"), 0, 0, "");
    // The background frame size drives the centring, so every other sprite and region follows it.
    effectiveWide = sprite[0].getFrameWidth();
    effectiveHigh = sprite[0].getFrameHeight();

    startX = (GameController.screenWidth - effectiveWide) / 2;
    startY = (GameController.screenHeight - effectiveHigh) / 2;

    sprite[0].setX(startX);
    sprite[0].setY(startY);

    DataContainer.systemVector.addElement(sprite[0]);
    // The background stays reachable only through systemVector; slot 0 is reused for the UI
    // sprite.
    sprite[0] = null;

    // 实例化商店UI
    sprite[0] = new SpriteXSub(SceneResLoader.getSprite("shop"), shopPage,
        startX, startY, "");
    // Frame shopPage shows the current page; the arrow handlers call setAction(shopPage) on it to
    // switch pages.
    DataContainer.systemVector.addElement(sprite[0]);
    sprite[1] = null;

    // 商店确认按钮
    sprite[1] = new SpriteXSub(SceneResLoader.getSprite("masks"), 6, startX
        + shopButton[0][0], startY + shopButton[0][1], "confirm");
    // Highlights stay hidden until pressed; pointerPressed shows them and pointerReleased or a
    // drag off the button hides them.
    sprite[1].visible = false;
    // Each button's touch rectangle is its own frame size at its shopButton offset, so the
    // highlight and the hit area coincide.
    this.regional_CLICK = Util.addClickRegional(regional_CLICK, startX
        + shopButton[0][0], startY + shopButton[0][1], sprite[1]
        .getFrameWidth(), sprite[1].getFrameHeight());
    DataContainer.systemVector.addElement(sprite[1]);
    sprite[2] = null;

    // 商店金币按键
    sprite[2] = new SpriteXSub(SceneResLoader.getSprite("masks"), 4, startX
        + shopButton[1][0], startY + shopButton[1][1], "gold");
    sprite[2].visible = false;
    this.regional_CLICK = Util.addClickRegional(regional_CLICK, startX
        + shopButton[1][0], startY + shopButton[1][1], sprite[2]
        .getFrameWidth(), sprite[2].getFrameHeight());
    DataContainer.systemVector.addElement(sprite[2]);
    sprite[3] = null;

    // 商店返回按键
    sprite[3] = new SpriteXSub(SceneResLoader.getSprite("masks"), 5, startX
        + shopButton[2][0], startY + shopButton[2][1], "return");
    sprite[3].visible = false;
    this.regional_CLICK = Util.addClickRegional(regional_CLICK, startX
        + shopButton[2][0], startY + shopButton[2][1], sprite[3]
        .getFrameWidth(), sprite[3].getFrameHeight());
    DataContainer.systemVector.addElement(sprite[3]);
    // sprites 4 to 7 use frames 0 to 3 of "rior" as top-left, bottom-left, bottom-right and
    // top-right corners of tile 0; for page 0 tile {89,74,76,120} they land at (89,74), (89,194),
    // (165,194), (165,74) plus startX/startY.
    sprite[4] = null;

    // 购买栏目选中框四框中的一个
    sprite[4] = new SpriteXSub(SceneResLoader.getSprite("rior"), 0, startX
        + shopChooseData[shopPage][0][0], startY + shopChooseData[shopPage][0][1], "");
    DataContainer.systemVector.addElement(sprite[4]);
    sprite[5] = null;

    // 购买栏目选中框四框中的一个
    sprite[5] = new SpriteXSub(SceneResLoader.getSprite("rior"), 1, startX
        + shopChooseData[shopPage][0][0], startY + shopChooseData[shopPage][0][1]
        + shopChooseData[shopPage][0][3], "");
    DataContainer.systemVector.addElement(sprite[5]);
    sprite[6] = null;

    // 购买栏目选中框四框中的一个
    sprite[6] = new SpriteXSub(SceneResLoader.getSprite("rior"), 2, startX
        + shopChooseData[shopPage][0][0] + shopChooseData[shopPage][0][2], startY
        + shopChooseData[shopPage][0][1] + shopChooseData[shopPage][0][3], "");
    DataContainer.systemVector.addElement(sprite[6]);
    sprite[7] = null;

    // 购买栏目选中框四框中的一个
    sprite[7] = new SpriteXSub(SceneResLoader.getSprite("rior"), 3, startX
        + shopChooseData[shopPage][0][0] + shopChooseData[shopPage][0][2], startY
        + shopChooseData[shopPage][0][1], "");
    DataContainer.systemVector.addElement(sprite[7]);
    sprite[8] = null;

    // Page-0 arrow: frame 4 idle, frame 5 pressed, as the pointer handlers switch it.
    sprite[8] = new SpriteXSub(SceneResLoader.getSprite("shop"), 4, startX,
        startY, "");
    DataContainer.systemVector.addElement(sprite[8]);
    sprite[9] = null;

    // Page-1 arrow, hidden until the player turns to page 1: frame 2 idle, frame 3 pressed.
    sprite[9] = new SpriteXSub(SceneResLoader.getSprite("shop"), 2, startX,
        startY, "");
    sprite[9].visible = false;
    DataContainer.systemVector.addElement(sprite[9]);

    // Digits are laid left to right, each one frame width plus one pixel after the previous.
    int textX = startX + moneyStartX;
    int textY = startY + moneyStartY;
    for (int i = 0; i < money.length; i++) {
      money[i] = new SpriteXSub(SceneResLoader.getSprite("num"), 0, textX,
          textY, "");
      textX += money[i].getFrameWidth() + 1;
      // Only the last digit starts visible, showing frame 0; with moneyNumberUp still 0, a zero
      // balance never triggers modifyTextMoney, so this single "0" is what is shown.
      if (i < money.length - 1) {
        money[i].visible = false;
      }
      DataContainer.systemVector.addElement(money[i]);
    }

    // 添加翻页箭头的触发区域
    GameController.initObject(startX + shopArrowData[shopPage][0], startY
        + shopArrowData[shopPage][1], shopArrowData[shopPage][2],
        shopArrowData[shopPage][3], "arrayDow");

    // Tile 0 is preselected so the name, description and shopId match the frame drawn around tile
    // 0.
    registeredShopButton();
    shopName = shopString[shopPage][0][0];
    shopExplain = shopString[shopPage][0][1];
    shopId = 0;
    
    new Sound("menu2.mid", -1);
  }

  /**
   * 游戏屏幕绘制方法，根据游戏的游戏状态不同根据需要绘制不同的图像对象
   * @param g
   */
  public void paint(Graphics g) {
    // Draws all registered sprites, then the item name with the description one font height below
    // it, both wrapped to textWritingWide.
    DataContainer.paint(g);
    int fonH = GameController.curFont.getHeight();
    Util.textTypesetting(g, shopName, textWritingWide, startX + textExplainStartX, startY + textExplainStartY, fonH);
    Util.textTypesetting(g, shopExplain, textWritingWide, startX + textExplainStartX, startY + textExplainStartY + fonH, fonH);
  }

  /**
   * 屏幕TOUCH区域类型划分方法
   * @param target 需要区域划分处理的数据
   * @return 跳转到的屏幕
   */
  public String pointerPressed(Object target) {
    // Stored so that drag and release know what the press began on; release compares it with its
    // own target.
    GameController.nowPointDown = target;
    // While a dialog is open it receives every press and the shop ignores them.
    if (GameController.clewBox.visible) {
      GameController.clewBox.pointerPressed(target);
    }
    else {
      if ((target instanceof SpriteXSub)) {
        // 与当前UI中精灵对象的处理
        SpriteXSub spriteUtil = (SpriteXSub) target;
        if (spriteUtil.id.equals("confirm")) {
          sprite[1].visible = true;
        } else if (spriteUtil.id.equals("gold")) {
          sprite[2].visible = true;
        } else if (spriteUtil.id.equals("return")) {
          sprite[3].visible = true;
        }
      }
      // 添加引用到的区域，当其发生变化时，分别指向不同的参数，以达到调用不同的方法的目的。
      else if ("arrayDow".equals(GameController.nowPointDown)) {
        // Only the pressed frame is shown here; page turning waits for the release.
        sprite[8].setAction(5);
      } else if ("arrayUp".equals(GameController.nowPointDown)) {
        sprite[9].setAction(3);
      }
    }
    return null;
  }

  /**
   * 屏幕TOUCH区域释放时处理方法
   * @param o 需要区域划分处理的数据
   * @return 跳转到的屏幕
   */
  public String pointerReleased(Object o) {
    // Returns "" unless a branch sets a path; each path is returned as the screen to go to.
    int pri;
    int sid;
    String id = "";
    if (GameController.clewBox != null && GameController.clewBox.visible) {
      pri = GameController.clewBox.pointerReleased(o);
      // Result 0 answers the question in the open dialog: for codes 2 and 3 it buys the missing
      // slot first, for code 4 it buys the selected item.
      if (pri == 0) {
        switch (tipTyp) {
          // 确定购买按扭提示
          case 2: {
            // purchaseGoods may reopen a dialog with a new tipTyp, so a slot purchase can lead
            // straight into another question.
            shopN = "八格卡槽";
            purchaseGoods(6);
          }
          break;
          case 3: {
            shopN = "九格卡槽";
            purchaseGoods(7);
          }
          break;
          case 4: {
            // shopId is read again here, so the item bought is the one selected when the dialog
            // was opened.
            sid = Integer.parseInt(shopString[shopPage][shopId][2]);
            purchaseGoods(sid);
          }
          break;
          case 5: {
            shopN = "188888枚金币";
          }
          break;
          default:
            break;
        }
      } else if (pri == 1) {
        // Result 1 after a purchase dialog (codes 0 and 1) sets readGame and returns to the
        // current path.
        switch (tipTyp) {
          case 0: {
            DataContainer.readGame = true;
            id = GameController.presentPath;
          }
          break;
          case 1: {
            DataContainer.readGame = true;
            id = GameController.presentPath;
          }
          break;
          default:
            break;
        }
      }
    } else {
      // 与当前UI中精灵对象的处理
      if ((GameController.nowPointDown instanceof SpriteXSub)) {
        // Buttons act only if the release object equals the pressed one, so sliding off a button
        // cancels it; the highlight is cleared either way.
        SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
        if (spriteUtil.id.equals("confirm")) {
          sprite[1].visible = false;
          if (o.equals(GameController.nowPointDown)) {
            sid = Integer.parseInt(shopString[shopPage][shopId][2]);
            // Drops the final colon of the name for use in the messages.
            shopN = shopName.substring(0, shopName.length() - 1);
            // Owned items open an information dialog (code 6), others a purchase question (code
            // 4).
            if (!Prop.validate(sid)) {
              GameController.clewBox.openClewText("您是否要购买" + shopN + "？", false);
              tipTyp = 4;
            } else {
              GameController.clewBox.openClewText("您已经购买了" + shopN + "，不需要重复购买！", true);
              tipTyp = 6;
            }
          }
        } else if (spriteUtil.id.equals("gold")) {
          sprite[2].visible = false;
          if (o.equals(GameController.nowPointDown)) {
            // Opens the coin-purchase prompt; the code 5 branch above handles its result 0.
            SMS.instance.tipSendSMS(2);
            tipTyp = 5;
          }
        } else if (spriteUtil.id.equals("return")) {
          sprite[3].visible = false;
          if (o.equals(GameController.nowPointDown)) {
            // The default target is the current path. While gameing is set and detectionStorage()
            // fails, the target becomes "6" or "7" depending on isTollgate. gameing stays set after
            // the paused game ends, so it counts only when the shop was opened from a game (scenes
            // "0" to "3"), through its in-game menu.
            id = GameController.presentPath;
            if (DataContainer.gameing && Integer.parseInt(GameController.presentPath) < 4) {
              if (DataStorage.instance.detectionStorage()) {
                DataContainer.readGame = true;
              } else {
                if (DataContainer.isTollgate) {
                  id = "6";
                } else {
                  id = "7";
                }
              }
            }
          }
        }
      }
      // 添加引用到的区域，当其发生变化时，分别指向不同的参数，以达到调用不同的方法的目的。
      else if ("arrayDow".equals(GameController.nowPointDown)) {
        // Restores the idle arrow frame whether or not the release is still on the arrow.
        sprite[8].setAction(4);
        if (o.equals(GameController.nowPointDown)) {
          sprite[8].visible = false;
          sprite[9].visible = true;
          // The old tile ids are removed while shopPage still names the old page, because
          // removeButton loops over that page's tile count; page 0 has nine tiles, so removing
          // after the switch would leave "shop8" registered.
          GameController.removeObject("arrayDow");
          removeButton();
          // New page, its tiles, tile 0 selected, then the arrow is re-registered under the
          // opposite id so the next release turns back.
          shopPage = 1;
          sprite[0].setAction(shopPage);
          registeredShopButton();
          setRior(0);
          shopName = shopString[shopPage][0][0];
          shopExplain = shopString[shopPage][0][1];
          shopId = 0;
          GameController.initObject(startX + shopArrowData[shopPage][0],
              startY + shopArrowData[shopPage][1], shopArrowData[shopPage][2],
              shopArrowData[shopPage][3], "arrayUp");
        }
      }// 添加引用到的区域，当其发生变化时，分别指向不同的参数，以达到调用不同的方法的目的。
      else if ("arrayUp".equals(GameController.nowPointDown)) {
        // Mirror of the branch above: frame 2 is idle, and page 0's nine tile ids replace page 1's
        // eight.
        sprite[9].setAction(2);
        if (o.equals(GameController.nowPointDown)) {
          sprite[8].visible = true;
          sprite[9].visible = false;
          GameController.removeObject("arrayUp");
          removeButton();
          shopPage = 0;
          sprite[0].setAction(shopPage);
          registeredShopButton();
          setRior(0);
          shopName = shopString[shopPage][0][0];
          shopExplain = shopString[shopPage][0][1];
          shopId = 0;
          GameController.initObject(startX + shopArrowData[shopPage][0],
              startY + shopArrowData[shopPage][1], shopArrowData[shopPage][2],
              shopArrowData[shopPage][3], "arrayDow");
        }
      }
      else if (GameController.nowPointDown != null) {
        // Selection follows the tile where the press began; no equality check against the release
        // target is made here.
        for (int n = 0; n < shopChooseData[shopPage].length; n++) {
          // The loop tries every tile; only the id that matches updates the frame, the text and
          // shopId.
          if (GameController.nowPointDown.equals("shop" + n)) {
            setRior(n);
            shopName = shopString[shopPage][n][0];
            shopExplain = shopString[shopPage][n][1];
            shopId = n;
          }
        }
      }
    }
    return id;
  }

  /**
   * 屏幕TOUCH拖动时的处理方法
   * @param x X坐标
   * @param y Y坐标
   */
  public void pointerDragged(int x, int y) {
    // While a dialog is open, drags go to it only.
    if (GameController.clewBox != null && GameController.clewBox.visible) {
      GameController.clewBox.pointerDragged(x, y);
    } else {
      // The pressed button's highlight tracks whether the finger is still inside its region row,
      // matching the equality test on release.
      if ((GameController.nowPointDown instanceof SpriteXSub)) {
        // 与当前UI中精灵对象的处理
        SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
        if ("confirm".equals(spriteUtil.id)) {
          // 根据手指滑动到的位置和点击时手指所点的按钮
          // 对应修改其值
          if (Util.inRegional(x, y, regional_CLICK[0][0],
              regional_CLICK[0][1], regional_CLICK[0][2],
              regional_CLICK[0][3])) {
            sprite[1].visible = true;// 确认按键
          } else {
            sprite[1].visible = false;// 确认按键
          }
        } else if ("gold".equals(spriteUtil.id)) {
          // 根据手指滑动到的位置和点击时手指所点的按钮
          // 对应修改其值
          if (Util.inRegional(x, y, regional_CLICK[1][0],
              regional_CLICK[1][1], regional_CLICK[1][2],
              regional_CLICK[1][3])) {
            sprite[2].visible = true;// 金币按键
          } else {
            sprite[2].visible = false;// 金币按键
          }
        } else if ("return".equals(spriteUtil.id)) {
          // 根据手指滑动到的位置和点击时手指所点的按钮
          // 对应修改其值
          if (Util.inRegional(x, y, regional_CLICK[2][0],
              regional_CLICK[2][1], regional_CLICK[2][2],
              regional_CLICK[2][3])) {
            sprite[3].visible = true;// 返回按键
          } else {
            sprite[3].visible = false;// 返回按键
          }
        }
      }
      // 添加引用到的区域，当其发生变化时，分别指向不同的参数，以达到调用不同的方法的目的。
      else if ("arrayDow".equals(GameController.nowPointDown)) {
        // The arrow frame shows pressed (5) while inside its rectangle and idle (4) outside; the
        // page-1 arrow uses 3 and 2.
        if (Util.inRegional(x, y, startX + shopArrowData[shopPage][0], startY
            + shopArrowData[shopPage][1], shopArrowData[shopPage][2],
            shopArrowData[shopPage][3])) {
          sprite[8].setAction(5);
        } else {
          sprite[8].setAction(4);
        }
      } else if ("arrayUp".equals(GameController.nowPointDown)) {
        if (Util.inRegional(x, y, startX + shopArrowData[shopPage][0], startY
            + shopArrowData[shopPage][1], shopArrowData[shopPage][2],
            shopArrowData[shopPage][3])) {
          sprite[9].setAction(3);
        } else {
          sprite[9].setAction(2);
        }
      }
    }
  }

  /**
   * 该屏幕下的业务逻辑处理方法，同GAME的运行时间保持一致
   * @return 是否需要跳转屏幕
   */
  public String process() {
    // moneyNumberUp is the balance modifyTextMoney() last showed, so the digits are rebuilt only
    // when the balance changes.
    if (moneyNumberUp != DataContainer.moneyNumber) {
      // 改变金币数
      modifyTextMoney();
    }
    return null;
  }

  /**
   * 该屏幕的内存处理
   */
  public void gc() {
    // Syncs owned props into Data and DataContainer and saves them, before the shop state is
    // dropped.
    detectionShop(1);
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

    // Empties both shared vectors, which frees every sprite added in init; the next scene starts
    // with empty lists.
    DataContainer.choiceVector.removeAllElements();
    DataContainer.systemVector.removeAllElements();
    SceneResLoader.clear();
    GameController.nowPointDown = null;
    System.gc(); // 强制资源回收
  }

  /**
   * Registers each tile of the current page as "shop" + n at its shopChooseData offset;
   * removeButton interns the same strings.
   */
  private void registeredShopButton() {
    for (int i = 0; i < shopChooseData[shopPage].length; i++) {
      GameController.initObject(startX + shopChooseData[shopPage][i][0],
          startY + shopChooseData[shopPage][i][1],
          shopChooseData[shopPage][i][2], shopChooseData[shopPage][i][3],
          ("shop" + i).intern());
    }
  }

  /**
   * Must be called before shopPage changes, since the count of ids removed comes from the current
   * page.
   */
  private void removeButton() {
    for (int i = 0; i < shopChooseData[shopPage].length; i++) {
      GameController.removeObject(("shop" + i).intern());
    }
  }

  /**
   * Moves the four corner sprites to the corners of the tile given by index; for page 0 tile 1
   * {253,118,88,75} they go to (253,118), (253,193), (341,193) and (341,118), each plus
   * startX/startY.
   */
  private void setRior(int index) {
    sprite[4].setX(startX + shopChooseData[shopPage][index][0]);
    sprite[4].setY(startY + shopChooseData[shopPage][index][1]);

    sprite[5].setX(startX + shopChooseData[shopPage][index][0]);
    sprite[5].setY(startY + shopChooseData[shopPage][index][1]
        + shopChooseData[shopPage][index][3]);

    sprite[6].setX(startX + shopChooseData[shopPage][index][0]
        + shopChooseData[shopPage][index][2]);
    sprite[6].setY(startY + shopChooseData[shopPage][index][1]
        + shopChooseData[shopPage][index][3]);

    sprite[7].setX(startX + shopChooseData[shopPage][index][0]
        + shopChooseData[shopPage][index][2]);
    sprite[7].setY(startY + shopChooseData[shopPage][index][1]);
  }

  /**
   * 改变金币数的显示
   */
  private void modifyTextMoney() {
    // process() calls this method again only when the balance changes; a balance over 999999
    // shows as 999999.
    moneyNumberUp = DataContainer.moneyNumber;
    // Leading zeros are hidden by the thresholds; for 12345, money[0] is hidden and money[1] to
    // money[5] show 1, 2, 3, 4, 5 via division and % 10.
    if (moneyNumberUp <= 999999) {
      if (moneyNumberUp > 99999) {
        // No % 10 is needed here, because a balance of at most 999999 divided by 100000 gives 0 to
        // 9.
        money[0].setAction(moneyNumberUp / 100000);
        money[0].visible = true;
      }
      else {
        money[0].visible = false;
      }
      if (moneyNumberUp > 9999) {
        money[1].setAction(moneyNumberUp / 10000 % 10);
        money[1].visible = true;
      }
      else {
        money[1].visible = false;
      }
      if (moneyNumberUp > 999) {
        money[2].setAction(moneyNumberUp / 1000 % 10);
        money[2].visible = true;
      }
      else {
        money[2].visible = false;
      }
      if (moneyNumberUp > 99) {
        money[3].setAction(moneyNumberUp / 100 % 10);
        money[3].visible = true;
      }
      else {
        money[3].visible = false;
      }
      if (moneyNumberUp > 9) {
        money[4].setAction(moneyNumberUp / 10 % 10);
        money[4].visible = true;
      }
      else {
        money[4].visible = false;
      }

      // The last digit is always drawn, so a balance below 10 shows one digit.
      money[5].setAction(moneyNumberUp % 10);
    }
    else {
      for (int i = 0; i < money.length; i++) {
        money[i].setAction(9);
        money[i].visible = true;
      }
    }
  }


  /**
   * Acts on the result code of Prop.buyProp: 0 saves user data, 1 to 3 open follow-up dialogs
   * whose tipTyp the release handler reads; any other code does nothing.
   */
  private void purchaseGoods(int sid){
    // For example, buying the ten-slot card (Prop 8) with the eighth slot closed returns 2;
    // answering the dialog with result 0 calls purchaseGoods(6).
    byte rid = Prop.buyProp(sid);
    if (rid == 0) {
      tipTyp = 0;
      DataStorage.instance.storageUsersDataExit();
    }
    else if (rid == 1) {
      GameController.clewBox.openClewText("您没有足够的金币购买" + shopN + "，您可以先购买一些金币，您还要继续购物？");
      tipTyp = 1;
    }
    else if (rid == 2) {
      GameController.clewBox.openClewText("您没开启第八格卡槽，需要为您开启第八格卡槽？");
      tipTyp = 2;
    }
    else if (rid == 3) {
      GameController.clewBox.openClewText("您没开启第九格卡槽，需要为您开启第九格卡槽？");
      tipTyp = 3;
    }
  }
  
  /**
   * Static, so it works without a shop instance; it reads ownership from Prop.validate for Prop
   * ids 6 to 16 and writes it into shared game state.
   */
  public static void detectionShop(int cz){
    // Ids 6 to 8 update Data.toolbarOpenNumber in order, each case reading the value the previous
    // case left, so the loop must run upward.
    for (int i = 6; i < 17; i++) {
      boolean popeng = Prop.validate(i);
      switch (i) {
        case 6: {
          if (popeng) {
            Data.toolbarOpenNumber = 1;
          }
          else {
            Data.toolbarOpenNumber = 0;
          }
        }break;
        case 7: {
          if (Data.toolbarOpenNumber == 1) {
            if (popeng) {
              Data.toolbarOpenNumber = 2;
            }
            else {
              Data.toolbarOpenNumber = 0;
            }
          }
        }break;
        case 8: {
          if (Data.toolbarOpenNumber == 2) {
            if (popeng) {
              Data.toolbarOpenNumber = 3;
            }
            else {
              Data.toolbarOpenNumber = 0;
            }
          }
        }break;
        // Ids 9 to 16 each copy ownership into one fixed usersOpenCard slot: 9 to 31, 10 to 32, 11
        // to 29, 12 to 33, 13 to 30, 14 to 34, 15 to 35, 16 to 36.
        case 9:{
          if (popeng) {
            DataContainer.usersOpenCard[31] = true;
          }
          else{
            DataContainer.usersOpenCard[31] = false;
          }
        }break;
        case 10: {
          if (popeng) {
            DataContainer.usersOpenCard[32] = true;
          }
          else{
            DataContainer.usersOpenCard[32] = false;
          }
        }break;
        case 11: {
          if (popeng) {
            DataContainer.usersOpenCard[29] = true;
          }
          else{
            DataContainer.usersOpenCard[29] = false;
          }
        }break;
        case 12: {
          if (popeng) {
            DataContainer.usersOpenCard[33] = true;
          }
          else{
            DataContainer.usersOpenCard[33] = false;
          }
        }break;
        case 13: {
          if (popeng) {
            DataContainer.usersOpenCard[30] = true;
          }
          else{
            DataContainer.usersOpenCard[30] = false;
          }
        }break;
        case 14: {
          if (popeng) {
            DataContainer.usersOpenCard[34] = true;
          }
          else{
            DataContainer.usersOpenCard[34] = false;
          }
        }break;
        case 15: {
          if (popeng) {
            DataContainer.usersOpenCard[35] = true;
          }
          else{
            DataContainer.usersOpenCard[35] = false;
          }
        }break;
        case 16: {
          if (popeng) {
            DataContainer.usersOpenCard[36] = true;
          }
          else{
            DataContainer.usersOpenCard[36] = false;
          }
        }break;
      }
    }
    // Only cz 1 saves the result; gc passes 1, and any other value leaves saving to the caller.
    if (cz == 1) {
    DataStorage.instance.storageUsersDataExit();
    }
  }
}
