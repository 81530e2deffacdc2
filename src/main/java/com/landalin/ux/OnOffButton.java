/*
 * Shows a toggle as the pressed bitmap with a caption beneath it: opaque with the on text when on,
 * alpha 120 with the off text when off. The same paint draws bitmap and caption, so both dim
 * together. setResources must run before setOn, setOff or switchState, and one of those before
 * Draw sets the caption.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Simple on/off button
 *
 */
public class OnOffButton extends ImgButton {
	String txt;
	float txtX, txtY;
	boolean on;
	Rect txtBounds;
	String txtOn, txtOff;

	public OnOffButton(float x, float y, Bitmap normal, Bitmap pressed, int width, int height) {
		super(null, x, y, normal, pressed, width, height, 0);
	}

	public void setResources(String txtOn, String txtOff, float textSize) {
		// Configure text
		txtBounds = new Rect();
		this.txtOn = txtOn;
		this.txtOff = txtOff;
		pressPaint.setTextAlign(Paint.Align.CENTER);
		pressPaint.setTextSize(textSize);
		pressPaint.setColor(Color.WHITE);
	}

	public void setOn() {
		on = true;
		pressPaint.setAlpha(255);
		this.txt = txtOn;
		pressPaint.getTextBounds(txt, 0, txt.length(), txtBounds);
		txtX = left + pressBmp.getWidth() / 2;
		// The caption baseline sits one text height plus 5 pixels below the bitmap, e.g. top 100,
		// bitmap height 64 and text height 20 give 189.
		txtY = top + pressBmp.getHeight() + txtBounds.height() + 5;
	}

	public void setOff() {
		on = false;
		pressPaint.setAlpha(120);
		this.txt = txtOff;
		pressPaint.getTextBounds(txt, 0, txt.length(), txtBounds);
		txtX = left + pressBmp.getWidth() / 2;
		txtY = top + pressBmp.getHeight() + txtBounds.height() + 5;
	}

	/**
	 * Flips the flag first, then reapplies the caption and alpha for the new state.
	 */
	public boolean switchState() {
		on = !on;
		if (on)
			setOn();
		else
			setOff();
		return on;
	}

	public boolean getState() {
		return on;
	}

	@Override
	public void Draw(Canvas canvas) {
		canvas.drawBitmap(pressBmp, left, top, pressPaint);
		canvas.drawText(txt, txtX, txtY, pressPaint);
	}
}
