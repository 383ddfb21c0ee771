package com.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import org.meteoroid.core.MeteoroidActivity;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.InputMethodImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and plays it as a player would: taps go through the
 * emulated device, the game runs on its own thread. Record stores live in a folder of the test's
 * own, so a second start finds the first one's saves.
 */
public class Game {
    public final File rms;

    public Game() {
        try {
            rms = Files.createTempDirectory("rms").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher activity of the last start, to drive its life cycle (pause, resume). */
    public org.robolectric.android.controller.ActivityController<PlantVsPenguin> activity;

    /** Starts the launcher activity and waits for the given scene. */
    public <T> T start(Class<T> first) {
        System.setProperty("meteoroid.rms", rms.getPath());
        GameController.isExit = false;
        activity = Robolectric.buildActivity(PlantVsPenguin.class).setup();
        return waitFor(first);
    }

    /** The next screen the game started with startActivity, or null. */
    public Intent startedActivity() {
        idle();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i;
    }

    public static Object read(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public IScene scene() {
        return (IScene) read(GameController.class, "scene");
    }

    /** Waits up to 30 s for the current scene to be an initialised c. */
    public <T> T waitFor(Class<T> c) {
        for (int i = 0; i < 300; i++) {
            Object s = scene();
            if (c.isInstance(s) && Boolean.TRUE.equals(read(GameController.class, "hasInited"))) {
                frames(2);
                return c.cast(s);
            }
            frames(1);
        }
        throw new AssertionError("no " + c.getSimpleName() + ", scene is " + scene());
    }

    /** Lets the game run n frames, keeping Android's main looper going. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private InputMethodImpl input() {
        return (InputMethodImpl) DeviceFactory.getDevice().getInputMethod();
    }

    public void press(int x, int y) {
        input().pointerPressed(x, y);
        settle();
    }

    public void release(int x, int y) {
        input().pointerReleased(x, y);
        settle();
    }

    /** Waits until the game loop has taken the queued pointer events and run two more frames. */
    private void settle() {
        frames(1);
        GameController canvas = (GameController) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
        Vector queue = (Vector) field(canvas, "pointerStore");
        for (int i = 0; i < 100 && !queue.isEmpty(); i++) {
            frames(1);
        }
        int frame = canvas.num;
        for (int i = 0; i < 100 && canvas.num < frame + 2; i++) {
            frames(1);
        }
    }

    public void tap(int x, int y) {
        press(x, y);
        release(x, y);
    }

    /** Taps the middle of the topmost hit area registered for obj (a sprite, an id or a sprite's id). */
    public void tap(Object obj) {
        int[] r = area(obj);
        if (r == null) {
            throw new AssertionError("no hit area " + obj);
        }
        tap((r[0] + r[2]) / 2, (r[1] + r[3]) / 2);
    }

    /** {startX, startY, endX, endY} of the topmost hit area for obj, or null. */
    public int[] area(Object obj) {
        Vector units = (Vector) read(GameController.class, "registerUnit");
        try {
            for (int i = units.size() - 1; i >= 0; i--) {
                Object r = units.elementAt(i);
                Object unit = field(r, "unitObj");
                if (unit == obj || unit.equals(obj)
                        || unit instanceof SpriteXSub && obj.equals(((SpriteXSub) unit).id)) {
                    return new int[] {(Integer) field(r, "startX"), (Integer) field(r, "startY"),
                            (Integer) field(r, "endX"), (Integer) field(r, "endY")};
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return area(obj);
        }
        return null;
    }

    /** Answers the open dialog box (GameController.clewBox): 1 confirms, 2 cancels. */
    public void answer(int button) {
        tap(((SpriteXSub[]) field(GameController.clewBox, "sprite"))[button]);
    }

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the game loop as the exit entry does and waits for the app to finish. */
    public void stop() {
        GameController.isExit = true;
        for (int i = 0; i < 50 && MeteoroidActivity.running; i++) {
            frames(1);
        }
    }

    public static Activity mainAct() {
        return MeteoroidActivity.mainAct;
    }
}
