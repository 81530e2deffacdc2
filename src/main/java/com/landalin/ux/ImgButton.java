/*
 * ImgButton is a bitmap touch target that stacks a pressed image under an unpressed one at a fixed
 * top-left corner. Pick and unPick swap their alphas to show one layer or the other. Click only
 * hit-tests, so any press feedback is left to the caller through Pick and unPick.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class ImgButton {
	SoundManager SM;
	Bitmap pressBmp;
	Bitmap unPressBmp;
	float left;
	float top;
	Paint unPressPaint;
	Paint pressPaint;
	float animCount;
	boolean clicked;
	public static final int
	OK = 1,
	CANCEL = 2,
	ALARM = 3;
	Mathematic math = new Mathematic();	
	/**
	 * Both images are scaled to width x height; a null image is skipped and its layer is never
	 * drawn. The context and sound arguments are not stored.
	 */
	public ImgButton(Context context, float x, float y, Bitmap unPress, Bitmap press, int width, int height, int Sound){
		this.left=x;
		this.top=y;
		if(unPress!=null)this.unPressBmp = Bitmap.createScaledBitmap(unPress, width, height, false);
		if(press!=null)this.pressBmp = Bitmap.createScaledBitmap(press, width, height, false);
		clicked = false;
		this.pressPaint = new Paint();
		this.unPressPaint = new Paint();
		this.pressPaint.setAlpha(0);
		this.unPressPaint.setAlpha(255);		
		this.animCount = 0;
	}
	public ImgButton(Context context, float x, float y, Bitmap unPress, Bitmap press, int Sound){
		this.left=x;
		this.top=y;
		if(unPress!=null)this.unPressBmp = Bitmap.createBitmap(unPress);
		if(press!=null)this.pressBmp = Bitmap.createBitmap(press);
		clicked = false;
		this.pressPaint = new Paint();
		this.unPressPaint = new Paint();
		this.pressPaint.setAlpha(0);
		this.unPressPaint.setAlpha(255);		
		this.animCount = 0;
	}
	/**
	 * Square variant: both images are scaled to size x size.
	 */
	public ImgButton(float x, float y, Bitmap unPress, Bitmap press, int size, int Sound){
		this.left=x;
		this.top=y;
		if(unPress!=null)this.unPressBmp = Bitmap.createScaledBitmap(unPress, size, size, false);
		if(press!=null)this.pressBmp = Bitmap.createScaledBitmap(press, size, size, false);
		clicked = false;
		this.pressPaint = new Paint();
		this.unPressPaint = new Paint();
		this.pressPaint.setAlpha(0);
		this.unPressPaint.setAlpha(255);		
		this.animCount = 0;
	}
	/**
	 * Single-image button with no pressed layer.
	 */
	public ImgButton(float x, float y, Bitmap img, int Sound){
		this.left=x;
		this.top=y;
		if(img!=null)this.unPressBmp = Bitmap.createBitmap(img);
		clicked = false;
		this.pressPaint = new Paint();
		this.unPressPaint = new Paint();
		this.pressPaint.setAlpha(0);
		this.unPressPaint.setAlpha(255);		
		this.animCount = 0;
	}
	
	public boolean Click(float x, float y){
		clicked =false;
		// The hit area is the unpressed bitmap's size, measured from left/top, so Click needs a
		// non-null unpressed image from whichever constructor was used.
		if(this.math.inRect((int)this.left, (int)this.top, (int)(this.left+this.unPressBmp.getWidth()), (int)(this.top+this.unPressBmp.getHeight()), x, y)){
			clicked = true;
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
	public void Draw(Canvas canvas){
		if(this.pressBmp!=null)canvas.drawBitmap(this.pressBmp, this.left, this.top, this.pressPaint);
		if(this.unPressBmp!=null)canvas.drawBitmap(this.unPressBmp, this.left, this.top, this.unPressPaint);
	}
}
