package com.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.meteoroid.core.DeviceManager;

/**
 * An image plus animation data: a list of actions, each a sequence of frames. A frame is a region
 * of the image, drawn at an offset from the origin (x, y), shown for a number of update() calls,
 * with its own collision boxes (relative to the origin).
 * <p>
 * The .sprite file, read with DataInputStream (big-endian), is:
 * <pre>
 * short actionCount
 * per action:  short frameCount
 *   per frame: short x, y, w, h      image region
 *              short dx, dy          draw offset of the region's top-left from the origin
 *              short duration        update() calls the frame shows (values below 1 count as 1)
 *              short boxCount
 *     per box: short x, y, w, h      collision box relative to the origin
 * </pre>
 * A missing or unreadable file gives one action with one empty frame. Copies share the parsed
 * data and the image; position, visibility, action and frame are per instance.
 */
public class SpriteX {
    public int x;
    public int y;
    public boolean visible = true;
    protected Image image;
    public String image_Name;

    /** Parsed data: [action][frame] = {x, y, w, h, dx, dy, duration, boxCount, boxes...}. */
    private int[][][] spx;
    private int spxAction;
    private int spxFrame;
    /** update() calls the current frame has been shown. */
    private int spxTicks;

    /** Parsed data by resource path and by byte array (identity); cleared by removeAllSpx. */
    private static Hashtable spxByPath = new Hashtable();
    private static Hashtable spxByBytes = new Hashtable();

    private static final int[][][] EMPTY = { { { 0, 0, 0, 0, 0, 0, 1, 0 } } };

    public SpriteX(SpriteX src) {
        spx = src.spx;
        image = src.image;
        image_Name = src.image_Name;
        x = src.x;
        y = src.y;
    }

    public SpriteX(String spxPath, String pngPath) {
        spx = spxFromPath(spxPath);
        try {
            image = Image.createImage(pngPath);
        } catch (Exception e) {
            image = null;
        }
    }

    public SpriteX(String spxPath, Image img) {
        spx = spxFromPath(spxPath);
        image = img;
    }

    /**
     * Replaces this instance's animation data and image; other copies keep theirs. The action
     * and frame are kept (the frame is clamped to the new sequence).
     */
    public void loadSpx(byte[] data, Image img) {
        spx = spxFromBytes(data);
        image = img;
        int len = getSequenceLength();
        if (spxFrame >= len) {
            spxFrame = len - 1;
            spxTicks = 0;
        }
    }

    public static void removeAllSpx() {
        spxByPath = new Hashtable();
        spxByBytes = new Hashtable();
    }

    /** The same action keeps the frame; another action starts at frame 0. */
    public void setAction(int a) {
        if (a != spxAction) {
            spxAction = a;
            spxFrame = 0;
            spxTicks = 0;
        }
    }

    public int getAction() {
        return spxAction;
    }

    public int getFrame() {
        return spxFrame;
    }

    public void setFrame(int f) {
        int len = getSequenceLength();
        spxFrame = f < 0 ? 0 : (f >= len ? len - 1 : f);
        spxTicks = 0;
    }

    /** Moves exactly one frame on, wrapping to 0 after the last. */
    public void nextFrame() {
        spxFrame = (spxFrame + 1) % getSequenceLength();
        spxTicks = 0;
    }

    /** One animation step: the frame moves on once it has been shown for its duration. */
    public void update() {
        spxTicks++;
        if (spxTicks >= current()[6]) {
            spxTicks = 0;
            spxFrame = (spxFrame + 1) % getSequenceLength();
        }
    }

    public int getSequenceLength() {
        return sequence().length;
    }

    public int getFrameWidth() {
        return current()[2];
    }

    public int getFrameHeight() {
        return current()[3];
    }

