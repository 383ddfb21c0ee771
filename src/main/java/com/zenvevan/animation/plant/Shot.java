/*
 * Runs one projectile fired by a plant, from launch to removal. The constructors read the shot's
 * speed, damage, slowdown, stun, hit limit, arc flag and splash flag from the row of
 * Data.shot_DATA that its type selects. collide takes one penguin and applies direct-hit damage,
 * slowdown and stun, counting each penguin it hits once in hitPenguins and shotsign. dataProcess
 * runs each tick: it decides when the shot ends, switches its sprite action, marks it for removal,
 * deals splash damage on an end frame, and moves it. A straight shot moves by xSpeed, while an
 * arcing shot is steered by setParabola toward the nearest penguin ahead of it in its row.
 */
package com.zenvevan.animation.plant;

import com.zenvevan.animation.penguin.Penguin;
import com.system.Data;
import com.system.DataContainer;
import com.system.SceneResLoader;
import com.system.SpriteXSub;
import com.system.Util;

/**
 * Columns of Data.shot_DATA read here: 0 and 10 are x offsets, 1 and 11 y offsets, 2 slowdown, 3
 * stun, 4 hit limit, 5 and 6 speeds, 7 attack, 8 arc flag, 9 splash flag.
 */
public class Shot extends SpriteXSub
{		
  //共有變數   
  public int type = 0; //種類 
  /**
   * Also passed to setAction as the sprite action: 0 while flying, 1 for the end animation. Types
   * 10 and 12 copy shotsign into it until they reach 3.
   */
  public byte state = 0; //狀態
  /**
   * Starts at 0 like state, so setAction is first called only when state leaves 0.
   */
  public byte lastState;
  /**
   * collide ends the shot once shotsign reaches this count, but it records hits only while
   * shotsign is below 3.
   */
  public byte shotPenguiNum = 0; //可攻擊企鵝最大數
  public int attackValue = 0; //攻擊力

  public int xSpeed = 0; //x軸速度
  public int ySpeed = 0; //y軸速度    
  public byte subSpeed = 0; //是否會減速     
  public byte parabola = 0; //是否是拋物線      
  public byte spurting = 0; //是否是廣範圍攻擊  
  public byte stun = 0; //是否會暈眩
  public int SignY = 0;       //砲彈紀錄的y軸位置  
  /**
   * Starting ySpeed of an arc. setParabola adds -endY*2/(timeFrame+1) = 100/13 = 7 per step, so
   * ySpeed runs -50, -43, ... and the shot rises, then falls.
   */
  private int endY = -50; //設定拋物線的最終結束的位置 
  /**
   * Reference x for the launch: arcs only target penguins whose getX() is greater than this value.
   */
  public int SignX = 0;       //判斷子彈和企鵝的距離,取最短 

  public boolean remove;

  int[][] penguinSign = {{0, 1, 2, 3, 7, 12}, {4, 5, 6, 8, 9, 10, 11}, {13, 14, 15, 16, 17}};
  /**
   * Row index into DataContainer.penguinVector and Data.plantingSign.
   */
  public int shotVectorID;
  public Plant plant;
  public Penguin penguin;
  public int plantType;

  /**
   * Uses posX and posY as given, with no table offsets, and takes the row and the target penguin
   * from the caller. The sprite is picked by column 6 of the plant's row in Data.plant_DATA.
   */
  public Shot(int posX, int posY, int newType, int plantType, int row, Plant plant, Penguin penguin)
  {
    super(SceneResLoader.getSprite("shot" + Data.plant_DATA[plantType][6]));

    type = newType;
    attackValue = Data.shot_DATA[type][7];
    x = posX;
    y = posY;
    shotVectorID = row;

    this.plant = plant;
    subSpeed = (byte)Data.shot_DATA[newType][2];
    this.penguin = penguin;
    
    stun = (byte)Data.shot_DATA[type][3];
    shotPenguiNum = (byte)Data.shot_DATA[type][4];
    parabola = (byte)Data.shot_DATA[type][8];
    
    // A parabolic shot gets its x speed from setParabola and starts its climb at endY.
    if (parabola != 1)
    {
      xSpeed = (byte)Data.shot_DATA[type][5];
      ySpeed = (byte)Data.shot_DATA[type][6];
    }
    else
    {
      ySpeed = endY;
    }
    SignX = posX;
    SignY = posY;
    
    spurting = (byte)Data.shot_DATA[type][9];
    this.plantType = plantType;

    // This constructor tests plantType before setting isBomb. The other constructors test the shot
    // type.
    if (plantType == 11) {
       plant.isBomb = true;
    }
  }
	
