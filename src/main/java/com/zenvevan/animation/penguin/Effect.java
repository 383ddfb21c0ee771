package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.DataContainer;
import com.system.SceneResLoader;
import com.system.SpriteXSub;

//继承SpriteXSub类
public class Effect extends SpriteXSub {
	public byte type;
	public Plant plant;
	public Penguin penguin;
	public byte effectRow;
	public byte effectCol;

	/** 飞行逻辑 */
	public int endX, endY;// 飞行终点坐标
	/** 什么时候灭掉植物 */
	public int killPlantFrame = 10;
	public double xSpeed = -1;
	public double ySpeed = 0;
	public double ydouble = 0;
	public double xdouble = 0;

	public boolean isCollided = false;// 判断是否碰中植物

	public Effect(int type) {

		// The sprite is looked up by the name "penguinEffect" plus the type, so every type needs a
		// matching sprite.
		super(SceneResLoader.getSprite("penguinEffect" + type));
		this.type = (byte) type;
		// Each new effect registers itself for updates and stays registered until dataProcess
		// removes it.
		DataContainer.effect.addElement(this);
		setAction(0);
	}

	public Effect(int type, Plant plant, Penguin penguin) {

		this(type);
		this.x = plant.x;
		this.y = plant.y;
		this.plant = plant;
		this.penguin = penguin;
	}

	/**
	 * Types 1 to 3 fly and type 5 tracks the penguin. Type 13 is an Effect13 and any other type a
	 * plain Effect, linked to the plant and penguin; the caller restores the rest. Null is
	 * returned if building throws.
	 */
	public static Effect createEffect(int type, Plant plant, Penguin penguin) {
		Effect effect = null;
		try {
			switch (type) {
			case 1:
			case 2:
			case 3:
				effect = new EffectFly(type, plant, penguin);
				break;
			}

			if (type == 5) {
				effect = new Effect5(type, penguin);
				return effect;
			}

			if (effect == null) {
				effect = type == 13 ? new Effect13(type) : new Effect(type);
				effect.plant = plant;
				effect.penguin = penguin;
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return effect;
	}

	@Override
	public void dataProcess() {

		// 灭掉植物处理
		if (this.getFrame() == killPlantFrame) {
			// Damage lands once, when the animation reaches killPlantFrame.
			plant.hp -= penguin.attackValue;

		}

		// 效果消失处理
		if (getFrame() == getSequenceLength() - 1) {
			plant = null;
			penguin = null;
			DataContainer.effect.removeElement(this);
		}

		if (x < 0) {
			DataContainer.effect.removeElement(this);
		}
	}

}
