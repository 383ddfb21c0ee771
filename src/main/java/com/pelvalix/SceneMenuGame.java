/*
 * Builds and runs the level-select screen. init lays out a background, a shop button, a return
 * button, forty level cells in four rows of ten, and a selection frame, adding each to
 * DataContainer.systemVector and recording hit areas in regional_CLICK. Input follows press,
 * optional drag, then release: pointerPressed stores the touched object in
 * GameController.nowPointDown and lights a highlight, pointerDragged keeps that highlight in step
 * with the pointer, and pointerReleased acts only when the release lands on the same object.
 * Releasing on an open level either enters it through enterTollgate or, if a stored run exists,
 * opens GameController.clewBox, whose answer is handled on the next release. pointerReleased
 * returns the chosen scene path, or an empty string when nothing was chosen.
 */
package com.pelvalix;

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

/**
 * 关卡选择菜单。
 * <p>对应路径"6"
 */
public class SceneMenuGame implements IScene {
    /**
     * Final roles once init has run: 0 is the shop highlight, 1 the return highlight, 2 to 41 the
     * level masks, and 42 the selection frame. Slot 0 is overwritten twice while init builds the
     * screen.
     */
    private SpriteXSub[] sprite;
    // 0.购物,1.返回,2~41.关卡,42.选中框。
    private int[][] regional_CLICK;
    // 背景起始坐标,背景宽,背景高。
    private int startX, startY, effectiveWide, effectiveHigh;
    // 第一个光罩起始位置,光罩X、Y间距,每五个光罩之间的额外空隙。
    private int masksStartX, masksStartY, masksSpacingX, masksSpacingY, columnGap;
    // 水平与垂直偏移。
    private int offsetX, offsetY;
    // 两个按钮的x边距,按钮与背景底边的y间距。
    private int buttonX1, buttonX2, buttonSpacingY;
    /**
     * Holds the cell index (2 to 41) of the level waiting on the resume dialog. enterTollgate sets
     * it to -1.
     */
    private int gkId;

    public SceneMenuGame() {
        GameController.presentPath = "6";
        this.sprite = null;
        this.regional_CLICK = null;
        this.startX = 0;
        this.startY = 0;
        this.effectiveWide = 0;
        this.effectiveHigh = 0;
        // Pixel offsets measured from the background's top-left corner. offsetX and offsetY are
        // zero, so they add nothing to the layout.
        this.masksStartX = 10;
        this.masksStartY = 74;
        this.masksSpacingX = 7;
        this.masksSpacingY = 34;
        this.columnGap = 23;
        this.offsetX = 0;
        this.offsetY = 0;
        this.buttonX1 = 15;
        this.buttonX2 = 15;
        this.buttonSpacingY = 4;
        this.gkId = 0;
    }

