package com.system;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.pelvalix.ScreenPenguinsPhotoAlbum;
import com.pelvalix.ScreenPlantPhotoAlbum;

import java.util.Random;

public class TipBoxActivity  extends Activity{
	public static int requestCode=371;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tipbox);
		Bundle b=this.getIntent().getExtras();
		String tipMessage=b.getString("tipCon");
		TextView tipCon=(TextView)this.findViewById(R.id.tipCon);
		tipCon.setText(tipMessage);
		String describe;
		Random Rand = new Random(System.currentTimeMillis());
		if (((Rand.nextInt()>>> 1) % 10) < 5){
			ScreenPlantPhotoAlbum spps=new ScreenPlantPhotoAlbum();
			int count=spps.plantExplainData.length;
			int index=(Rand.nextInt() >>> 1) % count;
			if(index<0)index=0;
			if(index>count-1)index=count-1;
			describe = spps.plantExplainData[index][0] + ":"+spps.plantExplainData[index][1];
		}else{
			ScreenPenguinsPhotoAlbum sppa=new ScreenPenguinsPhotoAlbum();
			int count=sppa.penguinExplainData.length;
			int index=(Rand.nextInt() >>> 1) % count;
			if(index<0)index=0;
			if(index>count-1)index=count-1;
			describe = sppa.penguinExplainData[index][0] + ":"+sppa.penguinExplainData[index][1];
		}
		TextView warmth=(TextView)this.findViewById(R.id.warmth);
		warmth.setText(describe);
	}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if(keyCode==KeyEvent.KEYCODE_MENU){
		return true;
	}else if(keyCode==KeyEvent.KEYCODE_BACK){
		return true;
	}
	return super.onKeyDown(keyCode, event);
}

}
