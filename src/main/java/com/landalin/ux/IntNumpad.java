/*
 * IntNumpad is a Window holding an integer keypad: a result row, a 3x4 key grid and a cancel/OK
 * row, each row one sixth of the height. setResult maps a touch to a digit, a backspace or
 * nothing, updates strValue and clamps the number to limit. okClicked and cancelClicked close the
 * window on a hit. setButtons must run before setKeys, which shrinks keyWidth from half to a third
 * of the width. setLimit and setDigLimit should be called first, since both default to 0.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Graphics;

public class IntNumpad extends Window{
	Button cancelButton;
	Button okButton;
	Button[] keys;
	Title result;
	int keyWidth;
	int keyHeight;

	/**
	 * Length of strValue after the last key press; appending stops once it reaches digLimit.
	 */
	int digCount=0;
	int digLimit;
	int limit;
	float value=0.0F;
	
	Rect okRect;
	int radius;
	private int interval;
	private int offset;
	
	int scrWidth;
	int scrHeight;
	Paint linePaint;
	Paint butPaint;
	Context context;

	String strValue = "0";
	/**
	 * Height is rounded down to a multiple of six and the box is recentered on y; e.g. height 605
	 * gives h = 100, height 600 and a top at y - 300.
	 */
	public IntNumpad(Context context, Typeface tf, float txtSize, int x, int y, int width, int height, int strokeWidth, int radius, ColorTheme colorTheme){
		super(x, y, width, height, strokeWidth, radius, colorTheme, true);
		int h = this.height/6;
		this.height = h*6;
		this.bRect.top = y - this.height/2;
		this.bRect.bottom = y + this.height/2;
		this.result = new Title(strValue, tf, txtSize, colorTheme.titleBackColor, colorTheme.backColor, this.width, h);
		this.result.setLeftTop(this.bRect.left,this.bRect.top);
		this.keyWidth = this.width/2;
		this.keyHeight = this.height/6;
	}
	public void setButtons(Context context, String strCancel, String strOk, Typeface tf, float firstItemTxtSize, ColorTheme colorTheme, int sound){
		this.cancelButton = new Button(context, strCancel, firstItemTxtSize, colorTheme.titleBackColor, tf, this.bRect.left, this.bRect.bottom - this.keyHeight, this.keyWidth, this.keyHeight, colorTheme.backColor, colorTheme.titleBackColor, sound);
		this.okButton = new Button(context, strOk, firstItemTxtSize, colorTheme.titleBackColor, tf, this.center_x,this.bRect.bottom - this.keyHeight, this.keyWidth, this.keyHeight,colorTheme.backColor, colorTheme.titleBackColor, sound);
	}
	public void setLimit(int limit){
		this.limit = limit;
	}
	public void setDigLimit(int digits){
		this.digLimit = digits;
	}
	protected void createKeys(){
		this.keyWidth = this.width/3;
		this.keyHeight = this.height/6;		
		this.keys = new Button[12];
	}
	public void setKeys(Context context, int img_id, Typeface tf, float txtSize, ColorTheme colorTheme, int sound) {
		this.createKeys();
		// Key index 2 is the backspace image and current is decremented there. The grid reads 0,
		// 1, back / 2, 3, 4 / 5, 6, 7 / 8, 9, blank, so every index above 2 stands for digit index
		// - 1.
		int index = 0;
		int current = 0;
		for(int i = 0; i<4; i++){
			for(int j = 0; j<3; j++){
				String number = Integer.toString(current);
				float item_x = this.bRect.left+this.keyWidth*j;
				// Rows start just below the result title, with a 2 px gap.
				float item_y = this.result.getBottom()+this.keyHeight*i+2;
				if(index == 2){
					// the third key is the backspace image; digits continue after it
					Bitmap btnBitmap = Graphics.replacePixels(BitmapFactory.decodeResource(context.getResources(), img_id), 0xFFFFFFFF, colorTheme.lightColor);
					Bitmap btnBitmapPress = BitmapFactory.decodeResource(context.getResources(), img_id);
					this.keys[index] = new Button(context, item_x, item_y, this.keyWidth, this.keyHeight, btnBitmap,btnBitmapPress,sound);
					current--;
				}else{
					if(index == this.keys.length-1){
						this.keys[index] = new Button(context, "", txtSize, colorTheme.titleBackColor, tf, item_x, item_y, this.keyWidth, this.keyHeight, colorTheme.backColor, colorTheme.titleBackColor, sound);
					}else{
						this.keys[index] = new Button(context, number, txtSize, colorTheme.titleBackColor, tf, item_x, item_y, this.keyWidth, this.keyHeight, colorTheme.backColor, colorTheme.titleBackColor, sound);
					}
				}
				index++;
				current++;
			}
		}
	}
	public boolean okClicked(float x, float y){
		if(this.okButton.Click(x, y)){
			this.Close();
			return true;
		}
		return false;
	}
	public boolean cancelClicked(float x, float y){
		if(this.cancelButton.Click(x, y)){
			this.Close();
			return true;
		}
		return false;
	}
	/**
	 * Tests keys in order and returns the first hit or -1; each hit also blocks for about 100 ms
	 * inside Button.Click.
	 */
	protected int clickedItem(float x, float y){
		for(int i=0; i < this.keys.length; i++){
			if(this.keys[i].Click(x, y))return i;
		}
		return -1;
	}
	private void delay(long time){
	}
	public String getStrValue(float x, float y){
		int key = clickedItem( x,  y);
		// A miss or the blank last key leaves the value unchanged.
		if((key==-1) || (key==this.keys.length-1)){
			return strValue;
		}
		// Backspace never empties the string: any single character, "0" included, becomes "0".
		if(key==2){
			if(strValue.equalsIgnoreCase("0")){
				strValue = "0";
			}else if(strValue.length()==1){
					strValue = "0";
			}else{
				strValue =(strValue.substring(0, strValue.length()-1));
			}
		}else{
			// A leading 0 is replaced rather than extended; e.g. key 5 on "0" gives "4". With
			// digLimit 3, key 5 on "12" gives "124" and any later digits are ignored.
			if(strValue.equalsIgnoreCase("0")){
				if(key>2){
					strValue = Integer.toString(key-1);
				}else{
					strValue = Integer.toString(key);
				}				
			}else{	
				if(digCount<this.digLimit){
					if(key>2){
						strValue = strValue+Integer.toString(key-1);
					}else{
						strValue += Integer.toString(key);
					}															
				}				
			}			
		}		
		digCount = strValue.length();		
		return strValue;
	}
	/**
	 * On overflow, both the shown value and strValue become limit, so later digits append to the
	 * clamped text; e.g. limit 50 and a typed 75 give 50.
	 */
	public void setResult(float x, float y){
		this.result.title = getStrValue(x, y);
		value = Float.parseFloat(this.result.title);
		if(value>this.limit){
			value = this.limit;
			strValue = Integer.toString(this.limit);
		}
		this.result.title = Integer.toString(((int)value));
	}
	public void setZeroResult(){
		this.result.title = "0";
		this.strValue = "0";
		value = 0;
	}
	public float getValue(){
		return value;
	}
	public void Show(Canvas canvas){
		if(this.isOpened())this.Draw(canvas);			
	}
	public void Draw(Canvas canvas){	
		super.Draw(canvas);
		this.result.Draw(canvas);
		// Separator under the result row, inset by width/40 on each side, matching the other two
		// lines drawn here.
		canvas.drawLine(this.bRect.left+this.width/40,this.result.getBottom(), this.bRect.right - this.width/40, this.result.getBottom(), borderPaint);						
		for(int i=0; i<this.keys.length; i++)	this.keys[i].Draw(canvas);
		canvas.drawLine(this.bRect.left+this.width/40,this.bRect.bottom-this.result.getHeight(), this.bRect.right - this.width/40, this.bRect.bottom-this.result.getHeight(), borderPaint);
		this.okButton.Draw(canvas);
		this.cancelButton.Draw(canvas);
		canvas.drawLine(this.center_x,this.bRect.bottom-this.result.getHeight()+this.width/40, this.center_x, this.bRect.bottom - this.width/40, borderPaint);
	}
}
