/*
 * Plays a one-off sprite animation. The constructor loads sprite "effect" + effectType, places it,
 * starts action s and adds itself to DataContainer.effect. dataProcess flags removeEffect once the
 * last frame shows.
 */
package com.zenvevan.animation.plant;

import com.system.DataContainer;
import com.system.SceneResLoader;
import com.system.SpriteXSub;

public class PlantEffect extends SpriteXSub {

    public boolean removeEffect;
    private byte state;
    public byte effectType;

    public PlantEffect(int sx, int sy, byte effectType, byte s) {
        super(SceneResLoader.getSprite("effect" + effectType));
        this.state = 0;
        this.effectType = 0;
        this.x = sx;
        this.y = sy;
        this.state = s;
        this.effectType = effectType;
        this.setAction(this.state);
        DataContainer.effect.addElement(this);
    }

    public void dataProcess() {
        if (this.getFrame() == this.getSequenceLength() - 1) {
            this.removeEffect = true;
        }

    }
}
