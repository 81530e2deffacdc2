/*
 * Draws a circular marker as a filled disc plus a stroked border of the same radius at (center_x,
 * center_y), with an optional text label. The text constructor measures the label once to get
 * yTextOffset, so the label is vertically centered on the disc. setXY and Move keep txtX and txtY
 * in step with the center, while Click tests whether a touch falls inside the radius.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class Pointer {
	
	 Mathematic math = new Mathematic();
	 boolean trail;
	 String txt;
	 float center_x;// Current pointer x location
	 float center_y;// Current pointer y location
	 float radius;// Pointer radius
	 Paint paint;
	 Paint borderPaint; 
	 Paint txtPaint;
	 ColorTheme theme;
	 float yTextOffset;
	 
	 float txtX;
	 float txtY;
	 
	 public Pointer(){
		 
	 }
	 
	 public Pointer(float center_x, float center_y, float radius, int thick, ColorTheme theme){
		 this.center_x=center_x;
		 this.center_y=center_y;
		 this.radius=radius;
		 this.theme=new ColorTheme(theme);
		 initPaints(theme, thick);
	 }
	 
	 public Pointer(String txt, Typeface typeface, float txtSize,float initX, float initY, float radius, int thick, ColorTheme theme){
		 
		 this.txt = txt;
		 this.center_x=initX;
		 this.center_y=initY;
		 this.radius=radius;
		 this.theme=new ColorTheme(theme);
		 initPaints(typeface,txtSize,theme,thick);
         //Get size of txt
		 Rect rText = new Rect();
         // getTextBounds gives the label's pixel height, and halving it with integer division sets
         // the baseline shift; for example, a height of 15 gives 7.
         txtPaint.getTextBounds(txt, 0, txt.length(),rText);
         yTextOffset = rText.height()/2;
         txtX = center_x;
         txtY = center_y+yTextOffset;
	 }
	 
	 protected void initPaints(ColorTheme aTheme, int thick) {
		 	      
		      paint = new Paint();
		      paint.setColor(aTheme.lightColor);
			  paint.setDither(true);
		      paint.setAntiAlias(true);
			  paint.setStyle(Paint.Style.FILL);
			  
			  borderPaint = new Paint();
			  borderPaint.setColor(aTheme.backColor);
		      borderPaint.setDither(true);
		      borderPaint.setAntiAlias(true);
			  borderPaint.setStyle(Paint.Style.STROKE);
			  // The border stroke is centered on the circle's edge, so half of it lies outside the
			  // radius.
			  borderPaint.setStrokeWidth(thick);

	}
	 
	 protected void initPaints(Typeface typeface, float txtSize, ColorTheme aTheme, int thick) {
	 	      
		      paint = new Paint();
		      paint.setColor(aTheme.lightColor);
			  paint.setDither(true);
		      paint.setAntiAlias(true);
			  paint.setStyle(Paint.Style.FILL);
			  
			  borderPaint = new Paint();
			  borderPaint.setColor(aTheme.backColor);
			  borderPaint.setStyle(Paint.Style.STROKE);
			  borderPaint.setStrokeWidth(thick);
			  
			  txtPaint = new Paint();
			  // The text color comes from the copied theme field rather than the aTheme parameter.
			  txtPaint.setColor(theme.titleTxtColor);
			  txtPaint.setStyle(Paint.Style.FILL);
			  txtPaint.setTextSize(txtSize);
			  txtPaint.setTypeface(typeface);
			  txtPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void setColor(int color){
		paint.setColor(color);
	}
	
	public int getColor(){
		return paint.getColor();
	}
	
	public void setX(float x){
		// Moves only the center; txtX and txtY stay put, whereas setXY and Move also carry the
		// label.
		center_x=x;
	}
	
	public float getX(){
		return center_x;
	}
	
	public void setY(float y){
		center_y=y;
	}
	
	public float getY(){
		return center_y;
	}
	
	public void setXY(float x, float y){
		center_x = x;
		center_y = y;
		txtX = x;
        // The label's baseline is set yTextOffset below the new center.
        txtY = y+yTextOffset;
	}
	
	public void Move(float addX, float addY) {
		center_x += addX;
		center_y += addY;
		txtX = center_x;
        txtY = center_y+yTextOffset;
	}

	public boolean Click(float eventX, float eventY) {
		// The radius is cast to int before the hit test, so a radius of 12.8 tests as 12.
		return math.inCircle((int)radius,center_x,center_y, eventX, eventY);
	}

	public void Draw(Canvas canvas) {
		canvas.drawCircle(center_x, center_y, radius, paint);
		// The border is drawn after the fill, so its stroke sits on top of the disc's edge.
		canvas.drawCircle(center_x, center_y, radius, borderPaint);
		// txt is set only by the text constructor, so plain pointers draw no label.
		if(txt!=null)
		 canvas.drawText(txt,txtX,txtY, txtPaint);
	}
	
	
}
