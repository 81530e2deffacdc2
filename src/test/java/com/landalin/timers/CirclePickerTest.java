/*
 * Runs the timers package's picker and timer through the graphics package's checks. Time 45 gives
 * angle 45 × 6 − 90 = 180, and moving to angle 0 gives 15. After 20 ticks the arc covers the
 * clockwise pixel only.
 */
package com.landalin.timers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// CirclePicker, Pointer, CircleTimer (timers: 60 units a turn)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CirclePickerTest {
	ColorTheme theme = new ColorTheme(ColorTheme.ORANGE);

	@Test
	public void pickerAndTimerTurnWithTheTime() {
		CirclePicker picker = new CirclePicker(45, 200, 200, 100, 10, Typeface.DEFAULT, 20, theme, false);
		picker.createPointer(0, 0, 10, 2, theme);
		assertEquals(180f, picker.getAngle(), 0);
		picker.movePointer(0);
		assertEquals(15, picker.getTime());
		assertTrue(picker.pointer.Click(300, 200));
		// 95 below the centre is the ring's inner edge and counts; 50 is well inside.
		assertTrue(picker.onCircle(200, 295));
		assertFalse(picker.onCircle(200, 250));
		CircleTimer timer = new CircleTimer(400, 400, 100, 30, 10, theme);
		timer.setTime(60000);
		timer.setStrValue("1:00");
		for (int i = 0; i < 20; i++)
			timer.tick();
		Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		timer.Draw(new Canvas(bmp));
		assertEquals(theme.titleBackColor, bmp.getPixel(217, 102));
		assertEquals(theme.softLightColor, bmp.getPixel(183, 102));
	}
}
