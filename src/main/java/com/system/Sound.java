package com.system;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound {
	public static Vector playerVector=new Vector();
	public static Vector effectVector=new Vector();
	static Player playerTmp=null;
	public Sound(String name){
		try {
			if(DataContainer.isMusicOpenEffect){
				InputStream is=new ByteArrayInputStream(SceneResLoader.getSoundRes(name));
				Player player;
				if(name.endsWith(".wav")){
					player=Manager.createPlayer(is,"audio/x-wav");
				}else{
					player=Manager.createPlayer(is,"audio/midi");
				}
				player.realize();
				player.setLoopCount(1);
				VolumeControl vc=(VolumeControl)player.getControl("VolumeControl");
				vc.setLevel(DataContainer.musicLevelEffect);
				effectVector.addElement(player);
				player.start();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public Sound(String name,int loopCount) {
		try {
			InputStream is=new ByteArrayInputStream(SceneResLoader.getSoundRes(name));
			Player player;
			if(name.endsWith(".wav")){
				player=Manager.createPlayer(is,"audio/x-wav");
			}else{
				player=Manager.createPlayer(is,"audio/midi");
			}
			player.realize();
			VolumeControl vc=(VolumeControl)player.getControl("VolumeControl");
			vc.setLevel(DataContainer.musicLevelBackground);
			player.setLoopCount(loopCount);
			playerVector.addElement(player);
			if(!GameController.isPause&&DataContainer.isMusicOpenBackground){
				player.start();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	public static void process(){
		try{
			if(DataContainer.isMusicOpenBackground){
				if(!GameController.isPause){
					for(int i=0;i<playerVector.size();i++){
						playerTmp=null;
						playerTmp=(Player)playerVector.elementAt(i);
						if(playerTmp.getState()!=Player.STARTED){
							Player player=(Player)playerVector.elementAt(i);
							VolumeControl vc=(VolumeControl)player.getControl("VolumeControl");
							vc.setLevel(DataContainer.musicLevelBackground);
							player.start();
						}
					}
				}else{
					for(int i=0;i<playerVector.size();i++){
						if(((Player)playerVector.elementAt(i)).getState()==Player.STARTED){
							((Player)playerVector.elementAt(i)).stop();
						}
					}
				}
			}else{
				for(int i=0;i<playerVector.size();i++){
					if(((Player)playerVector.elementAt(i)).getState()==Player.STARTED){
						((Player)playerVector.elementAt(i)).stop();
					}
				}
			}
			for(int i=0;i<effectVector.size();i++){
				playerTmp=null;
				playerTmp=(Player)effectVector.elementAt(i);
				if(playerTmp.getState()==Player.PREFETCHED){
					playerTmp.close();
					effectVector.removeElementAt(i--);
				}
			}
		}catch(MediaException e) {
			e.printStackTrace();
		}
	}
	public void setMusicLevelEffect(int level){
		DataContainer.musicLevelEffect=level;
		for(int i=0;i<effectVector.size();i++){
			playerTmp=null;
			playerTmp=(Player)effectVector.elementAt(i);
			VolumeControl vc=(VolumeControl)playerTmp.getControl("VolumeControl");
			vc.setLevel(level);
		}
	}
	public static void setMusicLevelBackground(int level){
		DataContainer.musicLevelBackground=level;
		for(int i=0;i<playerVector.size();i++){
			playerTmp=null;
			playerTmp=(Player)playerVector.elementAt(i);
			VolumeControl vc=(VolumeControl)playerTmp.getControl("VolumeControl");
			vc.setLevel(level);
		}
	}
	public static void clearAll(){
		for(int i=0;i<effectVector.size();i++){
			((Player)effectVector.elementAt(i)).close();
		}
		effectVector.removeAllElements();
		for(int i=0;i<playerVector.size();i++){
			((Player)playerVector.elementAt(i)).close();
		}
		playerVector.removeAllElements();
	}
}
