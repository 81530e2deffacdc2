/*
 * Draws a circular timer centered in the area given to GraphicTimer: a background ring, a progress
 * arc swept by angle, an inner filled wedge swept by circleAngle, and strValue text at the center.
 * tick and updateCircle advance the two sweeps by their speeds, and the caller then calls Draw.
 * setStrValue must run before Draw, because Draw reads strValue and yTextOffset.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.landalin.ux.ColorTheme;

public class CircleTimer extends GraphicTimer{
	  
    RectF circle;
	float circleAngle;
	float radPoints; //radius for points & Circle
	
	float angle;
	
	Paint ovalPaint;
	Paint circlePaint;
	 float angleSpeed;
	 String curTime;
	 
	 int thick;
	 float circleAngleSpeed;
	 
	 RectF oval;// Circle rect
	 
	 float yTextOffset;
	
        public CircleTimer(int w, int h, int radius, float textSize, int thick, ColorTheme theme){
		super(w,h, textSize, thick, theme);
		this.thick=thick;
		paint.setStrokeWidth(thick);
		// This must come after the stroke width is set, because setCircleRect derives its inset
		// from paint.getStrokeWidth().
		setCircleRect(radius);
		angle=0;
		
		ovalPaint=new Paint();
		  ovalPaint.setColor(colorTheme.softLightColor);
	      ovalPaint.setStyle(Paint.Style.STROKE);
		  // The background ring is 14 pixels wider than the progress stroke, so it shows on both
		  // sides of the arc.
		  ovalPaint.setStrokeWidth(paint.getStrokeWidth()+14);
		  
		  circlePaint=new Paint();
		  circlePaint.setColor(colorTheme.hilightText);
		  circlePaint.setStyle(Paint.Style.FILL);
       }
	
	 private void setCircleRect(int radius) {
		 
		    oval=new RectF();
	        oval.left=center.x-radius;
	        oval.top=center.y-radius;
	        oval.right=center.x+radius;
	        oval.bottom=center.y+radius;
	        
	        // For example, thick 10 and radius 200 give an offset of 26, an inner wedge radius of
	        // 174 and a radPoints of 180.5.
	        float offset = paint.getStrokeWidth() + 16;
	        radPoints = radius-0.75f*offset;
	        
	        circle = new RectF();
	        circle.left = center.x-radius+offset;
	        circle.top = center.y-radius+offset;
	        circle.right = center.x+radius-offset;
	        circle.bottom = center.y+radius-offset;
	}


	public void setScreenSize(int w,int h, int radius, int thick){
		super.setScreenSize(w, h, thick);
		this.thick=thick;
		paint.setStrokeWidth(thick);
		setCircleRect(radius);
		
	}
	
	public void setCenterX(float x, int radius){
		this.center.x = x;
		setCircleRect(radius);
	}
	
	public float getCenterX(){
		return this.center.x;
	}
	
	public float getCenterY(){
		return this.center.y;
	}
	
	public void setCircleAngleSpeed(float speed){
		 this.circleAngleSpeed = speed;
	 }
	
	
	 public void setTime(long time){
		  super.setTime(time);
		  // Resets the sweep to 0 and advances one degree per tick.
		  this.angleSpeed = 1;
		  this.angle=0;
	  }
	
	public void setStrValue(String value){
		 super.setStrValue(value);
		 Rect rText = new Rect();
	     txtPaint.getTextBounds(strValue, 0, strValue.length(),rText); 
	     // drawText places text by its baseline, so adding half the measured height centers the
	     // text vertically.
	     yTextOffset = rText.height()/2;
	}
	
	public void tick(){
		angle+=angleSpeed;
	}
	
	  public void setAngle(float angle){
		 this.angle=angle;
	 }
	   
	   public void updateCircle(){
		   circleAngle += circleAngleSpeed;
	   }
	   
	   public void setCircleAngle(float angle){
		   this.circleAngle = angle;
	   }
	   
	   public void toStart(){
		   this.angle=0;
	   }
	
	public void Draw(Canvas canvas){
	      canvas.drawOval(oval, ovalPaint);
	      // The sweep starts at 270, the top, and runs clockwise by angle degrees.
	      canvas.drawArc(oval, 270, angle, false, paint);
	      // useCenter true closes the arc to the center, so circleAngle draws a filled wedge.
	      canvas.drawArc(circle, 270, circleAngle, true, circlePaint);
	      canvas.drawText(strValue,center.x,center.y+yTextOffset, txtPaint);
	}
}
