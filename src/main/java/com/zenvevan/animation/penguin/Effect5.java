/*
 * A shot fired from the penguin's position that moves 5 pixels left each tick. On the first plant
 * it overlaps, it removes 200 hp and discards itself at once, with no hit animation.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.DataContainer;

public class Effect5 extends Effect {
	byte[] layerSequence = new byte[] { 2, 1, 4, 3 };

	public Effect5(int type) {

		super(type);
		setAction(0);

	}

	public Effect5(int type, Penguin penguin) {

		this(type);
		this.x = penguin.x;
		this.y = penguin.y;
		this.penguin = penguin;
		this.killPlantFrame = 10;
		this.xSpeed = -5;
		this.ySpeed = -5;
	}

	@Override
	public void dataProcess() {

		//子弹碰撞植物处理
		x += xSpeed;

		// 逻辑：从列依次到行

		for (int i = 7; i >= 0; i--) {
			for (int k = 0; k < layerSequence.length; k++) {
				// Without a penguin there is no channel to scan, so an Effect5 built from a type
				// alone never hits anything.
				if (penguin == null) {
					continue;
				}

				if (DataContainer.plantArray[penguin.channel][i][layerSequence[k]] != null) {
					Plant temp = DataContainer.plantArray[penguin.channel][i][layerSequence[k]];
					if (temp.type == 37) {
						continue;
					}
					if (temp.state == 8 || temp.state == Plant.state_STAVE) {
						continue;
					}

					if (collidesWith(temp)) {
						this.plant = temp;
						this.xSpeed = 0;
						this.isCollided = true;
						plant.hp -=200;
						plant = null;
						penguin = null;
						DataContainer.effect.removeElement(this);

						break;

					}
				}

			}
			// isCollided ends the column loop after the single hit, so one shot damages at most
			// one plant.
			if (isCollided) {
				break;
			}
		}

		if (x < 0) {
			DataContainer.effect.removeElement(this);
		}

	}

}
