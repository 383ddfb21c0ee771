/*
 * Runs the tollgate mode as a scene, one frame at a time. init resets the shared DataContainer
 * counters, sets the starting sunshine, places preset plants and props, and starts the map's
 * music. It must run before process and the pointer handlers, because it creates sgo. process then
 * drives the operation screen and, while the level is running, makes sun, spawns penguins
 * (levelControll), updates every object (dataProcess) and resolves collisions. Spawning follows a
 * fixed opening script for noFormulaFrame frames, then fifteen formula-sized groups whose per-row
 * and per-type quotas are enforced by creatPenguin. Nearly all state lives in static DataContainer
 * fields shared with the other screens.
 */
package com.zenvevan.game;

import com.zenvevan.animation.Tip;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.plant.Plant15;
import com.zenvevan.animation.plant.Plant37;
import com.zenvevan.animation.plant.PlantEffect;
import com.zenvevan.animation.plant.Shot;
import com.zenvevan.animation.prop.Prop;
import com.zenvevan.animation.prop.Prop1;
import com.zenvevan.animation.prop.Prop2;
import com.zenvevan.animation.prop.Prop3;
import com.zenvevan.animation.prop.Prop4;
import com.pelvalix.MainMenu;
import com.system.Data;
import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.IScene;
import com.system.SMS;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteXSub;
import com.system.Util;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * 从第一个关卡，依次进入下一关。
 *
 */

public class SceneGameTollgate implements IScene
{
	/**
	 * Reset to false in init; while it is true, process skips all game updates and shows the
	 * failure tip once.
	 */
	public static boolean penguinHasPassed = false;			//企鹅突破防线，本关失败。
	
	/**
	 * Result of the latest creatPenguin call; it is static because creatPenguin is static.
	 */
	private static boolean returnFlag = false;
	/**
	 * Row of the previous creatPenguin attempt, successful or not; -1 matches no row, so the first
	 * draw is never repeated.
	 */
	private static byte lastChannels = -1;
	/**
	 * Frame of the last successful creatPenguin; together with lastChannels it keeps two penguins
	 * out of the same row within 5 frames.
	 */
	private static int lastFrameNum = -1;
	
	/**
	 * Operation screen that receives input and its own per-frame process; created in init.
	 */
	public ScreenGameOperation sgo;
	/**
	 * Row picked in init for the scripted first penguin at frame 400 and for its optional Prop2.
	 */
	byte firstPenguinChannel = 0;
	/**
	 * Returned by process unless a payment result of "6" overrides it.
	 */
	String returnStr = null;
	/**
	 * Set by levelControll when the fifteenth group ends with penguins still alive; process then
	 * stops spawning and only runs updates until the field is empty.
	 */
	boolean timeout = false;
	/**
	 * Length in frames of the scripted opening; the group formula and the empty-field counter
	 * apply only after it.
	 */
	public int noFormulaFrame = 1200;
	/**
	 * Set when the last group closes with an empty field; process then calls passGame while no
	 * penguins remain.
	 */
	public boolean isPassLevelSmall = false;
	/**
	 * Keeps the failure tip from being created again on every frame after penguinHasPassed.
	 */
	private boolean tipFailed = false;
	
	/**
	 * Number of consecutive penguin-free frames after the opening that forces the current group to
	 * close early (see nextLevel).
	 */
	int noPenguinFrame = 200;
	int noPenguinFrameVar = 0;
	boolean nextLevel = false;
	
	Object obj = null;
	//本轮是否已经有植物和企鹅碰撞
	public boolean collideFlag = false;
	
	public SceneGameTollgate()
	{
		GameController.presentPath = "0";
	}

