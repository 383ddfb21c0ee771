/*
 * Holds the game's shared state as static fields: progress and unlock flags, sound settings, and
 * the per-level containers of windows, plants, penguins, shots, props and effects. clearAll
 * empties the per-level containers when GameController switches scenes. paint updates and draws
 * them each frame in a fixed layer order: choice sprites, then each of five lanes (plants,
 * penguins, props, shots), then effects, low windows, the tip and finally the top windows. While
 * the main menu is showing, props, shots and effects are still drawn but not updated.
 */
package com.system;

import com.zenvevan.animation.Tip;
import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.plant.PlantEffect;
import com.zenvevan.animation.plant.Shot;
import com.pelvalix.MainMenu;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class DataContainer { 
  	
	private DataContainer(){}  //类加载的时候就直接分配资源，所以这个类只能内部调用，不能外部new出实例使用
	public static int sunshine;
	
	public static int frameNum = 0;                    //帧
	public static int penguinNumGroup = 18;            //怪物组数
	public static byte[] penguinNumGroupMade = new byte[5];      //已经造好了
	public static Hashtable[] penguinTypeNumBigGroupMade = new Hashtable[]{new Hashtable(), new Hashtable(), new Hashtable(), new Hashtable(),new Hashtable()};    //生产了15组之后的怪物种类的Hashtable
	
	public static int level = 0;
	public static int levelBig = 0;
	public static int levelSmall = 0;
	public static int levelGroup = 0;
	public static int penguinNumLevel = 0;  //某一小关怪物总合
	public static int isMakePenguinFirst = 0;  //第1组怪物在引导中数据不同，此变量表示是否是第一组标志
	// Evaluated once at class load, while levelGroup is 0, so both lookups use column 0; later
	// changes to levelGroup leave it as is unless the field is reassigned. For levelGroup 7 the
	// formula would pick column 1 of the first row and column 2 of the second.
	public static double groupScale = (1.0 * Data.penguin_SUM_SCALE[0][levelGroup / 5] * Data.penguin_SUM_SCALE[1][levelGroup % 5] / 10000);     //大小格子形成怪物组的等级系数
	public static long beforeGroupTime = 0;    //第一小组怪物出现时间
	public static int makePenguinFrame = 0;    //某组怪物的出现时间间隔
	public static int makePenguinFrameTmp = 0;
	public static byte[] randomTime = null;  //魔法胖企鹅出现时间间隔
	public static boolean firstGroup = true;   //第一大组标记
	public static byte index = 0;
	public static boolean hasMadeBoss = false; //是否出了Boss
	public static Vector overPenguins = new Vector();
	
	public static byte map = 0;                 //地图选择标记
	
	// 怪物编号
    public static int penguinID = 0;
    
    // 植物编号
    public static int plantID = 0;
    
    // 是否是关卡
    public static boolean isTollgate = false;
    
    public static boolean readGame = false;
    
    public static boolean moneyDrops = false;
    
    public static int sunshineNumber = 0;
    
    public static int moneyNumber = 0;
    
    public static int smallGameNumbers = 0;
    
    public static int levelTransmit = 1;

    public static int levelHitPenguins = 1;

    public static int levelBrokenEgg = 1;
    
	//以下是一些基本数据
  public static  int[] selectCardIdData={0,1,2,3,4,5,6,7,8,9,10};		     //已选卡片数据
  public static Vector propCaontrollerVector = new Vector();             //关卡中带的道具列表
  public static boolean gameing = false;                                 //是否在展示"按任意键跳过"
  
  // Each count is a signed byte, so it holds values from -128 to 127.
  public static byte[] hasPropNum = new byte[19];                        //用Byte做的道具数量，方便存入文件
  
  public static int tollgateID = 0;                                   //现关卡编号
  
  public static boolean[] usersOpenTollgate_Game = new boolean[40];   //已开放的关卡
  // Static initializers run in textual order, so each array already exists when its block sets the
  // entries that start open.
  static
  {
  	usersOpenTollgate_Game[0] = true;
  }
  
  public static boolean[] usersOpenTollgate_SmallGame = new boolean[15];   //已开放的副卡关卡
  // Entries 0, 5 and 10 start open, one in each block of five.
  static
  {
  	usersOpenTollgate_SmallGame[0] = true;
  	usersOpenTollgate_SmallGame[5] = true;
  	usersOpenTollgate_SmallGame[10] = true;
  }
  
  public static boolean[] usersOpenCard = new boolean[38];           //已开发的卡片  单机（0~19）  PVP（20~33）  决斗（34~37）
  static
  {
  	usersOpenCard[0] = true;
  	usersOpenCard[3] = true;
  }
  
  public static boolean[] usersOpenPenguin = new boolean[20];       //已开发的怪物   0~19
  static
  {
  	usersOpenPenguin[0] = true;
  	usersOpenPenguin[18] = true;    //魔法胖企鹅
  	usersOpenPenguin[19] = true;    //超级魔法胖企鹅
  }
  
  public static boolean isMusicOpenEffect = true;
  public static boolean isMusicOpenBackground = false;        //背景音乐默认为不开
  
  public static boolean isShakeOpen = true;
	
  public static int musicLevelBackground = 100;
  public static int musicLevelEffect = 80;	
	
	//以下是关卡中的数据
	public static Vector systemVector = new Vector();    //系统级对象，瓦片窗口，始终保留
  public static Vector lowSystemVector = new Vector();
	
	public static Vector choiceVector = new Vector();    //操作相关的图片，植物铲除动画，窗口选择关卡，菜单，移动友军阵地蓝框等...
	// Indexed as [lane][column][layer]: paint walks 5 lanes, 8 columns per lane and 5 layers per
	// cell.
	public static Plant[][][] plantArray = new Plant[5][8][5];       //植物矩阵
	public static Vector effect = new Vector();
	 
	
	public static Vector[] penguinVector = new Vector[]{new Vector(), new Vector(), new Vector(), new Vector(), new Vector()};      //静态开辟五条路的怪物对象，索引从0开始  [0~4]      
  // Sized 5 by 8 to match the lanes and columns of plantArray.
  public static byte[][] TempPenguinState = new byte[5][8];   //某行或某列怪物数量之和，用于胖企鹅等特殊行为  行列数量种类
	
	public static Vector[] shotVector = new Vector[]{new Vector(), new Vector(), new Vector(), new Vector(), new Vector()};    //子弹
	public static Vector[] propVector = new Vector[]{new Vector(), new Vector(), new Vector(), new Vector(), new Vector()};    //道具，如回春粉、炸弹列表
	
	public static int getPenguinNum()
	{
		// Counts are summed over exactly five lanes, matching the length of penguinVector.
		return penguinVector[0].size() + penguinVector[1].size() + penguinVector[2].size() + penguinVector[3].size() + penguinVector[4].size();
	}
	
	//删除某个元素的数据，如子弹、怪物、特效    删除时要小心对象本身是被引用着的，要去除所有引用，或者对象是某一容器的容器，要先把容器所有对象删除并清除，然后再删除对象

	public static void remove(SpriteX s)
	{
	}
	
	public static void removeSystemMenu(SpriteX s)
	{
		systemVector.removeElement(s);
	}
	
	public static void clearShot(Shot shot, int id)
	{
		shotVector[id].removeElement(shot);
	}
	
	//清除所有数据
	public static void clearAll()
	{
		systemVector.removeAllElements();
		lowSystemVector.removeAllElements();
		choiceVector.removeAllElements();     //关卡状态清空
		effect.removeAllElements(); 
		
		for(int i = 0; i < plantArray.length; i++)
		{
			for(int j = 0; j < plantArray[i].length; j++)
	        {
	        	for(int k = 0; k < plantArray[i][j].length; k++)
	        	{
	        		{
	        			// Cells are set to null rather than reallocated, so the arrays themselves
	        			// are reused.
	        			plantArray[i][j][k] = null;
	        		}
	        	}
	        }
		}
		
		for(int i = 0; i < penguinVector.length; i++)
		{
			penguinVector[i].removeAllElements();
		}
		
		for(int i = 0; i < shotVector.length; i++)
		{
			shotVector[i].removeAllElements();
		}
		
		for(int i = 0; i < propVector.length; i++)
		{
			propVector[i].removeAllElements();
		}
	}
	
	public static void paint(Graphics g)
	{
		int i=0;
		// i is declared outside the loop and reused by every later loop in this method.
		for(; i < choiceVector.size(); i++)     //这里也要先update
		{
			((SpriteX)choiceVector.elementAt(i)).update();
			((SpriteX)choiceVector.elementAt(i)).paint(g);
		}
		
		// 每一行先画植物（层的顺序为3、0、1、2、4），再画怪物、道具和子弹
		for(int row = 0; row < 5; row++)
		{
			// The bound is the layer dimension (5). This local index hides the static field of the
			// same name.
			for(int j = 0; j < plantArray[0][0].length; j++)
			{
				int index = j;
				// j 0 maps to layer 3, j 1 to 3 shift down by one to layers 0 to 2, and j 4 keeps
				// layer 4.
				if(j == 0) index = 3;
				else if(j < 4) index--;
				
				for(i = 0; i < plantArray[row].length; i++)
				{
					if(plantArray[row][i][index] != null)
					{
						// An exception from one plant's paint is printed, and the remaining plants
						// are still drawn.
						try
						{
								plantArray[row][i][index].paint(g);
							
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		
			// Penguins are only painted here and get no update call.
			for(i = 0; i < penguinVector[row].size(); i++)  //怪物无论怎么分层都从前往后画
				((SpriteX) penguinVector[row].elementAt(i)).paint(g);
			
			for(i = 0; i < propVector[row].size(); i++)
			{
				// Updates stop while the main menu is shown, so props freeze in place but stay
				// visible.
				if(!MainMenu.showMainMenu)
				{
					((SpriteX) propVector[row].elementAt(i)).update();
				}
				((SpriteX) propVector[row].elementAt(i)).paint(g);
			}
			
			for(i = 0; i < shotVector[row].size(); i++)
			{
				if(!MainMenu.showMainMenu)
				{
					((Shot)shotVector[row].elementAt(i)).update();
				}
				((Shot)shotVector[row].elementAt(i)).paint(g);
			}
		}
		
		
		for(i = 0; i < effect.size(); i++)    //特效放在怪物之后更新和绘制
		{
			if(!MainMenu.showMainMenu)
			{
				((SpriteXSub) effect.elementAt(i)).update();
			}
			
			if(effect.elementAt(i) instanceof PlantEffect)
			{
				// A PlantEffect flagged removeEffect is still updated but no longer painted.
				if(!((PlantEffect)effect.elementAt(i)).removeEffect)
					((SpriteXSub) effect.elementAt(i)).paint(g);
			}
			else
				((SpriteXSub) effect.elementAt(i)).paint(g);
		}
		
		// Low and top windows update even while the main menu is shown, so menus keep animating.
		for(i = 0; i < lowSystemVector.size(); i++)    
		{
			((SpriteXSub)lowSystemVector.elementAt(i)).update();
			((SpriteXSub)lowSystemVector.elementAt(i)).paint(g);
		}
		
		Tip.paint(g);     //tip的"我知道了"按钮应该在窗口的下面
		
		for(i = 0; i < systemVector.size(); i++)    //窗口为最上层
		{
			((SpriteXSub)systemVector.elementAt(i)).update();
			((SpriteXSub)systemVector.elementAt(i)).paint(g);
		}
		
	}
	
}
