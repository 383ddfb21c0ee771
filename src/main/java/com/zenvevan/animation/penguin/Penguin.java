/*
 * Models an enemy penguin that moves along one lane from the right edge of the screen, attacks
 * plants it touches, and shows frost, slowdown and death effects. The constructor reads the
 * per-type stats from Data.penguin_DATA and scales hit points by level, and createPenguin picks
 * the subclass for a type. Each frame, dataProcess runs recoverState, move and dieAnimation, then
 * applies any changed state to the animation. collide sets isCollide and deals damage on a
 * cooldown. paint draws the shadow, the sprite and the status overlays, advances the frost timer,
 * and flags a penguin that has passed the left edge.
 */
package com.zenvevan.animation.penguin;

import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.prop.Prop0;
import com.zenvevan.game.SceneGameTollgate;
import com.pelvalix.MainMenu;
import com.system.Data;
import com.system.DataContainer;
import com.system.GameController;
import com.system.SceneResLoader;
import com.system.SpriteX;
import com.system.SpriteXSub;
import com.system.Util;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 企鹅类
 * 
 */
public class Penguin extends SpriteXSub {
	// /////////////ACTION
	public static final byte state_WALK = 0;

	public static final byte state_BREAK1_WALK = 1;

	public static final byte state_BREAK2_WALK = 2;

	public static final byte state_EXTRACT1_WALK = 3;

	public static final byte state_EXTRACT2_WALK = 4;

	public static final byte state_ATTACK = 5;

	public static final byte state_BREAK_ATTACK1 = 6;

	public static final byte state_BREAK_ATTACK2 = 7;

	public static final byte state_EXTRACT_ATTACK = 8;

	public static final byte state_EXTRACT_BREAK_ATTACK = 9;

	public static final byte state_ABILITY1 = 10;

	public static final byte state_ABILITY2 = 11;

	public static final byte state_BREAK1_ABILITY11 = 12;

	public static final byte state_BREAK1_ABILITY12 = 13;

	public static final byte state_BREAK2_ABILITY11 = 14;

	public static final byte state_BREAK2_ABILITY12 = 15;

	public static final byte state_EXTRACT_ABILITY = 16;

	public static final byte state_EXTRACT_BREAK_ABILITY = 17;

	public static final byte state_DIZZY = 18;

	public static final byte state_BREAK1_DIZZY = 19;

	public static final byte state_BREAK2_DIZZY = 20;

	public static final byte state_EXTRACT_DIZZY = 21;

	public static final byte state_EXTRACT_BREAK_DIZZY = 22;

	public static final byte state_REVERSE_FALL = 23;

	public static final byte state_REVERSE_WALK = 24;

	public static final byte state_REVERSE_ATTACK = 25;

	public static final byte state_REVERSE_BREAK_WALK = 26;

	public static final byte state_REVERSE_BREAK_ATTACK = 27;

	public static final byte state_FLIP = 28;

	public static final byte state_DANCE = 29;

	public static final byte state_BREAK_DANCE = 30;

	public static final byte state_FALL_PROP = 31;

	public static final byte state_FACE = 32;

	public static final byte state_BREAK_FACE = 33;

	public static final byte state_EXTRACT_PROP_FACE = 34;

	public static final byte state_EXTRACT_BREAK_PROP_FACE = 35;

	public static final byte state_DIE = 36;

	// ///////////field

	public Plant killPlant;

	/**
	 * Row index into Data.penguin_DATA; it also selects the sprite name and, through getPenguin,
	 * the subclass.
	 */
	public byte type = 0;

	public byte state = state_WALK;

	public int frameWidth = 0;

	public int frameHeight = 0;

	public int hp = 0;

	public int attackScope = 0;

	public int attackValue = 0;

	public byte xSpeed = 0;

	public byte ySpeed = 0;

	public byte direction = 0;

	public int frostTimeFrame = 0;

	public int dizzyTimeFrame = 0;

	public int slowdownTimeFrame = 0;

	public boolean isUpgrade = false;

	public byte channel = 0;

	public boolean extractProp = false;

	/**
	 * -1 means not frozen, 0 means frozen (ice action 0) and 1 means thawing (ice action 1). Both
	 * 0 and 1 stop movement, damage and sprite updates.
	 */
	public byte fullScreenFrost = -1;

	public boolean isSlowdown = false;

	public byte coinOdds = 0;