  /**
   * posX and posY are the plant's position, shifted by the table offsets. For example, with column
   * 0 = 20, column 10 = 5 and posX = 100, x becomes 115. The row comes from the plant's grid cell.
   */
  public Shot(int posX, int posY, int type, Plant plant)
  {
    super(SceneResLoader.getSprite("shot" + Data.plant_DATA[plant.type][6]));

    this.type = type;
    state = 0;
    x = posX + Data.shot_DATA[type][0] - Data.shot_DATA[type][10];
    y = posY - Data.shot_DATA[type][1] + Data.shot_DATA[type][11];
    
    SignX = posX;
    // Type 9 measures from its shifted x instead of the plant's x.
    if(type==9) {
      SignX = x;     
    }
    SignY = posY;
    
    shotVectorID = Util.getGridIndexY(plant.px, plant.py);

    subSpeed = (byte)Data.shot_DATA[type][2];
    stun = (byte)Data.shot_DATA[type][3];
    shotPenguiNum = (byte)Data.shot_DATA[type][4];
    xSpeed = Data.shot_DATA[type][5];
    ySpeed = Data.shot_DATA[type][6];
    attackValue = Data.shot_DATA[type][7];
    parabola = (byte)Data.shot_DATA[type][8];
    
    if (parabola == 1) {
      ySpeed = (byte)endY;
    }
    spurting = (byte)Data.shot_DATA[type][9];
    plantType = plant.type;
    
    this.plant = plant;
    if (type == 11) {
    	plant.isBomb = true;
    }
  }

  /**
   * No position is passed, so the offsets are added to whatever x and y the superclass set. SignX
   * and SignY take the shifted values.
   */
  public Shot(Plant plant, int type)
  {
    super(SceneResLoader.getSprite("shot" + Data.plant_DATA[plant.type][6]));

    this.type = type;
    state = 0;
    attackValue = Data.shot_DATA[type][7];
    x = x + Data.shot_DATA[type][0] - Data.shot_DATA[type][10];
    y = y - Data.shot_DATA[type][1] + Data.shot_DATA[type][11];
    SignX = x;
    SignY = y;
    shotVectorID = Util.getGridIndexY(plant.px, plant.py);

    subSpeed = (byte)Data.shot_DATA[type][2];
    stun = (byte)Data.shot_DATA[type][3];
    shotPenguiNum = (byte)Data.shot_DATA[type][4];
    xSpeed = (byte)Data.shot_DATA[type][5];
    ySpeed = (byte)Data.shot_DATA[type][6];
    parabola = (byte)Data.shot_DATA[type][8];

    if (parabola == 1) {
      ySpeed = endY;
    }
    spurting = (byte)Data.shot_DATA[type][9];
    plantType = plant.type;
    
    this.plant = plant;
    if (type == 11) {
        plant.isBomb = true;
    }
  }

  
  /**
   * Loads the sprite from resource paths with a leading slash. No table data is read, so type
   * stays 0.
   */
  public Shot(String sprFilename, String imagFilename)
  {
     super("/" + sprFilename, "/" + imagFilename);
  }

  /**
   * Runs the plant-based constructor, then replaces the row it computed with the given one.
   */
  public Shot(int posX, int posY, int type, Plant plant, byte row)
  {
    this(posX, posY, type, plant);
    shotVectorID = row;
  }

  /**
   * Reverses the x offset from the constructors. In the example above, x = 115 gives back 100.
   */
  @Override
  public int getX()
  {
    return x - Data.shot_DATA[type][0] + Data.shot_DATA[type][10];
  }
  
 /**
  * Penguins this shot has already damaged. collide fills only indexes 0 to 2.
  */
 public Penguin hitPenguins[] = new Penguin[8];
 /**
  * Number of hits so far. Types 10 and 12 show it as their action, and the type 5 splash counts
  * into it too.
  */
 public byte shotsign = 0;
 /**
  * Cleared after the first slowdown, so one shot slows at most one penguin.
  */
 public boolean suboff = true;
 /**
  * In collide it flags a penguin not yet hit. In the splash code it stays true until the splash
  * has fired.
  */
 public boolean crash = true;
  
