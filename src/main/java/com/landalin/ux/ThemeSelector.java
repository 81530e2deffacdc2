/*
 * Shows a window with a current-theme picture at its centre and a ring of theme pictures around
 * it, each a circular Item. The constructor reads every picture from a TypedArray, lays them out
 * by angle and then recycles the array. clickedItem hit-tests the ring and enables the "Ok" label
 * that Draw prints over the centre picture, and ring items can be locked with a small overlay
 * until unLockAll clears them.
 */
package com.landalin.ux;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.landalin.utilities.Mathematic;

public class ThemeSelector extends Window {
	/**
	 * A circular picture with diameter size and radius size/2; when locked and given proImg, Draw
	 * lays a third-size overlay on its top-left corner.
	 */
	public class Item {
		int center_x;
		int center_y;
		int size;
		Bitmap img;
		Bitmap proImg;
		Boolean locked;
		Mathematic math=new Mathematic();
		int radius;
		
		public Item(Bitmap img, int center_x, int center_y, int size) {
			this.center_x=center_x;
			this.center_y=center_y;
			this.size=size;
			radius=size/2;
			this.locked=false;
			this.img=Bitmap.createScaledBitmap(img, this.size, this.size, false);
			
		}
		
		/**
		 * Leaves img unset, so setImg must supply one before Draw.
		 */
		public Item(int center_x, int center_y, int size) {
			this.center_x=center_x;
			this.center_y=center_y;
			this.size=size;
			radius=size/2;
		}
		
		public void setImg(Bitmap img) {
			this.img=Bitmap.createScaledBitmap(img, this.size, this.size, false);
		}
		
		protected void setProImg(Bitmap img) {
			this.locked=true;
			this.proImg=Bitmap.createScaledBitmap(img, 
					this.size/3, this.size/3, true);
		}
		
		public Bitmap getImg() {
			return img;		
		}
		
		public void setItem(int theme) {			
			;
		}

		public boolean Click(float cx, float cy) {
			return math.inCircle(radius, center_x, center_y, cx, cy);
		}
		
		public void Draw(Canvas cv) {
			cv.drawBitmap(img, center_x-radius, center_y-radius, null);
			if(proImg!=null && locked)
				cv.drawBitmap(proImg, center_x-radius, center_y-radius, null);
				
		}
		
		public void DrawOk(Canvas cv) {
		}
	}
	
	int center_x;
	int center_y;
	Context context;
	int currentColor;
	Paint mainBackPaint;
	int radius;
	int size;
	
	protected Item[] themeItems;
	public Item currentTheme;
	boolean okEnabled=false;
	
	Paint okPaint;
	Rect okRect;
	
	public ThemeSelector(TypedArray resources, float okTextSize, int center_x, int center_y,
			int w, int pad, int title, int border, ColorTheme colors) {
		super( center_x,  center_y,  w,  pad,  title,  border,  colors,  true);	
		
		Drawable drawable = null;
		// A theme index beyond the array leaves the centre item without a picture, which
		// setCurItemImg can fill later.
		if(colors.theme < resources.length())
			drawable = resources.getDrawable(colors.theme);
		Bitmap img;
		if(drawable != null) {
			img = ((BitmapDrawable)drawable).getBitmap();
			currentTheme=new 
				Item(img, center_x, center_y, w/4);
		}
		else
			currentTheme=new 
				Item(center_x, center_y, w/4);
			
		int size=w/3;
		int num=resources.length();
		
		themeItems=new ThemeSelector.Item[num];
		
		// Angles are whole degrees: 5 pictures give 72, but 7 give 51, so the last sits at 306 and
		// leaves a 54-degree gap; an empty array makes this division throw ArithmeticException.
		int ang=360/themeItems.length;
		
		int x_item, y_item;
		
		for (int i=0; i<themeItems.length; i++) {
			Drawable d = resources.getDrawable(i);
			// Items sit on a circle of radius w/3 starting directly right of the centre; since
			// canvas y grows downward, rising angles run clockwise.
			x_item=(int) (center_x+size*Math.cos(Math.toRadians(i*ang)));
			y_item=(int) (center_y+size*Math.sin(Math.toRadians(i*ang)));
			img = ((BitmapDrawable)d).getBitmap();
			themeItems[i]=new ThemeSelector.Item(img, x_item, y_item, w/4);
		}
		
		okPaint=new Paint();
		okPaint.setDither(true);
		okPaint.setAntiAlias(true);
	    okPaint.setColor(Color.WHITE);	
	    okPaint.setTextSize(okTextSize);
	    okPaint.setTextAlign(Align.CENTER);
	    okPaint.setTypeface(Typeface.DEFAULT_BOLD);
	    
		okPaint.setStyle(Paint.Style.FILL);
		okRect=new Rect();
		// The "Ok" bounds are measured once so Draw can centre the label vertically.
		okPaint.getTextBounds("Ok", 0, 2, okRect);

		okDisable();
		// recycle hands the TypedArray back, so callers must not use it afterwards.
		resources.recycle();
	}
	
	public void okEnable() {
		okEnabled=true;
		okPaint.setAlpha(255);
	}

	public void okDisable() {
		okEnabled=false;
		okPaint.setAlpha(150);
	}
	
	public boolean okEnabled() {
		return okEnabled;
	}
	
	// inclusive first, inclusive last
	public void setProImgs(Bitmap b, int first, int last) {
		// Indices must lie within themeItems; each item scales the overlay to a third of its own
		// size.
		for(int i=first; i<last+1; i++)
			themeItems[i].setProImg(b);
		
		

	}
	
	protected void setCurItemImg(Bitmap b) {
		currentTheme.setImg(b);
	}
	
	public void setBorderColor(int c) {
		borderPaint.setColor(c);
	}
	
	public void setCurrentTheme(int index) {
		// Ring and centre items are both w/4 wide, so the picture is rescaled to the same size.
		currentTheme.setImg(themeItems[index].img);
	}
	
	//return -1 if no item has been clicked and its index in other case
	public int clickedItem(float cx, float cy) {
		// The first hit in index order wins and also enables Ok; a miss leaves Ok as it was.
		for (int i=0; i<themeItems.length; i++)
			if(themeItems[i].Click(cx, cy)) {
				okEnable();
				return i;
			}

		return -1;
	}
	
	public boolean isLocked(int i) {
		return themeItems[i].locked;
	}
	
	public void unLockAll() {
		for (int i=0; i<themeItems.length; i++) {
			themeItems[i].locked=false;
			themeItems[i].proImg=null;
		}

	}
	
	public void Draw(Canvas cv) {
		super.Draw(cv);
		currentTheme.Draw(cv);
		
		// Adding half the text height to the centre sets the baseline so the label looks
		// vertically centred on the picture.
		cv.drawText("Ok", currentTheme.center_x, currentTheme.center_y+(okRect.height()/2) , okPaint);
		
		for (Item i : themeItems)
			i.Draw(cv);
		
	}
}
