package com.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

import com.pelvalix.MainMenu;

/** Rules of the menus' buttons, on menus built directly from sprites of known frame sizes. */
public class MenuRulesTest {
    private final int screenWidth = GameController.screenWidth;
    private final int screenHeight = GameController.screenHeight;

    @After
    public void reset() {
        GameController.screenWidth = screenWidth;
        GameController.screenHeight = screenHeight;
        SceneResLoader.spriteRes.remove("mainMenu");
        ((Vector) Game.read(GameController.class, "registerUnit")).removeAllElements();
        DataContainer.systemVector.removeAllElements();
        MainMenu.showMainMenu = false;
        GameController.isPause = false;
        GameController.nowPointDown = null;
    }

    /** A sprite whose action a has one frame of size sizes[a]. */
    private static SpriteX sprite(int[][] sizes) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(sizes.length);
        for (int[] wh : sizes) {
            out.writeShort(1);
            for (int v : new int[] { 0, 0, wh[0], wh[1], 0, 0, 1, 0 }) {
                out.writeShort(v);
            }
        }
        SpriteX s = new SpriteX("/no-such.sprite", (Image) null);
        s.loadSpx(bytes.toByteArray(), null);
        return s;
    }

    // In-game menu (MainMenu): the album button is hit, and stays pressed while dragged, over its
    // own frame, not the music button's.
    @Test
    public void albumButtonTakesItsOwnFrameSize() throws IOException {
        Headless.install();
        GameController.screenWidth = 800;
        GameController.screenHeight = 480;
        // Background 400x330 centred at (200, 75); album 60x120 at +(9, 158), music 90x44.
        SceneResLoader.spriteRes.put("mainMenu", sprite(new int[][] { { 400, 330 }, { 200, 44 }, { 200, 44 },
                { 200, 44 }, { 90, 44 }, { 60, 120 }, { 100, 30 }, { 90, 44 } }));
        MainMenu menu = new MainMenu();
        menu.init(1);
        SpriteXSub[] sprite = (SpriteXSub[]) Game.field(menu, "sprite");
        assertArrayEquals(new int[] { 209, 233, 269, 353 }, Game.area(sprite[5]));
        menu.pointerPressed(sprite[5]);
        menu.pointerDragged(239, 340);
        assertTrue("album stays pressed low in its frame", sprite[5].visible);
    }
}
