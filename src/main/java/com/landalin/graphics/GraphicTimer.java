/*
 * Base for drawable timers. It stores the area size, puts the center at half the width and height,
 * and builds a stroke paint for shapes and a center-aligned text paint. It holds time and strValue
 * for subclasses, and each subclass implements Draw.
 */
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
	
	public GraphicTimer(int w, int h, float textSize, float thick,ColorTheme colorTheme){
		 this.width=w;
		 this.height=h;
		 this.colorTheme=new ColorTheme(colorTheme);
		 // Integer division happens before PointF is built, so a width of 101 gives a center x of
		 // 50.
		 center=new PointF(this.width/2,this.height/2);
		 initPaints(textSize,thick);
	 }
	
	 public void setScreenSize(int w,int h,float thick){
		 this.width=w;
		 this.height=h;
		 // Only the center and stroke width are reset here; CircleTimer.setScreenSize reruns
		 // setCircleRect afterwards to rebuild its rectangles.
		 center=new PointF(this.width/2,this.height/2);
		 paint.setStrokeWidth(thick);
	 }
	 
	 public void initPaints(float textSize, float thick){
	        
			  paint=new Paint();
		      paint.setColor(colorTheme.titleBackColor);
			  paint.setDither(true);
			  paint.setAntiAlias(true);
			  paint.setStyle(Paint.Style.STROKE);
			  paint.setStrokeWidth(thick);
			  
		      txtPaint=new Paint();
		      txtPaint.setColor(Color.BLACK); 
		      txtPaint.setStyle(Paint.Style.FILL);
		      // With CENTER alignment, the x given to drawText is the horizontal middle of the
		      // text.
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
