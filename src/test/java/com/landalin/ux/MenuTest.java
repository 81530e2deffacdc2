/*
 * Checks menus built from stacked items: vertical and horizontal spacing, and which index a click
 * answers (-20 for a miss). It also checks how a selector lays its menu inside a window, and that
 * an item draws its separator only once it has an image.
 */
package com.landalin.ux;

import static org.junit.Assert.assertEquals;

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

// Menu, Item, Selector
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	Context context = RuntimeEnvironment.getApplication();
	String[] names = {"One", "Two", "Three"};

	@Test
	public void menuStacksItemsDrawsThemAndAnswersTheClickedId() {
		Menu menu = new Menu(20, 10, 200, 40, 5, Color.WHITE, Color.GRAY, Color.RED, 2);
		for (String name : names)
			menu.addItem(context, name, null, null, 20, Color.BLACK, Color.BLACK, Typeface.DEFAULT, 0);
		// items 40 high, 40 / 8 apart: 10..50, 55..95, 100..140
		assertEquals(140, menu.getBottom());
		// y 30 is in 10..50 and y 120 in 100..140; y 52 falls in the gap and x 230 lies past 20 +
		// 200.
		assertEquals(0, menu.onClick(100, 30));
		assertEquals(2, menu.onClick(100, 120));
		assertEquals(-20, menu.onClick(100, 52));
		assertEquals(-20, menu.onClick(230, 30));
		Bitmap bmp = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
		menu.Draw(new Canvas(bmp));
		// (200, 120) is inside item 2, away from its border, so it shows the white fill.
		assertEquals(Color.WHITE, bmp.getPixel(200, 120));
		assertEquals(Color.RED, bmp.getPixel(20, 30)); // a clicked item gets the picked border
		// Item 1 has not been clicked yet, so its border is still the unpicked grey.
		assertEquals(Color.GRAY, bmp.getPixel(20, 75));
		assertEquals(1, menu.onClick(100, 75));
	}

	@Test
	public void horizontalMenuAndSelectorLayOutTheirItems() {
		Menu row = new Menu(0, 0, 100, 40, 0, Color.WHITE, Color.GRAY, Color.RED, 0);
		row.vertical = false;
		for (String name : names)
			row.addItem(context, name, null, null, 20, Color.BLACK, Color.BLACK, Typeface.DEFAULT, 0);
		// Items repeat every 110 px, so x = 270 falls in the third and x = 105 between the first
		// and second.
		assertEquals(2, row.onClick(2 * 110 + 50, 20));
		assertEquals(-20, row.onClick(105, 20));
		// a 200 x 240 window at (200, 200): items 68 high from y = 86, 8 apart
		Selector selector = new Selector(context, names, Typeface.DEFAULT, 20, 200, 200, 200, 240, 2, 10,
				new ColorTheme(ColorTheme.BLUE), 0);
		// With that layout, y 100, 200 and 280 fall in the first, second and third item.
		assertEquals(0, selector.menu.onClick(200, 100));
		assertEquals(1, selector.menu.onClick(200, 200));
		assertEquals(2, selector.menu.onClick(200, 280));
		assertEquals(-20, selector.menu.onClick(105, 200));
	}

	@Test
	public void itemSeparatorStandsAPaddingLeftOfItsImage() {
		Item item = new Item(context, 0, 0, 200, 40, 0, Color.WHITE, Color.GRAY, Color.RED, 0, 0);
		item.setSeparator(2, Color.BLUE);
		Bitmap bmp = Bitmap.createBitmap(240, 40, Bitmap.Config.ARGB_8888);
		item.Draw(new Canvas(bmp)); // no image yet: no separator
		assertEquals(Color.WHITE, bmp.getPixel(126, 20));
		item.setImg(ButtonTest.solid(Color.GREEN));
		item.Draw(new Canvas(bmp));
		// padding 20, the image 34 x 34 at x = 200 - 20 - 34 = 146, the separator at 146 - 20
		assertEquals(Color.GREEN, bmp.getPixel(150, 20));
		// The same pixel turns blue once the image gives the separator its place.
		assertEquals(Color.BLUE, bmp.getPixel(126, 20));
	}
}
