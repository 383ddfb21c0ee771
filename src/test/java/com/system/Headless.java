package com.system;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.meteoroid.core.MeteoroidActivity;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * A headless 800x480 MicroEmulator device with an empty MIDlet, without Android or the game
 * loop, so that plain tests can build the game's classes, which load their images and sprites.
 */
public class Headless {

    public static void install() {
        if (MIDletBridge.getCurrentMIDlet() != null) {
            return;
        }
        new Common(MeteoroidActivity.context(new NoUiDisplayComponent())).initParams(
                new ArrayList(Arrays.asList("--resizableDevice", "800", "480")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true,
                        false), J2SEDevice.class);
        new MIDlet() {
            protected void startApp() {
            }

            protected void pauseApp() {
            }

            protected void destroyApp(boolean unconditional) {
            }
        };
    }
}