	public void init()
	{
		GameController.isGaming = true;
		
		DataContainer.smallGameNumbers = 0;				// 拾获小游戏数量
		
		// Difficulty levels start at 1 for each new session.
		DataContainer.levelTransmit			= 1;		// 企鹅向右移动速度
		DataContainer.levelHitPenguins		= 1;		// 企鹅一次攻击次数
		DataContainer.levelBrokenEgg		= 1;		// 企鹅鸡蛋破裂时间
		
		DataContainer.penguinID				= 0;		// 根据这个来生成企鹅的ID
		DataContainer.plantID				= 0;		// 植物编号
		
		DataContainer.hasMadeBoss = false;				// 初始化BOSS之前没有制造BOSS。

		penguinHasPassed = false;
		
		// map still holds the value from before init here; it is recomputed from Data.MAP only
		// after the resource block. The starting sunshine and the preset plants therefore follow
		// that earlier value: 100 on maps 2 and 3, 50 on every other map.
		if(DataContainer.map == 2)
		{
			DataContainer.sunshineNumber		= 100;		// 阳光初始值
		}
		else if(DataContainer.map == 3)
		{
			DataContainer.sunshineNumber		= 100;		// 阳光初始值
		}
		else
		{
			DataContainer.sunshineNumber		= 50;		// 阳光初始值
		}
		
		DataContainer.isMakePenguinFirst = 0;

		DataContainer.frameNum = 0;
		DataContainer.levelGroup = 0;
		
		// Group time is measured in units of frameNum * 100, so 120000 equals frame 1200, the end
		// of the noFormulaFrame opening. The first group's time window therefore starts when the
		// script ends.
		DataContainer.beforeGroupTime = 120000;			//关卡开始，前两分钟企鹅数量变化不连续，两分钟后使用公式控制。
		
		//清除已经制造的小组企鹅
		clearHasMadePenguinNum();
		
		// Example: level 2 gives 2 * 5 + 100 = 110 penguins for the level's budget.
		DataContainer.penguinNumLevel = DataContainer.level * 5 + 100;
		//各个小组制造企鹅数量初始化
		DataContainer.groupScale = 1.0 * Data.penguin_SUM_SCALE[0][DataContainer.levelGroup / 5] 
		                                    * Data.penguin_SUM_SCALE[1][DataContainer.levelGroup % 5] / 10000;
		DataContainer.penguinNumGroup = Util.integer(DataContainer.penguinNumLevel * DataContainer.groupScale);
		
		//初始化各行已制造的企鹅类型数量
		DataContainer.penguinTypeNumBigGroupMade = new Hashtable[]{
				new Hashtable(), 
				new Hashtable(), 
				new Hashtable(), 
				new Hashtable(), 
				new Hashtable()};
		
		//初始化制造企鹅的索引
		DataContainer.index = 0;
		
		Data.changeCoordinate();

		//初始化资源加载器
		if(!DataContainer.readGame)
		{
			SceneResLoader.initRes((byte)0);
			
			if(DataContainer.map == 2)
			{
				SceneResLoader.load("plant15");
				// Fills 5 rows by 4 positions, placing each plant at x plus half the width and y
				// minus half the height of its planting slot. Map 2 uses table entry 1 and map 3
				// uses entry 0. The constructed objects are not kept here.
				for(int i = 0; i < 5; i ++)
				{
					for(int j = 0; j < 4; j ++)
					{
						new Plant15(
								Data.plantingSign[1][i][j][0] + Data.plantingSign[1][i][j][2] / 2,
								Data.plantingSign[1][i][j][1] - Data.plantingSign[1][i][j][3] / 2 );
					}
				}
			}
			if(DataContainer.map == 3)
			{
				SceneResLoader.load("plant37");
				for(int i = 0; i < 5; i ++)
				{
					for(int j = 0; j < 4; j ++)
					{
						new Plant37(
								Data.plantingSign[0][i][j][0] + Data.plantingSign[0][i][j][2] / 2,
								Data.plantingSign[0][i][j][1] - Data.plantingSign[0][i][j][3] / 2 , true);
					}
				}
			}
			
			
		}
		
		DataStorage.instance.readTollgateLR();
		// From here on, map follows the current big and small level.
		DataContainer.map = (byte)Data.MAP[DataContainer.levelBig][DataContainer.levelSmall];
		
		// Used as a row index into the five-row vectors, like every other Util.random(5) in this
		// class.
		firstPenguinChannel = (byte)(Util.random(5));
		sgo = new ScreenGameOperation();	
		// The music file is chosen by the map number just recomputed.
		new Sound("sound" + DataContainer.map + ".mid", -1);
		
		if(!DataContainer.readGame)
		{
			// Each of the five rows may get one prop: Prop4 on map 2 and Prop3 on other maps, each
			// only when Prop.validate allows it. Prop4 can be stored in a Prop3 variable because
			// it is a Prop3 subtype.
			for(int i = 0; i < 5; i ++)
			{
				Prop3 p = null;
				if(DataContainer.map == 2 && Prop.validate(4))
				{
					p = new Prop4();
				}
				else if(DataContainer.map != 2 && Prop.validate(3))
				{
					p = new Prop3();
				}

				if(p != null)
				{
					p.setChannel(i);
					DataContainer.propVector[i].addElement(p);
				}
			}
		}
		
		// Offers an SMS prompt at the first small level of big level 4 or 6 when that purchase
		// does not validate.
		if(DataContainer.levelBig == 4 && DataContainer.levelSmall == 0 
				&& !SMS.instance.validate(0))
		{
			SMS.instance.tipSendSMS(0);
		}
		else if(DataContainer.levelBig == 6 && DataContainer.levelSmall == 0 
				&& !SMS.instance.validate(1))
		{
			SMS.instance.tipSendSMS(1);
		}
		DataContainer.readGame = false;
	}

