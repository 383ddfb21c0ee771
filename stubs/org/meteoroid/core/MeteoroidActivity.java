/*
 * Stand-in for the J2ME-on-Android layer's activity (org.meteoroid.core), which is not served
 * anywhere. It holds only what the app calls (mainAct) and runs the app's MIDlet, named by the
 * manifest meta-data "midlet", in MicroEmulator on an 800x480 device: in a window where there is a
 * display, else headless. Record stores are files under the folder the system property
 * "meteoroid.rms" names (default ~/.microemulator).
 */
package org.meteoroid.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.swing.JFrame;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.ui.swing.SwingDeviceComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.FileRecordStoreManager;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

public class MeteoroidActivity extends Activity {
    public static MeteoroidActivity mainAct;

    /** Request codes the app asked to finish; the host that runs this stand-in closes those screens. */
    public static final Vector finishedRequests = new Vector();

    /** The window, where there is a display; null when headless. */
    public static JFrame window;

    /** The emulated display, headless or not. */
    public static DisplayComponent display;

    /** False once the MIDlet has called notifyDestroyed. */
    public static volatile boolean running;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainAct = this;
        DeviceManager.device = new DeviceManager();
        String midlet;
        try {
            midlet = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("midlet");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean windowed = System.getenv("DISPLAY") != null
                && !Boolean.getBoolean("meteoroid.headless");
        if (windowed) {
            // AWT reads this lazily; the Android host sets it to true.
            System.setProperty("java.awt.headless", "false");
        }
        final SwingDeviceComponent panel = windowed ? new SwingDeviceComponent() : null;
        final DisplayComponent dc = windowed ? panel.getDisplayComponent() : new NoUiDisplayComponent();
        display = dc;
        EmulatorContext context = context(dc);
        Common emulator = new Common(context) {
            public void notifyDestroyed(MIDletContext midletContext) {
                super.notifyDestroyed(midletContext);
                running = false;
                if (window != null) {
                    window.dispose();
                }
                finish();
            }
        };
        emulator.setRecordStoreManager(new FileRecordStoreManager() {
            protected File getSuiteFolder() {
                return new File(System.getProperty("meteoroid.rms",
                        System.getProperty("user.home") + "/.microemulator"), "suite-" + midlet);
            }
        });
        List params = new ArrayList();
        params.add("--usesystemclassloader");
        params.add("--resizableDevice");
        params.add("800");
        params.add("480");
        params.add(midlet);
        emulator.initParams(params, new DeviceEntry("Default device",
                null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        if (windowed) {
            panel.init();
            window = new JFrame(getString(getApplicationInfo().labelRes));
            window.getContentPane().add(panel);
            window.pack();
            window.setResizable(false);
            window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            window.setVisible(true);
        }
        running = true;
        emulator.initMIDlet(true);
    }

    /** The device's context for the display dc: the app's resources come from DeviceManager. */
    public static EmulatorContext context(final DisplayComponent dc) {
        return new EmulatorContext() {
            private InputMethod inputMethod = new J2SEInputMethod();
            private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return dc;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                return DeviceManager.device.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
    }

    /** Android closes the screen started for this request code; here the host does it. */
    public void finishActivity(int requestCode) {
        finishedRequests.addElement(Integer.valueOf(requestCode));
    }

    /** Passes the pause on to the MIDlet and its current screen, as the layer does. */
    protected void onPause() {
        super.onPause();
        if (running) {
            MIDletBridge.getMIDletAccess().pauseApp();
            Displayable current = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
            try {
                Method hide = Displayable.class.getDeclaredMethod("hideNotify");
                hide.setAccessible(true);
                hide.invoke(current);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