  /**
   * The outer test never lets a type 6 penguin in state 10 be hit. A type 10 penguin in state 10
   * can be hit only by shot types 6, 10 and 12.
   */
  public void collide(Penguin p) {
   //冰凍炮彈一般攻擊,捲曲離開時 
   if(p.type != 10 && p.type != 6 || 
      (type == 6 || type == 10 || type == 12) && p.type == 10 || 
      p.type == 6 && p.state != 10 || 
      p.type == 10 && p.state != 10) {  
	  //範圍攻擊,初火炮彈不受此影響
      if(spurting != 1) {          
        //確認企鵝是否受傷
        if(p.collidesWith(this) && 
           ((type != 10 && type != 12 && state == 0) || 
           (type == 10 && state != 3) ||
           (type == 12 && state != 3)) &&
           shotsign < 3 && hitPenguins[shotsign] != p) {
        	  //子彈受傷
        	  for (int i = 0; i < shotsign ; i++) {
        		  // Reset to true before each comparison, so the loop leaves it false only when p
        		  // is already in hitPenguins. With shotsign 0 the loop does not run and crash
        		  // keeps its earlier value.
        		  crash = true;
        		  if (hitPenguins[i] == p) {
        			  crash = false;
        			  break;	   
        		  }
        	  } 	 
        	  if (crash) {  
        		//捲曲狀態的企鵝被擊中後改變狀態
    		    	if(p.type == 10 && p.state == 10) {
    					p.state = 11;							
    				}   					
    				p.subtractHP(attackValue); //企鵝受傷減少血量(attackValue)
              	  	// Each hit takes a third off the damage, with integer division: 90 becomes 60,
              	  	// then 40, then 27.
              	  	attackValue = (attackValue - (attackValue/3)); //攻擊力遞減      
                 
                   // Penguin types 12 to 17 are never slowed.
                   if(subSpeed == 1 && suboff && ((p.type < 12) || (p.type > 17)))  {                   
                    p.isSlowdown = true;
                    suboff = false;                       
                 }
              	  //暈眩持續時為18 state                
              	  if(stun == 1 && p.type != 4 && Util.random(100) < 15) {
              		  // The stun happens only when the roll from Util.random(100) is below 15, the
              		  // penguin is not type 4 and it is not in stunId.
              		  boolean noStun = false;
	                  int[] stunId = {2, 5, 6, 7, 8, 9, 14, 15, 16, 17};
	                  for (int i = 0; i < stunId.length ; i++){ 
	                	  if(p.type == stunId[i]) {
	                		  noStun = true;
	                		  break;	                		  
	                	  }	                		  	                	  
	                  }
	                  //名單內的企鵝無法暈眩
                	  if (!noStun) {	                		 
                		  p.state = p.getState(Penguin.state_DIZZY);
                	  }
              	  }              	    
              		crash = false;
              		// Recording p here stops the same penguin from being hit twice.
              		hitPenguins[shotsign] = p;
              		shotsign += 1;	 				  			 				
        	  }           	 
        }
        // Checked on every call, even when nothing was hit. Types 10 and 12 move to state 3 and
        // restart their count.
        if(shotsign >= shotPenguiNum) {
          if(type != 12 && type != 10) {
             state = 1; //砲彈消失
          } else {
             state = 3;
             shotsign = 0;
          }
        }          
      } else {
         //範圍攻擊(使用殺傷1)      
         if(p.collidesWith(this) && state == 0) {
           if(type != 11) {
              p.subtractHP(attackValue); //企鵝受傷扣值
           }
           state = 1; //砲彈消失
         }               
      }
   }
  }
  
