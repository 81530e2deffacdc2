/*
 * Abstract pop-up window for typing a decimal number. A title bar shows the string built so far, a
 * subclass supplies the twelve key buttons through setKeys and createKeys, and OK and Cancel
 * buttons fill the bottom row. getStrValue maps each tap passed to setResult to a digit, delete or
 * decimal-point edit, and the result is parsed into value; setZeroResult clears both. Keys and
 * buttons must exist before any click method runs.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public abstract class Numpad extends Window {
	Button[] keys;
	float value = 0f;
	int radius, keyWidth, keyHeight, scrWidth, scrHeight;
	Button okButton, cancelButton;
	Paint butPaint, linePaint;
	private int interval, offset;
	Rect okRect;
	String strValue = "0";
	Context context;
	boolean pointPressed = false;
	int ppCount = 0;

	Title result;

	public Numpad(Context context, Typeface typeface, float textSize, int x, int y, int width, int height, int strokeWidth, int radius,
			ColorTheme theme) {
		// Basic Initializations
		super(x, y, width, height, strokeWidth, radius, theme, true);
		// Truncates the height to a multiple of six and keeps one sixth as the row height for the
		// title bar, e.g. 605 becomes 100 and then 600, with bRect re-centred on y.
		this.height /= 6;
		height = this.height;
		this.height = this.height * 6;
		this.bRect.top = y - this.height / 2;
		this.bRect.bottom = y + this.height / 2;

		// Output Top Bar Initializations
		result = new Title(strValue, typeface, textSize, theme.titleBackColor, theme.backColor, this.width, height);
		result.setLeftTop(this.bRect.left, this.bRect.top);

		// OK and Cancel each take half the width and one sixth of the height.
		keyWidth = this.width / 2;
		keyHeight = this.height / 6;
	}

	public void setButtons(Context context, String cnclTxt, String okTxt, Typeface typeface, float textSize, ColorTheme theme, int sound) {
		cancelButton = new Button(context, cnclTxt, textSize, theme.titleBackColor, typeface, this.bRect.left, this.bRect.bottom - keyHeight,
				keyWidth, keyHeight, theme.backColor, theme.titleBackColor, sound);
		// OK starts at the window's horizontal centre, beside Cancel on the bottom row.
		okButton = new Button(context, okTxt, textSize, theme.titleBackColor, typeface, center_x, this.bRect.bottom - keyHeight, keyWidth,
				keyHeight, theme.backColor, theme.titleBackColor, sound);
	}

	protected abstract void setKeys(Context context, int keyColor, Typeface typeface, float textSize, ColorTheme theme, int btnRadius);

	protected void createKeys() {
		// Key size for three columns of sixth-height rows; the twelve array slots are left for
		// setKeys to fill.
		keyWidth = this.width / 3;
		keyHeight = this.height / 6;
		keys = new Button[12];
	}

	public void setBorderColor(int color) {
		this.borderPaint.setColor(color);
	}

	@Override
	public void setScreenSize(int width, int height) {
		super.setScreenSize(width, height);
		// Both spacings scale with screen width, e.g. width 1080 gives 10 and 21.
		this.interval = width / 100;
		this.offset = width / 50;
	}

	/**
	 * A hit closes the window and returns true; cancelClicked does the same for the Cancel button.
	 */
	public boolean okClicked(float x, float y) {
		if (okButton.Click(x, y)) {
			Close();
			return true;
		} else
			return false;
	}

	public boolean cancelClicked(float x, float y) {
		if (cancelButton.Click(x, y)) {
			Close();
			return true;
		} else
			return false;
	}

	/**
	 * Returns the index of the first key hit, or -1; every slot of keys must hold a Button.
	 */
	protected int clickedItem(float x, float y) {
		for (int i = 0; i < keys.length; i++)
			if (keys[i].Click(x, y))
				return i;
		return -1; // Return -1 if item was not clicked/pressed
	}

	public String getStrValue(float x, float y) {
		// k is the tapped key index: 2 is delete, the last index is the decimal point, and any
		// other key is a digit that replaces a lone "0" instead of appending to it.
		int k = clickedItem(x, y);
		// Checking if key that was clicked exists.
		if (k == -1)
			return strValue;

		// Calculating Number. k == 2 means that the delete key was clicked.
		if (k == 2) {
			if (strValue.equalsIgnoreCase("0"))
				strValue = strValue;
			else if (strValue.length() != 1) {
				// If the next-to-last character is the point, the last digit and the point are
				// removed together, e.g. "3.5" becomes "3", and decimal entry resets.
				if (strValue.substring(strValue.length() - 2, strValue.length() - 1).equalsIgnoreCase(".")) {
					strValue = strValue.substring(0, strValue.length() - 2);
					pointPressed = false;
					ppCount = 0;
				} else {
					if (strValue.endsWith("."))
						pointPressed = false;
					strValue = strValue.substring(0, strValue.length() - 1);
				}
			} else
				strValue = "0";
		} else if (k == keys.length - 1 && !pointPressed) {
			// The point is accepted only once; later point taps fall through to branches that
			// leave the string unchanged.
			pointPressed = true;
			strValue += ".";
		} else if (strValue.equalsIgnoreCase("0"))
			if (k > 2)
				strValue = Integer.toString(k - 1);
			else
				strValue = Integer.toString(k);
		else if (k == keys.length - 1)
			strValue = strValue;
		else if (ppCount < 1) {
			// ppCount limits entry to one digit after the point; before the point it stays 0, so
			// whole-number digits are unlimited.
			if (pointPressed)
				ppCount++;
			// Indexes above 2 skip the delete key, so keys 0 and 1 type "0" and "1" while keys 3
			// to 10 type "2" to "9".
			if (k > 2)
				strValue += Integer.toString(k - 1);
			else
				strValue += Integer.toString(k);
		}
		return strValue;
	}

	public void setResult(float x, float y) {
		result.title = getStrValue(x, y);
		// A trailing point such as "3." still parses, to 3.0.
		value = Float.parseFloat(result.title);
	}

	/**
	 * Resets the display, the string and the decimal state together so the next entry starts
	 * fresh.
	 */
	public void setZeroResult() {
		result.title = "0";
		strValue = "0";
		value = 0f;
		ppCount = 0;
		pointPressed = false;
	}

	public float getValue() {
		return value;
	}

	@Override
	public void Show(Canvas canvas) {
		// Draws only while the window is open.
		if (isOpened())
			Draw(canvas);
	}

	private void delay(long interval) {
	}
}