	public String process()
	{
		try
		{
			// Exceptions from the operation screen are swallowed so the rest of the frame still
			// runs.
			sgo.process();
		}
		catch (Exception e) {}
		
		// Game logic runs only while the main menu is hidden and no payment result is pending; a
		// pending result of "6" is passed up to the caller instead.
		if(!MainMenu.showMainMenu && SMS.instance.paySucceed == null)
		{
			if(penguinHasPassed)				// 企鹅已经突破防线
			{
				if(!tipFailed)
				{
					tipFailed = true;
					Tip.createTip((byte)6);
				}
			}
			else
			{
				if(!timeout)
				{
					// Order matters: makeSunshine runs before levelControll increments frameNum,
					// so the sun check sees the frame before the increment.
					makeSunshine();
					levelControll();
					dataProcess();
					collide();			
					Prop.process();
					gc();
				}
				else if(isPassLevelSmall && DataContainer.getPenguinNum() <= 0)	// 小关已通过且场上没有企鹅
				{
					sgo.passGame();
				}
				else
					if(timeout && DataContainer.getPenguinNum() > 0)
					{
						dataProcess();
						collide();			
						Prop.process();
						DataContainer.frameNum ++;
						gc();
					}
					else if(timeout && DataContainer.getPenguinNum() <= 0)
					{
						//进入下一关
						DataContainer.firstGroup = true;
						DataContainer.level ++;
						DataContainer.levelGroup = 0;
						DataContainer.levelSmall ++;
						DataContainer.penguinNumLevel = DataContainer.level * 5 + 100;
						DataContainer.beforeGroupTime = 0;
						
						DataContainer.frameNum = 0;
						
						if(DataContainer.levelSmall > 3)
						{
							DataContainer.levelSmall = 0;
							DataContainer.levelBig ++;
							if(DataContainer.levelBig >= 8)
							{
								//表示已经通过所有关卡
								System.out.println("已经通过所有关口");
								DataContainer.levelBig = 0;
							}
						}
						
						DataContainer.map = (byte)Data.MAP[DataContainer.levelBig][DataContainer.levelSmall];
						
						//通过关卡
						sgo.passGame();
					}
			}
		}
		else if(SMS.instance.paySucceed != null && SMS.instance.paySucceed.equals("6"))
		{
			return "6";
		}
		
		return returnStr;
	}

