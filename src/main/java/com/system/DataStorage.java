/*
 * Saves and restores a running level and the player's profile in MIDP record stores. Each kind of
 * level object gets its own store: penguins, plants, shots, effects, cards, props, loaded resource
 * names and game counters, plus one shared Users store. Each object becomes one record written
 * field by field with DataOutputStream, and its reader must consume exactly the same fields in the
 * same order. openDataStorage chooses the set of stores from DataContainer.isTollgate and
 * smallGameNumbers, so it has to run before the storage and get methods, with closeDataStorage
 * afterwards. Saving goes through startStorage, which runs storeTollgate on a new thread and
 * reports progress in storeState; loading goes through readTollgate, whose order lets shots and
 * effects relink to penguins and plants by saved id strings.
 */
package com.system;

import android.content.Intent;

import com.zenvevan.animation.penguin.Effect;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.penguin.Penguin17;
import com.zenvevan.animation.plant.Plant;
import com.zenvevan.animation.plant.PlantEffect;
import com.zenvevan.animation.plant.Shot;
import com.zenvevan.animation.prop.Prop;
import com.zenvevan.animation.prop.Prop0;
import com.zenvevan.animation.prop.Prop1;
import com.zenvevan.animation.prop.Prop17;
import com.zenvevan.animation.prop.Prop2;
import com.zenvevan.animation.prop.Prop3;
import com.zenvevan.animation.prop.Prop4;
import com.zenvevan.animation.prop.Prop5;
import com.zenvevan.game.ScreenGameBrokenEgg;
import com.zenvevan.game.ScreenGameHitPenguins;
import com.zenvevan.game.ScreenGameOperation;
import com.zenvevan.game.ScreenGameTransmit;
import com.pelvalix.PlantCard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core.MeteoroidActivity;

//数据存储类
public class DataStorage implements Runnable {
	
	/**
	 * Single shared instance that is also the Runnable given to the save thread, so storeType and
	 * the RecordStore fields are shared between the caller and that thread.
	 */
	public static DataStorage instance = new DataStorage();
	public static final byte storeWait = 0;
	public static final byte storeStart = 1;
	public static final byte storeComplete = 2;
	/**
	 * Progress flag for the background save: startStorage sets storeStart and run sets
	 * storeComplete when the save returns; nothing in this class sets it back to storeWait.
	 */
	public static byte storeState = storeWait;
	
	//存储的key
	private final String penguinGK = "PenguinGK";
	/**
	 * Store names come in four sets of eight with the suffixes GK, BD, DQ and CS; openDataStorage
	 * opens exactly one set, chosen by the game mode, while the Users store below is shared by
	 * every mode.
	 */
	private final String plantGK = "PlantGK";
	private final String shotGK = "shotGK";
	private final String effectGK = "effectGK";
	private final String cardGK = "cardGK";
	private final String propGK = "propGK";
	private final String resGK = "resGK";
	private final String gameGK = "GameGK";
	private final String penguinBD = "PenguinBD";
	private final String plantBD = "PlantBD";
	private final String shotBD = "shotBD";
	private final String effectBD = "effectBD";
	private final String cardBD = "cardBD";
	private final String propBD = "propBD";
	private final String resBD = "resBD";
	private final String gameBD = "GameBD";
	private final String penguinDQ = "PenguinDQ";
	private final String plantDQ = "PlantDQ";
	private final String shotDQ = "shotDQ";
	private final String effectDQ = "effectDQ";
	private final String cardDQ = "cardDQ";
	private final String propDQ = "propDQ";
	private final String resDQ = "resDQ";
	private final String gameDQ = "GameDQ";
	private final String penguinCS = "PenguinCS";
	private final String plantCS = "PlantCS";
	private final String shotCS = "shotCS";
	private final String effectCS = "effectCS";
	private final String cardCS = "cardCS";
	private final String propCS = "propCS";
	private final String resCS = "resCS";
	private final String gameCS = "GameCS";
	/**
	 * Profile store with money, unlock flags, sound settings and prop counts; it is opened in
	 * every mode and also on its own by storageUsersDataExit and readUsers.
	 */
	private final String users = "Users";
	
	//RecordStore类
	private RecordStore rsPenguin;
	/**
	 * Handles set by openDataStorage, or singly by readGameData and getGkNumber; each stays null
	 * until opened, and openStore leaves it null when opening fails.
	 */
	private RecordStore rsPlant;
	private RecordStore rsShot;
	private RecordStore rsEffect;
	private RecordStore rsCard;
	private RecordStore rsProp;
	private RecordStore rsRes;
	private RecordStore rsGame;
	private RecordStore rsUsers;
	
	/**
	 * Collects the names read by getRes, sprite keys first and then sound keys, for
	 * SceneResLoader.initRes; it is appended to on every call and never emptied here.
	 */
	private Vector resName = new Vector();
	
	//储存对象的类型
	private int storeType = -1;
	/**
	 * storeType value that makes run perform the full level save; storeType is -1 whenever no save
	 * is queued.
	 */
	private final byte gkStore = 0;
	
	public DataStorage(){
		
	}
		
