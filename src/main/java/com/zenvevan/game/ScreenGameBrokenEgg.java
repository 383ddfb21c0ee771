/*
 * Runs the egg-smashing minigame scene. On init it either builds a new round, randomly assigning
 * each egg a plant card or a penguin from per-level tables, or restores saved eggs; it places egg
 * sprites and hidden penguins into the per-row penguin vectors shared through DataContainer. A
 * released tap on an egg moves the hammer over it and queues the egg's index in eggIdV. process
 * then steps the hammer through actions 0, 1 and 2, cracks the queued eggs, reveals each egg's
 * card or penguin, and drops the egg after its last frame. Each frame also updates plants,
 * penguins, shots, props and effects and runs collisions. The static allocationRecord and
 * spriteEggs are shared with detectionEgg and cleared in gc.
 */
package com.zenvevan.game;

import com.zenvevan.animation.Tip;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.plant.PlantEffect;
import com.zenvevan.animation.plant.Shot;
import com.zenvevan.animation.prop.Prop;
import com.pelvalix.MainMenu;
import com.system.Data;
import com.system.DataContainer;
import com.system.DataStorage;
import com.system.GameController;
import com.system.IScene;
import com.system.SceneResLoader;
import com.system.Sound;
import com.system.SpriteXSub;
import com.system.Util;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ScreenGameBrokenEgg implements IScene {

	/**
	 * Total cards the current level may hand out, the sum of its appearPlantsNumber row; for level
	 * row 0 that is 3+1+1+2+1 = 8.
	 */
	public static int cardNumber=0;
	/**
	 * One row per egg: [0] kind (1 card, 2 penguin), [1] card id or penguin type, [2] grid index.
	 * It is static so detectionEgg can read it without an instance.
	 */
	public static int allocationRecord[][] = null;

	/**
	 * Indexed like allocationRecord. Each egg's id is "eggs" plus this index, and the restore path
	 * parses the index back from that suffix.
	 */
	private static SpriteXSub[] spriteEggs = null;

	/**
	 * Null until init, so the pointer and process handlers check it first.
	 */
	ScreenGameOperation operation;
	// 每个关卡蛋的数量
	private int eggNumber[];
	// 出现卡牌
	private int[][] appearPlants;
	// 每一种卡出现的最大值
	private int[][] appearPlantsNumber;
	/** 存放当前已经出现的卡牌数量 */
	private int[] showCardNumber;
	/** 每个关卡出现的雪人种类 */
	private int[][] appearPenguins;
	/** 每个关卡上雪人的数量1--3 */
	private int appearPenguinsNumber[][];
	/** 存放当前已经出现的企鹅数量 */
	private int[] showPenguinsNumber;

	/**
	 * Zero-based row into every per-level table; levelBrokenEgg 1 selects row 0.
	 */
	private int tollGateID;

	/** 存放锤子精灵 */
	private SpriteXSub spriteHammer ;

	/**
	 * Egg indices, stored as strings, of eggs tapped while unbroken. pointerReleased fills it and
	 * process drains it once an egg reaches its last frame.
	 */
	private Vector eggIdV;

	/**
	 * Keeps passGame to a single call per round.
	 */
	private boolean victory;
	
	// --------------------//
	// 蛋的坐标偏移------//
	// --------------------//
	private int eggX = 23;
	/**
	 * The egg sprite is drawn at its grid point minus eggX and eggY; the restore path adds them
	 * back to recover that point.
	 */
	private int eggY = -15;

	// --------------------//
	// 鎚子的偏移-------//
	// --------------------//
	private int hammerPX = 25;
	/**
	 * The hammer is drawn at the tapped egg's position plus these offsets.
	 */
	private int hammerPY = 25;

	/**
	 * Reset for each plant column in collide; once set, a penguin is not collided again with
	 * further layers of that cell.
	 */
	public boolean collideFlag = false;



	public ScreenGameBrokenEgg() {

		GameController.presentPath = "1";
		// Egg count per level, which becomes the length of allocationRecord and spriteEggs. Each
		// row's card and penguin caps sum exactly to it: row 0 is 8 cards + 7 penguins = 15, and
		// row 4 is 15 + 15 = 30.
		eggNumber = new int[] { 15, 20, 25, 30, 30 };

		// Card ids per level, parallel column by column to appearPlantsNumber.
		appearPlants = new int[][] {
				{ 0, 1, 4, 5, 8}, 
				{ 0, 1, 4 , 5 , 8 , 11, 19},
				{ 0, 1, 4 , 5 , 9 , 11} ,
				{ 1, 4 , 5 , 9 , 19, 20} ,
				{ 1, 5 , 9 , 19, 20, 26, 27 }
		};
		// Per-card caps, parallel to appearPlants. randomCard keeps drawing until it finds a
		// column under its cap.
		appearPlantsNumber = new int[][] {
				{ 3, 1, 1, 2, 1 }, 
				{ 2, 2, 2, 1, 1, 2, 1 }, 
				{ 2, 3, 3, 3, 1, 1 },
				{ 4, 3, 3, 3, 1, 2 } ,
				{ 3, 2, 2, 2, 2, 2 ,2}};
		showCardNumber  = null;

		appearPenguins = new int[][] {
				{ 0, 2, 1 },
				{ 0, 2, 4, 1 },
				{ 0, 2, 4, 3, 7 ,12},
				{ 0, 2, 4, 3, 7 ,12},
				{ 0, 2, 4, 3, 7 ,12, 1}
		};
		// Per-type penguin caps, parallel to appearPenguins; row 0 sums to 2+3+2 = 7.
		appearPenguinsNumber = new int[][] { 
				{ 2, 3, 2 },
				{ 2, 2, 2, 3 },
				{ 3, 2, 2, 3, 1, 1 }, 
				{ 3, 3, 2, 3, 2, 1 }, 
				{ 2, 3, 2, 1, 3, 1, 3 } };
		showPenguinsNumber = null;

		tollGateID = DataContainer.levelBrokenEgg - 1;
		
		spriteHammer = null;
		eggIdV = new Vector();
		
		victory = false;
	}

	@Override
	public void init() {
		GameController.isGaming = true;
		//帧数
		DataContainer.frameNum = 0;
		// 地图的宽度
		DataContainer.map = 1;
		//剩余小游戏
		DataContainer.smallGameNumbers = 3;
		DataContainer.levelTransmit=1;
		DataContainer.levelHitPenguins=1;

		// New round when no saved game is pending; otherwise the else branch rebuilds from
		// storage.
		if (!DataContainer.readGame) {


			SceneResLoader.loadingPlants=null;
			// Copies the level's card ids into the loading list so their resources load with the
			// scene.
			SceneResLoader.loadingPlants=new int[appearPlants[tollGateID].length];
			for(int i=0;i<appearPlants[tollGateID].length;i++){
				SceneResLoader.loadingPlants[i]=appearPlants[tollGateID][i];
			}
			SceneResLoader.loadingPenguins=null;
			// Extra penguin slots beyond the level's own list: types 18 and 19 always, since
			// randomPenguins can turn type 0 into them, and type 11 from row 2 on. Row 2 thus
			// loads 6 + 3 = 9 types.
			int qec=2;
			/** 第三关起加入boss */
			if(tollGateID>1){ qec=3; }

			SceneResLoader.loadingPenguins=new int[appearPenguins[tollGateID].length+qec];
			for(int i = 0; i<appearPenguins[tollGateID].length; i++){
				SceneResLoader.loadingPenguins[i]=appearPenguins[tollGateID][i];
			}
			SceneResLoader.loadingPenguins[appearPenguins[tollGateID].length  ]=18;
			SceneResLoader.loadingPenguins[appearPenguins[tollGateID].length+1]=19;
			if(qec==3)
				SceneResLoader.loadingPenguins[appearPenguins[tollGateID].length+2]=11;

			SceneResLoader.initRes((byte) 12);

			allocationRecord = null;
			// Fresh per-round arrays; the counters below must exist before randomDistribution
			// increments them.
			allocationRecord = new int[this.eggNumber[tollGateID]][3];
			spriteEggs = null;
			spriteEggs = new SpriteXSub[eggNumber[tollGateID]];

			showCardNumber = null;
			showCardNumber = new int[appearPlants[tollGateID].length];
			
			showPenguinsNumber = null;
			showPenguinsNumber = new int[appearPenguins[tollGateID].length];

			// Recomputes the level's card total, which randomDistribution checks against.
			cardNumber = 0;
			for (int j = 0; j < appearPlantsNumber[tollGateID].length; j++) {
				cardNumber += this.appearPlantsNumber[tollGateID][j];
			}
			
			// Fills allocationRecord. This must run before the loop below reads each egg's grid
			// index.
			randomDistribution();
			operation = new ScreenGameOperation(ScreenGameOperation.mode_BROKEN_EGG);
			
			// The hammer stays hidden until an egg is tapped and is registered in systemVector for
			// drawing.
			spriteHammer = new SpriteXSub(SceneResLoader.getSprite("hammer"), 0, 0, "");
			spriteHammer.visible = false;
			DataContainer.systemVector.addElement(spriteHammer);

			Random random = new Random();
			
			for (int i = 0; i < spriteEggs.length; ++i) {
				int[] coordinate = operation.getCoordinate(allocationRecord[i][2]);
				int index = 0;
				//随机显示一个动作
				if (((random.nextInt() >>> 1) % 2) == 1) {
					index = 5;
				}
				// Egg sprite placed at the cell point shifted by eggX, half a grid height and
				// eggY.
				spriteEggs[i] = new SpriteXSub(SceneResLoader.getSprite("egg"), index, coordinate[0]-eggX, coordinate[1] - Data.grid_H/ 2 - eggY, "");
				spriteEggs[i].id = "eggs" +  i ;
				spriteEggs[i].image_Name="egg";
				// 初始化蛋碰撞区域
				GameController.initObject( coordinate[0], coordinate[1] - Data.grid_H / 2+15,
						spriteEggs[i].getFrameWidth(), spriteEggs[i].getFrameHeight(), spriteEggs[i] );
				
				// Vector chosen by grid index mod 5; index 27 goes to vector 2.
				DataContainer.penguinVector[allocationRecord[i][2]%5].addElement(spriteEggs[i]);
			}
			

			// Creates a hidden penguin at the cell of every egg of kind 2. It shares that egg's
			// vector and gets id "penguin" plus the egg index, so the cracked egg can find and
			// show it.
			for(int a = 0 ; a < allocationRecord.length ; a++){

				if(allocationRecord[a][0] == 2 ){
					int[] coordinate = operation.getCoordinateByGridId(allocationRecord[a][2]);
					byte type = (byte) allocationRecord[a][1];
					Penguin penguin = Penguin.createPenguin(type, coordinate[0], coordinate[1]);
					// Shifts the penguin left by half of penguin_DATA[type][8] from the cell
					// point; hp comes from column 1 of the same row.
					int penx =  (coordinate[0] - Data.penguin_DATA[type][8]/2);
					penguin.hp = Data.penguin_DATA[type][1];
					penguin.setX(penx);
					penguin.id = "penguin"+ a;
					penguin.setChannel(Util.getGridIndexY(coordinate[0], coordinate[1]));
					penguin.visible = false;
					DataContainer.penguinVector[allocationRecord[a][2]%5].addElement(penguin);
				}
			}

		} else {

			// Restore path. The record and sprite arrays are allocated before readTollgate, and
			// the saved eggs are then picked out of penguinVector.
			DataStorage.instance.openDataStorage();

			allocationRecord = null;
			allocationRecord = new int[this.eggNumber[tollGateID]][3];
			spriteEggs = null;
			spriteEggs = new SpriteXSub[eggNumber[tollGateID]];
			//读取关卡
			DataStorage.instance.readTollgate();

			// Only cardNumber is recomputed here; showCardNumber and showPenguinsNumber are not
			// rebuilt on this path.
			cardNumber=0;
			for (int j = 0; j < appearPlantsNumber[tollGateID].length; j++) {
				cardNumber += this.appearPlantsNumber[tollGateID][j];
			}

			operation = new ScreenGameOperation(ScreenGameOperation.mode_BROKEN_EGG);
			
			spriteHammer = new SpriteXSub(SceneResLoader.getSprite("hammer"), 0, 0, "");
			spriteHammer.visible = false;
			DataContainer.systemVector.addElement(spriteHammer);
			
			for(int i = 0; i < DataContainer.penguinVector.length ; i++){

				for(int j = 0; j <DataContainer.penguinVector[i].size() ;j++ ){

					// Any element that is not a Penguin is taken to be an egg;
					// "eggs12".substring(4) yields index 12.
					if(!(DataContainer.penguinVector[i].elementAt(j) instanceof Penguin)){
						SpriteXSub spriteUtil = (SpriteXSub)DataContainer.penguinVector[i].elementAt(j);
						int index = Integer.parseInt(spriteUtil.id.substring(4));
						spriteEggs[index] = (SpriteXSub)DataContainer.penguinVector[i].elementAt(j);
						// 初始化蛋碰撞区域
						GameController.initObject( spriteEggs[index].x + eggX, spriteEggs[index].y + eggY + 15,
								spriteEggs[index].getFrameWidth(), spriteEggs[index].getFrameHeight(), spriteEggs[index] );
					}
				}
			}
			DataStorage.instance.closeDataStorage();
			// Cleared so the next init builds a fresh round.
			DataContainer.readGame = false;
		}
		
		DataContainer.penguinID=0;
		DataContainer.plantID=0;
		
		
		// Marks every penguin type listed for the current levelBig and levelSmall as opened for
		// the user, then stores user data.
		for(int len = 0 ; len<Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall].length; len++){

			int pid=Data.penguin_TYPE_SCAL[DataContainer.levelBig][DataContainer.levelSmall][len][0];
			DataContainer.usersOpenPenguin[pid]=true;
		}
		
		DataStorage.instance.storageUsersDataExit();
		
		if(DataContainer.isTollgate){
			
			new Sound("sound4.mid", -1);
			
		}else{
			// Outside tollgate mode the track follows the level; levelBrokenEgg 2 plays
			// sound1.mid.
			new Sound("sound"+(DataContainer.levelBrokenEgg-1)+".mid", -1);
		}
	}

	@Override
	public void paint(Graphics g) {
		DataContainer.paint(g);
	}

	@Override
	public String pointerPressed(Object pressItem) {
		return operation != null ? operation.pointerPressed(pressItem) : null ;
	}	

	@Override
	public String pointerReleased(Object releaseItem) {
		String id = null ;

		// Handled only while the main menu is hidden and the release lands on the sprite that was
		// pressed.
		if(!MainMenu.showMainMenu){

			if (GameController.nowPointDown instanceof SpriteXSub 
					&& releaseItem.equals(GameController.nowPointDown)) {

				SpriteXSub spriteUtil = (SpriteXSub)GameController.nowPointDown ;

				for (int i = 0; i < spriteEggs.length; ++i) {
					/** 跳过道具 */
					if(!( spriteUtil instanceof Prop)){

						// Egg ids are compared, so any tapped egg moves the hammer, but only an
						// egg still on action 0 or 5 is queued.
						if ( spriteEggs[i] != null && spriteUtil.id != null && spriteHammer != null){

							if ( spriteUtil.id.equals(spriteEggs[i].id)) {
								// 将锤子精灵移到点上来
								spriteHammer.setX(spriteUtil.x + hammerPX );
								spriteHammer.setY(spriteUtil.y + hammerPY  );
								spriteHammer.visible = true;
								if(spriteEggs[i].getAction() == 0 ||
										spriteEggs[i].getAction() == 5){
									//将未被打碎的蛋存进一个向量中
									eggIdV.addElement(i+"");
								}
							}
						}
					}
				}
			}
		}

		// The operation still receives every release, whether or not an egg was hit.
		if(operation != null){
			id = operation.pointerReleased(releaseItem);
		}

		return id;
	}

	@Override
	public void pointerDragged(int _x, int _y) {
		if(operation != null){
			operation.pointerDragged(_x,_y);
		}
	}

	@Override
	public String process() {
		if(operation != null){
			// The operation is processed even while the main menu is shown; everything below runs
			// only when it is hidden.
			operation.process();
		}

		if (!MainMenu.showMainMenu) {
			++DataContainer.frameNum;

			//通过修改类型达到被锤动画
			if(spriteHammer != null && spriteHammer.visible){
				
				// The hammer advances one action per frame: 0, then 1, then 2. On action 2 it
				// strikes, so a strike lands on the third process call after the tap.
				if(spriteHammer.getAction() == 0 ){
					spriteHammer.setAction(1) ;
					
				}else if(spriteHammer.getAction() == 1){
					spriteHammer.setAction(2) ;
					
				}else if(spriteHammer.getAction() == 2){
					//锤子落下时判断有未被打碎的蛋动画
					for(int i = 0 ; i< eggIdV.size() ;i++){

						int sign = Integer.parseInt(eggIdV.elementAt(i).toString());

						// Only eggs still unbroken crack. Each is pulled from every penguin vector
						// and from collision, moves 0→1 or 5→6, and is kept drawn in
						// lowSystemVector.
						if(spriteEggs[sign] != null && (spriteEggs[sign].getAction() == 0||
								spriteEggs[sign].getAction() == 5)){
							for(int j = 0; j<DataContainer.penguinVector.length ;j++ ){
								DataContainer.penguinVector[j].removeElement(spriteEggs[sign]);
							}
							GameController.removeObject(spriteEggs[sign]);
							
							spriteEggs[sign].setAction(spriteEggs[sign].getAction() + 1);
							
							DataContainer.lowSystemVector.addElement(spriteEggs[sign]);
						}
					}
					spriteHammer.setAction(0);
					spriteHammer.visible = false;
				}
			}
			
			// Drives each queued egg. Actions 1 and 6 reveal its content, actions 4 and 9 end it,
			// and any other cracked action advances by one per frame. An egg struck from 0
			// therefore shows 1, 2, 3, 4 and is then dropped.
			for(int i=0 ; i< eggIdV.size() ;i++){
				int eggId = Integer.parseInt((String)eggIdV.elementAt(i));

				if(spriteEggs[eggId] != null){
					// 当蛋的动作是碎前一个是显示字卡 后一个是字卡碎后的蛋的角色
					if (spriteEggs[eggId].getAction() == 1||
							spriteEggs[eggId].getAction() == 6) {
						// 将蛋的碰撞盒子移除
						GameController.removeObject(spriteEggs[eggId]);
						
						// The sdtopDetectionEgg flag keeps each card, matched by id "be" plus the
						// egg index, from being activated twice.
						if ( allocationRecord[eggId][0] == 1) {
							/** 显示卡牌 */
							if(operation != null){
								for(int j=0; j< operation.brokenEggCard.length ;j++){
									if ( !operation.brokenEggCard[j].sdtopDetectionEgg && 
											operation.brokenEggCard[j].id.equals( "be" + eggId ) ) {
										operation.brokenEggCard[j].visible = true;
										operation.brokenEggCard[j].sdtopDetectionEgg = true;
										operation.brokenEggCard[j].openFlashing();
										operation.brokenEggCard[j].activatioButton();
					
										
									}
								}
							}
						} else{
							/** 蛋变企鹅后显示企鹅 */
							int yindex= allocationRecord[eggId][2]%5;
							// Searches only the egg's own row vector for its hidden penguin.
							int size=DataContainer.penguinVector[yindex].size();
							for(int j = 0; j<size;j++){
								
								if(DataContainer.penguinVector[yindex].elementAt(j) instanceof Penguin){
									Penguin penguin = (Penguin)DataContainer.penguinVector[yindex].elementAt(j) ;
									if(!penguin.visible && penguin.id.equals("penguin"+ eggId)){
										penguin.visible = true;
									}
								}
							}
						}
					}
				
					//当蛋的动作（碎后的蛋残 与  残   ）全部销毁时   将动起来的蛋 和 动起来的蛋的id 从容器中删除
					if(spriteEggs[eggId].getAction() == 4 ||
							spriteEggs[eggId].getAction() == 9){
						
						spriteEggs[eggId].visible = false;
						DataContainer.lowSystemVector.removeElement(spriteEggs[eggId]);
						// The step back keeps the next queued egg from being skipped after
						// removal.
						eggIdV.removeElementAt(i);
						i--;
					}
					
					//推进蛋碎的动画
					if(spriteEggs[eggId].getAction() != 0 &&
							spriteEggs[eggId].getAction() != 5){
						int action = spriteEggs[eggId].getAction();
						if(action != 4 &&
								action != 9){
							spriteEggs[eggId].setAction(action + 1 );
						}
					}
				}
			}
			// Passes the round once getPenguinNum reports zero or fewer; victory prevents repeats.
			if(DataContainer.getPenguinNum() <= 0 && !victory && operation != null){
				operation.passGame();
				victory = true ;
			}

			dataProcess();
			collide();

			return null;
		}

		return null;
	}

	
	@Override
	public void gc() {
		// Expects init to have run, since operation and allocationRecord are dereferenced here.
		operation.gc();
		if(showCardNumber != null){
			for ( int i = 0; i< showCardNumber.length ; i++) {
				showCardNumber[i] = 0;
			}
		}
		showCardNumber = null;

		for( int i = 0; i< allocationRecord.length ; i++) {
			allocationRecord[i] = null;
		}
		spriteEggs = null;
		allocationRecord = null;
		GameController.nowPointDown = null;
	}
	/**
	 * 随机分发蛋
	 */
	public void randomDistribution(){
		// Each egg flips a coin between card and penguin. If the chosen kind has used up its caps,
		// the other kind is taken, so with caps summing to the egg count every egg gets one.
		Random random = new Random();

		// 出现雪人的数量
		int penguinsNumber = 0;
		for (int i = 0; i < this.appearPenguinsNumber[tollGateID].length; i++) {
			penguinsNumber += this.appearPenguinsNumber[tollGateID][i];
		}
		
		for(int i=0;i < allocationRecord.length ;i++){
			// 初始化蛋的类别（ 类别 ： 0空 ， 1 表示卡 ， 2表示企鹅 ， ） 
			int randomN = ((random.nextInt() >>> 1) %2);
			int showNumber;
			
			if(randomN == 0){
				// 判断卡牌是否存数
				showNumber = 0 ;
				for ( int j = 0; j < showCardNumber.length ; j++) {
					showNumber += showCardNumber[j];
				}
				if( cardNumber - showNumber > 0){
					allocationRecord[i][0] = 1;
					allocationRecord[i][1] = randomCard(random);
				}else{
					allocationRecord[i][0] = 2;
					allocationRecord[i][1] = randomPenguins(random);
				}
			}else{
				showNumber = 0 ;
				for ( int j = 0; j < showPenguinsNumber.length ; j++) {
					showNumber += showPenguinsNumber[j];
				}

				if( penguinsNumber  - showNumber > 0){
					allocationRecord[i][0] = 2;
					allocationRecord[i][1] = randomPenguins(random);
					
				}else{
					allocationRecord[i][0] = 1;
					allocationRecord[i][1] = randomCard(random);
				}
			}
			// Eggs take the last eggNumber cells of 40; row 0 (15 eggs) uses grid indices 25 to
			// 39.
			allocationRecord[i][2] = 40-eggNumber[tollGateID]+i;

		}		
	}

	/**
	 * 卡牌的分配
	 * @param random
	 * @return
	 */
	private int randomCard(Random random){
		// Draws a random column and retries by recursion while that column is at its cap. It ends
		// only if some column still has room, which the caller checks beforehand.
		int randomN = ((random.nextInt() >>> 1) % appearPlants[tollGateID].length );
		int cardID;

		if ( showCardNumber[randomN] < appearPlantsNumber[tollGateID][randomN]) {
			showCardNumber[randomN]++;
			cardID = appearPlants[tollGateID][randomN];
		} else {
			cardID = randomCard(random);
		}
		return cardID ;
	}
	
	/**
	 * 雪人的分配
	 * @param random
	 * @return
	 */
	private int randomPenguins(Random random){
		// Same capped retry as randomCard, over penguin types.
		int randomN = ((random.nextInt() >>> 1) %  appearPenguins[tollGateID].length);
		int penguinType;
		if ( showPenguinsNumber[randomN] < appearPenguinsNumber[tollGateID][randomN]) {
			showPenguinsNumber[randomN]++;
			penguinType = appearPenguins[tollGateID][randomN];
			//普通企鹅随机换成18或19类型
			if(penguinType == 0 ) {
				// A drawn type 0 stays 0 when ran is 0 and becomes 18 or 19 when ran is 1 or 2. It
				// is still counted under type 0's cap.
				int ran = (random.nextInt()>>>1) % 3;
				if(ran == 1) {
					penguinType = 18 ;
				} else if(ran == 2) {
					penguinType = 19 ;
				}
			}
		} else {
			penguinType = randomPenguins(random);
		}

		return penguinType ;
	}
	
	/**
	 * 点石头时判断有没有雪人
	 * 
	 * @param index
	 * @return true 可以点击 ；false 不允许点击
	 */
	public static boolean detectionEgg(int index) {
		// Returns true when no egg sits on that grid index, or the egg there is null or hidden;
		// for row 0, index 10 is never found and yields true. Needs the static arrays set by init.
		boolean empty = false;
		boolean find = false;
		for (int i = 0; i < spriteEggs.length; ++i) {
			if (allocationRecord[i][2] == index) {
				find = true;
				if (spriteEggs[i] == null) {
					empty = true;
				} else if (!spriteEggs[i].visible) {
					empty = true;
				}
			}
		}
		if (!find) {
			empty = true;
		}
		return empty;
	}

	protected void dataProcess() {
		// Per row: every plant cell across layers 0 to 4, then penguins, shots and props. A plant
		// whose update throws is removed from the grid.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				for (int k = 0; k < DataContainer.plantArray[i].length; k++) {
					if (DataContainer.plantArray[i][k][j] != null) {
						try {
							DataContainer.plantArray[i][k][j].dataProcess();
						} catch (Exception exception) {
							exception.printStackTrace();
							DataContainer.plantArray[i][k][j] = null;
						}
					}
				}
			}

			for (int penguinIndex = 0; penguinIndex < DataContainer.penguinVector[i].size(); penguinIndex++) {
				try {

					if(DataContainer.penguinVector[i].elementAt(penguinIndex) instanceof Penguin){
						Penguin penguin = (Penguin) DataContainer.penguinVector[i].elementAt(penguinIndex);
						// Only visible penguins update, but the position check for tip 6 runs for
						// every penguin.
						if(penguin.visible){
							penguin.dataProcess();
						}
						if(penguin.getX() < (60-penguin.getFrameWidth())){
							Tip.createTip((byte) 6);
						}
					}
					
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			for (int shotIndex = 0; shotIndex < DataContainer.shotVector[i].size(); shotIndex++) {
				if (shotIndex < DataContainer.shotVector[i].size()) {
					try {
						((Shot) DataContainer.shotVector[i].elementAt(shotIndex)).dataProcess();
						((Shot) DataContainer.shotVector[i].elementAt(shotIndex)).update();
						if (((Shot) DataContainer.shotVector[i].elementAt(shotIndex)).remove) {
							// A finished shot is removed and the index stepped back so the next
							// shot is not skipped.
							DataContainer.shotVector[i].removeElementAt(shotIndex);
							shotIndex--;
						}
					} catch (Exception exception) {
						exception.printStackTrace();
						DataContainer.shotVector[i].removeElementAt(shotIndex);
					}
				}
			}

			for (int propIndex = 0; propIndex < DataContainer.propVector[i].size(); propIndex++) {
				((Prop) DataContainer.propVector[i].elementAt(propIndex)).dataProcess();
			}
		}

		// A flagged PlantEffect is removed first, and whatever element then sits at that index is
		// processed, if there is one.
		for (int effectIndex = 0; effectIndex < DataContainer.effect.size(); effectIndex++) {
			try {
				if (DataContainer.effect.elementAt(effectIndex) instanceof PlantEffect
						&& ((PlantEffect) DataContainer.effect.elementAt(effectIndex)).removeEffect) {

					DataContainer.effect.removeElementAt(effectIndex);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				DataContainer.effect.removeElementAt(effectIndex);
			}
			if (effectIndex < DataContainer.effect.size()) {
				try {
					((SpriteXSub) DataContainer.effect.elementAt(effectIndex)).dataProcess();
				} catch (Exception exception) {
					exception.printStackTrace();
					DataContainer.effect.removeElementAt(effectIndex);
				}
			}
		}
	}
	private void collide()  {
		// For each row, every shot is tested against each visible penguin, then every plant column
		// against it.
		for (int b = 0; b < 5; b++) {
			for (int c = 0; c < DataContainer.penguinVector[b].size(); c++) { //槽
				for (int d = 0; d < DataContainer.shotVector[b].size(); d++) {
					try {
						if(DataContainer.penguinVector[b].elementAt(c) instanceof Penguin
								&& ((Penguin) DataContainer.penguinVector[b].elementAt(c)).visible){

							((Shot) DataContainer.shotVector[b].elementAt(d)).collide(((Penguin) DataContainer.penguinVector[b].elementAt(c)));
						}
					}
					catch (Exception exception) {
						exception.printStackTrace();
						DataContainer.shotVector[b].removeElementAt(d);
					}
				}

				for (int e = 0; e < DataContainer.plantArray[b].length; e++) { //槽
					collideFlag = false;
					// Layers are tried in the order 2, 1, 4, 3. Only the first occupied layer
					// calls the penguin's collide, while each plant's collide runs.
					byte[] layas={2, 1, 4, 3};
					for (int layerIndex = 0; layerIndex < layas.length; layerIndex++) {  //多层
						// Stops if earlier collisions shrank the vector below this penguin's
						// index.
						if(DataContainer.penguinVector[b].size() <= c){
							break;
						}
						if (DataContainer.plantArray[b][e][layas[layerIndex]] != null
								&& DataContainer.penguinVector[b].elementAt(c) instanceof Penguin) {

							try {
								if(DataContainer.penguinVector[b].elementAt(c) instanceof Penguin
										&& ((Penguin)DataContainer.penguinVector[b].elementAt(c)).visible){
									Penguin penguin = (Penguin)DataContainer.penguinVector[b].elementAt(c);
									//石头与企鹅的碰撞检测              
									if (layas[layerIndex] == 3 && DataContainer.plantArray[b][e][layas[layerIndex]].type == 37) {
										if (penguin.type == 0 /* 企鹅0 */
												|| penguin.type == 18 	/* 脑残无敌企鹅 */
												|| penguin.type == 19) 	/* 散弹 */  {
											if(!collideFlag){
												((Penguin) DataContainer.penguinVector[b].elementAt(c)).	collide(DataContainer.plantArray[b][e][layas[layerIndex]]);
											}
											DataContainer.plantArray[b][e][layas[layerIndex]].collide(((Penguin) DataContainer.penguinVector[b].elementAt(c)));
											collideFlag = true ;
										}
									} else {	
										if(!collideFlag){
											((Penguin) DataContainer.penguinVector[b].elementAt(c)).
											collide(DataContainer.plantArray[b][e][layas[layerIndex]]);
										}
										DataContainer.plantArray[b][e][layas[layerIndex]].collide(((Penguin) DataContainer.penguinVector[b].elementAt(c)));
										collideFlag = true ;
									}
								}
							} catch (Exception exception) { }
						}
					}
				}
			}
		}
	}
}