  /**
   * Arc step counter. It runs from 0 up to timeFrame, then wraps to 0.
   */
  public int parabolaFrame;
  public int timeFrame = 12;
  public int x1Speed = -1;
  /**
   * On the first call, interval is set to the distance from x to the target: its first collision
   * box if it has one, else getX(), minus a margin that depends on the type. Each step sets xSpeed
   * = (interval + parabolaFrame*speed)/(timeFrame+1), which adds the target's movement over the
   * elapsed steps. For example, with interval 260 and speed -1, xSpeed is 260/13 = 20 at step 0
   * and 255/13 = 19 at step 5.
   */
  public void setParabola(int speed, Penguin p) {
   if (GetfirstX) {
      if(type != 11 && type != 5) {    
         if(p.getCollidesCount() > 0) {
        	if(type == 9) { 
        	  interval = p.getCollidesX(0) - 35 - x;  
        	} else {  
              interval = p.getCollidesX(0) - x - 25;
        	} 
         } else {           
          interval = p.getX() - x;
         }
      } else if(type == 11) {
         if(p.getCollidesCount() > 0) {            
          interval = p.getCollidesX(0) - Data.grid_W - 40 - x;
         } else {
          interval = p.getX() - Data.grid_W - 40 - x;
         } 
      } else if(type == 5) {  
         if(p.getCollidesCount() > 0) {            
          interval = p.getCollidesX(0) - 100 - x;         
         } else {
          interval = p.getX() - Data.grid_W - x - 5;
         }       
      }
      GetfirstX = false;
   }//end GetfirstX     
   xSpeed = (interval + parabolaFrame * speed) / (timeFrame + 1);  
   x += xSpeed;     
    ySpeed += -endY*2 / (timeFrame + 1);
   y += ySpeed;                 
   //企鵝處於狀態18~20時,拋物線進度不前進
   if (p.state == 18 || p.state == 19 || p.state == 20) 
      parabolaFrame--;
   if(parabolaFrame < timeFrame)
   parabolaFrame++;
   else
   parabolaFrame = 0;
  }
  
  public boolean sign = true;
  public boolean small = true;
  public boolean changeshot = true;
  /**
   * Nearest target x found so far. It is never reset, so a later penguin replaces the target only
   * when it is closer than this value.
   */
  public int smallX = 700;
  /**
   * xSpeed of the chosen target, passed to setParabola as speed.
   */
  public int tempSpeed;
  public int interval;
  /**
   * Set to false once interval is computed, so interval stays fixed for the rest of the flight.
   */
  public boolean GetfirstX = true;
  
  /**
   * Called every tick with the shot's own type. Types 2 and 14 load other sprites and take double
   * the attack from the rows for types 0 and 13. Type 14 keeps its current subSpeed.
   */
  public void setType(int type) {  	
  	if (type != 14) {
  	  subSpeed = (byte)Data.shot_DATA[type][2];  	  
  	}
  	switch(type){
  	case 0:  	
  	  loadSpx(SceneResLoader.getSpriteData("shot0.sprite"), SceneResLoader.getImage("shot0.png"));  	 
  	  sign = false;
  	break;  	
  	case 2:  
  	  loadSpx(SceneResLoader.getSpriteData("shot14.sprite"), SceneResLoader.getImage("shot14.png"));
  	  // The cast applies before doubling: a table value of 40 gives 80. Only an unspent shot
  	  // gets it, so a hit's damage drop stays.
  	  if (shotsign == 0) attackValue = (byte)Data.shot_DATA[0][7] * 2;
  	  sign = false;
  	break;
  	case 13:     	  
  	  loadSpx(SceneResLoader.getSpriteData("shot0.sprite"), SceneResLoader.getImage("shot0.png"));  	  
  	  sign = false;
  	break;  	
  	case 14:
      loadSpx(SceneResLoader.getSpriteData("shot15.sprite"), SceneResLoader.getImage("shot15.png"));
      // Type 14 is the same as type 2, using row 13: the byte cast applies first, then the value
      // is doubled, and only while no hit has been counted.
      if (shotsign == 0) attackValue = (byte)Data.shot_DATA[13][7] * 2; 
  	  sign = false;
  	break;  	  		
  	}  	
  }