	public byte offset = 0;

	public boolean removeFlag = false;

	public boolean secondBody = false;

	public boolean firstTimeFlag = true;

	/**
	 * Frame number of the last damage dealt; collideProcess waits more than 10 frames after it
	 * before dealing damage again.
	 */
	public int firstFrameNum = 0;

	/**
	 * The state last passed to setAction. When state and lastState differ, dataProcess and
	 * dieAnimation know the animation must change.
	 */
	public byte lastState = state;

	public boolean isCollide = false;

	public int dizzyTimeFrameVar = 0;

	int numP = 0;

	int numF = 0;

	/**
	 * Counts calls to move while slowed; the penguin only steps when the count reaches 3.
	 */
	public byte slowdownSpeedFrame = 0;

	public int slowdownVar = 0;

	/**
	 * On map 2 this counts steps until the next one-pixel downward drift, which happens every
	 * map2VarFrame steps.
	 */
	public byte map2Var = 0;

	public byte map2VarFrame = 4;

	/**
	 * Total downward drift on map 2, added to the shadow's y so the shadow follows the body.
	 */
	public int shadeY = 0;

	/**
	 * Order in which findPlants checks the layers of each grid cell; the first plant that
	 * qualifies in a cell wins.
	 */
	private byte[] layerSequence = { 2, 1, 4, 3 };

	SpriteX iceSprite = null;

	SpriteX slowdownSprite = null;

	public int equipHP;

	public byte dieType;

	public SpriteX shade;

	/**
	 * Frames spent in frost stage 0; when it reaches frostTimeFrame, the thaw stage begins.
	 */
	int frostFrameVar = 0;

	public Penguin(int type) {
		// The id comes from a global counter, so each constructed penguin gets a distinct number.
		super(SceneResLoader.getSprite("penguin" + type));
		id = DataContainer.penguinID + "";
		DataContainer.penguinID++;
		this.type = (byte) type;
		state = state_WALK;
		attackValue = Data.penguin_DATA[this.type][0];
		// Hit points get a level bonus. For example, with base 100, levelBig 2 and levelGroup 3:
		// 100 + 12*3 - (2-5)*10 = 166. When levelBig is above 4, the last term is always +50.
		hp = Data.penguin_DATA[this.type][1]
				+ (DataContainer.levelBig + 10) * DataContainer.levelGroup
				- ((DataContainer.levelBig > 4 ? 0 : DataContainer.levelBig) - 5)
				* 10;
		attackScope = (byte) Data.penguin_DATA[this.type][2];
		frameWidth = Data.penguin_DATA[this.type][3];
		frameHeight = Data.penguin_DATA[this.type][4];
		direction = (byte) Data.penguin_DATA[this.type][6];
		xSpeed = (byte) Data.penguin_DATA[this.type][7];
		frostTimeFrame = 30;
		slowdownTimeFrame = 100;
		dizzyTimeFrame = 30;
		equipHP = Data.penguin_DATA[this.type][10];
		dieType = (byte) Data.penguin_DATA[this.type][11];
		coinOdds = (byte) Data.penguin_DATA[this.type][15];
		offset = Data.OFFSET[DataContainer.map];
		// Ice and slowdown overlays exist only for die types 1 and 2, and never for types 8 and 9.
		// Otherwise they stay null, and paint checks for that.
		if ((Data.penguin_DATA[this.type][11] == 1 || Data.penguin_DATA[this.type][11] == 2)
				&& this.type != 8 && this.type != 9) {
			iceSprite = SceneResLoader.getSprite("ice"
					+ Data.penguin_DATA[this.type][11]);
			iceSprite.setVisible(false);
			slowdownSprite = SceneResLoader.getSprite("slowdown"
					+ Data.penguin_DATA[this.type][11]);
			slowdownSprite.setVisible(false);
		}
		shade = new SpriteX(SceneResLoader.getSprite("shade"));
		shade.setAction(Data.penguin_DATA[this.type][11]);
		shade.setVisible(true);
		// 从屏幕右侧外开始，减去企鹅自身动画的偏移
		x = GameController.screenWidth
				- Data.penguin_DATA[type][8];
	}

	public Penguin(SpriteX s) {
		// Wraps an existing sprite without reading any stats, so every field keeps its default.
		super(s);
	}

