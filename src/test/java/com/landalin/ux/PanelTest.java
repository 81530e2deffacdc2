/*
 * Draws Board onto a bitmap and reads its pixels to check where each part lands, and checks that
 * TimerBoard writes the time left to a target date as days, hours, minutes and seconds. Pixels are
 * compared by exact colour, either at one point or by scanning whole rows through has. The board
 * is drawn once before Open and once after, since only an opened board draws.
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

import com.landalin.utilities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Window, Board, Title and TimerBoard's countdown
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelTest {
	Context context = RuntimeEnvironment.getApplication();
	ColorTheme theme = new ColorTheme(ColorTheme.RED);

	/**
	 * Scans rows from top up to bottom, exclusive, across the full width, and stops at the first
	 * pixel of exactly that colour.
	 */
	static boolean has(Bitmap bmp, int color, int top, int bottom) {
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < bmp.getWidth(); x++)
				if (bmp.getPixel(x, y) == color) return true;
		return false;
	}

	@Test
	public void timerBoardCountsDownInDaysHoursMinutesSeconds() {
		TimerBoard board = new TimerBoard(context, Window.TOP_CENTER, 480, 800, 400, 200, 4, 10, theme);
		board.setText("", Typeface.DEFAULT, 30, Color.BLACK);
		String d = context.getString(R.string.day), h = context.getString(R.string.hour),
				m = context.getString(R.string.minutie), s = context.getString(R.string.second);
		// 2 d 3 h 4 min 5 s ahead (float arithmetic once said 4 s), then 300 d 23 h 59 min 59 s
		board.setDate(System.currentTimeMillis() + ((2 * 24 + 3) * 3600 + 4 * 60 + 5) * 1000L + 500);
		// Update runs just after the date is set; the 500 ms added to the target keeps the time
		// left above 5 s while the test gets there.
		board.Update();
		assertEquals("2" + d + "3" + h + "4" + m + "5" + s, board.text.title);
		// 300 d 23 h 59 min 59 s is 26,006,399 s; times 1000L that is about 2.6 × 10^10 ms, beyond
		// the int range, so the factor has to be a long.
		board.setDate(System.currentTimeMillis() + ((300 * 24 + 23) * 3600 + 59 * 60 + 59) * 1000L + 500);
		board.Update();
		assertEquals("300" + d + "23" + h + "59" + m + "59" + s, board.text.title);
	}

	@Test
	public void boardShowsOnlyWhenOpenWithTitleOnTopAndTextInTheMiddle() {
		// A 300 x 180 board centred at (200, 150) spans x from 50 to 350 and y from 60 to 240.
		Board board = new Board(200, 150, 300, 180, 4, 10, theme, false);
		board.setTitle("Title", Typeface.DEFAULT, 40, Color.BLACK);
		board.setText("Text", Typeface.DEFAULT, 40, Color.BLUE);
		Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		board.Show(canvas);
		// Before Open, Show leaves no pixel of the back colour anywhere on the bitmap.
		assertFalse(has(bmp, theme.backColor, 0, 300));
		board.Open();
		board.Show(canvas);
		assertEquals(theme.backColor, bmp.getPixel(60, 100));
		assertEquals(theme.titleBackColor, bmp.getPixel(50, 150)); // left border at 200 - 300/2
		assertEquals(0, bmp.getPixel(40, 150));
		assertTrue(has(bmp, Color.BLACK, 60, 120)); // title: the top third
		assertFalse(has(bmp, Color.BLACK, 120, 240));
		assertTrue(has(bmp, Color.BLUE, 120, 180)); // text: centred
		board.Close();
		assertFalse(board.isOpened());
	}
}
