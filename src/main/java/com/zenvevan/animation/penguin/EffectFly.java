/*
 * Flies an effect in a straight line from a point above the penguin to a plant, in eight equal
 * steps. It then stays there until layer 1 of that plant's grid cell is empty.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.system.Data;
import com.system.DataContainer;
import com.system.Util;

public class EffectFly extends Effect {


	public EffectFly(int type, Plant plant, Penguin penguin) {

		super(type);
		this.plant = plant;
		if (penguin != null) {
			// Action 1 is chosen once hp falls below 60% of entry 1 of the penguin's penguin_DATA
			// row. With 500 there, integer math gives a threshold of 300.
			if (penguin.hp < Data.penguin_DATA[penguin.type][1] * 60 / 100) {
				setAction(1);
			} else {
				setAction(0);
			}
			effectRow = Util.getGridIndexY(plant.px, plant.py);
			effectCol = Util.getGridIndexX(plant.px);
			this.penguin = penguin;
			this.x = penguin.x+32;
			this.y = penguin.y-38;

		}

		if (plant != null && penguin != null) {
			if (penguin.type == 2) {
				this.endX = plant.x + 10;
				this.endY = plant.y - this.getFrameWidth() / 2;
			} else {
				this.endX = plant.px - plant.getFrameWidth() / 2;
				this.endY = plant.py;
			}

		}
		this.killPlantFrame = 10;
		// Dividing by 8 reaches the end in eight ticks: going from x 100 to endX 60 gives a step
		// of -5.
		this.xSpeed = (endX - x) * 1.0 / 8;
		this.ySpeed = (endY - y) * 1.0 / 8;
		xdouble = x;
		ydouble = y;

	}

	@Override
	public void dataProcess() {
		if (DataContainer.plantArray[plant.PlantVectorID][Util.getGridIndexX(plant.px)][1] == null) {
			DataContainer.effect.removeElement(this);
			return;
		}
		
		xdouble+=xSpeed;
		ydouble+=ySpeed;
		x = Util.round(xdouble);
		y = Util.round(ydouble);
		this.setPosition(x, y);

		// Motion stops when either axis reaches or passes its end, whichever comes first.
		if (xSpeed >= 0) {
			if (x >= endX) {
				xSpeed = 0;
				ySpeed = 0;
			}
		} else {
			if (x <= endX) {
				xSpeed = 0;
				ySpeed = 0;
			}
		}

		if (ySpeed >= 0) {
			if (y >= endY) {
				xSpeed = 0;
				ySpeed = 0;
			}
		} else {
			if (y <= endY) {
				xSpeed = 0;
				ySpeed = 0;
			}
		}

	}

}
