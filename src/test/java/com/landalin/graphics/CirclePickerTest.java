/*
 * Checks how the graphics package's circular picker maps time to angle and pointer position, and
 * where its ring takes a touch and how it draws. It also checks how the timer's arc grows with
 * ticks and resets. Time counts from 12 o'clock but angle 0 is 3 o'clock, so with 60 units a turn,
 * angle = time × 6 − 90.
 */
package com.landalin.graphics;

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

// CirclePicker, Pointer, CircleTimer (graphics)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CirclePickerTest {
	ColorTheme theme = new ColorTheme(ColorTheme.PURPLE);

	// a ring of radius 100, 10 thick, around (200, 200); 60 units a turn from 12 o'clock
	CirclePicker picker(float time) {
		CirclePicker picker = new CirclePicker(time, 200, 200, 100, 10, Typeface.DEFAULT, 20, theme, true);
		picker.createPointer("", Typeface.DEFAULT, 20, 2, theme);
		return picker;
	}

	@Test
	public void timeAngleAndPointerFollowEachOther() {
		CirclePicker picker = picker(15);
		assertEquals(0f, picker.getAngle(), 0);
		// Time 15 is a quarter turn, angle 0, so the pointer sits 100 right of the centre.
		assertTrue(picker.pointer.Click(300, 200));
		picker.movePointer(90);
		// 90 degrees is 6 o'clock: (90 + 90) / 6 = 30.
		assertEquals(30, picker.getTime());
		assertTrue(picker.pointer.Click(200, 305));
		assertFalse(picker.pointer.Click(300, 200));
		// 95 from the centre is the ring's inner edge (100 ± 5) and counts; 115 is outside.
		assertTrue(picker.onCircle(105, 200));
		assertFalse(picker.onCircle(200, 200));
		assertFalse(picker.onCircle(200, 315));
	}

	@Test
	public void pickerWithoutTrailGetsItsTextPointer() {
		CirclePicker picker = new CirclePicker(15, 200, 200, 100, 10, Typeface.DEFAULT, 20, theme, false);
		picker.createPointer("15", Typeface.DEFAULT, 6, 2, theme);
		assertTrue(picker.pointer.Click(300, 200));
		picker.movePointer(90);
		assertTrue(picker.pointer.Click(200, 305));
		Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		picker.Draw(new Canvas(bmp));
		// (200, 292) is 92 from the centre, inside the ring, so lightColor there comes from the
		// pointer at 6 o'clock; (300, 192) lies on the ring.
		assertEquals(theme.lightColor, bmp.getPixel(200, 292));
		assertEquals(theme.softLightColor, bmp.getPixel(300, 192));
	}

	@Test
	public void minTimeHoldsAndOtherMaxTimesFillTheTurn() {
		CirclePicker picker = picker(0);
		picker.setMinTime(5);
		picker.setAngle(-90);
		// Angle −90 means time 0, raised to the minimum 5, and the angle follows: 5 × 6 − 90 =
		// −60.
		assertEquals(5, picker.getTime());
		assertEquals(-60f, picker.getAngle(), 0);
		picker.setMaxTime(100);
		picker.setTime(50);
		// With 100 units a turn, 50 × 3.6 − 90 = 90, and angle 0 gives 90 / 3.6 = 25.
		assertEquals(90f, picker.getAngle(), 0.001);
		picker.setAngle(0);
		assertEquals(25, picker.getTime());
	}

	@Test
	public void circleTimerTicksItsArcRound() {
		CircleTimer timer = new CircleTimer(400, 400, 100, 30, 10, theme);
		timer.setTime(60000);
		timer.setStrValue("1:00");
		for (int i = 0; i < 20; i++)
			timer.tick();
		Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		timer.Draw(new Canvas(bmp));
		// 20 degrees of the arc from 12 o'clock, the rest of the ring pale
		assertEquals(theme.titleBackColor, bmp.getPixel(217, 102));
		// (217, 102) and (183, 102) mirror each other about x = 200, so the arc runs clockwise
		// from 12 o'clock.
		assertEquals(theme.softLightColor, bmp.getPixel(183, 102));
		timer.toStart();
		timer.Draw(new Canvas(bmp));
		// toStart empties the arc again.
		assertEquals(theme.softLightColor, bmp.getPixel(217, 102));
	}
}
