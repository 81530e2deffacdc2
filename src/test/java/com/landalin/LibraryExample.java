/*
 * Builds one screen of the library's canvas controls and draws them in turn onto a 720 × 1280
 * bitmap saved as target/library-example.png. It then passes them touch coordinates and prints
 * what each answers. Nothing is asserted, so the printout and the image are the only output.
 */
package com.landalin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.landalin.graphics.CirclePicker;
import com.landalin.graphics.CircleTimer;
import com.landalin.ux.Board;
import com.landalin.ux.ColorTheme;
import com.landalin.ux.IntNumpad;
import com.landalin.ux.Menu;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The library's start: what a host app does with it. Run: mvn test -Dtest=LibraryExample
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {
	/**
	 * The menu's labels in order; the index menu.onClick returns is looked up here for the
	 * printout.
	 */
	static final String[] ITEMS = {"Play", "Settings", "Exit"};

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ColorTheme theme = new ColorTheme(ColorTheme.BLUE);
		Typeface face = Typeface.DEFAULT_BOLD;

		Board board = new Board(360, 130, 680, 200, 4, 20, theme, false);
		board.setTitle("Canvas controls", face, 44, theme.titleBackColor);
		board.setText("a menu, a numpad, a picker, a timer", Typeface.DEFAULT, 30, Color.DKGRAY);
		board.Open();

		Menu menu = new Menu(20, 270, 300, 80, 12, Color.WHITE, Color.LTGRAY, theme.hilightText, 3);
		for (String item : ITEMS)
			menu.addItem(context, item, null, null, 34, Color.BLACK, Color.BLACK, face, 0);

		// a 340 x 480 numpad centred at (530, 520): the result row, then 4 rows of 3 keys, then cancel | ok
		IntNumpad numpad = new IntNumpad(context, face, 44, 530, 520, 340, 480, 3, 16, theme);
		numpad.setButtons(context, "Cancel", "Ok", face, 34, theme, 0);
		numpad.setKeys(context, android.R.drawable.ic_delete, face, 40, theme, 0);
		numpad.setDigLimit(3);
		numpad.setLimit(999);
		numpad.Open();

		// Arguments in the order CirclePickerTest uses: starting time 20, ring centre (180, 1000),
		// radius 120, thickness 16.
		CirclePicker picker = new CirclePicker(20, 180, 1000, 120, 16, face, 30, theme, true);
		picker.createPointer("20", Typeface.DEFAULT, 20, 3, theme);

		CircleTimer timer = new CircleTimer(720, 2000, 120, 48, 14, theme);
		timer.setCenterX(540, 120);
		timer.setTime(60000);
		timer.setStrValue("0:45");
		for (int i = 0; i < 90; i++)
			timer.tick();

		Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// Painted first because later draws cover earlier ones; the controls follow in this order.
		canvas.drawColor(0xFFF2F2F2);
		board.Show(canvas);
		menu.Draw(canvas);
		numpad.Show(canvas);
		picker.Draw(canvas);
		timer.Draw(canvas);
		File png = new File("target/library-example.png");
		// FileOutputStream fails if target does not exist yet, hence mkdirs first.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Drawn to " + png.getAbsolutePath());

		// the host passes its touches on
		int item = menu.onClick(170, 400);
		// The index goes straight into ITEMS; MenuTest shows that a miss answers -20, which would
		// throw here.
		System.out.println("Menu: tap at (170, 400) -> item " + item + " (" + ITEMS[item] + ")");
		// Each index becomes a tap: x comes from key, y = 400 + 80 × (index / 3); index 5 gives
		// (642, 480), index 1 gives (529, 400).
		for (int key : new int[] {5, 3, 1})
			numpad.setResult(key(360, 113, key), 280 + 80 + 40 + 80 * (key / 3));
		System.out.println("IntNumpad: keys 4, 2, 1 -> " + (int) numpad.getValue());
		System.out.println("IntNumpad: Ok tapped -> " + numpad.okClicked(620, 720) + ", open: " + numpad.isOpened());
		// (300, 1000) is 120 px right of the centre, on the ring at 3 o'clock, before any pointer
		// move.
		System.out.println("CirclePicker: time " + picker.getTime() + ", tap on the ring at 3 o'clock: " + picker.onCircle(300, 1000));
		// Angle 0 points to 3 o'clock, as CirclePickerTest checks with time 15 and angle 0.
		picker.movePointer(0);
		System.out.println("CirclePicker: pointer moved to 3 o'clock -> time " + picker.getTime()
				+ ", pointer hit there: " + picker.pointer.Click(300, 1000));
		System.out.println("CircleTimer: " + timer.getTime() + " ms, the arc after 90 ticks fills a quarter");
	}

	/**
	 * Centre x of column index % 3; width / 2 is integer division, so 113 gives 56.
	 */
	static float key(int left, int width, int index) {
		return left + width * (index % 3) + width / 2;
	}
}