	/**
	 * 解除减速与冰冻，眩晕状态恢复为行走
	 */
	public void bossState() {
		// Ends slowdown and frost at once. Only the dizzy range (states 18 to 22) is sent back to
		// walking, through getState so the damaged variants still apply.
		isSlowdown = false;
		fullScreenFrost = -1;
		if (state_DIZZY <= state && state <= state_EXTRACT_BREAK_DIZZY) {
			state = getState(state_WALK);
		}
	}

	public Penguin(byte penguinType, int x, int y) {
		this(penguinType);
		this.setX(x);
		this.setY(y);
		// A penguin placed this way stands still, because both speeds are zeroed.
		xSpeed = 0;
		ySpeed = 0;
		setAction(0);
		setPosition(this.x, this.y);
	}

	/**
	 * 企鹅被提取道具处理
	 * 
	 * @param plant
	 */
	public void extractProp(Plant plant) {
		equipHP = 0;
		extractProp = true;
		if (equipHP < Data.penguin_DATA[this.type][10] * 50 / 100) {
			state = state_EXTRACT_BREAK_PROP_FACE;
		} else {
			state = state_EXTRACT_PROP_FACE;
		}
	}

	/**
	 * 创建Penguin，并设置位置
	 * 
	 * @param type
	 *            type
	 * @param x
	 *            x
	 * @param y
	 *            y
	 */
	public static Penguin createPenguin(byte type, int x, int y) {
		// setX and setY turn the given anchor point into sprite coordinates using the per-type
		// offsets.
		Penguin p = Penguin.createPenguin(type);
		p.setX(x);
		p.setY(y);
		return p;
	}

