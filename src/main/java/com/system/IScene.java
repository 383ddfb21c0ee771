/*
 * Contract GameController drives each frame; a non-empty string from process or pointerReleased
 * names the next scene.
 */
package com.system;

import javax.microedition.lcdui.Graphics;

public interface IScene {

    public void init();

    public String process();

    public void paint(Graphics g);

    public String pointerPressed(Object object);

    public String pointerReleased(Object object);
    
    public void pointerDragged(int x, int y);

    public void gc();
}
