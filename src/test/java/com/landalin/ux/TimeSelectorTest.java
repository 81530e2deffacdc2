/*
 * Checks how TimeSelector converts between a time in minutes and the scale's offset, how it
 * settles on a quarter step by step, and how it draws and answers button taps. JUnit makes a new
 * test object for each test, so each test starts from a freshly built selector.
 */
package com.landalin.ux;

import static org.junit.Assert.assertEquals;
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

// TimeSelector, a 24 h scale of 160 px an hour, 40 px a quarter, offset -3840 at 0:00
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeSelectorTest {
	Context context = RuntimeEnvironment.getApplication();
	TimeSelector selector = new TimeSelector(new ColorTheme(ColorTheme.CYAN), Typeface.DEFAULT, 30, 40, 480, 800);

	@Test
	public void timeAndOffsetConvertBothWays() {
		selector.setValue(90);
		// 90 min is 1 h and 2 quarters, 160 + 80 = 240 px past -3840, giving offset -3600.
		assertEquals(-3840 + 160 + 80, selector.getOffset(), 0);
		assertEquals(90, selector.getTime());
		// -3400 lies 440 px past 0:00: 2 hours and 3 quarters, that is 2:45 or 165 min.
		selector.setOffset(-3840 + 2 * 160 + 3 * 40);
		assertEquals(2, selector.getHours());
		assertEquals(45, selector.getMinutes());
		assertEquals(165, selector.getTime());
	}

	@Test
	public void closerMovesTheScaleToTheNextQuarter() {
		selector.setOffset(-3610);
		int steps = 0;
		// Closer returns false while the scale is still moving; the cap of 1000 calls makes a
		// selector that never settles fail on the assert instead of looping forever.
		while (!selector.Closer() && steps < 1000)
			steps++;
		// From -3610, which is 230 px past 0:00, the scale settles on -3640 (1:15, 200 px), not on
		// -3600, although that one is nearer.
		assertEquals(-3640, selector.getOffset(), 0);
		assertTrue(selector.Closer());
		assertEquals(-3640, selector.getOffset(), 0);
	}

	@Test
	public void drawsTheTimeAndAnswersItsButtons() {
		// the caller makes the buttons
		selector.butOk = new Button(context, "Ok", 30, Color.WHITE, Typeface.DEFAULT, 300, 650, 150, 80, Color.BLUE, Color.RED, 0);
		Bitmap alarm = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		selector.butAlarm = new OnOffButton(300, 40, alarm, alarm, 80, 80);
		selector.butAlarm.setResources("On", "Off", 20);
		selector.butAlarm.setOff();
		selector.setValue(6 * 60 + 15);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		selector.Draw(new Canvas(bmp));
		assertEquals("6:15", selector.txtTime);
		assertEquals(Color.BLUE, bmp.getPixel(305, 655));
		assertEquals(1, selector.buttonClick(375, 690));
		assertEquals(3, selector.buttonClick(340, 80));
		assertEquals(0, selector.buttonClick(100, 400));
	}
}
