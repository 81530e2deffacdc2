/*
 * Tests the circular ThemeSelector and its TrackSelector variant, both by taps and by drawing to a
 * bitmap. Each picture is a solid 8 x 8 bitmap in its own colour, so the colour found at a pixel
 * tells which item was drawn there. ThemeSelector is checked for hit testing, for enabling ok and
 * for drawing the current theme in the middle. TrackSelector is checked for its locked items and
 * the mark drawn on them.
 */
package com.landalin.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// ThemeSelector, TrackSelector, ColorTheme
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeSelectorTest {
	static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
	Resources res = RuntimeEnvironment.getApplication().getResources();
	ColorTheme theme = new ColorTheme(ColorTheme.GOLD);

	static Bitmap solid(int color) {
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	// what the host gets from obtainTypedArray: one picture a theme
	TypedArray pictures() {
		// Each getDrawable call wraps a new solid bitmap in COLORS[i], and length reports the four
		// colours.
		return new TypedArray(res) {
			@Override
			public int length() {
				return COLORS.length;
			}

			@Override
			public Drawable getDrawable(int i) {
				return new BitmapDrawable(res, solid(COLORS[i]));
			}

			@Override
			public void recycle() {
			}
		};
	}

	// a 240 wide selector at (200, 200): items 60 wide, 80 from the centre at 0, 90, 180, 270 degrees
	@Test
	public void itemsOnACircleAnswerTheirIndexAndEnableOk() {
		ThemeSelector selector = new ThemeSelector(pictures(), 20, 200, 200, 240, 240, 4, 10, theme);
		// Ok stays disabled until a tap hits an item; a tap on the centre returns -1 and leaves it
		// disabled.
		assertFalse(selector.okEnabled());
		assertEquals(-1, selector.clickedItem(200, 200));
		assertFalse(selector.okEnabled());
		// Item 1 sits at 90 degrees, centred at (200, 280) with y growing downward, so (200, 300)
		// is 20 px inside its 60 px square; item 2 at 180 degrees is centred at (120, 200).
		assertEquals(1, selector.clickedItem(200, 300));
		assertTrue(selector.okEnabled());
		assertEquals(2, selector.clickedItem(100, 200));
		selector.setCurrentTheme(2);
		Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		selector.Draw(new Canvas(bmp));
		// (175, 175) is 25 px from the centre, inside the middle picture; item 3 at 270 degrees
		// covers (200, 100), and item 1 covers (200, 280).
		assertEquals(Color.BLUE, bmp.getPixel(175, 175)); // the current theme, in the middle
		assertEquals(Color.YELLOW, bmp.getPixel(200, 100));
		assertEquals(Color.GREEN, bmp.getPixel(200, 280));
	}

	@Test
	public void proItemsLockUntilUnlockedAndTrackSelectorShowsItsCurrent() {
		TrackSelector selector = new TrackSelector(pictures(), solid(Color.CYAN), 20, 200, 200, 240, 240, 4, 10, theme);
		// Items 2 and 3 become pro items, while item 1 stays open.
		selector.setProImgs(solid(Color.BLACK), 2, 3);
		assertFalse(selector.isLocked(1));
		assertTrue(selector.isLocked(2));
		assertTrue(selector.isLocked(3));
		Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		selector.Draw(new Canvas(bmp));
		assertEquals(Color.CYAN, bmp.getPixel(175, 175));
		// Item 3 spans x from 170 to 230 and y from 90 to 150, so (175, 95) is 5 px in from its
		// top left corner, where the mark covers the picture.
		assertEquals(Color.BLACK, bmp.getPixel(175, 95)); // the lock mark on item 3's corner
		selector.unLockAll();
		assertFalse(selector.isLocked(3));
		selector.Draw(new Canvas(bmp));
		assertEquals(Color.YELLOW, bmp.getPixel(175, 95));
	}
}
