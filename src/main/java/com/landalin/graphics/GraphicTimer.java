package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

public abstract class GraphicTimer {

	int width,height;
	PointF center;
	
	long time;
	String strValue;
	
	Paint paint;
	Paint txtPaint;
	ColorTheme colorTheme;
	
	public GraphicTimer(int w, int h, float textSize, float w1,ColorTheme colorTheme){
		 this.width=w;
		 this.height=h;
		 this.colorTheme=new ColorTheme(colorTheme);
		 center=new PointF(this.width/2,this.height/2);
		 initPaints(textSize,w1);
	 }
	
	 public void setScreenSize(int w,int h,float w1){
		 this.width=w;
		 this.height=h;
		 center=new PointF(this.width/2,this.height/2);
		 paint.setStrokeWidth(w1);
	 }
	 
	 public void initPaints(float textSize, float w1){
	        
			  paint=new Paint();
		      paint.setColor(colorTheme.titleBackColor);
			  paint.setDither(true);
			  paint.setAntiAlias(true);
			  paint.setStyle(Paint.Style.STROKE);
			  paint.setStrokeWidth(w1);
			  
		      txtPaint=new Paint();
		      txtPaint.setColor(Color.BLACK); 
		      txtPaint.setStyle(Paint.Style.FILL);
		      txtPaint.setTextAlign(Paint.Align.CENTER);
		      txtPaint.setTextSize(textSize);
		
	 }
	 
	 public void setColor(int color){
		 this.paint.setColor(color);
	 }
	 
	 public void setTypeface(Typeface font){
		 this.txtPaint.setTypeface(font);
	 }
	 
	 public void setStrValue(String value){
	     this.strValue=value;
	}
	
	
	 public void setTime(long time){
		  this.time=time;
	  }
	
	 public long getTime(){
		 return this.time;
	 }
	
	public abstract void Draw(Canvas canvas);
	
}
