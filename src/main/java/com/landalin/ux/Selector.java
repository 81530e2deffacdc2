/*
 * Builds a modal Window holding a vertical Menu with one item per string, sized to the window's
 * inner area. One constructor makes text-only items; the other also attaches a picture from a
 * TypedArray to each item and starts the menu below the title band. Draw paints the window first
 * and the menu over it.
 */
package com.landalin.ux;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

public class Selector extends Window {
	
	public Menu menu;

	public Selector(Context context, String[] items, Typeface face, int textSize, int center_x, int center_y, int w,
		int pad, int title, int border, ColorTheme theme, int style) {
		super( center_x,  center_y,  w,  pad,  title,  border,  theme,  true);
		
		// The inherited width and height give the window's top-left corner.
		int left=center_x-(width/2);
		int top=center_y-(height/2);
		int backColor=theme.backColor;
		int menuPressBackColor=theme.backColor;
		int menuTxtColor=theme.itemTxtColor;
		int menuTxtPressColor=theme.itemTxtColor;	
	
		int l = left+width/20;
		int t = top+height/40;
		
		// Each item is height/items.length tall minus two height/40 margins: height 600 with 3
		// items gives 200-30=170; an empty items array makes the division throw
		// ArithmeticException.
		menu=new Menu(l, t, width-(width/20)*2, height/items.length-(height/40)*2, 0, backColor, menuPressBackColor, 
			menuPressBackColor, 0);
		
		for (int i=0; i<items.length; i++) {
			menu.addItem(context, items[i], null, null, textSize, menuTxtColor, menuTxtPressColor, 
					face, style);
		}
		
		menu.setSeparator(theme.lightColor , 1, 5);
	}

	public Selector(Context context, String[] items, TypedArray drawables, Typeface face, int textSize, int center_x, int center_y, int w,
		int pad, int title, int border, ColorTheme theme, int style) {
		super( center_x,  center_y,  w,  pad,  title,  border,  theme,  true);
		
		int left=center_x-(width/2);
		int top=center_y-(height/2);
		int backColor=theme.backColor;
		int menuBackColor=theme.titleBackColor;
		int menuPressBackColor=theme.hilightText;
		int menuTxtColor=theme.itemTxtColor;
		int menuTxtPressColor=theme.itemTxtColor;		

		int l = left+width/20;
		int t = top+title;
		int gap=height/40;
		// The inherited height grows by gap and stays enlarged: height 600 gives gap 15 and height
		// 615, so 3 items are each 205-15=190 tall.
		height += gap;

		menu=new Menu(l, t, width-(width/20)*2, height/items.length-gap, border, backColor, menuBackColor, 
			menuPressBackColor, 0);
		
		for (int i=0; i<items.length; i++) {
			menu.addItem(context, items[i], null, null, textSize, menuTxtColor, menuTxtPressColor, 
					face, style);
			
			// Each index needs a BitmapDrawable; any other drawable type makes the cast throw
			// ClassCastException.
			BitmapDrawable b=(BitmapDrawable) drawables.getDrawable(i);
			menu.getItem(i).setImg(b.getBitmap());
			menu.getItem(i).setImgColor(theme.titleBackColor);	
			menu.getItem(i).setTxtPadding(0);
			menu.getItem(i).setImgPadding(width/40);	
		}
			
		menu.setSeparator(theme.lightColor , 1, 5);
	}
	
	
	
	public void setMenu(Menu m) {
		menu=new Menu(m);	
	}
	
	public void Draw(Canvas cv) {
		super.Draw(cv);	
		menu.Draw(cv);
	}
}