    @Override
    public void init() {
        SMS.instance.paySucceed = null;
        int i;
        this.sprite = new SpriteXSub[43];
        this.regional_CLICK = new int[42][4];
        SceneResLoader.initRes((byte) 14);
        // 关卡选择小背景。
        this.sprite[0] = new SpriteXSub(SceneResLoader
                .getSprite("gameChooseBK"), 0, 0, "");
        // The background's frame size centres it on screen. For example, a 240-wide screen and a
        // 200-wide frame give startX 20.
        this.effectiveWide = this.sprite[0].getFrameWidth();
        this.effectiveHigh = this.sprite[0].getFrameHeight();
        this.startX = (GameController.screenWidth - this.effectiveWide) / 2;
        this.startY = (GameController.screenHeight - this.effectiveHigh) / 2;
        this.sprite[0].setX(this.startX);
        this.sprite[0].setY(this.startY);
        DataContainer.systemVector.addElement(this.sprite[0]);
        // Reusing slot 0 leaves the earlier background object in systemVector. The same happens to
        // this overlay when slot 0 becomes the shop button.
        this.sprite[0] = new SpriteXSub(SceneResLoader.getSprite("smallGF"), 0, this.startX, this.startY, "");
        DataContainer.systemVector.addElement(this.sprite[0]);
        // 购物按钮。
        int mX = this.startX + this.buttonX1;
        int mY = this.startY + this.effectiveHigh - this.buttonSpacingY;
        this.sprite[0] = new SpriteXSub(SceneResLoader.getSprite("masks"), 9, mX, mY, "");
        // Anchors the button at the bottom. mY starts 4 px above the background's bottom edge and
        // then moves up by the button's own height, so its lower edge sits 4 px inside.
        mY -= this.sprite[0].getFrameHeight();
        this.sprite[0].setY(mY);
        this.sprite[0].id = "shop";
        // Later code reads regional_CLICK[0] as the shop area, [1] as return and [n] as level cell
        // n. These calls must stay in the order the sprites are built.
        this.regional_CLICK = Util.addClickRegional(this.regional_CLICK, mX, mY, this.sprite[0].getFrameWidth(), this.sprite[0].getFrameHeight());
        GameController.initObject(mX, mY, this.sprite[0].getFrameWidth(), this.sprite[0].getFrameHeight(), this.sprite[0]);
        // The button frame is hidden at rest and shows only as a highlight while it is pressed.
        this.sprite[0].visible = false;
        DataContainer.systemVector.addElement(this.sprite[0]);
        // 返回按钮。
        mX = this.startX + this.effectiveWide - this.buttonX2;
        mY = this.startY + this.effectiveHigh - this.buttonSpacingY;
        this.sprite[1] = new SpriteXSub(SceneResLoader.getSprite("masks"), 10, mX, mY, "");
        // Anchors the button to the right. Subtracting its width puts its right edge 15 px in from
        // the background's right edge.
        mX -= this.sprite[1].getFrameWidth();
        mY -= this.sprite[1].getFrameHeight();
        this.sprite[1].setX(mX);
        this.sprite[1].setY(mY);
        this.sprite[1].id = "return";
        this.regional_CLICK = Util.addClickRegional(this.regional_CLICK, mX, mY, this.sprite[1].getFrameWidth(), this.sprite[1].getFrameHeight());
        GameController.initObject(mX, mY, this.sprite[1].getFrameWidth(), this.sprite[1].getFrameHeight(), this.sprite[1]);
        this.sprite[1].visible = false;
        DataContainer.systemVector.addElement(this.sprite[1]);
        mX = this.startX + this.masksStartX + this.offsetX;
        mY = this.startY + this.masksStartY + this.offsetY;
        // Lays out cells 2 to 41 left to right, starting at (startX+10, startY+74). Each cell is
        // given the id "game"+i, which the pointer handlers use to find its index again.
        for (i = 2; i < 42; i++) {
            this.sprite[i] = new SpriteXSub(SceneResLoader.getSprite("masks"), 8, mX, mY, "game" + i);
            this.regional_CLICK = Util.addClickRegional(this.regional_CLICK, mX, mY, this.sprite[i].getFrameWidth(), this.sprite[i].getFrameHeight());
            // An unlocked level hides its mask. Only locked cells keep the mask frame drawn over
            // them.
            if (DataContainer.usersOpenTollgate_Game[i - 2]) {
                this.sprite[i].visible = false;
            }
            DataContainer.systemVector.addElement(this.sprite[i]);
            // 下面为生成关卡坐标
            mX = mX + this.sprite[i].getFrameWidth() + this.masksSpacingX + this.offsetX;
            // After cells 11, 21 and 31 the row wraps, giving rows 2–11, 12–21, 22–31 and 32–41.
            // This check runs before the gap check, so a new row always starts at the left margin.
            if (i == 11 || i == 21 || i == 31) { // 每十个关卡换行
                mY = mY + this.sprite[i].getFrameHeight() + this.masksSpacingY + this.offsetY;
                mX = this.startX + this.masksStartX + this.offsetX;
            }
            // Cells 6, 16, 26 and 36 are the fifth cell of each row. The extra 23 px splits every
            // row into two groups of five.
            if (i == 6 || i == 16 || i == 26 || i == 36) {
                mX = mX + this.columnGap;
            }
        }
        // 选中框(关卡)
        this.sprite[42] = new SpriteXSub(SceneResLoader.getSprite("masks"), 11, this.regional_CLICK[2][0], this.regional_CLICK[2][1], "");
        this.sprite[42].visible = false;
        DataContainer.systemVector.addElement(this.sprite[42]);
        new Sound("main.mid", -1);
    }

