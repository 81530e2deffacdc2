/*
 * Maps an integer time between minTime and maxTime onto a degree angle around a circle. Draw
 * renders the ring, an optional trail arc covering the chosen portion, and a Pointer placed on the
 * ring at that angle. Time 0 sits at startAngle -90, the top of the circle, because the canvas y
 * axis points down. setTime turns time into an angle, and setAngle turns an angle back into a time
 * with truncation; both clamp to minTime. createPointer must run before movePointer,
 * setPointerColor or Draw, because they use pointer directly.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class CirclePicker extends Picker {

	ColorTheme theme;
	
	 protected float angle;// Arc angle of the current value
	 float center_x;
	 float center_y;
	 int radius;// Circle radius
	 
	 RectF trailRect;
	 
	 float startAngle; // Where the arc start
	 
	 int thick;
	 
	 String strValue;
	 float yTextOffset;
	 
	 public Pointer pointer; // A thumb
	 
	 public CirclePicker(float initVal, float center_x, float center_y, int radius, int thick, 
			             Typeface typeface, float txtSize, ColorTheme colorTheme, boolean withTrail){
		 super(initVal);
		 
		 
		 // maxTime is already 60 here, because field initializers run before this constructor
		 // body. setTime then clamps the value and derives the angle.
		 this.time= (int)initVal;
		 setTime(time);
		 
		 this.startAngle =-90;
		 this.trailAngle=0;
		  
		 this.center_x = center_x;
		 this.center_y = center_y;
		 this.radius = radius;
		 this.theme = new ColorTheme(colorTheme);
		 this.thick=thick;
		 initPaints(theme, thick, typeface, txtSize, withTrail);
		 // trailRect is the bounding square of the ring, which drawArc needs for the trail.
		 trailRect=new RectF();
         trailRect.left=center_x-radius;
         trailRect.top=center_y-radius;
         trailRect.right=center_x+radius;
         trailRect.bottom=center_y+radius;
		 setTime(time);
	 }
	
	  public void setMaxTime(int value){
		maxTime = value;
		// The angle is recomputed for the new scale. For example, time 15 is 0 degrees with
		// maxTime 60 and becomes 90 degrees with maxTime 30.
		setTime(time);
	  }
	  
	 
	  @Override
	  public void initPaints(ColorTheme aTheme, int thickness,
				Typeface typeface, float txtSize, boolean withTrail) {
		  super.initPaints(aTheme, thickness, typeface, txtSize,withTrail);
		  if(withTrail){
			  trailPaint = new Paint();
			  trailPaint.setColor(aTheme.titleBackColor);
			  trailPaint.setDither(true);
			  trailPaint.setAntiAlias(true);
			  trailPaint.setStyle(Paint.Style.STROKE);
			  trailPaint.setStrokeWidth(thickness);
		  }
		  	  
	  }
	  
	  public void createPointer(float initX, float initY, float radius, int thick, ColorTheme theme) {
			pointer = new Pointer(initX, initY, radius, thick, theme);
			if(trail)
				trailPaint.setColor(pointer.getColor());
	     }

		public void createPointer(String aTxt, Typeface typeface, float txtSize, int borderWidth, ColorTheme theme) {
			// The pointer goes on the circle at the current angle, at x = cx + r·cos and y = cy +
			// r·sin; -90 degrees lands directly above the center.
			float pointer_x=(float) (center_x + radius*Math.cos(Math.toRadians(angle)));
			float pointer_y=(float) (center_y + radius*Math.sin(Math.toRadians(angle)));
			// The pointer's radius equals the ring thickness.
			float pointer_rad=thick;
			pointer = new Pointer(aTxt, typeface, txtSize, pointer_x, pointer_y, pointer_rad, borderWidth, theme);
			if(trail)
				trailPaint.setColor(pointer.getColor());
	     }
		
		public void setPointerColor(int aColor){
			pointer.setColor(aColor);
			if(trail)
				trailPaint.setColor(pointer.getColor());
		}
		
		public void setColor(int aColor){
			paint.setColor(aColor);
		}


Mathematic math = new Mathematic();

// Arc angle to move a pointer to
public void movePointer(float angle){
	setAngle(angle);
	// The position uses this.angle rather than the argument, because setAngle may have clamped it.
	float pointer_x=(float) (center_x + radius*Math.cos(Math.toRadians(this.angle)));
	float pointer_y=(float) (center_y + radius*Math.sin(Math.toRadians(this.angle)));
	pointer.setXY(pointer_x, pointer_y);
}

	   public void setAngle(float angle){
		  this.angle = angle;
	      // For example, angle 0 with maxTime 60 gives (0+90)*60/360 = 15. A result below minTime
	      // is raised to minTime, and the angle is recomputed to match.
	      this.time = angleToTime(angle);
	      if(this.time<this.minTime){
	    	  this.time = this.minTime;
              this.angle = timeToAngle(time);
	    	  }
	  }
	  
	  float trailAngle;
	  
	  public void setTrailAngle(float angle){
		  this.trailAngle = angle; 
	  }
	  
	  
	  int time;
	  int minTime;
	  int maxTime =60;
	  
	  public void setMinTime(int min){
		  this.minTime=min;
	  }
	  
	  public void setTime(int time){
		  this.time=time;
		  //restrictions
		  if(this.time<this.minTime){
			  this.time=this.minTime;
    		  }
		  this.angle = timeToAngle(this.time);
	  }
	  
	  public int getTime(){
		  return this.time;
	  }
	  
	  private int angleToTime(float angle){
		 // The int cast truncates, so with maxTime 60 each 6-degree step is one unit and angles in
		 // between round down.
		 return (int)((angle + Math.abs(startAngle))*maxTime/360); 
	  }
	  
	  public  float timeToAngle(int time){
			 // For example, time 30 with maxTime 60 gives -90 + 6*30 = 90, the bottom of the
			 // circle.
			 return startAngle + (360f/maxTime)*time; 
		  }

	public void setStrValue(float value) {
				
	}
	
	public String getStrValue(){
		return strValue;
	}

	public float getAngle() {
		return angle;
	}
	
	public float getRadius() { 
		return radius;
	}

	public float getCenterX() {
		return center_x;
	}
	
	public float getCenterY() {
		return center_y;
	}
	
	public boolean onCircle(float eventX, float eventY) {
		// Passes the bounds radius-thick and radius+thick, the center and the touch point to
		// math.onCircle.
		return math.onCircle(radius-thick, radius+thick,
				     center_x, center_y, eventX, eventY);
	}
	
	@Override
	public void Draw(Canvas canvas){
		  canvas.drawCircle(center_x, center_y,radius, paint);
		  if(trailPaint!=null){
		  // drawArc measures 270 as the top, so a sweep of angle+90 spans from startAngle to the
		  // current angle; angle 0 sweeps a quarter circle.
		  float sweepAngle = this.angle+90;
		  canvas.drawArc(trailRect, 270, sweepAngle, false, trailPaint); 
		  }
		  pointer.Draw(canvas);
	}
}
