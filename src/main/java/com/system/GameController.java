/*
 * Runs the game loop on its own thread over one current IScene. Each frame of about 100 ms calls
 * scene.process, turns a returned code into a new scene through getIScene, handles one queued
 * pointer event, repaints, runs Sound.process and sleeps out the rest of the frame. Press and
 * release events arrive on the UI thread and are queued in pointerStore. They are then matched on
 * the game thread against registerUnit, a list of touch rectangles searched from the topmost entry
 * down. switchScreen tears down the shared state in DataContainer and the loaders before starting
 * the next scene.
 */
package com.system;

import com.zenvevan.animation.Tip;
import com.zenvevan.game.SceneGameTollgate;
import com.zenvevan.game.ScreenGameBrokenEgg;
import com.zenvevan.game.ScreenGameHitPenguins;
import com.zenvevan.game.ScreenGameOperation;
import com.zenvevan.game.ScreenGameTransmit;
import com.pelvalix.ClewBoxPVP;
import com.pelvalix.MainMenu;
import com.pelvalix.SceneAbout;
import com.pelvalix.SceneChoosePlants;
import com.pelvalix.SceneFirst;
import com.pelvalix.SceneHelp;
import com.pelvalix.SceneLogo;
import com.pelvalix.SceneMenuGame;
import com.pelvalix.SceneMenuSmallGame;
import com.pelvalix.SceneSet;
import com.pelvalix.SceneShop;
import com.pelvalix.ScreenPenguinsPhotoAlbum;
import com.pelvalix.ScreenPlantPhotoAlbum;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import org.meteoroid.core.MeteoroidActivity;

public class GameController extends GameCanvas implements Runnable {
    /**
     * Replaced with the Graphics passed to each paint call.
     */
    public static Graphics g;
    private static IScene scene;
    private static MIDlet midlet;
    public static int screenWidth; // 屏幕宽度(像素)
    public static int screenHeight; // 屏幕高度(像素)
    public static boolean isPause = false;// 用来判断游戏是否停止
    public static boolean isExit = false; // 存放是否结束游戏的布尔变量
    public static boolean isGaming = false;

    /**
     * Holds the code that getIScene maps to SceneFirst.
     */
    public static String presentPath = "5";
    /**
     * Set to null when a press lands on no registered rectangle.
     */
    public static Object nowPointDown = null;
    public static int pressedX = 0;
    public static int pressedY = 0;

    public static Font curFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    public static ClewBoxPVP clewBox = null;

    /**
     * Later entries count as higher layers, because pointerProcess scans from the end.
     */
    private static Vector registerUnit = new Vector();
    /**
     * Kept false during switchScreen, so process, paint and input skip the scene while it is
     * replaced.
     */
    private static boolean hasInited = false;

    // 过程消息存储
    private Vector pointerStore = new Vector();

    int frameCount = 0;

    public GameController(MIDlet midlet) {
        super(false);

        GameController.midlet = midlet;
        setFullScreenMode(true);
        // The size is fixed at 800 by 480 instead of being read from the canvas.
        screenWidth = 800;
        screenHeight = 480;

        repaint();
        serviceRepaints();

        g = this.getGraphics();

        SceneResLoader.gameController = this;

        scene = new SceneLogo();

        scene.init();

        clewBox = new ClewBoxPVP();

        // The thread starts before hasInited is set, so a frame that runs first skips
        // scene.process.
        Thread t = new Thread(this);
        t.start();
        hasInited = true;
    }

