package com.system;

import java.util.Vector;

public class Timer{
	private static Vector timerVector=new Vector();
	static int i=0;
	public int schedule=0;
	private int period=0;
	private int repeatCount=0;
	public boolean isComplete=false;
	boolean isStarted=false;
	int frame=0;
	public Timer(int per,int repeatCount){
		this.period=per;
		this.repeatCount=repeatCount;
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
		if(!isStarted){
			frame=DataContainer.frameNum;
			isStarted=true;
		}else{
			 if((DataContainer.frameNum-frame)==period/100){
					this.run();
					if(this.repeatCount==0){
						frame=DataContainer.frameNum;
						isStarted=false;
					}else{
						frame=DataContainer.frameNum;
						isStarted=false;
						this.schedule++;
						if(this.schedule==this.repeatCount){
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
