package com.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.IntStream;

import org.meteoroid.core.MeteoroidActivity;
import org.microemu.MIDletAccess;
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

    /**
     * Lets the game run n of its own frames (GameController.frameCount), however slow the machine, or
     * waits n times 100 ms while no game loop runs; keeps Android's main looper going.
     */
    public void frames(int n) {
        GameController canvas = canvas();
        int end = canvas == null ? 0 : canvas.frameCount + n;
        // Stops waiting when the loop ends (exit) meanwhile; 10 s a frame at most, should it hang.
        for (int i = 0; canvas == null ? i < 10 * n
                : canvas.frameCount < end && !GameController.isExit && i < 1000 * n; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
    }

    /** The game's canvas while its loop runs, else null. */
    private static GameController canvas() {
        MIDletAccess m = MIDletBridge.getMIDletAccess();
        Object c = m == null || m.getDisplayAccess() == null ? null : m.getDisplayAccess().getCurrent();
        return c instanceof GameController && !GameController.isExit ? (GameController) c : null;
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

    /**
     * Waits until the device's event thread has handed the pointer event to the canvas (a call
     * queued behind it has run), the game loop has taken it, and two more frames have run.
     */
    private void settle() {
        Vector queue = (Vector) field(
                MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent(), "pointerStore");
        serially(() -> { });
        for (int i = 0; i < 100 && !queue.isEmpty(); i++) {
            frames(1);
        }
        frames(2);
    }

    /**
     * Runs r on the device's event thread, which paints the screen, so between two paints and
     * after the events sent before it, and waits until it has run.
     */
    public void serially(Runnable r) {
        AtomicBoolean done = new AtomicBoolean();
        MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay().callSerially(() -> {
            r.run();
            done.set(true);
        });
        for (int i = 0; i < 100 && !done.get(); i++) {
            frames(1);
        }
    }

    public void tap(int x, int y) {
        press(x, y);
        release(x, y);
    }

    /**
     * Taps the point nearest the middle of the topmost hit area registered for obj (a sprite, an
     * id or a sprite's id) that no area registered after it covers, as a player taps what shows.
     */
    public void tap(Object obj) {
        Object[] units = ((Vector) read(GameController.class, "registerUnit")).toArray();
        int top = top(units, obj);
        if (top < 0) {
            throw new AssertionError("no hit area " + obj);
        }
        int[] r = rect(units[top]);
        int x = (r[0] + r[2]) / 2;
        int y = (r[1] + r[3]) / 2;
        int[] p = IntStream.rangeClosed(r[0], r[2]).boxed()
                .flatMap(i -> IntStream.rangeClosed(r[1], r[3]).mapToObj(j -> new int[] {i, j}))
                .sorted(Comparator.comparingInt(q -> Math.abs(q[0] - x) + Math.abs(q[1] - y)))
                .filter(q -> !covered(units, top, q[0], q[1])).findFirst()
                .orElseThrow(() -> new AssertionError("hit area covered " + obj));
        tap(p[0], p[1]);
    }

    /** Whether an area registered after index i covers (x, y). */
    private static boolean covered(Object[] units, int i, int x, int y) {
        for (int k = i + 1; k < units.length; k++) {
            if (inside(rect(units[k]), x, y)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inside(int[] r, int x, int y) {
        return r[0] <= x && x <= r[2] && r[1] <= y && y <= r[3];
    }

    /** {startX, startY, endX, endY} of the topmost hit area for obj, or null. */
    public static int[] area(Object obj) {
        Object[] units = ((Vector) read(GameController.class, "registerUnit")).toArray();
        int top = top(units, obj);
        return top < 0 ? null : rect(units[top]);
    }

    /** The index of the topmost hit area for obj, or -1. */
    private static int top(Object[] units, Object obj) {
        for (int i = units.length - 1; i >= 0; i--) {
            Object unit = field(units[i], "unitObj");
            if (unit == obj || unit.equals(obj)
                    || unit instanceof SpriteXSub && obj.equals(((SpriteXSub) unit).id)) {
                return i;
            }
        }
        return -1;
    }

    private static int[] rect(Object r) {
        return new int[] {(Integer) field(r, "startX"), (Integer) field(r, "startY"),
                (Integer) field(r, "endX"), (Integer) field(r, "endY")};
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