    // 游戏主进程
    public void run() {
        String sceneProcess = "";
        while (!isExit) {
            long startTime = System.currentTimeMillis();

            if (!isPause) {
                // Cleared each frame, so a process that throws does not repeat the last switch.
                sceneProcess = "";
                try {
                    if (hasInited)
                        sceneProcess = scene.process();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Null or empty means stay in the current scene. An unknown code makes getIScene
                // print it and return null, which is then ignored.
                if (sceneProcess != null && !sceneProcess.equals("")) {
                    try {
                        IScene nextScene = getIScene(sceneProcess);
                        if (nextScene != null)
                            switchScreen(nextScene);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            try {
                // Exceptions from pointer handling are swallowed so the loop keeps running.
                pointerProcess();
            } catch (Exception e) {

            }
            repaint();
            serviceRepaints();

            Sound.process();
            // A frame that took 30 ms sleeps 70 ms; one that took 120 ms gives -20 and does not
            // sleep, so the loop runs at most about 10 frames per second.
            long timeDifference = 100 - (System.currentTimeMillis() - startTime);
            if (timeDifference > 0) {
                try {
                    Thread.sleep(timeDifference);
                } catch (InterruptedException ex) {
                }
            }
            frameCount++;
            System.gc();
            // A completed save closes the tip box activity and resets the state to storeWait.
            if (DataStorage.storeState == DataStorage.storeComplete) {
                MeteoroidActivity.mainAct
                        .finishActivity(TipBoxActivity.requestCode);
                DataStorage.storeState = DataStorage.storeWait;
            }

        }
        exitGame();
    }

    /**
     * Only one event is handled per frame, so three quick taps take three frames to process.
     */
    public void pointerProcess() {
        if (pointerStore.size() != 0) {
            PointerState ps = (PointerState) pointerStore.elementAt(0);
            // Taken off the queue first, so an exception in a handler does not leave it there.
            pointerStore.removeElementAt(0);
            registerUnit.elements();
            // Captured so the scan stops if a handler has switched scenes, since switchScreen
            // empties registerUnit.
            IScene sceneTmp = scene;

            boolean pointFlag = false;

            // 从最上层的注册对象开始查找被点中的对象
            int i = registerUnit.size();
            // The scan runs from the last registered entry to the first. If A was registered
            // before B and both contain the point, B gets the event.
            while (i > 0 && sceneTmp == scene) {
                RegisterObject r = (RegisterObject) registerUnit.elementAt(i - 1);

                // Bounds are inclusive: an entry at x 10 with width 20 matches x from 10 to 30.
                if ((r.startX <= ps.x && ps.x <= r.endX)
                        && (r.startY <= ps.y && ps.y <= r.endY)) {
                    if (ps.isPressed) {
                        // The string returned by a press is ignored; only a release can switch
                        // scenes.
                        scene.pointerPressed(r.unitObj);
                        pointFlag = true;
                    } else {
                        String s = scene.pointerReleased(r.unitObj);
                        // Null, "" and "-" all mean no switch.
                        if (s == null || "".equals(s) || "-".equals(s)) {
                        } else {
                            IScene nextScene = null;
                            try {
                                nextScene = getIScene(s);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (nextScene != null) {
                                switchScreen(nextScene);
                            }
                        }
                    }
                    // Only the topmost matching entry receives the event.
                    break;
                }
                i--;
            }
            // A press that hits nothing clears nowPointDown; a release that hits nothing leaves it
            // unchanged.
            if (!pointFlag && ps.isPressed) {
                nowPointDown = null;
            }
        }
    }

    /**
     * Matches by reference and updates every entry for the object. If no entry matches, nothing is
     * added.
     */
    public static void modifyRegist(Object obj, int x, int y, int w, int h) {
        for (int i = 0; i < registerUnit.size(); i++) {
            if (obj == ((RegisterObject) registerUnit.elementAt(i)).unitObj) {
                ((RegisterObject) registerUnit.elementAt(i)).startX = x;
                ((RegisterObject) registerUnit.elementAt(i)).startY = y;
                ((RegisterObject) registerUnit.elementAt(i)).endX = x + w;
                ((RegisterObject) registerUnit.elementAt(i)).endY = y + h;
            }
        }
    }

    /**
     * Appended at the end, so the new entry is searched first and acts as the topmost.
     */
    public static void initObject(int x, int y, int w, int h, Object unitObj) {
        registerUnit.addElement(new RegisterObject(x, y, w, h, unitObj));
    }

    /**
     * layer is a list position: 0 puts the entry below all others. Vector.insertElementAt throws
     * ArrayIndexOutOfBoundsException when layer exceeds the current size.
     */
    public static void initObject(int x, int y, int w, int h, Object unitObj,
            int layer) {
        registerUnit.insertElementAt(new RegisterObject(x, y, w, h, unitObj), layer);
    }

    public static void removeObject(Object unitObj) {
        for (int i = 0; i < registerUnit.size(); i++) {
            if (((RegisterObject) registerUnit.elementAt(i)).unitObj == unitObj)
                registerUnit.removeElementAt(i--);
        }
    }

    /**
     * hasInited drops first so paint and input leave the scene alone during teardown. The old
     * scene's gc runs before shared data is cleared. Clearing registerUnit stops old rectangles
     * from catching taps, and hasInited returns only after the new scene's init.
     */
    public static void switchScreen(IScene nextScene) {
        hasInited = false;
        isGaming = false;
        scene.gc();
        DataContainer.clearAll();

        SceneResLoader.clear();

        registerUnit.removeAllElements();
        scene = null;
        Timer.clear();
        Sound.clearAll();
        DataContainer.frameNum = 0;
        System.gc();
        Tip.tip = null;
        scene = nextScene;
        scene.init();

        hasInited = true;
    }

    public void paint(Graphics g) {
        GameController.g = null;
        GameController.g = g;
        g.setFont(curFont);
        // The scene is skipped while being switched; clewBox is drawn over it when visible.
        if (hasInited && scene != null)
            scene.paint(g);
        if (clewBox.visible)
            clewBox.paint(g);
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    // 按下事件处理
    protected void pointerPressed(int x, int y) {
        if (hasInited) {
            // The press is queued for the game thread, while pressedX and pressedY are updated at
            // once.
            pointerStore.addElement(new PointerState(x, y, true));
            pressedX = x;
            pressedY = y;

            // Read once: the game thread may switch the scene meanwhile.
            IScene sceneTmp = scene;
            if (sceneTmp != null) {
                // ScreenGameHitPenguins also gets the tap right away on the UI thread, besides the
                // queued event.
                if (sceneTmp instanceof ScreenGameHitPenguins) {
                    ((ScreenGameHitPenguins) sceneTmp).screenClick(x, y);
                }
            }
        }
    }

    // 键释放时处理
    protected void pointerReleased(int x, int y) {
        if (hasInited) {
            pointerStore.addElement(new PointerState(x, y, false));
            pressedX = x;
            pressedY = y;
        }
    }

    // 鼠标拖动时处理
    protected void pointerDragged(int x, int y) {
        // Drags bypass the queue and reach the scene at once; the game thread may clear the scene
        // meanwhile, so it is read once.
        IScene sceneTmp = scene;
        if (hasInited && sceneTmp != null)
            sceneTmp.pointerDragged(x, y);
    }

    // 退出游戏
    public static void exitGame() {
        midlet.notifyDestroyed();
    }

    // 暂停游戏
    protected void hideNotify() {
        // Opens the in-game menu only during play, when no save is in progress and the menu is not
        // already open.
        if (DataStorage.storeState == DataStorage.storeWait && isGaming) {
            if (!MainMenu.showMainMenu) {
                ScreenGameOperation.mainMenu.init(0);
            }
        }
    }

    // 节点事件处理
    private class PointerState {
        int x, y;
        boolean isPressed;

        public PointerState(int x, int y, boolean isPressed) {
            this.x = x;
            this.y = y;
            this.isPressed = isPressed;
        }
    }

    private static class RegisterObject {
        int startX, startY, endX, endY;
        Object unitObj;

        public RegisterObject(int x, int y, int w, int h, Object unitObj) {
            this.startX = x;
            this.startY = y;
            // end values are x + w and y + h, which pointerProcess compares inclusively.
            this.endX = x + w;
            this.endY = y + h;
            this.unitObj = unitObj;
        }
    }

    // 依据字符串获取场景
    private IScene getIScene(String url) {
        // Each call builds a fresh scene for codes "0" to "13"; any other code is printed and
        // yields null.
        IScene sceneTmp = null;

        if (url.equals("0")) {
            sceneTmp = new SceneGameTollgate();
        } else if (url.equals("1")) {
            sceneTmp = new ScreenGameBrokenEgg();
        } else if (url.equals("2")) {
            sceneTmp = new ScreenGameHitPenguins();
        } else if (url.equals("3")) {
            sceneTmp = new ScreenGameTransmit();
        } else if (url.equals("4")) {
            sceneTmp = new SceneChoosePlants();
        } else if (url.equals("5")) {
            sceneTmp = new SceneFirst();
        } else if (url.equals("6")) {
            sceneTmp = new SceneMenuGame();
        } else if (url.equals("7")) {
            sceneTmp = new SceneMenuSmallGame();
        } else if (url.equals("8")) {
            sceneTmp = new ScreenPenguinsPhotoAlbum();
        } else if (url.equals("9")) {
            sceneTmp = new ScreenPlantPhotoAlbum();
        } else if (url.equals("10")) {
            sceneTmp = new SceneAbout();
        } else if (url.equals("11")) {
            sceneTmp = new SceneHelp();
        } else if (url.equals("12")) {
            sceneTmp = new SceneSet();
        } else if (url.equals("13")) {
            sceneTmp = new SceneShop();
        } else {
            System.out.println(">>> xp ---> " + url);
        }

        return sceneTmp;
    }

}
