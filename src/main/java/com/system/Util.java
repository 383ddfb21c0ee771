package com.system;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import org.meteoroid.core.DeviceManager;

public class Util {
	private static Random random = new Random();
	
	public static Image createImage(String imageName) {
		Image image = null;
	    try{
	    	image =Image.createImage("/"+imageName);
	    }catch (IOException e) {
			e.printStackTrace();
		}
	    return image; 
	}
	
	public static Player createPlayer(String playerName){
		Player player=null;
		try {
			player=Manager.createPlayer(DeviceManager.device.getResourceAsStream("/"+playerName),"audio/x-wav");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return player;
	}
	
	public static int round(double num){
		return (int)num + (((num * 10) % 10) > 5 ? 1 : 0);
	}
	
	public static int integer(double num) {
		int i = (int)num;
		return (i == num) ? i : (i + 1);
	}
	
	public static int random(int range){
		return random.nextInt(range);
	}
	
	/* Maps a screen x coordinate to a planting grid column (0-7). */
	public static byte getGridIndexX(int x) {
		x -= 1;
		byte xId = -1;
		int mapIndex = 0;
		if (DataContainer.map == 2) {
			mapIndex = 1;
		}
		if (x <= Data.plantingSign[mapIndex][0][0][0]) {
			xId = 0;
		} else if (x < Data.plantingSign[mapIndex][0][7][0] + Data.plantingSign[mapIndex][0][7][2]){
			for (int i = 0; i < Data.plantingSign[mapIndex][0].length; i++) {
				if (x < Data.plantingSign[mapIndex][0][i][0] + Data.plantingSign[mapIndex][0][i][2]) {
					xId = (byte)i;
					break;
				}
			}
		} else {
			xId = 7;
		}
		if (xId < 0 || xId > 7) {
			System.out.println(">>> xp ---> getGridIndexX exception xId=" + xId + " x=" + x);
		}
		return xId;
	}
	
	/* Maps a screen position to a planting grid row (0-4). */
	public static byte getGridIndexY(int x,int y) {
		y -= 1;
		byte yId = -1;
		int mapIndex = 0;
		if (DataContainer.map == 2) {
			mapIndex = 1;
		}
		int xId = getGridIndexX(x);
		for (int i = 0; i < Data.plantingSign[mapIndex].length; i++) {
			if (y < Data.plantingSign[mapIndex][i][xId][1]) {
				yId = (byte)i;
				break;
			}
		}
		if (yId == -1) {
			if (y <= Data.plantingSign[mapIndex][0][xId][1] - Data.plantingSign[mapIndex][0][xId][3]) {
				yId = 0;
			} else if (y >= Data.plantingSign[mapIndex][4][xId][1]) {
				yId = 4;
			}
		}
		if (yId < 0 || yId > 4) {
			System.out.println(">>> xp ---> getGridIndexY exception yId=" + yId + " y=" + y);
		}
		return yId;
	}
	
	
	public static int measurement(String str, Font font, int linewd){
		int wd=0;
		
		for(int i=0; i < str.length(); i++){
			char ch = str.charAt(i);
			if (ch == '\n'){
				return (i + 1);
			}
			wd+=font.charWidth(ch);
			if(wd > linewd) return i;
		}
		return 0;
	}
	public static int textTypesetting(Graphics g, String strText, int linewd, int x, int y, int yDis){
		int nPos = 0;
		// Measured in the large font that every line is drawn in.
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		while ((nPos = measurement(strText, font, linewd)) != 0) {
			String subStr;
			if (strText.charAt(nPos - 1) == '\n') {
				subStr = strText.substring(0, (nPos - 1));
			}else{
				subStr = strText.substring(0, nPos);
			}
			g.setFont(font);
			g.drawString(subStr, x, y, 0);
			strText = strText.substring(nPos, strText.length());
			y += yDis+3;
		}
		g.setFont(font);
		g.drawString(strText, x, y, 0);
		return y;
	}
	public static int strLength(String str, Font font)
	{
	    int l = 0;
	    if (str != null)
	    {
	        char[] cArray = str.toCharArray();
	        for (int i = 0; i < cArray.length; i++)
	        {
	            l += font.charWidth(cArray[i]);
	        }
	        return l;
	    } else
	    {
	        return l;
	    }
	}		
	public static int[][] addClickRegional(int arr[][],int x,int y,int w,int h){
		for(int i=0;i<arr.length;i++){
			if (arr[i][2]!=0){
				continue;
			}else{
				arr[i][0]=x;
				arr[i][1]=y;
				arr[i][2]=w;
				arr[i][3]=h;
				break;
			}
		}
		return arr;
	}
	public static boolean inRegional(int testX,int testY,int sx,int sy,int w,int h){
		if(testX>sx && testX<sx+w && testY>sy && testY<sy+h){
			return true;
		}
		return false;
	}
}
