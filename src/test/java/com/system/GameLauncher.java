/*
 * Keeps the emulated app running under Robolectric for as long as it is running and its window, if
 * one exists, can still be shown. Every 50 ms it turns the main looper and takes the next activity
 * started for a result, the next plain start and the next service start. It creates these screens
 * and prints the visible texts of activities. It tears down the for-result activities whose
 * request codes the game reports in MeteoroidActivity.finishedRequests. Setting
 * GameController.isExit at the end stops the game loop as well.
 */
package com.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.MeteoroidActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (mvn test -Pstart): runs PlantVsPenguin as Android's launcher would, until
 * the player picks exit on the title menu or closes the window, and plays Android's part for the
 * screens the game opens: it creates them, shows their texts on the console and finishes those
 * the game finishes.
 */
@RunWith(GameRunner.class)
public class GameLauncher {
    /**
     * Maps request codes to the activities started for a result, so that a later finish of that
     * request destroys the right one.
     */
    private final Map<Integer, ActivityController<?>> forResult = new HashMap<>();

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(PlantVsPenguin.class).setup();
        // A null window does not end the loop; only a window that can no longer be shown does.
        while (MeteoroidActivity.running
                && (MeteoroidActivity.window == null || MeteoroidActivity.window.isDisplayable())) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult r =
                    shadowOf(MeteoroidActivity.mainAct).getNextStartedActivityForResult();
            if (r != null) {
                forResult.put(r.requestCode, open(r.intent));
            }
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The same start can also come back as the next plain start; filterEquals skips it so
            // the screen is not created twice.
            if (started != null && (r == null || !started.filterEquals(r.intent))) {
                open(started);
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                // Each service is created and given one start command (flags 0, start id 1);
                // nothing here stops it afterwards.
                Robolectric.buildService(
                        Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                        service).create().startCommand(0, 1);
            }
            // A finished request with no matching controller is dropped, since only for-result
            // activities are tracked.
            while (!MeteoroidActivity.finishedRequests.isEmpty()) {
                ActivityController<?> c =
                        forResult.remove(MeteoroidActivity.finishedRequests.remove(0));
                if (c != null) {
                    System.out.println("[" + c.get().getClass().getSimpleName() + " closed]");
                    // Runs the remaining life cycle in Android's order: pause, then stop, then
                    // destroy.
                    c.pause().stop().destroy();
                }
            }
            Thread.sleep(50);
        }
        GameController.isExit = true;
    }

    private ActivityController<?> open(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<?> controller = Robolectric.buildActivity(c, intent).setup();
        System.out.println("[" + c.getSimpleName() + "]");
        // Walks the whole view tree from the decor view, so texts nested in any layout are
        // printed.
        print(controller.get().getWindow().getDecorView());
        return controller;
    }

    private static void print(View v) {
        // Only visible TextViews print, depth first in child order; buttons are TextViews, so
        // their labels appear too.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