    @Override
    public void paint(Graphics g) {
        DataContainer.paint(g);
    }

    @Override
    public String pointerPressed(Object pointer) {
        GameController.nowPointDown = pointer;
        // While the dialog is showing, it takes all presses and the menu below ignores them.
        if (GameController.clewBox != null && GameController.clewBox.visible) {
            GameController.clewBox.pointerPressed(pointer);
        } else {
            // 光罩(关卡)
            if (pointer instanceof SpriteXSub) {
                SpriteXSub spriteUtil = (SpriteXSub) pointer;
                if (spriteUtil.id.equals("shop")) {
                    this.sprite[0].visible = true;
                } else if (spriteUtil.id.equals("return")) {
                    this.sprite[1].visible = true;
                } else {
                    // Finds the touched cell by comparing ids. A locked cell matches but shows no
                    // frame.
                    for (int n = 2; n < 42; n++) {
                        if (spriteUtil.id.equals(sprite[n].id)) {
                            if (DataContainer.usersOpenTollgate_Game[n - 2]) {
                                // Insets the frame 5 px from the cell's top-left corner.
                                this.sprite[42].setX(this.regional_CLICK[n][0] + 5);
                                this.sprite[42].setY(this.regional_CLICK[n][1] + 5);
                                this.sprite[42].visible = true;
                            }
                        }
                    }
                }
            }
        }
        // A press never returns a path. Scene changes come only from pointerReleased.
        return null;
    }