    public int getWidth() {
        return current()[2];
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public void paint(Graphics g) {
        draw(g, x, y);
    }

    public void paint(Graphics g, int px, int py) {
        draw(g, px, py);
    }

    public int getCollidesCount() {
        return current()[7];
    }

    /** Screen x of the left edge of box i in the current frame (x if there is no such box). */
    public int getCollidesX(int box) {
        int[] f = current();
        if (box < 0 || box >= f[7]) {
            return x;
        }
        return x + f[8 + box * 4];
    }

    /** Box otherBox of other overlaps box myBox of this sprite. mode is not used. */
    public boolean collidesWith(SpriteX other, int otherBox, int myBox, int mode) {
        int[] o = other.current();
        int[] m = current();
        if (otherBox < 0 || otherBox >= o[7] || myBox < 0 || myBox >= m[7]) {
            return false;
        }
        int ob = 8 + otherBox * 4;
        int mb = 8 + myBox * 4;
        return overlap(other.x + o[ob], other.y + o[ob + 1], o[ob + 2], o[ob + 3],
                x + m[mb], y + m[mb + 1], m[mb + 2], m[mb + 3]);
    }

    /** Any box of this sprite overlaps any box of other. */
    public boolean collidesWith(SpriteX other) {
        int[] o = other.current();
        for (int i = 0; i < o[7]; i++) {
            int ob = 8 + i * 4;
            if (collidesWith(other.x + o[ob], other.y + o[ob + 1], o[ob + 2], o[ob + 3])) {
                return true;
            }
        }
        return false;
    }

    /** The screen rectangle overlaps any box of this sprite. */
    public boolean collidesWith(int rx, int ry, int rw, int rh) {
        int[] m = current();
        for (int i = 0; i < m[7]; i++) {
            int mb = 8 + i * 4;
            if (overlap(rx, ry, rw, rh, x + m[mb], y + m[mb + 1], m[mb + 2], m[mb + 3])) {
                return true;
            }
        }
        return false;
    }

    private static boolean overlap(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        return aw > 0 && ah > 0 && bw > 0 && bh > 0
                && ax < bx + bw && bx < ax + aw && ay < by + bh && by < ay + ah;
    }

    private int[][] sequence() {
        int a = spxAction;
        if (a >= spx.length) {
            a = spx.length - 1;
        }
        if (a < 0) {
            a = 0;
        }
        return spx[a];
    }

    private int[] current() {
        int[][] s = sequence();
        return s[spxFrame < s.length ? spxFrame : s.length - 1];
    }

    /** Draws the current frame at origin (px, py) inside the caller's clip. */
    private void draw(Graphics g, int px, int py) {
        if (!visible || image == null || g == null) {
            return;
        }
        int[] f = current();
        int rx = f[0], ry = f[1], rw = f[2], rh = f[3];
        int dx = px + f[4], dy = py + f[5];
        if (rx < 0) {
            rw += rx;
            dx -= rx;
            rx = 0;
        }
        if (ry < 0) {
            rh += ry;
            dy -= ry;
            ry = 0;
        }
        rw = Math.min(rw, image.getWidth() - rx);
        rh = Math.min(rh, image.getHeight() - ry);
        if (rw <= 0 || rh <= 0) {
            return;
        }
        g.drawRegion(image, rx, ry, rw, rh, Sprite.TRANS_NONE, dx, dy, Graphics.TOP | Graphics.LEFT);
    }

    private static int[][][] spxFromPath(String path) {
        if (path == null) {
            return EMPTY;
        }
        int[][][] d = (int[][][]) spxByPath.get(path);
        if (d == null) {
            d = parse(readResource(path));
            spxByPath.put(path, d);
        }
        return d;
    }

    private static int[][][] spxFromBytes(byte[] data) {
        if (data == null) {
            return EMPTY;
        }
        int[][][] d = (int[][][]) spxByBytes.get(data);
        if (d == null) {
            d = parse(data);
            spxByBytes.put(data, d);
        }
        return d;
    }

    private static byte[] readResource(String path) {
        InputStream in = null;
        try {
            in = DeviceManager.device.getResourceAsStream(path);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** Parses a .sprite file; anything missing or malformed gives one action with one empty frame. */
    private static int[][][] parse(byte[] data) {
        if (data == null) {
            return EMPTY;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int actions = in.readShort();
            if (actions < 1) {
                return EMPTY;
            }
            int[][][] d = new int[actions][][];
            for (int a = 0; a < actions; a++) {
                int frames = in.readShort();
                if (frames < 1) {
                    d[a] = EMPTY[0];
                    continue;
                }
                d[a] = new int[frames][];
                for (int i = 0; i < frames; i++) {
                    int[] head = new int[8];
                    for (int k = 0; k < 8; k++) {
                        head[k] = in.readShort();
                    }
                    if (head[6] < 1) {
                        head[6] = 1;
                    }
                    int boxes = Math.max(head[7], 0);
                    int[] f = new int[8 + boxes * 4];
                    System.arraycopy(head, 0, f, 0, 8);
                    f[7] = boxes;
                    for (int k = 8; k < f.length; k++) {
                        f[k] = in.readShort();
                    }
                    d[a][i] = f;
                }
            }
            return d;
        } catch (Exception e) {
            return EMPTY;
        }
    }
}
