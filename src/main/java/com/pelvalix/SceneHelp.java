/*
 * Shows a centred help panel with two wrapped text blocks and one return button, and hands back
 * scene id "5" when that button is released. init loads resource group 15, centres the background,
 * adds the sprites to DataContainer.systemVector and passes the button's box to GameController;
 * paint draws through DataContainer and then lays the text over the panel. The press, drag and
 * release handlers share GameController.nowPointDown and the regional_CLICK box: press shows the
 * pressed-button sprite, drag keeps it shown only while the point stays inside the box, and
 * release hides it and leaves only if the same object was pressed and released. process always
 * returns null, so this scene changes only on release.
 */
package com.pelvalix;

import com.system.DataContainer;
import com.system.GameController;
import com.system.IScene;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteXSub;
import com.system.Util;

import javax.microedition.lcdui.Graphics;

// 定义游戏帮助场景，实现IScene接口 //
public class SceneHelp implements IScene
{
//**********************************************************************
//   变量
//**********************************************************************
	private int regional_CLICK[];
//帮助界面文字
	private String textHelp = "      极富策略性的Q版手机游戏,通过各种植物来阻挡疯狂的企鹅进入庄园抢夺你的红包和食物,植物的功能各不相同,还有一些拥有特殊功用的植物和道具,用每个地图可选的有限植物催生出无限组合,这就是《疯狂的企鹅.新春版》的魅力所在.";
	/**
	 * Margin used on both sides: text starts this far right of the panel's left edge and its width
	 * is the panel width less twice this, so a panel 800 wide gives 720 pixels of text starting at
	 * bkMenuStartX + 40.
	 */
	private int textStartX = 40;
	private int textUpStartY = 75;
	private String textHelp2 = "     多达20种企鹅;40个关卡,场景变化多样;38种功能强大的植物,商店多种强力道具,还有奖励型红包!以任何你能想象得到的方式干掉疯狂的企鹅吧.\n甲方客服:010-55501234;Email:support@studio-a.example \n乙方客服:0757-55505678;Email:service@studio-b.example";	
	/**
	 * Both Y offsets are relative to bkMenuStartY, so the two blocks move with the centred panel.
	 */
	private int textDownStartY = 260;
	
//	菜单角色
    private SpriteXSub sprite[] = null;	
//	菜单背景开始坐标
    private int bkMenuStartX = 0;
    private int bkMenuStartY = 0;
//	按钮开始坐标    
    private int buttonStartX = 706;
    /**
     * Offset of the return button's hit box inside the panel; init adds the panel origin, so an
     * origin of (0, 0) puts the box at (706, 20).
     */
    private int buttonStartY = 20;
	
//**********************************************************************
//   初始化方法
//**********************************************************************
    public void init()
    {
//		角色数量
    	sprite = new SpriteXSub[4];
    	// Holds the return button's hit box as x, y, width, height; filled below and read by
    	// pointerDragged.
    	this.regional_CLICK = new int[4];
//获取游戏资源(角色)
    	SceneResLoader.initRes(( byte )15);
//    	菜单背景
    	sprite[0] = new SpriteXSub(SceneResLoader.getSprite("helpAboutBK"),0,0,"");
//    	计算菜单背景坐标（居中）
    	this.bkMenuStartX = (GameController.screenWidth - sprite[0].getFrameWidth())/2;
    	// Integer halving of the leftover space; if the image is larger than the screen the start
    	// becomes negative and the panel overhangs both sides about equally.
    	this.bkMenuStartY = (GameController.screenHeight - sprite[0].getFrameHeight())/2;
//					设置角色坐标    	
    	sprite[0].setX(bkMenuStartX);
    	sprite[0].setY(bkMenuStartY);
//					将各个角色放入系统集合
    	DataContainer.systemVector.addElement(sprite[0]);
//    	退出按钮
    	sprite[2] = new SpriteXSub(SceneResLoader.getSprite("help"),1,bkMenuStartX,bkMenuStartY,"");
//					将各个角色放入系统集合
    	DataContainer.systemVector.addElement(sprite[2]);
    	// sprite[3] is the pressed look of the button; it starts hidden, only the press, drag and
    	// release handlers toggle it, and they find it by this id.
    	sprite[3] = new SpriteXSub(SceneResLoader.getSprite("help"),2,bkMenuStartX,bkMenuStartY,"");
    	sprite[3].id = "returnsMenu";
    	sprite[3].visible = false;
//		计算敏感区域
    	this.regional_CLICK[0] = bkMenuStartX+buttonStartX;
    	this.regional_CLICK[1] = bkMenuStartY+buttonStartY;
    	this.regional_CLICK[2] = sprite[3].getFrameWidth();
    	this.regional_CLICK[3] = sprite[3].getFrameHeight();
//					将按钮可以点击
    	GameController.initObject(bkMenuStartX+buttonStartX,bkMenuStartY+buttonStartY,sprite[3].getFrameWidth(),sprite[3].getFrameHeight(),sprite[3]);
    	DataContainer.systemVector.addElement(sprite[3]);
//		初始化音乐
		new Sound("main.mid", -1);
    }
//**********************************************************************
//   渲染方法
//**********************************************************************
    public void paint(Graphics g)
    {		
//		画动画
    	DataContainer.paint(g);
    	// Text is laid out only while the background sprite exists, because its frame width sets
    	// the wrap width.
    	if(sprite[0]!=null)
    	{
    		int fonH = GameController.curFont.getHeight();
//    		文字绘制宽度
    		int drawW = sprite[0].getFrameWidth()-(2*this.textStartX);
    		// Both blocks share the same wrap width, x and line height from the current font; only
    		// the start Y differs.
    		Util.textTypesetting(g, textHelp,drawW,this.bkMenuStartX+this.textStartX,this.bkMenuStartY+this.textUpStartY,fonH);
    		Util.textTypesetting(g, textHelp2,drawW,this.bkMenuStartX+this.textStartX,this.bkMenuStartY+this.textDownStartY,fonH);
    	}
    }
    
    
//**********************************************************************
//   进程方法
//**********************************************************************
    public String process()
    {
        // The help screen has no per-frame logic; null, as in the pointer handlers, means no scene
        // change.
        return null;
    }

    
//**********************************************************************
//   按下方法
//**********************************************************************
    public String pointerPressed(Object obj)
    {
//    	缓存被点的对象
    	GameController.nowPointDown = obj;
//    	如果是返回菜单按钮
    	if(obj instanceof SpriteXSub)
    	{
    		SpriteXSub util = (SpriteXSub)obj;
    		// Any SpriteXSub with this id counts, not only sprite[3]; the pressed object stays
    		// cached in nowPointDown for drag and release.
    		if(util.id.equals("returnsMenu"))
    		{
    			sprite[3].visible = true;
    		}
    	}
    	return null;
    }

    
//**********************************************************************
//   释放方法
//**********************************************************************
    public String pointerReleased(Object obj)
    {
    	String sceneID = null;
    	
//    	如果之前缓存了被点对象，且现在还在
    	if(GameController.nowPointDown!=null&&GameController.nowPointDown instanceof SpriteXSub)
    	{
    		if("returnsMenu".equals(((SpriteXSub)GameController.nowPointDown).id))
    		{
    			sprite[3].visible = false;
//			    			释放的对象跟点击的对象是同一对象，进入下层场景
    			if(obj.equals(GameController.nowPointDown))
    			{
//    				返回到主菜单
    				sceneID = "5";
    			}
    		}
    	}

    	// null when nothing matched, "5" when the return button was pressed and released on
    	// itself.
    	return sceneID;
    }

    
//**********************************************************************
//   拖动方法
//**********************************************************************
    public void pointerDragged(int x,int y)
    {
//    	如果之前缓存了被点对象，且现在还在
    	if(GameController.nowPointDown!=null&&GameController.nowPointDown instanceof SpriteXSub)
    	{
    		if("returnsMenu".equals(((SpriteXSub)GameController.nowPointDown).id))
    		{
//    			判断现在拖动点是否还在区域内，如果在则按钮可见，否则不可见
    			if(Util.inRegional(x,y,this.regional_CLICK[0],this.regional_CLICK[1],this.regional_CLICK[2],this.regional_CLICK[3]))
    			{
    				sprite[3].visible = true;
    			}
    			else
    			{
    				sprite[3].visible = false;
    			}
    		}
    	}
    }
//**********************************************************************
//    销毁方法
//**********************************************************************
    public void gc()
    {
        if(sprite!=null)
        {
            for(int i=0;i<sprite.length;i++)
            {
                sprite[i] = null;
            }
            sprite = null;
        }
        // After gc the sprite array and hit box are gone, so init must run again before paint or
        // the pointer handlers use them.
        this.regional_CLICK = null;
    }
}