    @Override
    public String pointerReleased(Object o) {
        String id = "";
        if (GameController.clewBox != null && GameController.clewBox.visible) {
            int pri = GameController.clewBox.pointerReleased(o);
            // Answer 0 resumes the stored run. The level is rebuilt from the restored tollgateID
            // rather than from the cell that was tapped.
            if (pri == 0) {//点击了确定
                // 读取存储的关卡数据。
                DataStorage.instance.readGameData();
                // For example, a stored tollgateID of 8 gives gkId 10, so id is "2", levelBig 1,
                // levelSmall 3 and level 7. Unlike enterTollgate, this path does not set
                // levelTransmit, levelHitPenguins or levelBrokenEgg, and returns "0" for an
                // ordinary level instead of "4".
                gkId = DataContainer.tollgateID + 2;
                if (gkId % 5 == 0) {
                    if (gkId == 5 || gkId == 20 || gkId == 35) {
                        id = "3";
                    } else if (gkId == 10 || gkId == 25 || gkId == 40) {
                        id = "2";
                    } else if (gkId == 15 || gkId == 30) {
                        id = "1";
                    }
                } else {
                    id = "0";
                }
                DataContainer.levelBig = (gkId - 2) / 5;
                DataContainer.levelSmall = (gkId - 2) % 5;
                // The fifth cell of each group of five shares the map of the fourth. For example,
                // gkId 6 gives levelSmall 4, which is clamped to 3.
                if (DataContainer.levelSmall > 3) {
                    DataContainer.levelSmall = 3;
                }
                DataContainer.level = DataContainer.levelBig * 4 + DataContainer.levelSmall;
                DataContainer.map = (byte) Data.MAP[DataContainer.levelBig][DataContainer.levelSmall];
                // 进入游戏
                DataContainer.readGame = true;
                DataContainer.isTollgate = true;
                DataContainer.tollgateID = gkId - 2;
            } else if (pri == 1) {//点击了取消
                // Answer 1 starts the tapped level fresh, using the gkId stored when the dialog
                // was opened.
                id = this.enterTollgate(id, gkId);
            }
        } else if (GameController.nowPointDown instanceof SpriteXSub) {
            SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
            if ("shop".equals(spriteUtil.id)) {
                this.sprite[0].visible = false;
                // Acts only if the release lands on the object that was pressed. Dragging off and
                // releasing just clears the highlight.
                if (o.equals(GameController.nowPointDown)) {
                    id = "13";
                }
            } else if ("return".equals(spriteUtil.id)) {
                this.sprite[1].visible = false;
                if (o.equals(GameController.nowPointDown)) {
                    id = "5";
                }
            } else {
                for (int n = 2; n < 42; n++) {
                    if (spriteUtil.id.equals(sprite[n].id)) {
                        if (DataContainer.usersOpenTollgate_Game[n - 2]) {//该关已开启
                            if (o.equals(GameController.nowPointDown)) {
                                DataContainer.isTollgate = true;
                                //begin check register area of store!
                                if (!DataStorage.instance.detectionStorage()) {
                                    id = this.enterTollgate(id, n);
                                } else {
                                    //有存储关卡,判断是否存在本地机中。
                                    gkId = n;
                                    int[] gkn = DataStorage.instance.getGkNumber(0);
                                    // A -1 in either of the first two entries is treated as having
                                    // no usable record.
                                    if (gkn[0] == -1 || gkn[1] == -1) {
                                        id = this.enterTollgate(id, gkId);
                                    } else {
                                        int pc = 1;
                                        // Adjusts the level number shown in the dialog text. For
                                        // example, gkn {1,3,0} gives pc 2 and the text shows level
                                        // 2-5, while gkn {1,3,1} shows 2-4.
                                        if (gkn[1] == 3 && gkn[2] <= 0) {
                                            pc = 2;
                                        }
                                        GameController.clewBox.openClewText(
                                                "您有未完成的关卡记录,点'是'返回【第" +
                                                        (gkn[0] + 1) + "-" + (gkn[1] + pc) + "关】,点'否'进行新游戏.");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs on every path, so no frame or pressed object carries over to the next touch.
        this.sprite[42].visible = false;
        GameController.nowPointDown = null;
        return id;
    }

    /**
     * Starts a fresh run on cell n (2 to 41) and returns a path: "3", "2" or "1" for the special
     * multiples of five, and "4" otherwise. Every multiple of five from 5 to 40 falls into one of
     * the three special lists, so the incoming id is always replaced.
     */
    private String enterTollgate(String id, int n) {
        // 当用户进入新关卡时
        if ((n % 5 == 0)) { // 第5、10、15、20、25、30、35、40关为特殊关卡
            if (n == 5 || n == 20 || n == 35) {
                // 找出本关是传送关卡的第几关
                if (n == 5) {
                    DataContainer.levelTransmit = 1;
                } else if (n == 20) {
                    DataContainer.levelTransmit = 2;
                } else if (n == 35) {
                    DataContainer.levelTransmit = 3;
                }
                id = "3"; // 传送关卡
            } else if (n == 10 || n == 25 || n == 40) {
                // 找出本关是打企鹅关卡的第几关
                if (n == 10) {
                    DataContainer.levelHitPenguins = 1;
                } else if (n == 25) {
                    DataContainer.levelHitPenguins = 2;
                } else if (n == 40) {
                    DataContainer.levelHitPenguins = 3;
                }
                id = "2";
            } else if (n == 15 || n == 30) {
                // 找出本关是敲蛋关卡的第几关
                if (n == 15) {
                    DataContainer.levelBrokenEgg = 1;
                } else if (n == 30) {
                    DataContainer.levelBrokenEgg = 2;
                }
                id = "1"; // 敲蛋关卡
            }
            // For example, n 25 gives levelBig 4, levelSmall 3 and level 19. The same formula
            // repeats in the ordinary-level branch.
            DataContainer.levelBig = (n - 2) / 5;
            DataContainer.levelSmall = (n - 2) % 5;
            if (DataContainer.levelSmall > 3) {
                DataContainer.levelSmall = 3;
            }
            DataContainer.level = DataContainer.levelBig * 4 + DataContainer.levelSmall;
            DataContainer.map = (byte) Data.MAP[DataContainer.levelBig][DataContainer.levelSmall];
        } else { // 普通关卡
            DataContainer.levelBig = (n - 2) / 5;
            DataContainer.levelSmall = (n - 2) % 5;
            if (DataContainer.levelSmall > 3) {
                DataContainer.levelSmall = 3;
            }
            DataContainer.level = DataContainer.levelBig * 4 + DataContainer.levelSmall;
            DataContainer.map = (byte) Data.MAP[DataContainer.levelBig][DataContainer.levelSmall];
            id = "4"; // 普通关卡
        }
        // tollgateID is zero-based, so cell 2 is stored as 0. Resetting gkId to -1 clears any
        // pending dialog target.
        DataContainer.tollgateID = n - 2;
        DataContainer.readGame = false;
        DataContainer.isTollgate = true;
        this.gkId = -1;
        return id;
    }

    @Override
    public void pointerDragged(int x, int y) {
        if (GameController.clewBox != null && GameController.clewBox.visible) {
            GameController.clewBox.pointerDragged(x, y);
        } else if (GameController.nowPointDown instanceof SpriteXSub) {
            SpriteXSub spriteUtil = (SpriteXSub) GameController.nowPointDown;
            if ("shop".equals(spriteUtil.id)) {
                // Tracks whether the drag is still inside the pressed button, so releasing outside
                // it looks cancelled.
                if (Util.inRegional(x, y, this.regional_CLICK[0][0], this.regional_CLICK[0][1],
                        this.regional_CLICK[0][2], this.regional_CLICK[0][3])) {
                    this.sprite[0].visible = true;
                } else {
                    this.sprite[0].visible = false;
                }
            } else if ("return".equals(spriteUtil.id)) {
                if (Util.inRegional(x, y, this.regional_CLICK[1][0], this.regional_CLICK[1][1],
                        this.regional_CLICK[1][2], this.regional_CLICK[1][3])) {
                    this.sprite[1].visible = true;
                } else {
                    this.sprite[1].visible = false;
                }
            } else {
                for (int n = 2; n < 42; n++) {
                    if (spriteUtil.id.equals(sprite[n].id)) {
                        if (Util.inRegional(x, y, this.regional_CLICK[n][0],
                                this.regional_CLICK[n][1], this.regional_CLICK[n][2],
                                this.regional_CLICK[n][3])) {
                            // Only the frame's visibility changes during a drag. Its position
                            // stays where pointerPressed put it, and a locked cell never shows it.
                            if (DataContainer.usersOpenTollgate_Game[n - 2]) {
                                this.sprite[42].visible = true;
                            }
                        } else {
                            if (DataContainer.usersOpenTollgate_Game[n - 2]) {
                                this.sprite[42].visible = false;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String process() {
        // The screen has no per-frame logic. It changes only in response to input.
        return null;
    }

    @Override
    public void gc() {
        int i;
        // Nulls every entry of both arrays but keeps the arrays themselves.
        if (this.sprite != null) {
            for (i = 0; i < this.sprite.length; i++) {
                this.sprite[i] = null;
            }
        }
        if (this.regional_CLICK != null) {
            for (i = 0; i < this.regional_CLICK.length; i++)
                this.regional_CLICK[i] = null;
        }
    }
}
