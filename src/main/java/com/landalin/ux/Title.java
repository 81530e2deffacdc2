/*
 * Draws a text label horizontally centred in a box, optionally over a filled background rectangle.
 * Positions are computed relative to (0,0) in the constructors and recomputed by setLeftTop, while
 * Move shifts only the text.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;

public class Title {
	
	Paint backPaint;
	Paint titlePaint;
	
	String title;
	Typeface face;
	float titSize;
	int titleY, titleX;
	int titColor, backColor;

	float top, left, right, bottom;
	
	int width, height;

	/**
	 * With a background colour; backPaint is what setColors and setBackColor change.
	 */
	public Title(String title, Typeface face, float titSize, int titColor, int backColor,
			int width, int height) {
		this.title=title;
		this.face=face;
		this.titSize=titSize;
		this.titColor=titColor;
		this.backColor=backColor;
		this.width=width;
		this.height=height;

		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(this.backColor);
		backPaint.setStyle(Paint.Style.FILL);

	    titlePaint=new Paint();
	    titlePaint.setDither(true);
	    titlePaint.setAntiAlias(true);
	    titlePaint.setColor(this.titColor);
	    titlePaint.setStyle(Paint.Style.FILL);
	    titlePaint.setTypeface(this.face);
	    titlePaint.setTextAlign(Align.CENTER);
	    titlePaint.setTextSize(this.titSize);
	    
	    Rect bounds=new Rect();
	    titlePaint.getTextBounds(title, 0, title.length(), bounds);
	    
	    // relative position
	    this.left=0;
	    this.top=0;
		
	    this.titleX=(int) (this.left+(this.width/2));
	    // The baseline sits half the text height below the box centre so the glyphs look
	    // vertically centred: height 100 and 30-pixel-high text give titleY 65.
	    this.titleY=(int) (this.top+(this.height/2)+(bounds.height()/2));
	    
		this.right=this.left + this.width;
		this.bottom=this.top + this.height;
	   }

	/**
	 * Without a background colour backPaint stays null, so Draw paints only the text and setColors
	 * or setBackColor cannot be used.
	 */
	public Title(String title, Typeface face, float titSize, int titColor,
			int width, int height) {
		this.title=title;
		this.face=face;
		this.titSize=titSize;
		this.titColor=titColor;
		this.width=width;
		this.height=height;
		
	    this.titlePaint=new Paint();
	    titlePaint.setDither(true);
	    titlePaint.setAntiAlias(true);
	    titlePaint.setColor(this.titColor);
	    titlePaint.setStyle(Paint.Style.FILL);
	    titlePaint.setTypeface(this.face);
	    titlePaint.setTextAlign(Align.CENTER);
	    titlePaint.setTextSize(this.titSize);
	    
	    Rect bounds=new Rect();
	    titlePaint.getTextBounds(title, 0, title.length(), bounds);
	    
	    // relative position
	    this.left=0;
	    this.top=0;
		
	    this.titleX=(int) (this.left+(this.width/2));
	    this.titleY=(int) (this.top+(this.height/2)+(bounds.height()/2));
	    
		this.right=this.left + this.width;
		this.bottom=this.top + this.height;
	   }
	
	
	/**
	 * The text position worked out for the previous title stays until setLeftTop runs again.
	 */
	public void setTitle(String title) {
		this.title=title;
	}
	
	/**
	 * Moves the box and recomputes the text position from the current title's bounds, discarding
	 * any earlier Move offset.
	 */
	public void setLeftTop(float left, float top) {
		this.left=left;
		this.top=top;
		this.right=this.left + this.width;
		this.bottom=this.top + this.height;
		
		Rect bounds=new Rect();
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		titleX=(int) (this.left + this.width/2);
		titleY=(int) (this.top + this.height/2+bounds.height()/2);
	}
	
	/**
	 * Shifts the text only; the background rectangle and the left, top, right and bottom fields
	 * stay put.
	 */
	public void Move(int poX, int poY) {
		titleX += poX;
		titleY += poY;
	}
	
	public float getHeight() {
		return height;
	}

	public float getBottom() {
		return bottom;
	}
	
	public void setButtons(Bitmap normal, Bitmap pressed) {
		;
	}
	
	/**
	 * Takes both the background and the text colour from the theme's title colours.
	 */
	public void setColors(ColorTheme colors) {
		backPaint.setColor(colors.titleBackColor);
		titlePaint.setColor(colors.titleTxtColor);
		
		
	}

	public void setBackColor(int color) {
		backPaint.setColor(color);
	}

	public void Draw(Canvas cv) {
		if (backPaint!=null)
			cv.drawRect(left, top, left+width, top+height, backPaint);
		cv.drawText(title, titleX, titleY, titlePaint);
	}
}
