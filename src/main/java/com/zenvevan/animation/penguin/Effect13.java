/*
 * A penguin shot that slides left along the penguin's channel and stops on a plant it overlaps. It
 * then plays its hit action, takes the penguin's attack value from that plant at killPlantFrame
 * and removes itself after the last frame.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;

public class Effect13 extends Effect {
	public Effect13(int type) {

		super(type);
		setAction(0);
	}

	public Effect13(int type, Plant plant, Penguin penguin) {

		this(type);
		this.x = penguin.x;
		this.y = penguin.y;
		this.plant = plant;
		this.penguin = penguin;
		this.killPlantFrame = 10;
		this.xSpeed = -1;

	}

	@Override
	public void dataProcess() {
		if (this.getAction() == 0) {
			x += xSpeed;

			byte[] layerSequence = new byte[] { 2, 1, 4, 3 };
			// 子弹碰撞植物处理
			for (int i = 7; i >= 0; i--) {
				for (int k = 0; k < layerSequence.length; k++) {
					if (DataContainer.plantArray[penguin.channel][i][layerSequence[k]] != null) {
						Plant temp = DataContainer.plantArray[penguin.channel][i][layerSequence[k]];
						if (temp.type == 37) {
							continue;
						}
						if (temp.state == 8 || temp.state == Plant.state_STAVE) {
							continue;
						}

						if (collidesWith(temp)) {
							this.setAction(1);
							this.plant = temp;
							this.xSpeed = 0;
						}

					}

				}
			}
		}

		if (this.getAction() == 1) {
			// 灭掉植物处理
			if (this.getFrame() == killPlantFrame) {

				if (plant != null) {
					plant.hp -= penguin.attackValue;

				}

			}

			// 效果消失处理
			if (getFrame() == getSequenceLength() - 1) {
				plant = null;
				penguin = null;
				DataContainer.effect.removeElement(this);
			}
		}

		// In either action, moving a full frame width past the map's left edge also discards the
		// effect.
		if (x - getFrameWidth() < Data.map_X1) {
			DataContainer.effect.removeElement(this);
		}
	}
}