	/**
	 * 使每隔140帧生产一个太阳
	 */
	public void makeSunshine()
	{
		// Every map except map 1 gets a sun each 140 frames, including frame 0 because 0 % 140 ==
		// 0. Creation errors are ignored.
		if(DataContainer.map != 1)
		{
			if(DataContainer.frameNum % 140 == 0)
			{
				try {
					Prop1.createSun();
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * 该小组已经制造的企鹅数量
	 */
	private int getHasMadePenguinNum()
	{
		// Total penguins the current group has made across the five rows.
		return DataContainer.penguinNumGroupMade[0] + DataContainer.penguinNumGroupMade[1] + DataContainer.penguinNumGroupMade[2]
		                                            + DataContainer.penguinNumGroupMade[3] + DataContainer.penguinNumGroupMade[4];
	}
	
	
	
	/**
	 * 清除小组已经制造的企鹅数量。
	 */
	private void clearHasMadePenguinNum()
	{
		for(int i = 0; i < DataContainer.penguinNumGroupMade.length; i ++)
		{
			DataContainer.penguinNumGroupMade[i] = 0;
		}
	}
	
	/**
	 * 控制各小组企鹅的制造。
	 */
	protected void levelControll()
	{
		// frameNum is advanced only inside this guard, so on maps 4 and above this method does not
		// move the frame counter.
		if(!timeout && DataContainer.map < 4)
		{
			
			//进入下一关判断
			if(DataContainer.frameNum > noFormulaFrame)
			{
				if(DataContainer.getPenguinNum() > 0)
				{
					//场上还有企鹅
					noPenguinFrameVar = 0;
				}
				else
				{
					noPenguinFrameVar ++;
					if(noPenguinFrameVar == noPenguinFrame)	// 没有企鹅存活持续noPenguinFrame帧
					{
						//自动进入下一关
						nextLevel = true;
						DataContainer.overPenguins.removeAllElements();
					}
					else
					{
						nextLevel = false;
					}
				}
			}
			
			
			// The scripted opening shows tips at frames 0, 350 and 1199 and sends single type-0
			// penguins at 400, 600, 800 and 1000. These penguins bypass creatPenguin, so they
			// count toward no group quota.
			if(DataContainer.frameNum < noFormulaFrame)
			{
				switch (DataContainer.frameNum)
				{
					case 0:
						Tip.createTip((byte) 0);
						break;
					case 350:
						Tip.createTip((byte) 1);
						break;
					case 400:
						//第一个企鹅
						Penguin p = Penguin.createPenguin((byte) 0);
						
						if (Prop.validate(2))
						{
							SceneResLoader.load("prop2");
							new Prop2(firstPenguinChannel);
						}
						
						p.setChannel(firstPenguinChannel);
						p.setX(Data.map_X2);
						p.setPosition(p.x, p.y);
						
						DataContainer.penguinVector[firstPenguinChannel].addElement(p);
						break;
					case 600:
						//第二个企鹅
						p = Penguin.createPenguin((byte) 0);
						byte r = (byte) Util.random(5);
						p.setChannel(r);
						p.setX(Data.map_X2);
						p.setPosition(p.x, p.y);
						DataContainer.penguinVector[r].addElement(p);
						break;
					case 800:
						//第三个企鹅
						p = Penguin.createPenguin((byte) 0);
						r = (byte) Util.random(5);
						p.setChannel(r);
						p.setX(Data.map_X2);
						p.setPosition(p.x, p.y);
						DataContainer.penguinVector[r].addElement(p);
						break;
					case 1000:
						//第四个企鹅
						p = Penguin.createPenguin((byte) 0);
						r = (byte) Util.random(5);
						p.setChannel(r);
						p.setX(Data.map_X2);
						p.setPosition(p.x, p.y);
						DataContainer.penguinVector[r].addElement(p);
						break;
					case 1199:
						//提醒玩家
						Tip.createTip((byte) 2);
						break;
				}
			}
			else if(DataContainer.frameNum * 100 < (DataContainer.beforeGroupTime + 30000 + 30000 * DataContainer.groupScale 
					+ (DataContainer.level * 2000 * DataContainer.groupScale)) && DataContainer.penguinNumGroup > getHasMadePenguinNum()
					|| (DataContainer.penguinNumGroup > getHasMadePenguinNum()&& !nextLevel))
			{
				//本小组的企鹅还没有制造完
				if(DataContainer.isMakePenguinFirst == 0)
				{
					DataContainer.isMakePenguinFirst ++;
					DataContainer.randomTime = new byte[DataContainer.penguinNumGroup];
					
					for(int i = 0; i < DataContainer.randomTime.length; i ++)
					{
						DataContainer.randomTime[Util.random(DataContainer.penguinNumGroup)] ++;
					}
					
					// 小组制造单个企鹅需要的帧数量
					if(DataContainer.penguinNumGroup <= 10)
					{
						DataContainer.makePenguinFrame = Util.round(8000.0 / (DataContainer.penguinNumGroup * 100));
					}
					else if(10 < DataContainer.penguinNumGroup && DataContainer.penguinNumGroup <= 20)
					{
						DataContainer.makePenguinFrame = Util.round(10000.0 / (DataContainer.penguinNumGroup * 100));
					}
					else if(20 < DataContainer.penguinNumGroup && DataContainer.penguinNumGroup <= 30)
					{
						DataContainer.makePenguinFrame = Util.round(12000.0 / (DataContainer.penguinNumGroup * 100));
					}
					else if(30 < DataContainer.penguinNumGroup && DataContainer.penguinNumGroup <= 40)
					{
						DataContainer.makePenguinFrame = Util.round(15000.0 / (DataContainer.penguinNumGroup * 100));
					}
					
					DataContainer.makePenguinFrameTmp = DataContainer.frameNum;
				}
				
				// On each spawn tick, a slot with a remaining count makes one penguin of a random
				// type from the level's type table. An empty slot instead moves the index
				// cyclically and spawns nothing this tick. A type that creatPenguin rejects is
				// queued in overPenguins.
				if(DataContainer.frameNum == DataContainer.makePenguinFrameTmp)
				{
					try{
						if(DataContainer.randomTime[DataContainer.index] > 0)
						{
							byte typeNum = (byte) Util.random(Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length);
							byte type = Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][typeNum][0];
							
							DataContainer.firstGroup = false;
							
							//boss出现
							if(DataContainer.levelSmall == 3 && DataContainer.levelGroup == 14 && !DataContainer.hasMadeBoss)
							{
								// 该大关没有boss时，直接制造一个企鹅。
								if(Data.bossType[DataContainer.levelBig] > 0)
								{
									Penguin p1;
									p1 = Penguin.createPenguin(Data.bossType[DataContainer.levelBig]);
									int channel = Util.random(5);
									p1.setChannel(channel);
									p1.setX(Data.map_X2);
									p1.setPosition(p1.x, p1.y);
									DataContainer.penguinVector[channel].addElement(p1);
									DataContainer.penguinNumGroupMade[channel] ++;
								}
								else
								{
									//制造企鹅
									if(!creatPenguin(type))
									{
										DataContainer.overPenguins.addElement(type + "");
									}
								}
								DataContainer.hasMadeBoss = true;
							}						
							else
							{
								//制造企鹅
								if(!creatPenguin(type))
								{
									DataContainer.overPenguins.addElement(type + "");
								}
							}
							DataContainer.randomTime[DataContainer.index]--;
						}
						else
						{
							DataContainer.index++;
							if(DataContainer.index >= DataContainer.penguinNumGroup)
							{
								DataContainer.index = 0;
							}
						}
						
						// The next tick waits makePenguinFrame / (remaining in current slot + 1)
						// frames, with a minimum of 1. Example: an interval of 10 with 2 remaining
						// gives 3 frames; an empty slot gives 10.
						DataContainer.makePenguinFrameTmp = DataContainer.frameNum + 
							( 
								DataContainer.makePenguinFrame / (DataContainer.randomTime[DataContainer.index] + 1) <= 0 ?
										1 : DataContainer.makePenguinFrame / (DataContainer.randomTime[DataContainer.index] + 1) 
							);
					}
					catch (Exception e) {
						System.out.println("index:" + DataContainer.index + "---" + DataContainer.penguinNumGroup);
						e.printStackTrace();
					}
					
				}
				
				// Retries the oldest rejected type once per frame while fewer than 40 penguins are
				// on the field; the entry is removed only when creation succeeds.
				if(DataContainer.overPenguins.size() > 0 && DataContainer.getPenguinNum() < 40)
				{
					if(creatPenguin(Byte.parseByte(DataContainer.overPenguins.elementAt(0).toString())))
					{
						DataContainer.overPenguins.removeElementAt(0);
					}
				}
			}
			else 
				if((DataContainer.frameNum * 100 > (DataContainer.beforeGroupTime + 30000 + 30000 * DataContainer.groupScale 
						+ (DataContainer.level * 2000 * DataContainer.groupScale))
						|| DataContainer.getPenguinNum() <= 0)
					&& DataContainer.penguinNumGroup <= getHasMadePenguinNum()
					|| nextLevel)
			{
				//本小组的企鹅已经制造完。
				//改变下一小组制造企鹅数量等级。
				
				noPenguinFrameVar = 0;
				// Tips mark the transitions into groups 5, 10 and, on a boss level's last small
				// level, 14.
				DataContainer.levelGroup ++;
				
				if(DataContainer.levelGroup == 14 && Data.bossType[DataContainer.levelBig] > 0 && DataContainer.levelSmall == 3)
				{
					Tip.createTip((byte)4);
				}
				else if(DataContainer.levelGroup == 10)
				{
					Tip.createTip((byte)3);
				}
				else if(DataContainer.levelGroup == 5)
				{
					Tip.createTip((byte)2);
				}
				
				//清除已经制造企鹅数量
				for(int i = 0; i < DataContainer.penguinNumGroupMade.length; i ++)
				{
					DataContainer.penguinNumGroupMade[i] = 0;
				}
				
				DataContainer.isMakePenguinFirst = 0;
				
				//企鹅制造开始的时刻
				DataContainer.beforeGroupTime = DataContainer.frameNum * 100;
				DataContainer.index = 0;
				//清除制造的企鹅类型，数量
				if(DataContainer.levelGroup % 5 == 0)
				{
					for(int i = 0; i < DataContainer.penguinTypeNumBigGroupMade.length; i ++)
					{
						DataContainer.penguinTypeNumBigGroupMade[i].clear();
					}
				}
				
				// After groups 0–14, live penguins switch on timeout and return, skipping the
				// frame increment and the group-size recompute. An empty field advances the level
				// immediately, as in process.
				if(DataContainer.levelGroup >= 15)
				{
					if(DataContainer.getPenguinNum() > 0)
					{
						timeout = true;
						return ;
					}
					else
					{
						isPassLevelSmall = true;
						//进入下一关
						DataContainer.firstGroup = true;
						DataContainer.level ++;
						DataContainer.levelGroup = 0;
						DataContainer.levelSmall ++;
						DataContainer.penguinNumLevel = DataContainer.level * 5 + 100;
						DataContainer.beforeGroupTime = 0;
						
						DataContainer.frameNum = 0;
						
						if(DataContainer.levelSmall > 3)
						{
							DataContainer.levelSmall = 0;
							DataContainer.levelBig ++;
							if(DataContainer.levelBig >= 8)
							{
								//表示已经通过所有关卡
								System.out.println("已经通过所有关口");
								DataContainer.levelBig = 0;
							}
						}
						
						DataContainer.map = (byte)Data.MAP[DataContainer.levelBig][DataContainer.levelSmall];
						
						//通过关卡
						sgo.passGame();
					}
				}
				
				//新小组制造企鹅数量
				DataContainer.groupScale = 1.0 * Data.penguin_SUM_SCALE[0][DataContainer.levelGroup / 5] 
				                                    * Data.penguin_SUM_SCALE[1][DataContainer.levelGroup % 5] / 10000;
				DataContainer.penguinNumGroup = Util.integer(DataContainer.penguinNumLevel * DataContainer.groupScale);
			}
		
			DataContainer.frameNum ++;
		}
	}
	
	/**
	 * 此方法为制造企鹅（或特质企鹅、boss），随机到一排制造，每排制造数量受小组和大组数量限制。
	 * @param type 企鹅类型
	 * @return 是否制造成功
	 */
	public static boolean creatPenguin(byte type)
	{
		// The row draw below repeats only while it matches the previous attempt's row and fewer
		// than 5 frames have passed since the last success.
		returnFlag = false;
		
		byte channels; 
		
		//随机这次出现的企鹅在第几行出现。
		do
		{
			channels = (byte)Util.random(5);
		} while(channels == lastChannels && DataContainer.frameNum - lastFrameNum < 5);	//防止两个企鹅连着出现在同一行，两只企鹅至少相距5帧
		
		
		// Count of this type already made in the chosen row during the current big group; the
		// tables store counts as strings.
		Object obj = DataContainer.penguinTypeNumBigGroupMade[channels].get(type + "");
		byte channelTotalByte = 0;
		if(obj != null)
		{
			channelTotalByte = Byte.parseByte(obj.toString());
		}
		
		int c = 0;
		for(int i = 0; i < 5; i ++)
		{
			obj = DataContainer.penguinTypeNumBigGroupMade[i].get(type + "");
			if(obj != null)
			{
				c += Byte.parseByte(obj.toString());
			}
		}
		
		//大组制造企鹅数量
		double bigGroupMaking = 0;
		for(int i = 0; i < Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length; i ++)
		{
			if(type == Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][i][0])
			{
				bigGroupMaking = 1.0 * (DataContainer.penguinNumLevel * Data.penguin_SUM_SCALE[0][DataContainer.levelGroup / 5] / 100) 
								* Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][i][1] / 100;;
			}
		}
		
		//统计该行已经制造的企鹅总数
		int totalByte = 0;
		Enumeration e = DataContainer.penguinTypeNumBigGroupMade[channels].elements();
		while(e.hasMoreElements())
		{
			totalByte += Byte.parseByte(e.nextElement().toString());
		}
		
		//小组制造单排企鹅数量（n/5）不能超过小组总数。
		if(DataContainer.penguinNumGroupMade[channels] <= (Util.integer(1.0 * DataContainer.penguinNumGroup / 5) +1)
				//各类企鹅制造单排数量（n/5）不能超过大组制造总数。 
				&& totalByte <= (Util.integer(1.0 
				* (DataContainer.penguinNumLevel * Data.penguin_SUM_SCALE[0][DataContainer.levelGroup / 5] / 100) / 5) +1)
				&& channelTotalByte <= Util.integer(bigGroupMaking / 5) +1 )
		{
			Penguin p = null;
			try
			{
				// 新制造企鹅
				p = Penguin.createPenguin(type);
			}
			catch (Exception e1)
			{
				// A creation error is printed, and p stays null.
				e1.printStackTrace();
			}
			p.setChannel(channels);
			p.setX(Data.map_X2);
			p.setPosition(p.x, p.y);
			DataContainer.penguinVector[channels].addElement(p);	// 增加到指定的行。
			
			returnFlag = true;
			lastFrameNum = DataContainer.frameNum;
			
			DataContainer.penguinNumGroupMade[channels] ++;		// 当前行本小组已经制造的企鹅数量+1
			
			// Updates the per-row type count, starting it at "1" for a type not yet seen.
			obj = DataContainer.penguinTypeNumBigGroupMade[channels].get(type + "");
			if(obj == null)
			{
				DataContainer.penguinTypeNumBigGroupMade[channels].put(type + "", "1");
			}
			else
			{
				byte value = Byte.parseByte(obj.toString());
				value ++;
				DataContainer.penguinTypeNumBigGroupMade[channels].put(type + "", value + "");
			}
		}
		
		// Recorded even when creation fails, so the next call avoids this row too.
		lastChannels = channels;
		return returnFlag;
	}

	protected void dataProcess()
	{
		// For each of the five rows, every plant slot (column, then third index 0–4), penguin and
		// shot is updated. A plant that throws is cleared from its cell; a penguin or shot that
		// throws is removed from its row.
		for (int i = 0; i < 5; i++)
		{
			for(int j = 0; j < 5; j ++)
			{
				for(int j1 = 0; j1 < DataContainer.plantArray[i].length; j1 ++)
				{
					if (DataContainer.plantArray[i][j1][j] != null)
					{
						try {
							DataContainer.plantArray[i][j1][j].dataProcess();
						} catch (Exception e) {
							e.printStackTrace();
							DataContainer.plantArray[i][j1][j] = null;
						}
					}
				}
			}
			for (int j = 0; j < DataContainer.penguinVector[i].size(); j++)
			{
				try
				{
					((Penguin)DataContainer.penguinVector[i].elementAt(j)).dataProcess();
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("dataProcess state:" + ((Penguin)DataContainer.penguinVector[i].elementAt(j)).state);
					DataContainer.penguinVector[i].removeElementAt(j);
				}
				
			}
			for (int j = 0; j < DataContainer.shotVector[i].size(); j++)
			{
				if(j < DataContainer.shotVector[i].size())
				{
					try
					{
						((Shot)DataContainer.shotVector[i].elementAt(j)).dataProcess();
						((Shot)DataContainer.shotVector[i].elementAt(j)).update();
						// j is decremented after a removal so the shot that shifts into this index
						// is processed in the same pass.
						if (((Shot)DataContainer.shotVector[i].elementAt(j)).remove)
						{
							DataContainer.shotVector[i].removeElementAt(j);
							j--;
						}
				} catch (Exception e) {
					e.printStackTrace();
					DataContainer.shotVector[i].removeElementAt(j);
				}
				}
			}
		}
		
		for (int i = 0; i < DataContainer.effect.size(); i++)
		{
			try
			{
				// A PlantEffect marked removeEffect is dropped first. The element now at index i,
				// if any, is then processed, so a removal hands this index's turn to the following
				// effect.
				if (DataContainer.effect.elementAt(i) instanceof PlantEffect)
				{
					if (((PlantEffect)DataContainer.effect.elementAt(i)).removeEffect)
					{
						DataContainer.effect.removeElementAt(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				DataContainer.effect.removeElementAt(i);
			}
			if(i < DataContainer.effect.size())
			{
				try
				{
					((SpriteXSub)DataContainer.effect.elementAt(i)).dataProcess();
				} catch (Exception e) {
					e.printStackTrace();
					DataContainer.effect.removeElementAt(i);
				}
			}
		}

	}
	
	/**
	 * 判断子弹和企鹅、植物和企鹅之间的碰撞
	 */
	private void collide()
	{
		// In each row, each penguin is tested against every shot in that row, and a shot that
		// throws is removed. Then each plant column is examined in slot order 2, 1, 4, 3; slot 0
		// is not checked.
		for (int i = 0; i < 5; i++)
		{
			for(int j = 0; j < DataContainer.penguinVector[i].size(); j ++)
			{
				for(int k = 0; k < DataContainer.shotVector[i].size(); k ++)
				{
					try {
						((Shot)(DataContainer.shotVector[i].elementAt(k))).collide((Penguin)(DataContainer.penguinVector[i].elementAt(j)));
					} catch (Exception e) {
						e.printStackTrace();
						DataContainer.shotVector[i].removeElementAt(k);
					}
				}
				
				for(int k = 0; k < DataContainer.plantArray[i].length; k ++)
				{
					collideFlag = false; // 判断是否已经有一个植物和企鹅碰撞。
					byte[] sequence = {2, 1, 4, 3};
					for(int j1 = 0; j1 < sequence.length; j1 ++)
					{
						if(DataContainer.plantArray[i][k][sequence[j1]] != null)
						{
							// Stops when earlier collisions have removed penguins so that index j
							// no longer exists.
							if(DataContainer.penguinVector[i].size() <= j)
								break;
							try 
							{
								Penguin penguin = (Penguin)DataContainer.penguinVector[i].elementAt(j);
								// A type-37 plant in slot 3 reacts only to penguin types 0, 18 and
								// 19. Other penguins pass it without touching collideFlag.
								if(sequence[j1] == 3 && DataContainer.plantArray[i][k][sequence[j1]].type == 37)
								{
									if(penguin.type == 0 || penguin.type == 18 || penguin.type == 19)
									{
										// Only the first plant met in a column affects the
										// penguin, but every present plant receives the penguin's
										// collide.
										if(!collideFlag)
										{
											((Penguin)DataContainer.penguinVector[i].elementAt(j))
										.collide(DataContainer.plantArray[i][k][sequence[j1]]);
										}
										DataContainer.plantArray[i][k][sequence[j1]].collide((Penguin)DataContainer.penguinVector[i].elementAt(j));
										collideFlag = true;
									}
								}
								else
								{
									if(!collideFlag)
									{
										((Penguin)DataContainer.penguinVector[i].elementAt(j))
									.collide(DataContainer.plantArray[i][k][sequence[j1]]);
									}
									DataContainer.plantArray[i][k][sequence[j1]].collide((Penguin)DataContainer.penguinVector[i].elementAt(j));
									collideFlag = true;
								}
							} 
							catch (Exception e) {}
						}
					}
				}
			}
		}
	}

	/**
	 * Called at the end of each update frame; it does nothing.
	 */
	public void gc() {}

	public String pointerPressed(Object obj)
	{
		return sgo.pointerPressed(obj);
	}

	public String pointerReleased(Object obj)
	{
		// A release on "0" runs sgo.gc before the event is forwarded; null, empty and "-" are
		// forwarded without it.
		if (obj != null && !"".equals(obj) && !"-".equals(obj))
		{
			if (obj.equals("0"))
			{
				sgo.gc();
			}
		}
		return sgo.pointerReleased(obj);
	}
	
	public void paint(Graphics g)
	{
		DataContainer.paint(g);
	}

	public void pointerDragged(int i, int j)
	{
		// sgo exists only after init, so drags that arrive earlier are ignored.
		if(sgo != null)
		{
			sgo.pointerDragged(i, j);
		}
	}
}
