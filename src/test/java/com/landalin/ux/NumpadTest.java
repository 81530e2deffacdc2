/*
 * Drives IntNumpad and a Numpad subclass by tapping computed key centres, then checks the text in
 * the result line and the value read back. Each tap goes through setResult at the middle of a
 * key's cell, found from the key's place in a 3-column grid, so every test depends on the pad
 * geometry the constructors fix. IntNumpad is checked against a digit count and a maximum value,
 * and for closing by its two buttons. The decimal pad is checked for taking one point and one
 * digit after it.
 */
package com.landalin.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// IntNumpad and Numpad (whose keys the caller writes)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumpadTest {
	static final int DELETE = -1, EMPTY = -2, POINT = -2; // the last key: empty on IntNumpad, the point on Numpad
	Context context = RuntimeEnvironment.getApplication();
	ColorTheme theme = new ColorTheme(ColorTheme.GREEN);

	// a 300 x 480 pad centred at (240, 400): the result from y = 160, 4 rows of 3 keys 100 x 80 from y = 240
	// (0 1 del / 2 3 4 / 5 6 7 / 8 9 last), ok and cancel at the bottom from y = 560
	static int index(int key) {
		// Maps a key to its cell in row order: 0 and 1 keep their place, DELETE takes cell 2,
		// digits 2 to 9 move up by one, and -2 lands in cell 11; for example key 7 becomes cell 8,
		// row 2, column 2.
		return key == DELETE ? 2 : key < 0 ? 11 : key < 2 ? key : key + 1;
	}

	/**
	 * The pad's left edge is 240 - 150 = 90, so column centres are 140, 240 and 340; key 7 in
	 * column 2 is tapped at x = 340.
	 */
	static float keyX(int key) {
		return 140 + 100 * (index(key) % 3);
	}

	/**
	 * Rows start at y = 240 and are 80 high, so 282 lies 2 px below a row's middle; key 7 in row 2
	 * is tapped at y = 442.
	 */
	static float keyY(int key) {
		return 282 + 80 * (index(key) / 3);
	}

	IntNumpad intNumpad() {
		IntNumpad pad = new IntNumpad(context, Typeface.DEFAULT, 30, 240, 400, 300, 480, 2, 10, theme);
		pad.setButtons(context, "Cancel", "Ok", Typeface.DEFAULT, 30, theme, 0);
		pad.setKeys(context, android.R.drawable.ic_delete, Typeface.DEFAULT, 30, theme, 0);
		return pad;
	}

	/**
	 * Returns the title after the last tap, so a refused tap shows up as an unchanged title.
	 */
	static String type(IntNumpad pad, int... keys) {
		for (int key : keys)
			pad.setResult(keyX(key), keyY(key));
		return pad.result.title;
	}

	@Test
	public void intNumpadTypesWithinItsDigitAndValueLimits() {
		IntNumpad pad = intNumpad();
		pad.setDigLimit(3);
		pad.setLimit(500);
		assertEquals("7", type(pad, 0, 7));
		assertEquals("500", type(pad, 9, 9, 1)); // 799 is over the limit, a 4th digit is not taken
		assertEquals(500f, pad.getValue(), 0);
		assertEquals("50", type(pad, DELETE)); // the capped number is the one edited
		assertEquals("50", type(pad, EMPTY));
		// Deleting past the last digit leaves "0" rather than an empty line.
		assertEquals("0", type(pad, DELETE, DELETE, DELETE));
		assertEquals("3", type(pad, 3));
	}

	@Test
	public void okAndCancelCloseTheNumpad() {
		IntNumpad pad = intNumpad();
		pad.Open();
		// Cancel and ok sit side by side under the keys, centred 75 px either side of x = 240, so
		// (165, 600) is the cancel button and okClicked must refuse it.
		assertFalse(pad.okClicked(165, 600));
		assertFalse(pad.cancelClicked(keyX(5), keyY(5)));
		assertTrue(pad.isOpened());
		assertTrue(pad.cancelClicked(165, 600));
		assertFalse(pad.isOpened());
		pad.Open();
		assertTrue(pad.okClicked(315, 600));
		assertFalse(pad.isOpened());
	}

	static class DecimalNumpad extends Numpad {
		DecimalNumpad(Context context, ColorTheme theme) {
			super(context, Typeface.DEFAULT, 30, 240, 400, 300, 480, 2, 10, theme);
			setKeys(context, 0, Typeface.DEFAULT, 30, theme, 0);
		}

		@Override
		protected void setKeys(Context context, int keyColor, Typeface typeface, float textSize, ColorTheme theme, int btnRadius) {
			// createKeys makes the array before it is filled; each label matches the cell that
			// index gives, so cell 3 reads "2" and cell 10 reads "9".
			createKeys();
			for (int k = 0; k < keys.length; k++)
				keys[k] = new Button(context, k == 2 ? "<" : k == 11 ? "." : "" + (k > 2 ? k - 1 : k), textSize,
						theme.titleBackColor, typeface, bRect.left + keyWidth * (k % 3), result.getBottom() + keyHeight * (k / 3),
						keyWidth, keyHeight, theme.backColor, theme.titleBackColor, btnRadius);
		}

		String type(int... keys) {
			for (int key : keys)
				setResult(keyX(key), keyY(key));
			return result.title;
		}
	}

	@Test
	public void numpadTakesOnePointAndOneDecimalDigit() {
		DecimalNumpad pad = new DecimalNumpad(context, theme);
		// The first point turns "0" into "0.", 5 is taken, 7 is refused after one decimal digit,
		// and the second point is refused.
		assertEquals("0.5", pad.type(POINT, 5, 7, POINT));
		assertEquals(0.5f, pad.getValue(), 0);
		assertEquals("0", pad.type(DELETE)); // the digit goes with its point
		assertEquals("12.", pad.type(1, 2, POINT));
		assertEquals("12", pad.type(DELETE));
		assertEquals("12.3", pad.type(POINT, 3));
		assertEquals(12.3f, pad.getValue(), 0);
		// setZeroResult resets the line, after which DELETE still yields "0".
		pad.setZeroResult();
		assertEquals("0", pad.type(DELETE));
	}
}