  /**
   * Order of each tick: end checks, state sync for types 10 and 12, action update, removal, splash
   * damage, then movement.
   */
  @Override
  public void dataProcess() {
    if (DataContainer.map == 2) {
      // On map 2, a straight shot ends once it is more than grid_W + 30 past SignX while x is
      // under 400.
      if(x < 400 && x > SignX + Data.grid_W + 30) {
        if(type != 10 && type != 12 && state != 1 && parabola != 1) {
          state = 1;
        } else if((type == 10 || type == 12) && state != 3 && parabola != 1) {
          state = 3;
        } 
      }    
      // From column 4 onward, an arc ends when it drops more than 20 below that cell's planting y.
      // Before column 4, it ends when it drops more than 3 below its launch y.
      if(Util.getGridIndexX(x) >= 4) {
        if(y > Data.plantingSign[0][shotVectorID][Util.getGridIndexX(x)][1] - 20 && 
           parabola == 1 && state != 1) {
           state = 1;   
        }
      } else {
        if(y > SignY + 3 && parabola == 1 && state != 1) {
          state = 1;
        }
      }   
    } else {
      if(y > SignY + 3 && parabola == 1 && state != 1) {
        state = 1;
      }
    }   
    
    if((type == 10 || type == 12)  && state != 3) {
       state = shotsign;
    }
    
    setType(type);
    // setAction is called only on a change, so the running animation is not restarted every tick.
    if (lastState != state)
    {
      setAction(state);
      lastState = state;
    }
    //砲彈結束動畫播完或飛出地圖後移除
    if(type != 12 && type != 10 && 
         state == 1 && getFrame() == getSequenceLength()-1 || x > Data.map_X2) {
      remove = true;
    } else if((type == 12 || type == 10) && 
              state == 3 && getFrame() == 2 || x > Data.map_X2) {
      remove = true;
    }

    if(spurting == 1) {
      // Type 5 takes 10 HP for each overlap between one of its boxes and a penguin: boxes 1 to 3
      // on map 2, box 0 elsewhere. crash is cleared only once shotsign reaches the number of
      // entries in the row.
      if(type == 5) {
        //每命中一隻企鵝扣10血
        if(DataContainer.map == 2) {
          for (int i = 0; i < DataContainer.penguinVector[shotVectorID].size(); i++) {
            if(DataContainer.penguinVector[shotVectorID].elementAt(i) instanceof Penguin && ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).visible &&
               state == 1 && getFrame() == 1 && crash == true) {
              for(int j = 1; j < 4; j ++) {
                if(DataContainer.penguinVector[shotVectorID].elementAt(i) instanceof Penguin &&
                   ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).getCollidesCount() > 0 && this.getCollidesCount() > 1 &&
                   ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).collidesWith(this, j, 0, 1)) {
                  shotsign++;
                  ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).subtractHP(10);
                  if(shotsign >= DataContainer.penguinVector[shotVectorID].size()) {
                    crash = false;
                  }
                }
              }
            }
          }
        } else if(state == 1 && getFrame() == 1 && crash == true) {
          for (int i = 0; i < DataContainer.penguinVector[shotVectorID].size(); i++) {
            if(DataContainer.penguinVector[shotVectorID].elementAt(i) instanceof Penguin && ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).visible &&
               ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).getCollidesCount() > 0 && this.getCollidesCount() > 1 &&
               ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).collidesWith(this, 0, 0, 1)) {
              shotsign++;
              ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).subtractHP(10);
              if(shotsign >= DataContainer.penguinVector[shotVectorID].size()) {
                crash = false;
              }
            }
          }
        }
      } else if(DataContainer.map == 2) {
           // On map 2, shot boxes 0 to 2 hit the row above, boxes 3 to 5 its own row, and boxes 6
           // to 8 the row below. Each matching box deals attackValue, so one penguin can be hit
           // more than once.
           if(state == 1 && getFrame() == 0 && crash == true) {
             if(shotVectorID > 0) {
               for (int i = 0; i < DataContainer.penguinVector[shotVectorID - 1].size(); i++) {
                 for(int j = 0; j < 3; j ++) {
                   if(((Penguin)DataContainer.penguinVector[shotVectorID - 1].elementAt(i)).getCollidesCount() > 0) {
                     if(this.getCollidesCount() > 1) {
                       if(((Penguin)DataContainer.penguinVector[shotVectorID - 1].elementAt(i)).collidesWith(this, j, 0, 1)) {                           
                         ((Penguin)DataContainer.penguinVector[shotVectorID - 1].elementAt(i)).subtractHP(attackValue);
                         plant.setPenguinState((Penguin)DataContainer.penguinVector[shotVectorID - 1].elementAt(i));
                       }
                     }
                   }
                 }
               }
             }   
             
             for (int i = 0; i < DataContainer.penguinVector[shotVectorID].size(); i++) {
               for(int j = 3; j < 6; j ++) {
                 if(((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).getCollidesCount() > 0) {
                   if(this.getCollidesCount() > 1) {
                     if(((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).collidesWith(this, j, 0, 1)) {
                       ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).subtractHP(attackValue);
                       plant.setPenguinState((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i));
                     }
                   }
                 }
               }
             }
             
             // Rows run from 0 to 4, so the row below is checked only up to row 3.
             if(shotVectorID < 4) {
               for (int i = 0; i < DataContainer.penguinVector[shotVectorID + 1].size(); i++) {
                 for(int j = 6; j < 9; j ++) {
                   if(((Penguin)DataContainer.penguinVector[shotVectorID + 1].elementAt(i)).getCollidesCount() > 0) {  
                     if(this.getCollidesCount() > 1) {
                       if(((Penguin)DataContainer.penguinVector[shotVectorID + 1].elementAt(i)).collidesWith(this, j, 0, 1)) {                       
                         ((Penguin)DataContainer.penguinVector[shotVectorID + 1].elementAt(i)).subtractHP(attackValue);
                         plant.setPenguinState((Penguin)DataContainer.penguinVector[shotVectorID + 1].elementAt(i));
                       }
                     }
                   }
                 }
               }                            
             }    
             // Cleared so the splash fires only once, even if frame 0 lasts several ticks.
             crash = false;
           }
      } else {
           if(state == 1 && getFrame() == 0 && crash == true) {
             // On other maps, box 9 checks the rows on either side as well as its own, skipping
             // indexes outside 0 to 4.
             for (int i = shotVectorID-1; i <= shotVectorID+1; i ++) {
               if(i <= 4) {               
                 if(i >= 0) {
                   for(int j = 0; j < DataContainer.penguinVector[i].size(); j ++) {
                     if(((Penguin)DataContainer.penguinVector[i].elementAt(j)).getCollidesCount() > 0) {               
                       if(this.getCollidesCount() > 1) {
                         if(((Penguin)DataContainer.penguinVector[i].elementAt(j)).collidesWith(this, 9, 0, 1)) {                      
                            ((Penguin)DataContainer.penguinVector[i].elementAt(j)).subtractHP(attackValue);
                            plant.setPenguinState((Penguin)DataContainer.penguinVector[i].elementAt(j));
                         }
                       }
                     } 
                   }
                 }
               }
             }
             crash = false;
           }
      }
   }
   
   // The listed penguins in state 10, and type 8 in state 28, are skipped. Among the rest, the
   // penguin nearest ahead of SignX becomes the target.
   if(parabola == 1 && state != 1) {
     for(int i = 0; i < DataContainer.penguinVector[shotVectorID].size(); i ++) {
       if(DataContainer.penguinVector[shotVectorID].elementAt(i) instanceof Penguin && ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).visible) {
         if(!(((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).type == 10 && ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).state == 10||
            ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).type == 6 && ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).state == 10||
            ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).type == 8 && (((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).state == 10 || ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).state == 28))) {   //判斷拋物線炮彈的攻擊
           if(((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).getX() > SignX && small) {
             penguin = (Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i);
             smallX = ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).getX();
             tempSpeed = ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).xSpeed;
             small = false;
           }
           if(((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).getX() < smallX && ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).getX() > SignX) {
             tempSpeed = ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).xSpeed; 
             penguin = (Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i);
             smallX = ((Penguin)DataContainer.penguinVector[shotVectorID].elementAt(i)).getX();
           }
         }          
       }
     }   
     // With no penguin at all the shot is removed. With a stored penguin but smallX not beyond
     // SignX, the shot does not move this tick.
     if(smallX > SignX && penguin != null) {
       setParabola(tempSpeed, penguin);
      } else {
        if(penguin == null) {
          remove = true;
        }
      } 
   } else {    //end parabola
     // A straight shot stops moving once it starts its end state (1, or 3 for types 10 and 12).
     if(type != 10 && type != 12 && state != 1 || 
       (type == 10 || type == 12) && state != 3) {
       x += xSpeed;
     }
   }
  }//end dataProcess
}//end class
