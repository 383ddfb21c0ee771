/*
 * Stand-in for the J2ME-on-Android layer's device manager (org.meteoroid.core), which is not
 * served anywhere: only device.getResourceAsStream, which the app calls.
 */
package org.meteoroid.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceManager {
    public static DeviceManager device = new DeviceManager();

    /**
     * The app's resource "/name", read whole, so that reset() goes back to its start; null if
     * there is none.
     */
    public InputStream getResourceAsStream(String name) {
        InputStream in = DeviceManager.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new ByteArrayInputStream(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }
}
