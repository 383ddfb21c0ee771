package com.system;

import java.util.Vector;

public class Timer{
	private static Vector timerVector=new Vector();
	static int i=0;
	public int schedule=0;
	private int period=0;
	private int time=0;
	public boolean isComplete=false;
	boolean isFirst=false;
	int frame=0;
	public Timer(int per,int time){
		this.period=per;
		this.time=time;
		timerVector.addElement(this);
	}
	public static void timerProcess(){
		i=0;
		while(i<timerVector.size()){
			if(((Timer)timerVector.elementAt(i)).isComplete){
				timerVector.removeElementAt(i);
			}else{
				((Timer)timerVector.elementAt(i)).process();
				i++;
			}
		}
	}
	private void process(){
		if(!isFirst){
			frame=DataContainer.frameNum;
			isFirst=true;
		}else{
			 if((DataContainer.frameNum-frame)==period/100){
					this.run();
					if(this.time==0){
						frame=DataContainer.frameNum;
						isFirst=false;
					}else{
						frame=DataContainer.frameNum;
						isFirst=false;
						this.schedule++;
						if(this.schedule==this.time){
							this.isComplete=true;
						}
					}
			 }
		}
		
	}
	public void run(){}
	public static void clear(){
		timerVector.removeAllElements();
	}
}