	//储存一个penguin
	//return:返回生成的storage 序号
	private int storageAPenguin(SpriteXSub spr){
		// Stays 0 when writing or addRecord fails; RecordStore hands out record ids starting at 1,
		// so 0 always means nothing was added.
		int id = 0;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Leading tag byte selects the layout: 0 for a full Penguin record, 1 for a plain
			// animated sprite saved through storageAnimation; getAPenguin reads this byte first to
			// pick the matching reader.
			if(spr instanceof Penguin){
				Penguin p = (Penguin) spr;
				//普通企鹅
				dos.writeByte(0);
				storagePenguinObject(p, dos);
			} else {
				dos.writeByte(1);
				storageAnimation(spr, dos);
			}
			// The record is built in memory first so the whole object goes into one addRecord
			// call; an exception while writing skips the add, so no partial record is stored.
			byte data[] = baos.toByteArray();
			id = rsPenguin.addRecord(data, 0, data.length);
			baos.close();
			dos.close();
		} catch (Exception e) {
			System.out.println(">>> xp ---> storage a penguin exception");
			e.printStackTrace();
		}
		return id;
	}
	
	//存储一个penguin对象
	private void storagePenguinObject(Penguin p, DataOutputStream dos){
		try {
			// Field order here is the record layout; getPenguinObject reads the same fields in the
			// same order, so a new field has to be added at the same position in both methods.
			dos.writeByte(p.type);
			dos.writeInt(p.x);
			dos.writeInt(p.y);
			// Only type 17 carries the secondBody flag, making its record one byte longer; the
			// reader tests the same type before reading it, so both tests must agree.
			if(p.type == 17){
				dos.writeBoolean(p.secondBody);
			}
			dos.writeByte(p.state);
			dos.writeInt(p.hp);
			dos.writeInt(p.attackScope);
			dos.writeInt(p.attackValue);
			dos.writeByte(p.xSpeed);
			dos.writeByte(p.ySpeed);
			dos.writeInt(p.dizzyTimeFrame);
			dos.writeBoolean(p.isUpgrade);
			dos.writeInt(p.equipHP);
			dos.writeByte(p.dieType);
			dos.writeBoolean(p.extractProp);
			dos.writeByte(p.fullScreenFrost);
			dos.writeBoolean(p.isSlowdown);
			dos.writeByte(p.coinOdds);
			dos.writeByte(p.channel);
			dos.writeInt(p.dizzyTimeFrameVar);
			dos.writeInt(p.firstFrameNum);
			dos.writeBoolean(p.firstTimeFlag);
			dos.writeBoolean(p.isCollide);
			dos.writeBoolean(p.removeFlag);
			dos.writeByte(p.slowdownSpeedFrame);
			dos.writeInt(p.slowdownVar);
			dos.writeByte(p.map2Var);
			dos.writeByte(p.map2VarFrame);
			dos.writeInt(p.shadeY);
			dos.writeBoolean(p.visible);
			dos.writeInt(p.getAction());
			dos.writeInt(p.getFrame());
			// writeUTF cannot take null, so a missing id is saved as the empty string and comes
			// back as that string, not as null.
			if(p.id != null){
				dos.writeUTF(p.id);
			} else {
				dos.writeUTF("");
			}
		} catch (Exception e) {
			System.out.println(">>> xp ---> storage a penguin object exception");
			e.printStackTrace();
		}
	}
	
	private SpriteXSub getAPenguin(int recID){
		SpriteXSub spr = null;
		try {
			// Reads the tag byte written by storageAPenguin and hands the rest of the stream to
			// the matching reader; if the record cannot be read, the catch logs it and null is
			// returned.
			byte data[] = rsPenguin.getRecord(recID);
			ByteArrayInputStream bsis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bsis);
			// The tag 0 selects getPenguinObject; any other value, not only 1, is read as a plain
			// animation.
			byte typeS = dis.readByte();
			if(typeS == 0){
				spr =getPenguinObject(dis);
			} else {
				spr = getAnimation(dis);
			}
			bsis.close();
			dis.close();
		} catch (Exception e) {
			System.out.println(">>> xp ---> get a penguin exception");
			e.printStackTrace();
		}
		return spr;
	}
	
	private Penguin getPenguinObject(DataInputStream dis){
		Penguin p = null;
		try {
			byte type = dis.readByte();
				
			int x = dis.readInt();
			int y = dis.readInt();
			boolean secondBody = false;
			if(type == 17){
				secondBody = dis.readBoolean();
			}
			// A saved second body is rebuilt as a Penguin17 from the penguinEffect170 sprite at
			// the right screen edge, moving left by a tenth of a grid width (with Data.grid_W of
			// 60 that is -6). Every other record goes through Penguin.createPenguin with the saved
			// type and position. Both start speeds are then replaced by the saved xSpeed and
			// ySpeed below.
			if(secondBody){
				p = new Penguin17(SceneResLoader.getSprite("penguinEffect170"));
				p.setX(GameController.screenWidth);
				p.setAction(0);
				p.secondBody = true;
				p.update();
				p.xSpeed = (byte) (-Data.grid_W / 10);
			} else {
				p = Penguin.createPenguin(type, x, y);
				p.secondBody = false;
			}
			// Position is set again after construction, after setChannel and, for x, after
			// dieAnimation, so whatever those calls do to it the saved coordinates are what
			// remain.
			p.x = x;
			p.y = y;
			p.state = dis.readByte();
			p.hp = dis.readInt();
			p.attackScope = dis.readInt();
			p.attackValue = dis.readInt();
			p.xSpeed = dis.readByte();
			p.ySpeed = dis.readByte();
			p.dizzyTimeFrame = dis.readInt();
			p.isUpgrade = dis.readBoolean();
			p.equipHP = dis.readInt();
			p.dieType = dis.readByte();
			p.extractProp = dis.readBoolean();
			p.fullScreenFrost = dis.readByte();
			p.isSlowdown = dis.readBoolean();
			p.coinOdds = dis.readByte();
			// The channel goes through setChannel rather than a plain field write;
			// getPenguinStorage later uses p.channel as the row index into
			// DataContainer.penguinVector.
			p.setChannel(dis.readByte());
			p.x = x;
			p.y = y;
			p.dizzyTimeFrameVar = dis.readInt();
			p.firstFrameNum = dis.readInt();
			p.firstTimeFlag = dis.readBoolean();
			p.isCollide = dis.readBoolean();
			p.removeFlag = dis.readBoolean();
			p.slowdownSpeedFrame = dis.readByte();
			p.slowdownVar = dis.readInt();
			p.map2Var = dis.readByte();
			p.map2VarFrame = dis.readByte();
			p.shadeY = dis.readInt();
			// dieAnimation is called once the numeric fields are restored and before visibility,
			// action and frame are applied, so those three come from the record whatever
			// dieAnimation sets.
			p.dieAnimation();
			p.x = x;
			p.visible = dis.readBoolean();
			p.setAction(dis.readInt());
			p.setFrame(dis.readInt());
			p.id = dis.readUTF();
		} catch (Exception e) {
			System.out.println(">>> xp ---> get a penguin object exception");
			e.printStackTrace();
		}
		return p;
	}
	
	//存储PenguinVector
	private void sotragePenguinVector(){
		try {
			// The store is emptied first so it holds only the current penguins; the row index is
			// not written, and getPenguinStorage works it out again from the channel or the grid
			// position.
			cleanStore(rsPenguin);
			for(int i = 0; i < DataContainer.penguinVector.length; i++){
				for(int j = 0; j < DataContainer.penguinVector[i].size(); j++){
					storageAPenguin((SpriteXSub) DataContainer.penguinVector[i].elementAt(j));
				}
			}
		} catch (Exception e) {
			System.out.println(">>> xp ---> sotragePenguinVector exception");
		}
	}
	
	//获取Penguin Storage
	private void getPenguinStorage(){
		try {
			// With keepUpdated true and no filter or comparator the enumeration visits every
			// record, but RecordStore does not promise save order, so sprites may come back in a
			// different order within a row.
			RecordEnumeration rePenguin = rsPenguin.enumerateRecords(null, null, true);
			while(rePenguin.hasNextElement()){
				SpriteXSub spr = getAPenguin(rePenguin.nextRecordId());
				// Penguins return to the row given by their restored channel; plain sprites have
				// no channel, so Util.getGridIndexY computes their row from the saved position.
				if(spr instanceof Penguin){
					DataContainer.penguinVector[((Penguin) spr).channel].addElement(spr);
				} else {
					DataContainer.penguinVector[Util.getGridIndexY(spr.getX(), spr.getY())].addElement(spr);
				}
			}
		} catch (Exception e) {
			System.out.println(">>> xp ---> get penguin storage exception");
			e.printStackTrace();
			
		}
	}
	
	//存储一个plant
	private int storageAPlant(Plant p){
		// Plants are saved by their pixel position px, py followed by state fields and the usual
		// tail of visibility, action, frame and id; getAPlant reads them back in this order.
		int id = 0;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeByte(p.type);
			dos.writeInt(p.px);
			dos.writeInt(p.py);
			dos.writeByte(p.state);
			dos.writeInt(p.hp);
			dos.writeBoolean(p.isGrow);
			dos.writeBoolean(p.refresh);
			dos.writeInt(p.tempFramNum);
			dos.writeByte(p.lastState);
			dos.writeBoolean(p.open);
			dos.writeByte(p.time);
			dos.writeByte(p.shotType);
			dos.writeByte(p.PlantVectorID);
			dos.writeBoolean(p.full);
			dos.writeBoolean(p.left);
			dos.writeBoolean(p.left1);
			dos.writeBoolean(p.right);
			dos.writeInt(p.tempHP);
			dos.writeByte(p.SignNumber);
			dos.writeByte(p.map);
			dos.writeBoolean(p.grow);
			dos.writeBoolean(p.remove);
			dos.writeBoolean(p.showoff);
			dos.writeBoolean(p.visible);
			dos.writeInt(p.getAction());
			dos.writeInt(p.getFrame());
			
			if(p.id != null){
				dos.writeUTF(p.id);
			} else {
				dos.writeUTF("");
			}
			
			byte data[] = baos.toByteArray();
			id = rsPlant.addRecord(data, 0, data.length);
			baos.close();
			dos.close();
		} catch (Exception e) {
			System.out.println(">>> xp ---> storage a plant exception");
			e.printStackTrace();
		}
		return id;
	}
	
	private void getAPlant(int recID){
		try {
			byte data[] = rsPlant.getRecord(recID);
			ByteArrayInputStream bsis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bsis);
			byte type = dis.readByte();
			int x = dis.readInt();
			int y = dis.readInt();
			// Plant.choosePlantType builds the plant from the saved type and position; this method
			// returns nothing and never writes DataContainer.plantArray itself, so the plant's
			// return to the grid rests on that factory.
			Plant p = Plant.choosePlantType(type, x, y);
			p.state = dis.readByte();
			p.hp = dis.readInt();
			p.isGrow = dis.readBoolean();
			p.refresh = dis.readBoolean();
			p.tempFramNum = dis.readInt();
			p.lastState = dis.readByte();
			p.open = dis.readBoolean();
			p.time = dis.readByte();
			p.shotType = dis.readByte();
			p.PlantVectorID = dis.readByte();
			p.full = dis.readBoolean();
			p.left = dis.readBoolean();
			p.left1 = dis.readBoolean();
			p.right = dis.readBoolean();
			p.tempHP = dis.readInt();
			p.SignNumber = dis.readByte();
			p.map = dis.readByte();
			p.grow = dis.readBoolean();
			p.remove = dis.readBoolean();
			p.showoff = dis.readBoolean();
			p.visible = dis.readBoolean();
			p.setAction(dis.readInt());
			p.setFrame(dis.readInt());
			p.id = dis.readUTF();
			bsis.close();
			dis.close();
		} catch (Exception e) {
			System.out.println(">>> xp ---> get a plant exception");
			e.printStackTrace();
		}
	}
	
	//存储PlantVector
	private void sotragePlantVector(){
		try {
			// Walks the three-dimensional plantArray and skips empty cells; the cell indices are
			// not saved, only each plant's own fields.
			cleanStore(rsPlant);
			for(int i = 0; i < DataContainer.plantArray.length; i++){
				for(int j = 0; j < DataContainer.plantArray[i].length; j++){
					for(int k = 0; k < DataContainer.plantArray[i][j].length; k++){
						if(DataContainer.plantArray[i][j][k] != null){
							storageAPlant(DataContainer.plantArray[i][j][k]);
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println(">>> xp ---> sotragePlantVector exception");
		}
	}
	
	//获取Plant Storage
	private void getPlantStorage(){
		try {
			// readTollgate runs this before getShotStorage and getEffectStorage, which search
			// plantArray for plants by id.
			RecordEnumeration rePlant = rsPlant.enumerateRecords(null, null, true);
			while(rePlant.hasNextElement()){
				getAPlant(rePlant.nextRecordId());
			}
		} catch (Exception e) {
			System.out.println(">>> xp ---> get plant storage exception");
			e.printStackTrace();
		}
	}
	
	
	//存储一个shot
		private int storageAShot(Shot s){
			// A shot refers to a plant and possibly a penguin; these are saved as the objects' id
			// strings so getAShot can relink them, with -1000 written when there is no penguin.
			int id = 0;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				// The first eight values (type, x, y, plant id, penguin id, state, shotVectorID,
				// plantType) are read before the Shot is constructed, so they must stay at the
				// head of the record.
				dos.writeByte(s.type);
				dos.writeInt(s.x);
				dos.writeInt(s.y);
				dos.writeUTF(s.plant.id);
				if(s.penguin != null){
					dos.writeUTF(s.penguin.id);
				} else{
					dos.writeUTF("-1000");
				}
				dos.writeByte(s.state);
				dos.writeInt(s.shotVectorID);
				dos.writeInt(s.plantType);
				dos.writeInt(s.interval);
				dos.writeInt(s.smallX);
				dos.writeBoolean(s.small);
				dos.writeInt(s.SignX);
				dos.writeInt(s.SignY);
				dos.writeInt(s.xSpeed);
				dos.writeInt(s.ySpeed);
				dos.writeInt(s.tempSpeed);
				dos.writeByte(s.shotsign);
				dos.writeByte(s.lastState);
				dos.writeBoolean(s.suboff);
				dos.writeBoolean(s.crash);
				dos.writeBoolean(s.GetfirstX);
				dos.writeBoolean(s.remove);
				dos.writeBoolean(s.sign);
				dos.writeBoolean(s.visible);
				dos.writeInt(s.getAction());
				dos.writeInt(s.getFrame());
				if(s.id != null){
					dos.writeUTF(s.id);
				} else {
					dos.writeUTF("");
				}
				

				byte data[] = baos.toByteArray();
				id = rsShot.addRecord(data, 0, data.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> storage a shot exception");
				e.printStackTrace();
			}
			return id;
		}
		
		private Shot getAShot(int recID){
			Shot s = null;
			try {
				byte data[] = rsShot.getRecord(recID);
				ByteArrayInputStream bsis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bsis);
				byte type = dis.readByte();
				int x = dis.readInt();
				int y = dis.readInt();
				String plantId = dis.readUTF();
				String penguinId = dis.readUTF();
				byte state = dis.readByte();
				int shotVectorID = dis.readInt();
				int plantType = dis.readInt();
				Plant plant = null;
				// Linear search over every grid cell. If several plants share the id the last one
				// found wins; if none matches, the shot is built with a null plant.
				for(int i = 0; i < DataContainer.plantArray.length; i++){
					for(int j = 0; j < DataContainer.plantArray[i].length; j++){
						for(int k = 0; k < DataContainer.plantArray[i][j].length; k++){
							if(DataContainer.plantArray[i][j][k] != null && DataContainer.plantArray[i][j][k].id != null && DataContainer.plantArray[i][j][k].id.equals(plantId)){
								plant = DataContainer.plantArray[i][j][k];
							}
						}
					}
				}
				
				Penguin penguin = null;
				// -1000 is the no-penguin marker; otherwise only Penguin entries are compared, so
				// plain sprites in penguinVector are never picked.
				if(!penguinId.equals("-1000")){
					for(int i = 0; i < DataContainer.penguinVector.length; i++){
						for(int j = 0; j < DataContainer.penguinVector[i].size(); j++){
							if(DataContainer.penguinVector[i].elementAt(j) instanceof Penguin){
								Penguin peng = (Penguin) DataContainer.penguinVector[i].elementAt(j);
								if(peng.id.equals(penguinId)){
									penguin = peng;
								}
							}
						}
					}
				}
				// The constructor receives the relinked objects; state and the remaining fields
				// are then copied over whatever the constructor set.
				s = new Shot(x, y, type, plantType, shotVectorID, plant, penguin);
				s.state = state;
				s.interval = dis.readInt();
				s.smallX = dis.readInt();
				s.small = dis.readBoolean();
				s.SignX = dis.readInt();
				s.SignY = dis.readInt();
				s.xSpeed = dis.readInt();
				s.ySpeed = dis.readInt();
				s.tempSpeed = dis.readInt();
				s.shotsign = dis.readByte();
				s.lastState = dis.readByte();
				s.suboff = dis.readBoolean();
				s.crash = dis.readBoolean();
				s.GetfirstX = dis.readBoolean();
				s.remove = dis.readBoolean();
				s.sign = dis.readBoolean();
				s.visible = dis.readBoolean();
				s.setAction(dis.readInt());
				s.setFrame(dis.readInt());
				s.id = dis.readUTF();
				
				bsis.close();
				dis.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> get a shot exception");
				e.printStackTrace();
			}
			return s;
		}
		
		
		//存储ShotVector
		private void sotrageShotVector(){
			try {
				// Rows are walked in order, but the row a shot belongs to is its own shotVectorID
				// field, which getShotStorage uses to put it back.
				cleanStore(rsShot);
				for(int i = 0; i < DataContainer.shotVector.length; i++){
					for(int j = 0; j < DataContainer.shotVector[i].size(); j++){
						storageAShot((Shot) DataContainer.shotVector[i].elementAt(j));
					}
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> sotrageShotVector exception");
			}
		}
		
		//获取Shot Storage
		private void getShotStorage(){
			try {
				RecordEnumeration reShot = rsShot.enumerateRecords(null, null, true);
				while(reShot.hasNextElement()){
					Shot shot = getAShot(reShot.nextRecordId());
					// The shot's own shotVectorID picks the row; a null shot from a failed read
					// throws here, and the catch ends loading of the remaining shots.
					DataContainer.shotVector[shot.shotVectorID].addElement(shot);
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> get Shot storage exception");
				e.printStackTrace();
			}
		}

		//存储一个Effect
		private int storageAEffect(Object obj){
			int id = 0;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				// Tag byte 1 marks a PlantEffect and 2 an Effect; getAEffect reads this byte to
				// pick the layout, and an object of neither kind writes nothing, so an empty
				// record is added.
				if(obj instanceof PlantEffect){
					dos.writeByte(1);
					PlantEffect pe = (PlantEffect) obj;
					dos.writeByte(pe.effectType);
					dos.writeInt(pe.x);
					dos.writeInt(pe.y);
					dos.writeBoolean(pe.visible);
					// Action is written as a single byte for both effect kinds, while penguins,
					// plants and shots store it as an int; getAEffect uses readByte to match.
					dos.writeByte(pe.getAction());
					dos.writeInt(pe.getFrame());
					if(pe.id != null){
						dos.writeUTF(pe.id);
					} else {
						dos.writeUTF("");
					}
				} else if(obj instanceof Effect){
					dos.writeByte(2);
					Effect e = (Effect) obj;
					dos.writeByte(e.type);
					
					// Effects of type 5 carry no plant id; getAEffect skips that read under the
					// same condition. An Effect13 has no plant until it hits one: "-1000", as for
					// the penguin.
					if(e.type != 5){
						if(e.plant != null){
							dos.writeUTF(e.plant.id);
						} else {
							dos.writeUTF("-1000");
						}
					}
					
					if(e.penguin != null){
						dos.writeUTF(e.penguin.id);
					} else {
						dos.writeUTF("-1000");
					}
					dos.writeInt(e.killPlantFrame);
					dos.writeInt(e.endX);
					dos.writeInt(e.endY);
					// Speeds and the fractional position xdouble, ydouble are doubles so the
					// effect resumes its path without rounding; the integer x and y follow and are
					// restored after construction.
					dos.writeDouble(e.xSpeed);
					dos.writeDouble(e.ySpeed);
					dos.writeDouble(e.ydouble);
					dos.writeDouble(e.xdouble);
					dos.writeBoolean(e.isCollided);
					dos.writeInt(e.x);
					dos.writeInt(e.y);
					dos.writeBoolean(e.visible);
					dos.writeByte(e.getAction());
					dos.writeInt(e.getFrame());
					if(e.id != null){
						dos.writeUTF(e.id);
					} else {
						dos.writeUTF("");
					}
				}

				byte data[] = baos.toByteArray();
				id = rsEffect.addRecord(data, 0, data.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> storage a effect exception");
				e.printStackTrace();
			}
			return id;
		}
		
		private Object getAEffect(int recID){
			SpriteXSub obj = null;
			try {
				byte data[] = rsEffect.getRecord(recID);
				ByteArrayInputStream bsis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bsis);
				// stype selects the layout written by storageAEffect; any other value leaves obj
				// null and nothing more is read.
				int stype = dis.readByte();
				if(stype == 1){
					byte type = dis.readByte();
					int x = dis.readInt();
					int y = dis.readInt();
					boolean visible = dis.readBoolean();
					byte action = dis.readByte();
					int frame = dis.readInt();
					// PlantEffect takes its action in the constructor, so only visibility, frame
					// and id are set afterwards.
					PlantEffect pe = new PlantEffect(x, y, type, action);
					pe.visible = visible;
					pe.setFrame(frame);
					pe.id = dis.readUTF();
					obj = pe;
				} else if(stype == 2) {
					int type = dis.readByte();
					String plantId = null;
					// Mirrors the type 5 rule in storageAEffect: without this check the penguin id
					// would be read as the plant id and every later field would shift.
					if(type != 5){
						plantId = dis.readUTF();
					}
					String penguinId = dis.readUTF();
					Penguin penguin = null;
					// Same penguin search as getAShot; -1000 matches no penguin unless one really
					// has that id, so penguin stays null for effects saved without one.
					for(int i = 0; i < DataContainer.penguinVector.length; i++){
						for(int j = 0; j < DataContainer.penguinVector[i].size(); j++){
							if(DataContainer.penguinVector[i].elementAt(j) instanceof Penguin){
								Penguin peng = (Penguin) DataContainer.penguinVector[i].elementAt(j);
								if(peng.id.equals(penguinId)){
									penguin = peng;
								}
							}
						}
					}
					
					Plant plant = null;
					if(plantId != null){
						for(int i = 0; i < DataContainer.plantArray.length; i++){
							for(int j = 0; j < DataContainer.plantArray[i].length; j++){
								for(int k = 0; k < DataContainer.plantArray[i][j].length; k++){
									if(DataContainer.plantArray[i][j][k] != null && DataContainer.plantArray[i][j][k].id.equals(plantId)){
										plant = DataContainer.plantArray[i][j][k];
									}
								}
							}
						}
					}
					
					// Effect.createEffect picks the concrete class from type and receives the
					// relinked plant and penguin; the saved motion, position and frame fields then
					// replace its start values.
					Effect e = Effect.createEffect(type, plant, penguin);
					e.killPlantFrame = dis.readInt();
					e.endX = dis.readInt();
					e.endY = dis.readInt();
					e.xSpeed = dis.readDouble();
					e.ySpeed = dis.readDouble();
					e.ydouble = dis.readDouble();
					e.xdouble = dis.readDouble();
					e.isCollided = dis.readBoolean();
					e.x = dis.readInt();
					e.y = dis.readInt();
					e.visible = dis.readBoolean();
					e.setAction(dis.readByte());
					e.setFrame(dis.readInt());
					e.id = dis.readUTF();
					obj = e;
				}
				bsis.close();
				dis.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> get a shot exception");
				e.printStackTrace();
			}
			return obj;
		}
		
		
		//存储Effect Vector
		private void sotrageEffectVector(){
			try {
				// DataContainer.effect is one flat Vector holding both PlantEffect and Effect
				// objects, each saved with its tag.
				cleanStore(rsEffect);
				for(int i = 0; i < DataContainer.effect.size(); i++){
					storageAEffect(DataContainer.effect.elementAt(i));
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> sotrageEffectVector exception");
			}
		}
		
		//获取Effect Storage
		private void getEffectStorage(){
			try {
				// The object returned by getAEffect is dropped here, so nothing in this method
				// adds it to DataContainer.effect; any placement there rests on PlantEffect and
				// Effect.createEffect themselves.
				RecordEnumeration reEffect = rsEffect.enumerateRecords(null, null, true);
				while(reEffect.hasNextElement()){
					getAEffect(reEffect.nextRecordId());
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> get effect storage exception");
				e.printStackTrace();
			}
		}
		
		//存储一张卡片
		private int storageACard(PlantCard card){
			// x, y, cardID, cd and id come first because getACard needs exactly these for the
			// PlantCard constructor before it restores the flags and animation values.
			int id = 0;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeInt(card.x);
				dos.writeInt(card.y);
				dos.writeInt(card.cardID);
				dos.writeInt(card.cd);
				dos.writeUTF(card.id);
				dos.writeBoolean(card.showMasks);
				dos.writeBoolean(card.twoMasks);
				dos.writeBoolean(card.reverseCD);
				dos.writeBoolean(card.beganCooling);
				dos.writeBoolean(card.sdtopDetection);
				dos.writeBoolean(card.sdtopDetectionEgg);
				dos.writeBoolean(card.openFlashing);
				dos.writeDouble(card.animationX);
				dos.writeDouble(card.upFranme);
				dos.writeInt(card.startTimer);
				dos.writeBoolean(card.visible);
				
				byte data[] = baos.toByteArray();
				id = rsCard.addRecord(data, 0, data.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> storage a card exception");
				e.printStackTrace();
			}
			return id;
		}
		
		/**
		 * cardPublic is the single shared card built in getCardStorage and passed to every card
		 * rebuilt from the store.
		 */
		private PlantCard getACard(int recID, PlantCard cardPublic){
			PlantCard card = null;
			try {
				byte data[] = rsCard.getRecord(recID);
				ByteArrayInputStream bsis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bsis);
				int x = dis.readInt();
				int y = dis.readInt();
				int cardID = dis.readInt();
				int cd = dis.readInt();
				String id = dis.readUTF();
				card = new PlantCard(cardPublic, x, y, cardID, cd, id);
				card.showMasks = dis.readBoolean();
				card.twoMasks = dis.readBoolean();
				card.reverseCD = dis.readBoolean();
				card.beganCooling = dis.readBoolean();
				card.sdtopDetection = dis.readBoolean();
				card.sdtopDetectionEgg = dis.readBoolean();
				card.openFlashing = dis.readBoolean();
				card.animationX = dis.readDouble();
				card.upFranme = dis.readDouble();
				card.startTimer = dis.readInt();
				card.visible = dis.readBoolean();
				bsis.close();
				dis.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> get a card exception");
				e.printStackTrace();
			}
			return card;
		}
		
		//保存PlantCard
		private void sotrageCardVector(){
			try {
				cleanStore(rsCard);
				PlantCard[] cardArray = ScreenGameOperation.cardArray;
				for(int i = 0; i < cardArray.length; i++){
					if(cardArray[i] != null){
						storageACard(cardArray[i]);
					}
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> sotrageCardVector exception");
			}
		}
		
		//获取PlantCard Storage
		private void getCardStorage(){
			try {
				// The static array is cleared first, so if loading throws before the end
				// ScreenGameOperation.cardArray stays null.
				ScreenGameOperation.cardArray = null;
				PlantCard cardPublic;
				// The shared card needs the card sprite; when SceneResLoader does not have it yet,
				// it is loaded first and then fetched.
				SpriteX spriteX = SceneResLoader.getSprite("card");
				if(spriteX != null){
					cardPublic = new PlantCard(spriteX);
				} else {
					SceneResLoader.load("card");
					cardPublic = new PlantCard(SceneResLoader.getSprite("card"));
				}
				RecordEnumeration reCard = rsCard.enumerateRecords(null, null, true);
				// The array gets one slot per saved record, counted before the loop; a card whose
				// read fails leaves a null slot.
				PlantCard []cardArray = new PlantCard[reCard.numRecords()];
				int i = 0;
				while(reCard.hasNextElement()){
					cardArray[i] = getACard(reCard.nextRecordId(), cardPublic);
					i ++;
					
				}
				ScreenGameOperation.cardArray = cardArray;
			} catch (Exception e) {
				System.out.println(">>> xp ---> get card storage exception");
				e.printStackTrace();
			}
		}
		
		//存储一个Prop
		private int storageAProp(Prop prop){
			// gridX, gridY and type come first as single bytes because getAProp needs type and
			// gridY to pick and construct the subclass before reading the rest.
			int id = 0;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeByte(prop.gridX);
				dos.writeByte(prop.gridY);
				dos.writeByte(prop.type);
				dos.writeInt(prop.x);
				dos.writeInt(prop.y);
				dos.writeInt(prop.xEnd);
				dos.writeInt(prop.yEnd);
				dos.writeByte(prop.state);
				dos.writeInt(prop.remainTimeFrame);
				dos.writeByte(prop.sunshineState);
				dos.writeInt(prop.tempFramNum);
				dos.writeBoolean(prop.run);
				dos.writeByte(prop.rand);
				dos.writeInt(prop.singy);
				dos.writeBoolean(prop.visible);
				dos.writeInt(prop.getAction());
				dos.writeInt(prop.getFrame());
				if(prop.id != null){
					dos.writeUTF(prop.id);
				} else {
					dos.writeUTF("");
				}
				byte data[] = baos.toByteArray();
				id = rsProp.addRecord(data, 0, data.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> storage a prop exception");
				e.printStackTrace();
			}
			return id;
		}
		
		private Prop getAProp(int recID){
			Prop prop = null;
			try {
				byte data[] = rsProp.getRecord(recID);
				ByteArrayInputStream bsis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bsis);
				byte gdx = dis.readByte();
				byte gdy = dis.readByte();
				byte ty = dis.readByte();
				int x = dis.readInt();
				int y = dis.readInt();
				int xe = dis.readInt();
				int ye = dis.readInt();
				
				// Only types 0 to 5 and 17 are rebuilt. Prop0 alone gets position and grid row in
				// its constructor; the others are filled in by the assignments below.
				switch(ty){
				case 0:
					prop = new Prop0(x, y, gdy);
					break;
				case 1:
					prop = new Prop1();
					break;
				case 2:
					prop = new Prop2();
					break;
				case 3:
					prop = new Prop3();
					break;
				case 4:
					prop = new Prop4();
					break;
				case 5:
					prop = new Prop5();
					break;
				case 17:
					prop = new Prop17();
					break;
				}
				prop.x = x;
				prop.y = y;
				prop.gridX = gdx;
				prop.gridY = gdy;
				prop.xEnd = xe;
				prop.yEnd = ye;
				prop.state = dis.readByte();
				prop.remainTimeFrame = dis.readInt();
				prop.sunshineState = dis.readByte();
				prop.tempFramNum = dis.readInt();
				prop.run = dis.readBoolean();
				prop.rand = dis.readByte();
				prop.singy = dis.readInt();
				prop.visible = dis.readBoolean();
				prop.setAction(dis.readInt());
				prop.setFrame(dis.readInt());
				prop.id = dis.readUTF();
				bsis.close();
				dis.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> get a prop exception");
				e.printStackTrace();
			}
			return prop;
		}
		
		private void sotragePropVector(){
			try {
				cleanStore(rsProp);
				for(int i = 0; i < DataContainer.propVector.length; i++){
					for(int j = 0; j < DataContainer.propVector[i].size(); j++){
						storageAProp((Prop) DataContainer.propVector[i].elementAt(j));
					}
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> sotragePropVector exception");
				e.printStackTrace();
			}
		}
		
		//获取Prop Storage
		private void getPropStorage(){
			try {
				RecordEnumeration reProp = rsProp.enumerateRecords(null, null, true);
				while(reProp.hasNextElement()){
					Prop prop = getAProp(reProp.nextRecordId());
					// Type 0 props are not added to propVector here; the others go to the row
					// given by their saved gridY.
					if(prop.type != 0){
						DataContainer.propVector[prop.gridY].addElement(prop);
					}
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> get prop storage exception");
				e.printStackTrace();
				
			}
		}
		
		//存储Game
		private int storageGame(){
			// One record holds the level-wide counters from DataContainer plus the mini game
			// state. getGame reads all of it and getGameNumber reads part of it, so a field added
			// here must be added at the same place in both readers.
			cleanStore(rsGame);
			int id = 0;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				
				// isTollgate leads the record; getGameNumber skips it along with frameNum and
				// penguinNumGroup.
				dos.writeBoolean(DataContainer.isTollgate);
				dos.writeInt(DataContainer.frameNum);
				dos.writeInt(DataContainer.penguinNumGroup);
				
				// penguinNumGroupMade is written without a length, and the readers loop over the
				// current array length, so the array must be the same length when loading as when
				// saving.
				for(int i = 0; i < DataContainer.penguinNumGroupMade.length; i++){
					dos.writeByte(DataContainer.penguinNumGroupMade[i]);
				}
				
				// Each Hashtable is written as its size followed by key and value pairs, both
				// converted with toString and parsed as ints, so they must hold decimal integer
				// text. Example: a table holding key 3 with value 5 becomes the ints 1, 3, 5, and
				// getGame puts back the Strings 3 and 5. The number of tables is also not written,
				// as with the byte array above.
				for(int i = 0; i < DataContainer.penguinTypeNumBigGroupMade.length; i++){
					
					Enumeration enumh = DataContainer.penguinTypeNumBigGroupMade[i].keys();
					dos.writeInt(DataContainer.penguinTypeNumBigGroupMade[i].size());
					for(int j = 0; j < DataContainer.penguinTypeNumBigGroupMade[i].size(); j++){
						if(enumh.hasMoreElements()){
							Object obj = enumh.nextElement();
							dos.writeInt(Integer.parseInt(obj.toString()));
							dos.writeInt(Integer.parseInt(DataContainer.penguinTypeNumBigGroupMade[i].get(obj).toString()));
						}
					}
				}
				
				dos.writeInt(DataContainer.level);
				dos.writeInt(DataContainer.levelBig);
				dos.writeInt(DataContainer.levelSmall);
				dos.writeInt(DataContainer.levelGroup);
				dos.writeInt(DataContainer.isMakePenguinFirst);
				dos.writeDouble(DataContainer.groupScale);
				dos.writeLong(DataContainer.beforeGroupTime);
				dos.writeInt(DataContainer.makePenguinFrame);
				dos.writeInt(DataContainer.makePenguinFrameTmp);
				// A null randomTime is saved as length 0; getGame reads 0 as "leave
				// DataContainer.randomTime unchanged", not as null, and the same holds for the
				// mini game arrays below.
				if(DataContainer.randomTime != null){
					dos.writeInt(DataContainer.randomTime.length);
					for(int i = 0; i < DataContainer.randomTime.length; i++){
						dos.writeByte(DataContainer.randomTime[i]);
					}
				} else {
					dos.writeInt(0);
				}

				dos.writeBoolean(DataContainer.firstGroup);
				dos.writeByte(DataContainer.index);
				// overPenguins entries are saved through toString and come back as Strings,
				// whatever type they had when saved.
				dos.writeInt(DataContainer.overPenguins.size());
				for(int i = 0; i < DataContainer.overPenguins.size(); i++){
					dos.writeUTF(DataContainer.overPenguins.elementAt(i).toString());
				}
				dos.writeByte(DataContainer.map);
				dos.writeBoolean(DataContainer.moneyDrops);
				dos.writeInt(DataContainer.sunshineNumber);
				dos.writeInt(DataContainer.smallGameNumbers);
				dos.writeInt(DataContainer.levelTransmit);
				dos.writeInt(DataContainer.levelHitPenguins);
				dos.writeInt(DataContainer.levelBrokenEgg);
				// Unlike randomTime there is no null branch here, and getGame always allocates a
				// new array of the saved length, even when that length is 0.
				dos.writeInt(DataContainer.selectCardIdData.length);
				for(int i = 0; i < DataContainer.selectCardIdData.length; i++){
					dos.writeInt(DataContainer.selectCardIdData[i]);
				}
				dos.writeInt(DataContainer.penguinID);
				dos.writeInt(DataContainer.plantID);
				dos.writeInt(DataContainer.tollgateID);
				
				//小游戏
				if(ScreenGameBrokenEgg.allocationRecord != null){
					dos.writeInt(ScreenGameBrokenEgg.allocationRecord.length);
					for(int i = 0; i < ScreenGameBrokenEgg.allocationRecord.length; i++){
						for(int j = 0; j < 3; j++){
							dos.writeInt(ScreenGameBrokenEgg.allocationRecord[i][j]);
						}
					}
				} else {
					dos.writeInt(0);
				}
				
				if(ScreenGameHitPenguins.showPenguinsNumber != null){
					dos.writeInt(ScreenGameHitPenguins.showPenguinsNumber.length);
					for(int i = 0; i < ScreenGameHitPenguins.showPenguinsNumber.length; i++){
							dos.writeInt(ScreenGameHitPenguins.showPenguinsNumber[i]);
					}
				} else {
					dos.writeInt(0);
				}
				
				// A boolean flag comes before spriteCL so the reader knows whether a
				// storageAnimation block follows.
				if(ScreenGameHitPenguins.spriteCL != null){
					dos.writeBoolean(true);
					storageAnimation(ScreenGameHitPenguins.spriteCL, dos);
				} else {
					dos.writeBoolean(false);
				}
				
				if(ScreenGameTransmit.showCardNumber != null){
					dos.writeInt(ScreenGameTransmit.showCardNumber.length);
					for(int i = 0; i < ScreenGameTransmit.showCardNumber.length; i++){
							dos.writeInt(ScreenGameTransmit.showCardNumber[i]);
					}
				} else {
					dos.writeInt(0);
				}
				
				if(ScreenGameTransmit.showPenguinsNumber != null){
					dos.writeInt(ScreenGameTransmit.showPenguinsNumber.length);
					for(int i = 0; i < ScreenGameTransmit.showPenguinsNumber.length; i++){
							dos.writeInt(ScreenGameTransmit.showPenguinsNumber[i]);
					}
				} else {
					dos.writeInt(0);
				}

				dos.writeInt(ScreenGameOperation.startTime);
				
				byte data[] = baos.toByteArray();
				id = rsGame.addRecord(data, 0, data.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> storage getGame exception");
				e.printStackTrace();
			}
			return id;
		}
		private void getGame(){
			try {
				// Only the first record is read; storageGame empties the store before adding its
				// single record.
				RecordEnumeration reGame = rsGame.enumerateRecords(null, null, true);
				if(rsGame.getNumRecords() > 0){
					byte data[] = rsGame.getRecord(reGame.nextRecordId());
					ByteArrayInputStream bsis = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bsis);
					DataContainer.isTollgate = dis.readBoolean();
					DataContainer.frameNum = dis.readInt();
					DataContainer.penguinNumGroup = dis.readInt();
					
					for(int i = 0; i < DataContainer.penguinNumGroupMade.length; i++){
						DataContainer. penguinNumGroupMade[i] = dis.readByte();
					}
					
					for(int i = 0; i < DataContainer.penguinTypeNumBigGroupMade.length; i++){
						int size = dis.readInt();
						// Entries are put into the existing Hashtables without clearing them;
						// readTollgate calls DataContainer.clearAll before this.
						for(int j = 0; j < size; j++){
							int key = dis.readInt();
							int value = dis.readInt();
							DataContainer.penguinTypeNumBigGroupMade[i].
							put(String.valueOf(key), String.valueOf(value));
						}
					}
					
					DataContainer.level = dis.readInt();
					DataContainer.levelBig = dis.readInt();
					DataContainer.levelSmall = dis.readInt();
					DataContainer.levelGroup = dis.readInt();
					DataContainer.isMakePenguinFirst = dis.readInt();
					DataContainer.groupScale = dis.readDouble();
					DataContainer.beforeGroupTime = dis.readLong();
					DataContainer.makePenguinFrame = dis.readInt();
					DataContainer.makePenguinFrameTmp = dis.readInt();
					int size = dis.readInt();
					if(size > 0){
						DataContainer.randomTime = new byte[size];
						for(int i = 0; i < DataContainer.randomTime.length; i++){
							DataContainer.randomTime[i] = dis.readByte();
						}
					}
					DataContainer.firstGroup = dis.readBoolean();
					DataContainer.index = dis.readByte();
					size = dis.readInt();
					for(int i = 0; i < size; i++){
						DataContainer.overPenguins.addElement(dis.readUTF());
					}
					DataContainer.map = dis.readByte();
					DataContainer.moneyDrops = dis.readBoolean();
					DataContainer.sunshineNumber = dis.readInt();
					DataContainer.smallGameNumbers = dis.readInt();
					DataContainer.levelTransmit = dis.readInt();
					DataContainer.levelHitPenguins = dis.readInt();
					DataContainer.levelBrokenEgg = dis.readInt();
					DataContainer.selectCardIdData = new int[dis.readInt()];
					for(int i = 0; i < DataContainer.selectCardIdData.length; i++){
						DataContainer.selectCardIdData[i] = dis.readInt();
					}
					DataContainer.penguinID = dis.readInt();
					DataContainer.plantID = dis.readInt();
					DataContainer.tollgateID = dis.readInt();
					
					size = dis.readInt();
					if(size > 0){
						ScreenGameBrokenEgg.allocationRecord = new int[size][3];
						for(int i = 0; i < ScreenGameBrokenEgg.allocationRecord.length; i++){
							for(int j = 0; j < 3; j++){
								ScreenGameBrokenEgg.allocationRecord[i][j] = dis.readInt();
							}
						}
					}
					
					size = dis.readInt();
					if(size > 0){
						ScreenGameHitPenguins.showPenguinsNumber = new int[size];
						for(int i = 0; i < ScreenGameHitPenguins.showPenguinsNumber.length; i++){
							ScreenGameHitPenguins.showPenguinsNumber[i] = dis.readInt();
						}
					}
					
					// getAnimation creates the sprite from a loaded resource, which is why
					// readTollgate runs getRes before getGame.
					boolean hasSpriteCL = dis.readBoolean();
					if(hasSpriteCL){
						ScreenGameHitPenguins.spriteCL = getAnimation(dis);
					}
					
					 size = dis.readInt();
					if(size > 0){

						ScreenGameTransmit.showCardNumber = new int[size];

						for(int i = 0; i < ScreenGameTransmit.showCardNumber.length; i++){
							ScreenGameTransmit.showCardNumber[i] = dis.readInt();
						}
					}
					
					size = dis.readInt();
					if(size > 0){
						ScreenGameTransmit.showPenguinsNumber = new int[size];
						for(int i = 0; i < ScreenGameTransmit.showPenguinsNumber.length; i++){
							ScreenGameTransmit.showPenguinsNumber[i] = dis.readInt();
						}
					}
					ScreenGameOperation.startTime = dis.readInt();
					
					bsis.close();
					dis.close();
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> get getGame exception");
				e.printStackTrace();
				
			}
		}
		
		/**
		 * Reads the game record of the store that getGkNumber opened without changing
		 * DataContainer, skipping fields in storageGame's order. The result holds levelBig, a
		 * level counter and smallGameNumbers; any slot not reached, including all three when the
		 * store is empty, stays -1.
		 */
		private int[] getGameNumber(int id){
			int[] gameNumber = { -1, -1, -1};
			try {
				RecordEnumeration reGame = rsGame.enumerateRecords(null, null, true);
				if(rsGame.getNumRecords() > 0){
					byte data[] = rsGame.getRecord(reGame.nextRecordId());
					ByteArrayInputStream bsis = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bsis);
					// Each skipped read must match a write in storageGame exactly; a single
					// mismatch shifts every later value.
					dis.readBoolean();
					dis.readInt();
					dis.readInt();
					int i = 0;
					for(i = 0; i < DataContainer.penguinNumGroupMade.length; i++){
						dis.readByte();
					}
					for(i = 0; i < DataContainer.penguinTypeNumBigGroupMade.length; i++){
						int size = dis.readInt();
						for(int j = 0; j < size; j++){
							dis.readInt();
							dis.readInt();
						}
					}
					
					// The skipped int is level; levelBig and levelSmall follow.
					dis.readInt();
					gameNumber[0] = dis.readInt();
					gameNumber[1] = dis.readInt();
					dis.readInt();
					dis.readInt();
					dis.readDouble();
					dis.readLong();
					dis.readInt();
					dis.readInt();
					int size = dis.readInt();
					if(size > 0){
						for(i = 0; i < size; i++){
							dis.readByte();
						}
					}
					dis.readBoolean();
					dis.readByte();
					size = dis.readInt();
					for(i = 0; i < size; i++){
						dis.readUTF();
					}
					dis.readByte();
					dis.readBoolean();
					dis.readInt();
					gameNumber[2] = dis.readInt();
					
					
					// id decides which counter ends in slot 1 by reading further along
					// levelTransmit, levelHitPenguins and levelBrokenEgg. Id 0 keeps levelSmall,
					// id 1 stops at levelTransmit, id 2 at levelHitPenguins, and 3 or more at
					// levelBrokenEgg. Example: id 2 reads levelTransmit and then levelHitPenguins,
					// so slot 1 holds levelHitPenguins.
					if(id != 0){
						gameNumber[1] = dis.readInt();
						if(id != 1){
							gameNumber[1] = dis.readInt();
							if(id != 2){
								gameNumber[1] = dis.readInt();
								if(id != 3){
									bsis.close();
									dis.close();
								}
							}
						}
						
					}
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> get getGameNumber exception");
				e.printStackTrace();
			}
			return gameNumber;
		}
		
		//存储Users
		private int storageUsers(){
			// Each array is written with its length so getUsers can replace the DataContainer
			// array with a new one of the saved size.
			int id = 0;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeInt(DataContainer.moneyNumber);
				dos.writeInt(DataContainer.usersOpenTollgate_Game.length);
				for(int i = 0; i < DataContainer.usersOpenTollgate_Game.length; i++){
					dos.writeBoolean(DataContainer.usersOpenTollgate_Game[i]);
				}
				
				dos.writeInt(DataContainer.usersOpenTollgate_SmallGame.length);
				for(int i = 0; i < DataContainer.usersOpenTollgate_SmallGame.length; i++){
					dos.writeBoolean(DataContainer.usersOpenTollgate_SmallGame[i]);
				}
				dos.writeInt(DataContainer.usersOpenCard.length);
				for(int i = 0; i < DataContainer.usersOpenCard.length; i++){
					dos.writeBoolean(DataContainer.usersOpenCard[i]);
				}
				dos.writeBoolean(DataContainer.isMusicOpenEffect);
				dos.writeBoolean(DataContainer.isMusicOpenBackground);
				dos.writeBoolean(DataContainer.isShakeOpen);
				dos.writeInt(DataContainer.musicLevelBackground);
				dos.writeInt(DataContainer.musicLevelEffect);
				dos.writeInt(DataContainer.hasPropNum.length);
				for(int i = 0; i < DataContainer.hasPropNum.length; i++){
					dos.writeByte(DataContainer.hasPropNum[i]);
				}
				dos.writeInt(DataContainer.usersOpenPenguin.length);
				for(int i = 0; i < DataContainer.usersOpenPenguin.length; i++){
					dos.writeBoolean(DataContainer.usersOpenPenguin[i]);
				}
				
				byte data[] = baos.toByteArray();
				
				// cleanStore deletes every record first, so the store is normally empty and the
				// record is added; setRecord on the first record is used only when records remain
				// after cleaning, and then the returned id stays 0.
				cleanStore(rsUsers);
				if(rsUsers.getNumRecords() <= 0){
					id = rsUsers.addRecord(data, 0, data.length);
				} else {
					RecordEnumeration reUsers = rsUsers.enumerateRecords(null, null, true);
					rsUsers.setRecord(reUsers.nextRecordId(), data, 0, data.length);
				}
				baos.close();
				dos.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> storage users exception");
				e.printStackTrace();
			}
			return id;
		}
		/**
		 * Only the first record is read; when the store is empty DataContainer keeps its current
		 * profile values.
		 */
		private void getUsers(){
			try {
				RecordEnumeration reUsers = rsUsers.enumerateRecords(null, null, true);
				if(rsUsers.getNumRecords() > 0){
					byte data[] = rsUsers.getRecord(reUsers.nextRecordId());
					ByteArrayInputStream bsis = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bsis);
					DataContainer.moneyNumber = dis.readInt();
					DataContainer.usersOpenTollgate_Game = new boolean[dis.readInt()];
					for(int i = 0; i < DataContainer.usersOpenTollgate_Game.length; i++){
						DataContainer.usersOpenTollgate_Game[i] = dis.readBoolean();
					}
					DataContainer.usersOpenTollgate_SmallGame = new boolean[dis.readInt()];
					for(int i = 0; i < DataContainer.usersOpenTollgate_SmallGame.length; i++){
						DataContainer.usersOpenTollgate_SmallGame[i] = dis.readBoolean();
					}
					DataContainer.usersOpenCard = new boolean[dis.readInt()];
					for(int i = 0; i < DataContainer.usersOpenCard.length; i++){
						DataContainer.usersOpenCard[i] = dis.readBoolean();
					}
					DataContainer.isMusicOpenEffect = dis.readBoolean();
					DataContainer.isMusicOpenBackground = dis.readBoolean();
					DataContainer.isShakeOpen = dis.readBoolean();
					DataContainer.musicLevelBackground = dis.readInt();
					DataContainer.musicLevelEffect = dis.readInt();
					DataContainer.hasPropNum = new byte[dis.readInt()];
					for(int i = 0; i < DataContainer.hasPropNum.length; i++){
						DataContainer.hasPropNum[i] = dis.readByte();
					}
					DataContainer.usersOpenPenguin = new boolean[dis.readInt()];
					for(int i = 0; i < DataContainer.usersOpenPenguin.length; i++){
						DataContainer.usersOpenPenguin[i] = dis.readBoolean();
					}
					bsis.close();
					dis.close();
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> get users exception");
				e.printStackTrace();
			}
		}
		
		//存储Res
		private int storageRes(){
			// Only the names (the Hashtable keys) of the loaded sprite and sound resources are
			// saved, each list preceded by its count, so getRes can reload the same resources on
			// restore.
			cleanStore(rsRes);
			int id = 0;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeInt(SceneResLoader.spriteRes.size());
				Enumeration enumh = SceneResLoader.spriteRes.keys();
				// The loop runs size times but writes only while the enumeration has elements, so
				// count and names stay in step as long as the table is not changed meanwhile.
				for(int i = 0; i < SceneResLoader.spriteRes.size(); i++){
					if(enumh.hasMoreElements()){
						Object obj = enumh.nextElement();
						dos.writeUTF(obj.toString());
					}
				}
				dos.writeInt(SceneResLoader.soundRes.size());
				enumh = SceneResLoader.soundRes.keys();
				for(int i = 0; i < SceneResLoader.soundRes.size(); i++){
					if(enumh.hasMoreElements()){
						Object obj = enumh.nextElement();
						dos.writeUTF(obj.toString());
					}
				}
				byte data[] = baos.toByteArray();
				id = rsRes.addRecord(data, 0, data.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> storage res exception");
				e.printStackTrace();
			}
			return id;
		}
		private void getRes(){
			// SceneResLoader is cleared before reading; when the store has no record the method
			// returns at once, before initRes, and the loader stays empty.
			SceneResLoader.clear();
			try {
				RecordEnumeration reRes = rsRes.enumerateRecords(null, null, true);
				if(rsRes.getNumRecords() <= 0){
					return;
				}
				byte data[] = rsRes.getRecord(reRes.nextRecordId());
				ByteArrayInputStream bsis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bsis);
				int size = dis.readInt();
				for(int i = 0; i < size; i++){
					// Sprite and sound names go into the same Vector, so initRes receives one
					// combined list without the split.
					resName.addElement(dis.readUTF());
				}
				size = dis.readInt();
				for(int i = 0; i < size; i++){
					resName.addElement(dis.readUTF());
				}
				bsis.close();
				dis.close();
			} catch (Exception e) {
				System.out.println(">>> xp ---> get res exception");
				e.printStackTrace();
			}
			// initRes also runs after a read failure, with whatever names were collected before
			// it.
			SceneResLoader.initRes(resName);
		}
		
		/**
		 * Compact layout for a sprite that is only an animation: image name, position, visibility,
		 * action, frame and id. It is embedded in penguin records under tag 1 and in the game
		 * record for spriteCL, and getAnimation reads it in the same order.
		 */
		private void storageAnimation(SpriteXSub spr, DataOutputStream dos){
			try {
				dos.writeUTF(spr.image_Name);
				dos.writeInt(spr.x);
				dos.writeInt(spr.y);
				dos.writeBoolean(spr.visible);
				dos.writeInt(spr.getAction());
				dos.writeInt(spr.getFrame());
				dos.writeUTF(spr.id);
			} catch (Exception e) {
				System.out.println(">>> xp ---> storage animation exception");
				e.printStackTrace();
			}
		}
		
		private SpriteXSub getAnimation(DataInputStream dis){
			SpriteXSub sub = null;
			try {
				String imageNamge = dis.readUTF();
				// The sprite is looked up by the saved image name, so its resource must already be
				// loaded; image_Name is set again at the end so the next save writes the same
				// name.
				sub = new SpriteXSub(SceneResLoader.getSprite(imageNamge));
				sub.setX(dis.readInt());
				sub.setY(dis.readInt());
				sub.visible = dis.readBoolean();
				sub.setAction(dis.readInt());
				sub.setFrame(dis.readInt());
				sub.id = dis.readUTF();
				sub.image_Name = imageNamge;
			} catch (Exception e) {
				System.out.println(">>> xp ---> get animation exception");
				e.printStackTrace();
			}
			return sub;
		}
		
		//开启DataStorage 所有的RS
		public void openDataStorage(){
			// isTollgate selects the GK set; otherwise smallGameNumbers 1, 2 and 3 select CS, DQ
			// and BD. For any other value the eight per-mode fields keep whatever stores they
			// referred to before. openRecordStore is called with create set to true, so a missing
			// store is created empty.
			if(DataContainer.isTollgate){
				rsPenguin = openStore(penguinGK);
				rsPlant = openStore(plantGK);
				rsShot = openStore(shotGK);
				rsEffect = openStore(effectGK);
				rsCard = openStore(cardGK);
				rsProp = openStore(propGK);
				rsRes = openStore(resGK);
				rsGame = openStore(gameGK);
			} else {
				if(DataContainer.smallGameNumbers == 1){
					rsPenguin = openStore(penguinCS);
					rsPlant = openStore(plantCS);
					rsShot = openStore(shotCS);
					rsEffect = openStore(effectCS);
					rsCard = openStore(cardCS);
					rsProp = openStore(propCS);
					rsRes = openStore(resCS);
					rsGame = openStore(gameCS);
				} else if(DataContainer.smallGameNumbers == 2){
					rsPenguin = openStore(penguinDQ);
					rsPlant = openStore(plantDQ);
					rsShot = openStore(shotDQ);
					rsEffect = openStore(effectDQ);
					rsCard = openStore(cardDQ);
					rsProp = openStore(propDQ);
					rsRes = openStore(resDQ);
					rsGame = openStore(gameDQ);
				} else if(DataContainer.smallGameNumbers == 3){
					rsPenguin = openStore(penguinBD);
					rsPlant = openStore(plantBD);
					rsShot = openStore(shotBD);
					rsEffect = openStore(effectBD);
					rsCard = openStore(cardBD);
					rsProp = openStore(propBD);
					rsRes = openStore(resBD);
					rsGame = openStore(gameBD);
				}
			}
			rsUsers = openStore(users);
		}
		
		//关闭DataStorage 所有的RS
		public void closeDataStorage(){
			// closeStore ignores null fields, so stores that never opened do not stop the others
			// from closing.
			closeStore(rsPenguin);
			closeStore(rsPlant);
			closeStore(rsShot);
			closeStore(rsEffect);
			closeStore(rsCard);
			closeStore(rsProp);
			closeStore(rsRes);
			closeStore(rsGame);
			closeStore(rsUsers);
		}
		
		//对tollgate的存储
		private void storeTollgate(){
			// Runs on the save thread. Every step empties its store before writing, so a save
			// replaces the previous one for this mode, and storageUsers saves the profile along
			// with the level.
			openDataStorage();
			sotragePenguinVector();
			sotragePlantVector();
			sotrageShotVector();
			sotrageEffectVector();
			sotrageCardVector();
			sotragePropVector();
			storageGame();
			storageRes();
			storageUsers();
			
			closeDataStorage();
		}
		
		//读取Tollgate Storage
		public void readTollgate(){
			// The caller must have opened the stores, as readTollgateLR does. Resources come first
			// so sprites can be created, then counters and profile, then penguins and plants
			// before shots and effects, which search those containers by id, and finally cards and
			// props.
			DataContainer.clearAll();
			getRes();
			getGame();
			getUsers();
			getPenguinStorage();
			getPlantStorage();
			getShotStorage();
			getEffectStorage();
			getCardStorage();
			getPropStorage();
		}
		
		public void readTollgateLR(){
			// Loads only when DataContainer.readGame is set; otherwise no store is opened at all.
			if(DataContainer.readGame){
				openDataStorage();
				readTollgate();
				closeDataStorage();
			}
		}
		
		private void storeUsersData(){
			// Empties every per-mode store of the current mode and then saves the profile, which
			// discards the saved level but keeps user progress.
			openDataStorage();
			cleanStore(rsPenguin);
			cleanStore(rsPlant);
			cleanStore(rsShot);
			cleanStore(rsEffect);
			cleanStore(rsCard);
			cleanStore(rsProp);
			cleanStore(rsRes);
			cleanStore(rsGame);
			storageUsers();
			closeDataStorage();
		}
		
		public void storageUsersDataExit() {
			// Opens only the Users store, so the profile can be saved without opening or touching
			// any per-mode store.
			rsUsers = openStore(users);
			storageUsers();
			closeStore(rsUsers);
		}
		
		public void readUsers(){
			// Loads the profile alone; the per-mode stores stay closed.
			rsUsers = openStore(users);
			getUsers();
			closeStore(rsUsers);
		}
		
		public boolean detectionStorage(){
			boolean there = false;
			try {
				openDataStorage();
				// Returns true when any of the eight per-mode stores reports a size above zero. An
				// exception, for example from a field left null by a failed open, makes it return
				// false and skips closeDataStorage.
				if(rsPenguin.getSize() > 0 || rsPlant.getSize() > 0 || 
						rsShot.getSize() > 0 || rsEffect.getSize() > 0 || 
						rsCard.getSize() > 0 || rsProp.getSize() > 0 || 
						rsRes.getSize() > 0 || rsGame.getSize() > 0){
					there = true;
				}
				closeDataStorage();
			} catch (Exception e) {
				System.out.println(">>> xp ---> detection storage exception");
				e.printStackTrace();
			}
			return there;
		}
		
		public void readGameData(){
			// Same mode-to-store mapping as openDataStorage, but only the game store is opened, so
			// DataContainer counters are loaded without reading any object store.
			if(DataContainer.isTollgate){
				rsGame = openStore(gameGK);
			} else {
				if(DataContainer.smallGameNumbers == 1){
					rsGame = openStore(gameCS);
				} else if(DataContainer.smallGameNumbers == 2){
					rsGame = openStore(gameDQ);
				} else if(DataContainer.smallGameNumbers == 3){
					rsGame = openStore(gameBD);
				}
			}
			getGame();
			closeStore(rsGame);
		}
		
		public int[] getGkNumber(int id){
	    		// Ids 0 to 3 open the GK, CS, DQ and BD game stores; any other id opens nothing
	    		// new and reads whatever rsGame last referred to. getGameNumber uses the same id
	    		// to choose the counter in slot 1.
	    		switch(id){
	    		case 0:
	    			rsGame = openStore(gameGK);
	    			break;
	    		case 1:
	    			rsGame = openStore(gameCS);
	    			break;
	    		case 2:
	    			rsGame = openStore(gameDQ);	
	    			break;
	    		case 3:
	    			rsGame = openStore(gameBD);
	    			break;
	    		}
	    		 int[] gameNumber = getGameNumber(id);
	    		 closeStore(rsGame);
	    		return gameNumber;
		}
		
		//根据RS的key开启RS，返回创建的Store
		//如果key不存在，会新建一个
		private RecordStore openStore(String rsName){
			RecordStore rsReturn = null;
			try {
				// The true argument creates the store when it is missing; on failure null is
				// returned, and later calls on that field throw inside their own try blocks.
				rsReturn = RecordStore.openRecordStore(rsName, true);
			} catch (Exception e) {
				System.out.println(">>> xp ---> open store - " + rsName + " - exception");
				e.printStackTrace();
			}
			return rsReturn;
		}
		
		//关闭指定的RS
		private void closeStore(RecordStore rs){
			// Null is skipped so closing a store that never opened does nothing.
			if(rs != null){
				try {
					rs.closeRecordStore();
				} catch (Exception e) {
					System.out.println(">>> xp ---> close store exception");
					e.printStackTrace();
				}
			}
		}
		//清除指定的RS中的数据
		private void cleanStore(RecordStore rs){
			try {
				// Deletes records one at a time through an updating enumeration. If records still
				// remain, the whole store is deleted by name and openDataStorage reopens every
				// store of the current mode, replacing the rs fields; the callers then write
				// through those fields, not through the parameter.
				RecordEnumeration re = rs.enumerateRecords(null, null, true);
				while(re.hasNextElement()){
					rs.deleteRecord(re.nextRecordId());
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> clean store exception");
				e.printStackTrace();
			}
			try {
				if(rs.getNumRecords() > 0){
					deleteStore(rs);
				}
			} catch (Exception e) {
				System.out.println(">>> xp ---> clean store (delete Store) exception");
				e.printStackTrace();
			}
		}
		//删除一个指定的RS
		private void deleteStore(RecordStore rs){
			try {
				// A record store has to be closed before RecordStore.deleteRecordStore will remove
				// it, which is why closeStore runs before deleteRecord.
				String name = rs.getName();
				closeStore(rs);
				deleteRecord(name);
				openDataStorage();
			} catch (Exception e) {
				System.out.println(">>> xp ---> delete store exception");
				e.printStackTrace();
			}
		}
		
		//删除一个指定的RS
		private void deleteRecord(String name){
			try {
				// Removes the whole named record store with all its records, not a single record.
				RecordStore.deleteRecordStore(name);
			} catch (Exception e) {
				System.out.println(">>> xp ---> delete record exception");
				e.printStackTrace();
				
			}
		}
		
		//开启线程
		@Override
		public void run() {
			// Runs on the thread started by startStorage; only gkStore triggers work. storeType
			// then returns to -1 and storeState becomes storeComplete even after a save that
			// logged exceptions, because each step catches its own.
			switch(storeType){
			case gkStore:	
				storeTollgate();
				break;
			}
			storeType = -1;
			storeState = storeComplete;
		}
		
		public void storageTollgate(){
			// The job is recorded before the thread starts, so run always sees gkStore.
			storeType = gkStore;
			startStorage();
		}
		
		//存储users
		public void storageUsersData(){
			// Runs on the caller's thread and does not change storeState.
			storeUsersData();
		}
		
		//开始存储——开启该线程
		public void startStorage(){
			// storeState moves to storeStart before the thread exists, so a poller cannot read an
			// old storeComplete while this save is pending. A tip activity with a wait message is
			// started through startActivityForResult with TipBoxActivity.requestCode, and then the
			// save runs on a new thread with this object as its Runnable.
			storeState = storeStart;
			Intent tip = new Intent(MeteoroidActivity.mainAct.getBaseContext(), TipBoxActivity.class);
			tip.putExtra("tipCon", "正在为您保存游戏进度，请稍候！");
			MeteoroidActivity.mainAct.startActivityForResult(tip, TipBoxActivity.requestCode);
			new Thread(this).start();
		}
}
