/*
 * Holds a picker's value and builds its stroke paint from a colour theme. initPaints must run
 * before a subclass's Draw uses paint, which stays null until then.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

// The base of the circle pickers: the ring's paint and, when asked for, the trail's
public abstract class Picker {

	protected float value;
	protected Paint paint;
	protected Paint trailPaint;
	protected boolean trail;

	public Picker(float value){
		this.value = value;
	}

	public void initPaints(ColorTheme aTheme, int thickness, Typeface typeface, float txtSize, boolean withTrail){
		trail = withTrail;
		paint = new Paint();
		paint.setColor(aTheme.softLightColor);
		paint.setDither(true);
		paint.setAntiAlias(true);
		// STROKE draws shapes as outlines only, so a circle comes out as a ring whose width is
		// thickness.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(thickness);
		paint.setTypeface(typeface);
		paint.setTextSize(txtSize);
	}

	public abstract void Draw(Canvas canvas);
}
