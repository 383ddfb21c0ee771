/*
 * MIDlet entry point. The constructor builds the GameController, which starts the game thread, and
 * startApp shows it on the display.
 */
package com.system;

import com.zenvevan.game.ScreenGameOperation;
import com.pelvalix.MainMenu;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMIDlet extends MIDlet {
    public static final String resPath = "/";
    public static Display display = null;

    private GameController gameController = null;

    public GameMIDlet() {
        super();
        // Built here, so the logo scene and game thread start before startApp makes the canvas
        // current.
        gameController = new GameController(this);
    }

    /**
     * Opens the in-game menu the same way hideNotify does; opening it saves the run.
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        if (DataStorage.storeState == DataStorage.storeWait) {
            if (GameController.isGaming) {
                if (!MainMenu.showMainMenu) {
                    ScreenGameOperation.mainMenu.init(0);
                }
            }
        }
    }

    protected void pauseApp() {
    }

    protected void startApp() throws MIDletStateChangeException {
        display = Display.getDisplay(this);
        display.setCurrent(gameController);
    }
}
