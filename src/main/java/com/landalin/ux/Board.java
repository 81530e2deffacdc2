/*
 * Board is a Window that can carry a title and a body text. Each is a Title sized from bRect and
 * anchored at its top-left corner, and both are drawn after the window so they sit on top of it.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

public class Board extends Window{
	public Board(Context context, int align, int scrW,	int scrH, int width,int height, int strokeWidth, int radius, ColorTheme colorTheme, boolean shadow){
		super(context, align, scrW, scrH, width, height, strokeWidth, radius, colorTheme, shadow);
	}
	public Board(int center_x, int center_y, int width, int height, int strokeWidth, int radius, ColorTheme colorTheme, boolean shadow){
		super(center_x, center_y, width, height, strokeWidth,radius, colorTheme, shadow);
	}
	public Board(Bitmap img, int percent, boolean horizontal){
		super(img, percent, horizontal);
	}
	public Board(Bitmap img, int center_x, int center_y, int percent, boolean horizontal){
		super(img, center_x, center_y, percent, horizontal);
	}
	Title title;
	Title text;
	public Bitmap getBackImg(){
		return back;
	}
	/**
	 * The title box is as wide as bRect and one third of its height; e.g. a 300x240 rect gives a
	 * 300x80 title box.
	 */
	public void setTitle(String title, Typeface tf, float txtSize, int txtColor){
		this.title = new Title(title, tf, txtSize, txtColor, (int)bRect.width(), (int)bRect.height()/3);
		this.title.setLeftTop(bRect.left, bRect.top);
	}
	public void setText(String txt,Typeface tf, float txtSize, int txtColor){
		this.text = new Title(txt, tf, txtSize, txtColor, (int)bRect.width(),(int)bRect.height());
		text.setLeftTop(bRect.left, bRect.top);
	}
	/**
	 * Only replaces the string of an existing text Title, so the four-argument setText must have
	 * run first or text is null.
	 */
	public void setText(String txt){
		text.setTitle(txt);
	}
	public void corectTextCenter(int x, int y){
		text.Move(x, y);
	}
	public void Draw(Canvas canvas){
		super.Draw(canvas);
		if(title!=null)title.Draw(canvas);
		if(text!=null)text.Draw(canvas);
	}
}
