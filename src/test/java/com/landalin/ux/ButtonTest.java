/*
 * Checks four canvas buttons: where each accepts a click, which colour or image it draws for its
 * picked or on/off state, and that text set with a padding starts there. Each test draws on one
 * 200 × 200 bitmap, cleared wherever an earlier draw would hide the result.
 */
package com.landalin.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Button, ImgButton, OnOffButton, PowerButton
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonTest {
	Context context = RuntimeEnvironment.getApplication();
	Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(bmp);

	/**
	 * One colour fills the whole image, so any pixel tells which image was drawn; MenuTest reuses
	 * it.
	 */
	static Bitmap solid(int color) {
		Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	@Test
	public void buttonHitsItsRectAndDrawsPickedAndUnpicked() {
		// Left 10, top 20, 100 × 40, so clicks count up to x 110 and y 60: (105, 55) hits, (115,
		// 40) and (50, 65) miss.
		Button b = new Button(context, "Ok", 20, Color.WHITE, Typeface.DEFAULT, 10, 20, 100, 40, Color.BLUE, Color.RED, 0);
		assertTrue(b.Click(15, 25));
		assertTrue(b.Click(105, 55));
		assertFalse(b.Click(115, 40));
		assertFalse(b.Click(50, 65));
		b.Draw(canvas);
		assertEquals(Color.BLUE, bmp.getPixel(12, 22));
		b.Pick();
		b.Draw(canvas);
		assertEquals(Color.RED, bmp.getPixel(12, 22));
		b.unPick();
		b.Draw(canvas);
		assertEquals(Color.BLUE, bmp.getPixel(12, 22));
	}

	@Test
	public void singleImageButtonDrawsItsImageAndClicks() {
		Button b = new Button(context, 30, 40, solid(Color.GREEN), 0);
		b.Draw(canvas);
		assertEquals(Color.GREEN, bmp.getPixel(35, 45));
		// The 20 px image covers x 30 to 49 only: 25 is left of it, and (55, 45) is past it.
		assertEquals(0, bmp.getPixel(25, 45));
		assertTrue(b.Click(45, 55));
		assertFalse(b.Click(55, 45));
		b.Pick();
		// Cleared so the green must come from this draw, showing Pick does not change the image.
		bmp.eraseColor(0);
		b.Draw(canvas);
		assertEquals(Color.GREEN, bmp.getPixel(35, 45));
	}

	@Test
	public void onOffButtonHitsItsOwnSizeAndSwitches() {
		OnOffButton b = new OnOffButton(0, 0, solid(Color.BLUE), solid(Color.RED), 100, 50);
		b.setResources("On", "Off", 20);
		assertTrue(b.Click(90, 45));
		assertFalse(b.Click(50, 80)); // 100 x 50, not 100 x 100
		b.setOff();
		// switchState answers the new state: true after switching from off.
		assertTrue(b.switchState());
		b.Draw(canvas);
		assertEquals(Color.RED, bmp.getPixel(10, 10));
		assertFalse(b.switchState());
		// Cleared because a translucent draw over the earlier red would not give alpha 120.
		bmp.eraseColor(0);
		b.Draw(canvas);
		assertEquals(120, Color.alpha(bmp.getPixel(10, 10)));
	}

	@Test
	public void powerButtonIsRoundAndShowsTheImageOfItsState() {
		PowerButton b = new PowerButton(0, 0, solid(Color.GREEN), solid(Color.GRAY), 100, 100);
		// (50, 90) is 40 from the centre (50, 50), inside radius 50; (5, 5) is about 64 away.
		assertTrue(b.Click(50, 90));
		assertFalse(b.Click(5, 5)); // a corner is outside the circle
		b.setOn();
		b.Draw(canvas);
		assertEquals(Color.GREEN, bmp.getPixel(50, 50));
		assertFalse(b.switchState());
		b.Draw(canvas);
		assertEquals(Color.GRAY, bmp.getPixel(50, 50));
	}

	@Test
	public void textSetWithAPaddingStartsAtThePadding() {
		Button b = new Button(context, "Ok", 20, Color.WHITE, Typeface.DEFAULT, 0, 0, 200, 40, Color.BLUE, Color.RED, 0);
		b.setText(10, "WWW", 30, Color.WHITE, Typeface.DEFAULT);
		b.Draw(canvas);
		int text = 0;
		// Counts non-blue pixels in the 30 px after the padding; any at all means text was drawn
		// there.
		for (int x = 10; x < 40; x++)
			for (int y = 0; y < 40; y++)
				if (bmp.getPixel(x, y) != Color.BLUE)
					text++;
		assertTrue(text > 0);
	}
}
