/*
 * Button is a rectangular touch target drawn as two stacked layers, a pressed one and an unpressed
 * one. The layers are either filled rectangles with a label or bitmaps centered in the box. Pick
 * and unPick swap the layers' alphas so that one of them shows. Click hit-tests a point and
 * briefly shows the pressed layer. Geometry (left, top, width, height and the derived center) is
 * set at construction; setText and setColor only restyle the label and the unpressed fill.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class Button {
	/**
	 * Only the bitmap constructors create SM and register their sound under key 1; the text
	 * constructors leave it null.
	 */
	SoundManager SM;
	int pressColor;
	int unPressColor;
	int txtColor;
	float top;
	float left;
	float center_x;
	float center_y;
	float height;
	float width;
	Rect bounds;
	Paint txtPaint;
	Paint unPressPaint;
	Paint pressPaint;
	Bitmap pressBmp;
	Bitmap unPressBmp;
	float txtX;
	float txtY;
	int txtPadding;
	boolean separator;
	float animCount;
	boolean clicked;
	public static final int
	OK = 1,
	CANCEL = 2,
	PLUS = 3,
	MINUS = 4;
	String text;
	Mathematic math = new Mathematic();	
	/**
	 * Label is white unless the unpressed fill is opaque white, in which case it takes the press
	 * color so it stays visible. The context and sound arguments are not used.
	 */
	public Button(Context context, String text, Typeface tf, float txtSize, float x, float y, int width, int height, int unPressColor, int pressColor, int sound){
		this.text=text;
		this.left=x;
		this.top=y;
		this.width=width;
		this.height=height;
		center_x=x+width/2;
		center_y=y+height/2;
		clicked = false;
		this.pressPaint = new Paint();
		this.pressPaint.setDither(true);
		this.pressPaint.setAntiAlias(true);
		this.pressPaint.setStyle(Paint.Style.FILL);
		this.pressPaint.setAlpha(0);
		this.pressPaint.setColor(pressColor);
		this.unPressPaint = new Paint();
		this.unPressPaint.setDither(true);
		this.unPressPaint.setAntiAlias(true);
		this.unPressPaint.setStyle(Paint.Style.FILL);
		this.unPressPaint.setAlpha(255);
		this.unPressPaint.setColor(unPressColor);
		this.txtPaint = new Paint();
		this.txtPaint.setDither(true);
		this.txtPaint.setAntiAlias(true);
		this.txtPaint.setStyle(Paint.Style.FILL);
		this.txtPaint.setAlpha(255);
		this.txtPaint.setColor(0xFFFFFFFF);
		if(this.unPressPaint.getColor()==0xFFFFFFFF)this.txtPaint.setColor(pressPaint.getColor());
		this.txtPaint.setTextSize(txtSize);
		this.txtPaint.setTypeface(tf);
		this.txtPaint.setTextAlign(Paint.Align.CENTER);
		bounds = new Rect();
		this.txtPaint.getTextBounds(text, 0, text.length(), bounds);
		// The baseline sits half the text's bound height below the box middle, so the glyphs are
		// roughly centered; e.g. top 100, height 60 and 20 px tall text give a baseline at 140.
		this.txtY = this.top + this.height/2 + bounds.height()/2;
		this.animCount = 0;
	}
	/**
	 * Same as the first text constructor but with a given text color, still replaced by the press
	 * color when the unpressed fill is opaque white.
	 */
	public Button(Context context, String text, float txtSize, int txtColor, Typeface tf, float x, float y, int width, int height, int unPressColor, int pressColor, int sound){
		this.text=text;
		this.left=x;
		this.top=y;
		this.width=width;
		this.height=height;
		center_x=x+width/2;
		center_y=y+height/2;
		clicked = false;
		this.pressPaint = new Paint();
		this.pressPaint.setDither(true);
		this.pressPaint.setAntiAlias(true);
		this.pressPaint.setStyle(Paint.Style.FILL);
		this.pressPaint.setAlpha(0);
		this.pressPaint.setColor(pressColor);
		this.unPressPaint = new Paint();
		this.unPressPaint.setDither(true);
		this.unPressPaint.setAntiAlias(true);
		this.unPressPaint.setStyle(Paint.Style.FILL);
		this.unPressPaint.setAlpha(255);
		this.unPressPaint.setColor(unPressColor);
		this.txtPaint = new Paint();
		this.txtPaint.setDither(true);
		this.txtPaint.setAntiAlias(true);
		this.txtPaint.setStyle(Paint.Style.FILL);
		this.txtPaint.setAlpha(255);
		this.txtPaint.setColor(txtColor);
		if(this.unPressPaint.getColor()==0xFFFFFFFF)this.txtPaint.setColor(pressPaint.getColor());
		this.txtPaint.setTextSize(txtSize);
		this.txtPaint.setTypeface(tf);
		this.txtPaint.setTextAlign(Paint.Align.CENTER);
		bounds = new Rect();
		this.txtPaint.getTextBounds(text, 0, text.length(), bounds);
		this.txtY = this.top + this.height/2 + bounds.height()/2;
		this.animCount = 0;
	}
	
	/**
	 * Single-bitmap button: the box takes the image's size and both layers share one copy, so
	 * pressing looks the same as not pressing.
	 */
	public Button(Context context, float x, float y, Bitmap img, int Sound){
		this.SM = new SoundManager(context);
		this.SM.add(1, Sound);
		this.left=x;
		this.top=y;
		this.width=img.getWidth();
		this.height=img.getHeight();
		center_x=this.left+this.width/2;
		center_y=this.top+this.height/2;
		this.unPressBmp = Bitmap.createBitmap(img);
		this.pressBmp = this.unPressBmp;
		clicked = false;
		this.pressPaint = new Paint();
		this.unPressPaint = new Paint();
		this.pressPaint.setAlpha(0);
		this.unPressPaint.setAlpha(255);		
		this.animCount = 0;
	}
	public Button(Context context, float x, float y, int width, int height, Bitmap img, Bitmap img_touch, int Sound){
		this.SM = new SoundManager(context);
		this.SM.add(1, Sound);
		this.left=x;
		this.top=y;
		this.width=width;
		this.height=height;
		center_x=x+width/2;
		center_y=y+height/2;
		// Images are scaled to 70% of the box height, keeping img's aspect ratio; e.g. a 100 px
		// box and a 50x35 image give h = 70, delta = 2.0, w = 100. img_touch is forced to the same
		// size.
		int h = (int)(this.height*0.7F);
		float delta = (float)h/img.getHeight();
		int w = (int)(img.getWidth()*delta);
		this.unPressBmp = Bitmap.createScaledBitmap(img, w, h, false);
		this.pressBmp = Bitmap.createScaledBitmap(img_touch, w, h, false);
		clicked = false;
		this.pressPaint = new Paint();
		this.unPressPaint = new Paint();
		this.pressPaint.setAlpha(0);
		this.unPressPaint.setAlpha(255);
		this.animCount = 0;
	}
	public float getBottom(){
		return this.top+this.height;
	}
	public float getTop(){
		return this.top;
	}	
	public void setColor(int color){
		this.unPressPaint.setColor(color);
	}
	private void delay(long time){
		long currentTime = System.currentTimeMillis(); 
		while(System.currentTimeMillis() < currentTime+time){};
	}
	/**
	 * Resets clicked first, so a miss returns false. On a hit, the pressed alphas are set and the
	 * calling thread spins for about 100 ms. The unpressed alphas are restored before returning,
	 * so the button is unpressed afterwards.
	 */
	public boolean Click(float x, float y){
		clicked =false;
		if(this.math.inRect((int)this.left, (int)this.top, (int)(this.left+this.width), (int)(this.top+this.height), x, y)){
			Pick();
			clicked = true;
			delay(100L);
			unPick();
		}
		return clicked;
	}
	public void Pick(){
		this.pressPaint.setAlpha(255);
		this.unPressPaint.setAlpha(0);
	}
	public void unPick(){
		this.pressPaint.setAlpha(0);
		this.unPressPaint.setAlpha(255);
	}
	/**
	 * pressBmp selects the mode. Bitmap buttons center both images on the box; text buttons fill
	 * the box twice and then draw the label. The pressed layer goes first, so the unpressed one
	 * covers it while its alpha is 255.
	 */
	public void Draw(Canvas canvas){
		if(this.pressBmp!=null){
			canvas.drawBitmap(this.pressBmp, this.center_x-this.pressBmp.getWidth()/2, this.center_y-this.pressBmp.getHeight()/2, this.pressPaint);
			canvas.drawBitmap(this.unPressBmp, this.center_x-this.unPressBmp.getWidth()/2, this.center_y-this.unPressBmp.getHeight()/2, this.unPressPaint);
		}else{
			canvas.drawRect(this.left, this.top, this.left+width, this.top+height, this.pressPaint);
			canvas.drawRect(this.left, this.top, this.left+width, this.top+height, this.unPressPaint);
			// Center-aligned paints use the box middle. The paint made by setText keeps Paint's
			// default left alignment, so txtX is used instead.
			canvas.drawText(text, this.txtPaint.getTextAlign()==Paint.Align.CENTER ? this.left + width/2 : this.txtX, this.txtY ,this.txtPaint);
		}
	}
	
	/**
	 * Replaces the whole text paint, so the constructor's color, size and typeface are lost; the
	 * label becomes left-aligned, padding px from the box's left edge.
	 */
	public void setText(int padding, String text, int txtSize, int txtColor, Typeface tf){
		this.txtPaint = new Paint();
		this.txtPaint.setDither(true);
		this.txtPaint.setAntiAlias(true);
		this.txtPaint.setColor(txtColor);
		this.txtPaint.setStyle(Paint.Style.FILL);
		this.txtPaint.setTextSize(txtSize);
		this.txtPaint.setTypeface(tf);
		bounds = new Rect();
		this.txtPaint.getTextBounds(text, 0, text.length(), bounds);
		this.txtPadding = padding;
		this.txtX = this.left + this.txtPadding;
		this.txtY = this.top + this.height/2 + bounds.height()/2;
		this.text=text;
	}
}
