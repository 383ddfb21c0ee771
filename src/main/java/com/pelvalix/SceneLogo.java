/*
 * Plays a chain of logo animations, then a final screen with rising text and a skip button, and
 * returns scene id "5" to move on. index picks the stage: process swaps in logo1 and then logo2
 * each time the current animation reaches its last frame, and at stage 2 builds the button, front
 * layer and text sprites that paint then draws every frame. init reads a two-byte flag record from
 * the "isInstall" record store and writes one on first launch; byte 0 marks an earlier start and
 * byte 1 is the display value that getDisplayState and setDisplayState read and rewrite. On a
 * later launch whose display value is not 0, process leaves straight after logo1.
 */
package com.pelvalix;

import com.system.GameController;
import com.system.IScene;
import com.system.SpriteXSub;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class SceneLogo implements IScene{

    SpriteXSub logo;
   /**
    * Which stage is showing: 0 and 1 are single centred animations, 2 is the layered final screen
    * with the skip button.
    */
   int index = 0;
   //是否显示skip按钮
   boolean isShow=false;
   //是否按下
   boolean isPressed=false; 
   //第一次安装
   boolean isFirstInstall=true;
   //按钮
   SpriteXSub button=null;
   SpriteXSub logoFront=null;
   SpriteXSub logoText=null;
   /**
    * Top edge of the skip button; process places and registers it here, horizontally centred.
    */
   int buttonY=425;
	public void gc() {
	}
    public void init() 
    {
        // Resource names are built from index, so a fresh init loads logo0.
        logo = new SpriteXSub("logo"+index+".sprite","logo"+index+".png");
        logo.setAction(0);
        logo.setPosition(GameController.screenWidth/2,GameController.screenHeight/2);
        try
        {
        	RecordStore recordStore=RecordStore.openRecordStore("isInstall",true);
        	RecordEnumeration re=recordStore.enumerateRecords(null, null,true);
        	// Only the first record in the enumeration is read.
        	if(re.hasNextElement())
        	{
        		int id=re.nextRecordId();
        		byte[] data=recordStore.getRecord(id);
//        		如果为1
        		if(data[0]==1)
        		{
//        			则不是第一次安装游戏
        			isFirstInstall=false;
        		}
        		// A stored display value of 0 sets isShow, which stops process from leaving early
        		// after logo1.
        		if(data[1]==0)
        		{
        			isShow=true;
        		}
        	}
        	// The store is closed before it is reopened to add the first-launch record.
        	re.destroy();
//        	关闭rms
        	recordStore.closeRecordStore();
//        	如果是第一次启动游戏，则放入标识到rms
        	if(isFirstInstall)
        	{
//        		开启rms文件
        		recordStore=RecordStore.openRecordStore("isInstall", true);
//        		构造数据,第一个1表示游戏已启动过,第二个1用于display记录
        		byte[] data=new byte[]{1,1};
//        		将数据放入rms
        		recordStore.addRecord(data, 0, data.length);
//        		关闭rms
        		recordStore.closeRecordStore();
        		
        	}
        }catch(Exception e)
        {
        	// A record-store failure is only printed; the flags keep whatever they held at that
        	// point, by default a first install that shows every stage.
        	e.printStackTrace();
        }
    }
    /**
     * Returns byte 1 of the first record; if no store exists yet it creates one holding {1, 1} and
     * returns 1, any other failure also gives 1, and an existing but empty store gives 0.
     */
    public byte getDisplayState()
    {
    	byte data=0;
    	try
    	{
    		RecordStore recordStore=RecordStore.openRecordStore("isInstall", false);
//    		遍历获取所有记录
    		RecordEnumeration re=recordStore.enumerateRecords(null, null, false);
    		if(re.hasNextElement())
    		{
    			int id=re.nextRecordId();
    			byte[] record=recordStore.getRecord(id);
//    			取出display的值
    			data=record[1];
    			re.destroy();
    			recordStore.closeRecordStore();	
    		}
    	}catch(RecordStoreNotFoundException e)
    	{
    		try
    		{
    			RecordStore recordStore=RecordStore.openRecordStore("isInstall", true);
//    			游戏未启动过，放入一条记录
    			byte[] display=new byte[]{1,1};
    			recordStore.addRecord(display,0,display.length);
//    			关闭rms
    			recordStore.closeRecordStore();
    			
    		}catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}
    		data=1;
    	}catch (Exception e) {
		e.printStackTrace();
		data=1;
		}
		return data;
    }
    public void setDisplayState(byte displayState)
    {
    	try
    	{
    		RecordStore recordStore=RecordStore.openRecordStore("isInstall", true);
//    		更新第1条记录的数据
    		byte[] data=new byte[]{1,displayState};
    		// Overwrites the record with id 1, the id the record store gives the first record
    		// added to a new store; byte 0 is always rewritten as 1.
    		recordStore.setRecord(1, data, 0, data.length);
//    		关闭rms
    		recordStore.closeRecordStore();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    /**
     * 渲染方法
     */
    public void paint(Graphics g) 
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
        // At the final stage the layers are drawn back to front: logo, rising text, front layer,
        // then the button, each paint followed by that sprite's update.
        if(index==2)
        {
            logo.paint(g);
            logo.update();
            logoText.paint(g);
            logoText.update();
            logoFront.paint(g);
            logoFront.update();
            button.paint(g);
            button.update();
        }
        else
        {
            logo.paint(g);
            logo.update();
        }
        
    }

    /**
     * 拖动方法
     */
	public void pointerDragged(int x, int y) 
	{
		// button exists only from stage 2 on, so drags before that do nothing.
		if(button!=null)
		{
			if(index==2
					&&x<(GameController.screenWidth/2-button.getFrameWidth()/2)
					||x>GameController.screenWidth/2-button.getFrameWidth()/2+button.getFrameWidth()
					||y<buttonY
					||y>buttonY+button.getFrameHeight())
			{
				// Action 0 is the look the button gets when created; action 1 is set on press.
				button.setAction(0);
			}
		}
	}

    /**
     * 按下方法
     */
    public String pointerPressed(Object obj) {
    	// Any press switches the button to action 1, whatever object was hit.
    	button.setAction(1);
  	
        return null;
        
    }

    /**
     * 释放方法
     */
    public String pointerReleased(Object obj) {
    	// Starts the front layer's action 2 and hides the button; process leaves once that action
    	// reaches its last frame.
    	logoFront.setAction(2);
    	button.setVisible(false);
        return null;
    }

    /**
     * 进程方法
     */
    public String process() 
    {
        if(index==2)
        {
        	// Text rises one pixel per process call from y = 300, so it reaches -70 after 370
        	// calls and starts the same end sequence as a release.
        	logoText.y--;
        	if(logoText.y==-70)
        	{
        		logoFront.setAction(2);
            	button.setVisible(false);
        	}        	
        	// Leaving waits for action 2 to reach its last frame, whether it was started here or
        	// by pointerReleased.
        	if(logoFront.getAction()==2&&logoFront.getFrame()==logoFront.getSequenceLength()-1)
        	{
        		  return "5";
        	}
        }
        else
        {
            if(logo.getFrame()==logo.getSequenceLength()-1)
            {
                // && binds tighter than ||, so this reads isPressed || (!isFirstInstall && index
                // == 1 && !isShow): a returning player whose display value is not 0 skips the
                // final screen once logo1 ends.
                if(this.isPressed||!this.isFirstInstall&&index==1&&!isShow)
                {
                    return "5";
                }
                index++;
                // Each new stage loads the next numbered sprite and image pair.
                logo = new SpriteXSub("logo"+index+".sprite","logo"+index+".png");
                if(index==2)
                {
                	logo.setAction(0);
                    logo.setPosition(0,0);
//                    跳过按钮
                    button = new SpriteXSub("skip.sprite","skip.png");
                    button.setAction(0);
                    button.setPosition(GameController.screenWidth/2-button.getFrameWidth()/2, buttonY);
                    // Registers the box the button is drawn at, with the button as its object.
                    GameController.initObject(GameController.screenWidth/2-button.getFrameWidth()/2, buttonY, button.getFrameWidth(), button.getFrameHeight(),button);
                    // The front layer reuses the logo2 resources with action 1, over the
                    // background logo playing action 0.
                    logoFront = new SpriteXSub("logo2.sprite","logo2.png");
                    logoFront.setAction(1);
                    logoFront.setPosition(0,0);
                    logoText = new SpriteXSub("logoText.sprite","logoText.png");
                    logoText.setAction(0);
                    logoText.setPosition(GameController.screenWidth/2, 300);
                }
                else
                {
                    logo.setAction(0);
                    logo.setPosition(GameController.screenWidth/2,GameController.screenHeight/2);
                }
            }
        }
        // null keeps the current scene.
        return null;
    }
}
