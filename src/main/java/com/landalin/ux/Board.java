package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

public class Board extends Window{
	public Board(Context context, int left, int top,	int width, int height,int paintColor, int borderColor, int borderWeight, ColorTheme colorTheme, boolean isVisible){
		super(context, left, top, width, height, paintColor, borderColor, borderWeight, colorTheme, isVisible);
	}
	public Board(int left, int top, int width, int height, int paintColor, int borderColor, ColorTheme colorTheme, boolean isVisible){
		super(left, top, width, height, paintColor,borderColor, colorTheme, isVisible);
	}
	public Board(Bitmap img, int lineWeight, boolean isVisible){
		super(img, lineWeight, isVisible);
	}
	public Board(Bitmap img, int left, int top, int lineWeight, boolean isVisible){
		super(img, left, top, lineWeight, isVisible);
	}
	Title title;
	Title text;
	public Bitmap getBackImg(){
		return back;
	}
	public void setTitle(String title, Typeface tf, float txtSize, int txtColor){
		this.title = new Title(title, tf, txtSize, txtColor, (int)bRect.width(), (int)bRect.height()/3);
		this.title.setLeftTop(bRect.left, bRect.top);
	}
	public void setText(String txt,Typeface tf, float txtSize, int txtColor){
		this.text = new Title(txt, tf, txtSize, txtColor, (int)bRect.width(),(int)bRect.height());
		text.setLeftTop(bRect.left, bRect.top);
	}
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