	/**
	 * 创建Penguin
	 * 
	 * @param type
	 */
	public static Penguin createPenguin(int type) {
		Penguin p = null;
		try {
			// Returns null if getPenguin throws or gets a type outside 0 to 19.
			p = Penguin.getPenguin(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}

	public void setX(int x) {
		// Stores the sprite x, shifted left by column 8; getX adds the shift back, so getX returns
		// the value passed in.
		this.x = x - Data.penguin_DATA[this.type][8];
	}

	public void setY(int y) {
		this.y = Data.penguin_DATA[this.type][9] + y;
	}

	public void setChannel(int channel) {
		this.channel = (byte) channel;
		// Puts the anchor at the bottom of grid row channel. For channel 0, y = map_Y1 + grid_H +
		// column 9 - offset.
		this.y = Data.map_Y1 + Data.grid_H * (channel + 1)
				+ Data.penguin_DATA[this.type][9] - offset;
	}

	public int getX() {
		return x + Data.penguin_DATA[this.type][8];
	}

	public int getY() {
		return y - Data.penguin_DATA[this.type][9];
	}

	/**
	 * 处理与植物的碰撞
	 * 
	 * @param plant
	 */
	public void collide(Plant plant) {
		// Plant types 19 and 32 are touched but never attacked.
		if (this.getCollidesCount() > 0 && plant.getCollidesCount() > 0
				&& this.collidesWith(plant, 0, 0, 1)) {
			if (plant.type != 19 && plant.type != 32) {
				this.collideProcess(plant);
			}
		}
	}

	public void collideProcess(Plant plant) {
		isCollide = true;
		// Damage lands at most once every 11 frames and never while frozen or thawing. The state
		// check uses the state from before this frame's recoverState.
		if (DataContainer.frameNum > firstFrameNum + 10
				&& fullScreenFrost != 0 && fullScreenFrost != 1) {
			firstFrameNum = DataContainer.frameNum;
			if (state != state_DIZZY && state != state_BREAK1_DIZZY) {
				plant.subtractHP(attackValue);
			}
		}
	}

	/**
	 * 处理企鹅攻击行为
	 */
	public void dataProcess() {
		recoverState();
		// Only walking states move; attack, dizzy, ability and death states stay in place.
		if (state == state_WALK || state == state_BREAK1_WALK
				|| state == state_EXTRACT2_WALK || state == state_EXTRACT2_WALK) {
			move();
			setPosition(x, y);
		}
		dieAnimation();
		if (lastState != state) {
			// Death has no action index of its own here: dieAnimation loads the death sprite and
			// sets lastState itself.
			if (state != state_DIE) {
				setAction(state);
				lastState = state;
			}
		}
	}

	public void recoverState() {
		// A collision flagged since the previous call becomes the attack state and the flag is
		// cleared, so attacking lasts only while collisions keep happening.
		if (state != state_DIZZY && state != state_BREAK1_DIZZY
				&& state != state_BREAK2_DIZZY) {
			if (isCollide) {
				state = getState(state_ATTACK);
				isCollide = false;
			} else {
				state = getState(state_WALK);
			}
		} else {
			state = getState(state_DIZZY);
			dizzyTimeFrameVar++;
			// Dizziness lasts dizzyTimeFrame calls (30 by default) before walking resumes.
			if (dizzyTimeFrameVar >= dizzyTimeFrame) {
				dizzyTimeFrameVar = 0;
				state = getState(state_WALK);
			}
		}
	}

	/**
	 * 体力状态修改企鹅状态值
	 */
	public byte getState(byte state) {
		// Below 60% of the base hit points (column 1), walk, attack and dizzy map to their damaged
		// variants and any other request keeps the current state. For example, base 100 and hp 50
		// turns WALK into BREAK1_WALK. At hp 0 or less the result is always DIE.
		return hp > 0
				&& hp < Data.penguin_DATA[this.type][1] * 60 / 100 ? state == state_WALK ? state_BREAK1_WALK
				: state == state_ATTACK ? state_BREAK_ATTACK1
						: state == state_DIZZY ? state_BREAK1_DIZZY
								: this.state
				: hp <= 0 ? state_DIE : state;
	}

	/**
	 * 死亡动画播放
	 */
	public void dieAnimation() {
		if (hp <= 0) {
			state = state_DIE;
		}
		if (lastState != state && state == state_DIE) {
			// For these boss types, dieType is read again from column 11 before the death sprite
			// is chosen.
			int[] boss = { 13, 14, 15, 16, 17 };
			for (int i = 0; i < boss.length; i++) {
				if (type == boss[i]) {
					dieType = (byte) Data.penguin_DATA[this.type][11];
					break;
				}
			}
			// 根据企鹅类型所产生的修正值，使企鹅位置与死亡位置一致
			int xDie = x + Data.penguin_DATA[this.type][16]
					- Data.penguin_DIE[dieType][0];
			int yDie = y - Data.penguin_DATA[this.type][17]
					+ Data.penguin_DIE[dieType][1];
			// Replaces the body's sprite data with the die-type animation, placed with the
			// correction offsets. removeFlag is set once, when death starts.
			this.loadSpx(SceneResLoader.getSpriteData("die" + dieType
					+ ".sprite"), SceneResLoader.getImage("die" + dieType
					+ ".png"));
			this.setAction(0);
			this.setFrame(0);
			this.setPosition(xDie, yDie);
			lastState = state;
			removeFlag = true;
		}
		// When the last death frame is reached, the penguin leaves its channel's vector and gets a
		// coin roll.
		if (state == state_DIE && this.getSequenceLength() - 1 == this.getFrame()) {
			if (DataContainer.penguinVector[channel].size() != 0) {
				DataContainer.penguinVector[channel].removeElement(this);
			}
			dropCoin();
		}
	}

	/**
	 * 金币的产生
	 */
	public void dropCoin() {
		// The coin chance is coinOdds out of 100, doubled while moneyDrops is on. For example,
		// coinOdds 15 gives 15, or 30 when doubled.
		if (Util.random(100) < coinOdds
				* (DataContainer.moneyDrops ? 2 : 1)) {
			int px = x + Data.penguin_DIE[dieType][0] - 25;
			int py = y - Data.penguin_DIE[dieType][1] + 38;
			new Prop0(px, py, channel);
		}
	}

	/**
	 * 扣除企鹅血量
	 */
	public void subtractHP(int attackValue) {
		// Equipment absorbs damage first. For example, equipHP 5 and attack 12 take 7 from hp and
		// leave equipHP at 0.
		if (equipHP < attackValue) {
			hp = hp + equipHP - attackValue;
			equipHP = 0;
		} else {
			equipHP -= attackValue;
		}
	}

	public void move() {
		if (state == state_DIE) {
			return;
		}
		if (fullScreenFrost == 0 || fullScreenFrost == 1 || isSlowdown) {
			// Frost and thaw skip movement entirely; only the slowdown branch below advances.
			if (fullScreenFrost == 0 || fullScreenFrost == 1) {
			} else if (isSlowdown) {
				// Steps happen on every third call. The counter goes 1, 2, 3, then steps and
				// restarts at 1.
				if (slowdownSpeedFrame == 3) {
					// On map 2, left of anchor x 407, ySpeed is ignored and the body sinks one
					// pixel every map2VarFrame steps.
					if (DataContainer.map == 2 && getX() < 407) {
						map2Var++;
						if (map2Var == map2VarFrame) {
							map2Var = 0;
							y++;
							shadeY++;
						}
						x += xSpeed;
					} else {
						x += xSpeed;
						y += ySpeed;
					}
					slowdownSpeedFrame = 0;
				}
				slowdownSpeedFrame++;
				slowdownVar++;
				// Slowdown ends after slowdownTimeFrame calls (100 by default), counting calls
				// rather than steps.
				if (slowdownVar == slowdownTimeFrame) {
					slowdownVar = 0;
					isSlowdown = false;
				}
			}
		} else {
			if (DataContainer.map == 2 && getX() < 407) {
				map2Var++;
				if (map2Var == map2VarFrame) {
					map2Var = 0;
					y++;
					shadeY++;
				}
				x += xSpeed;
			} else {
				x += xSpeed;
				y += ySpeed;
			}
		}
		this.setPosition(x, y);
	}

	public Vector findPlants() {
		Vector plantVector = new Vector();
		// Scans 5 rows and, in each row, columns 7 down to 0, adding at most one plant per cell.
		// Type 37 is skipped, as are the states 8 and state_STAVE.
		for (int j = 0; j < 5; j++) {
			for (int k = 7; k >= 0; k--) {
				for (int i = 0; i < layerSequence.length; i++) {
					if (DataContainer.plantArray[j][k][layerSequence[i]] != null
							&& DataContainer.plantArray[j][k][layerSequence[i]].type != 37
							&& DataContainer.plantArray[j][k][layerSequence[i]].state != 8
							&& DataContainer.plantArray[j][k][layerSequence[i]].state != Plant.state_STAVE) {
						plantVector
								.addElement(DataContainer.plantArray[j][k][layerSequence[i]]);
						break;
					}
				}
			}
		}
		return plantVector;
	}

	public void paint() {
		super.paint(GameController.g);
	}

	public void nextFrame(boolean b) {
		super.nextFrame();
	}

	public void nextFrame() {
		super.nextFrame();
	}

	public void paint(Graphics g2) {
		// Once the death animation has reached its last frame, only the removal and the coin roll
		// happen, and nothing is drawn.
		if (lastState == state && state == state_DIE
				&& this.getSequenceLength() - 1 == this.getFrame()) {
			if (DataContainer.penguinVector[channel].size() != 0) {
				DataContainer.penguinVector[channel].removeElement(this);
			}
			dropCoin();
		} else {
			if (state == state_DIE) {
				shade.setVisible(false);
			} else {
				// Types 10 and 6 use the column 16 shadow offset except in their special poses:
				// ability 1 for type 10, the reverse states for type 6.
				if (type == 10
						&& state != state_ABILITY1
						|| type == 6
						&& (state != state_REVERSE_FALL
								&& state != state_REVERSE_WALK
								&& state != state_REVERSE_ATTACK
								&& state != state_REVERSE_BREAK_WALK && state != state_REVERSE_BREAK_ATTACK)
						|| (type != 10 && type != 6)) {
					shade.x = x
							+ Data.penguin_DATA[this.type][16];
				} else if (type == 10) {
					shade.x = x + 65;
				} else if (type == 6) {
					shade.x = this.getX() + 3;
				}
				// The shadow sits on the lane floor plus the map 2 drift; type 18 instead follows
				// its body's y.
				if (type != 18) {
					shade.y = Data.map_Y1 + (channel + 1) * Data.grid_H
							- Data.OFFSET[DataContainer.map] + 9 + shadeY;
				} else {
					shade.y = this.y + 5;
				}
			}

			if (this.visible) {
				shade.update();
				shade.paint(g2);
			}

			super.paint(g2);
			// The sprite animates only when the penguin is neither frozen nor thawing (a dead
			// penguin always animates) and the main menu is hidden.
			if (!((fullScreenFrost == 0 || fullScreenFrost == 1) && state != state_DIE)) {
				if (MainMenu.showMainMenu) {
				} else {
					this.update();
				}
			}
			if (state == state_DIE) {
				if (slowdownSprite != null) {
					slowdownSprite.setVisible(false);
				}
				if (iceSprite != null) {
					iceSprite.setVisible(false);
				}
			}
			// 冰冻
			if (fullScreenFrost == 0 && iceSprite != null) {
				// The ice overlay stays hidden during death or the main menu, but it is still
				// positioned and drawn.
				if (state == state_DIE || MainMenu.showMainMenu) {

				} else {
					iceSprite.setVisible(true);
				}
				iceSprite.setAction(0);
				int xTmp = x
						+ Data.penguin_DATA[this.type][16]
						- Data.ICE[Data.penguin_DATA[this.type][11]][0];
				int yTmp = getY()
						+ Data.ICE[Data.penguin_DATA[this.type][11]][1];
				iceSprite.setPosition(xTmp, yTmp);
				if (MainMenu.showMainMenu) {
				} else {
					iceSprite.update();
					frostFrameVar++;
				}
				// After frostTimeFrame updates (30 by default) in stage 0, the overlay switches to
				// the thaw stage.
				if (frostFrameVar == frostTimeFrame) {
					fullScreenFrost = 1;
				}
				iceSprite.paint(g2);
			} else if (fullScreenFrost == 1 && iceSprite != null) {
				iceSprite.setAction(1);
				int xTmp = x
						+ Data.penguin_DATA[this.type][16]
						- Data.ICE[Data.penguin_DATA[this.type][11]][0];
				int yTmp = getY()
						+ Data.ICE[Data.penguin_DATA[this.type][11]][1];
				iceSprite.setPosition(xTmp, yTmp);
				if (MainMenu.showMainMenu) {
				} else {
					iceSprite.update();
				}

				// The thaw ends when ice action 1 reaches its last frame. Frost is then cleared
				// and its counter reset, so a new freeze starts fresh.
				if (iceSprite.getSequenceLength() - 1 == iceSprite
						.getFrame() && iceSprite.getAction() == 1) {
					frostFrameVar = 0;
					fullScreenFrost = -1;
					iceSprite.setVisible(false);
				}
				iceSprite.paint(g2);
			} else if (isSlowdown && slowdownSprite != null) {
				if (state != state_DIE) {
					slowdownSprite.setVisible(true);
				}
				slowdownSprite.setAction(0);
				int xTmp = x
						+ Data.penguin_DATA[this.type][16]
						- Data.SLOWDOWN[Data.penguin_DATA[this.type][11]][0];
				int yTmp = getY()
						+ Data.SLOWDOWN[Data.penguin_DATA[this.type][11]][1];
				slowdownSprite.setPosition(xTmp, yTmp);
				if (MainMenu.showMainMenu) {
				} else {
					slowdownSprite.update();
				}
				slowdownSprite.paint(g2);
			}
			// Marks the level as lost once the anchor x is at or past 60 minus the frame width.
			if (getX() <= 60 - getFrameWidth()) {
				SceneGameTollgate.penguinHasPassed = true;
			}
		}
	}

	private static Penguin getPenguin(int type) {
		Penguin penguin = null;
		// Maps type 0 to 19 to its subclass; any other type leaves penguin null.
		switch (type) {
		case 0:
			penguin = new Penguin0();
			break;
		case 1:
			penguin = new Penguin1();
			break;
		case 2:
			penguin = new Penguin2();
			break;
		case 3:
			penguin = new Penguin3();
			break;
		case 4:
			penguin = new Penguin4();
			break;
		case 5:
			penguin = new Penguin5();
			break;
		case 6:
			penguin = new Penguin6();
			break;
		case 7:
			penguin = new Penguin7();
			break;
		case 8:
			penguin = new Penguin8();
			break;
		case 9:
			penguin = new Penguin9();
			break;
		case 10:
			penguin = new Penguin10();
			break;
		case 11:
			penguin = new Penguin11();
			break;
		case 12:
			penguin = new Penguin12();
			break;
		case 13:
			penguin = new Penguin13();
			break;
		case 14:
			penguin = new Penguin14();
			break;
		case 15:
			penguin = new Penguin15();
			break;
		case 16:
			penguin = new Penguin16();
			break;
		case 17:
			penguin = new Penguin17();
			break;
		case 18:
			penguin = new Penguin18();
			break;
		case 19:
			penguin = new Penguin19();
			break;
		}
		return penguin;
	}
}
