package com.system;

import javax.microedition.lcdui.Image;

public class SpriteXSub extends SpriteX {

	public String id=null;
	public int w;
	public int h;
	public int[] actions;
    public SpriteXSub(SpriteX sprite){
		super(sprite);
		this.setVisible(true);
	}
	public SpriteXSub(SpriteX sprite,int[] actions,int x,int y,String id){
        super(sprite);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.setAction(actions[0]);  
        this.w=getFrameWidth();
        this.h=getFrameHeight();
        this.id=id;
        this.actions=actions;
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(SpriteXSub sprite,int[] actions,int x,int y,String id){
        super(sprite);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.w=getFrameWidth();
        this.h=getFrameHeight();
        this.id=id;
        this.actions=actions;
        this.setAction(actions[0]);  
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(SpriteX sprite,int actions,int x,int y,String id){
        super(sprite);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.setAction(actions);  
        this.w=getFrameWidth();
        this.h=getFrameHeight();
        this.id=id;
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(SpriteX sprite,int x,int y,String id){
        super(sprite);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.w=getFrameWidth();
        this.h=getFrameHeight();
        this.id=id;
        this.setAction(0);  
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(String spxName,String imageName,int x,int y,String id){
        super("/"+spxName,"/"+imageName);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.w=getFrameWidth();
        this.h=getFrameHeight();
        this.id=id;
        this.setAction(0); 
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(String spxName,String imageName,int x,int y,int w,int h,String id){
        super("/"+spxName,"/"+imageName);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.w=w;
        this.h=h;
        this.id=id;
        this.setAction(0); 
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(String spxName,String imageName,int xPostion,int yPostion,int x,int y,int w,int h,String id){
        super("/"+spxName,"/"+imageName);
        this.setVisible(true);
        this.setPosition(xPostion, yPostion);
        this.x=x;
        this.y=y;
        this.w=w;
        this.h=h;
        this.id=id;
        this.setAction(0); 
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(String spxName,Image image,int x,int y,String id){
        super("/"+spxName,image);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.w=getFrameWidth();
        this.h=getFrameHeight();
        this.id=id;
        this.setAction(0); 
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(String spxName,Image image,int x,int y,int w,int h,String id){
        super("/"+spxName,image);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.w=w;
        this.h=h;
        this.id=id;
        this.setAction(0); 
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(String spxName,Image image,int xPostion,int yPostion,int x,int y,int w,int h,String id){
        super("/"+spxName,image);
        this.setVisible(true);
        this.setPosition(xPostion, yPostion);
        this.x=x;
        this.y=y;
        this.w=w;
        this.h=h;
        this.id=id;
        this.setAction(0); 
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(String spxName,Image image,int[] actions,int x,int y,String id){
        super("/"+spxName,image);
        this.setVisible(true);
        this.setPosition(x, y);
        this.x=x;
        this.y=y;
        this.w=getFrameWidth();
        this.h=getFrameHeight();
        this.id=id;
        this.actions=actions;
        this.setAction(actions[0]);  
        if(id!=null&&!id.equals("")){
        	GameController.initObject(x, y, w, h, this);
        }
	}
	public SpriteXSub(String spxName,String imageName){
		super("/"+spxName,"/"+imageName);
		setVisible(true);
	}
	public SpriteXSub(String spxName,Image image){
		super("/"+spxName,image);
		setVisible(true);
	}
	public void dataProcess()
	{
		
	}
}
