/*
 * ColorTheme holds a set of thirteen interface color ints, filled from the row of THEME chosen by
 * one of the nine theme constants, plus fields for button bitmaps. setColors copies a row column
 * by column into the fields. setTheme runs setButtons and then setColors. The copy constructor
 * duplicates another theme's index and colors.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;

public class ColorTheme {
	public static final int RED			= 0;
	public static final int GOLD		= 1;
	public static final int GREEN		= 2;
	public static final int CYAN		= 3;
	public static final int BLUE		= 4;
	public static final int PURPLE		= 5;
	public static final int PINK		= 6;
	public static final int BLACK		= 7;
	public static final int ORANGE		= 8;
	
	public Bitmap buttOk;
	public Bitmap buttOkPress;
	public Bitmap buttPlay;
	public Bitmap buttPlayPress;
	public int titleBackColor;
	public int backColor;
	public int titleTxtColor;
	public int itemTxtColor;
	public int itemValColor;
	public int itemSelectedBorderColor;
	public int itemNonSelectedBorderColor;
	public int lightColor;
	public int softLightColor;
	public int darkColor;
	public int hilightText;
	public int subTitle;
	public int butIndexColor;
	public int theme = RED;
	
	/**
	 * There is one row per theme constant, RED = 0 through ORANGE = 8, in that order. Each row's
	 * thirteen positions are the columns read by setColors, so adding a color means adding a
	 * column to every row and a line there.
	 */
	public static final int[][] THEME = 	{{ -9043968,	-1, -1, -16777216, -9043968, -9043968, -1, -9043968,	0,	-16141825,	-17220,	-195580,	-13500159 },
										   { -2129920,	-1, -1, -16777216, -9043968, -2129920, -1, -2129920,	0, -2162688,	-7003,	-10240,	-11789056 },
										   { -16746957,	-1, -1, -16777216, -16746957, -16746957, -1, -16746957,	0, -18679,	-4063300,	-14549500,	-16698867 },
										   { -16685464,	-1, -1, -16777216, -16735578, -16735578, -1, -16735578,	0, -16719611,	-6684682,	-16386565,	-16696259 },
										   { -16775050,	-1, -1, -16777216, -16775050, -16775050, -1, -16775050,	0, -62991,	-4398849,	-16639236,	-16776135 },
										   { -8257357,	-1, -1, -16777216, -8257357, -8257357, -1, -16775050,	0, -16581100,	-1196801,	-2554113,	-13434810 },
										   { -5439362,    -1, -1, -16777216, -2489440, -2489440, -1, -2489440,	0, -16722694,	-14608,	-106285,	-11665373 },				
										   { -16777216,	-1, -1, -16777216, -16777216, -16777216, -1, -16777216,	0, -65536,	-3618616,	-8159104,	-16777216 },				
											{ -2137088,	-1, -1, -16777216, -6403584, -429821, -1, -30165,	0, -2144000,	-13915,	-20992,	-11790592 } };

	public ColorTheme(Context context, int theme){
		setTheme(context, theme);
	}
	public ColorTheme(int theme){
		setColors(theme);
	}	
	/**
	 * Leaves every color at 0 and theme at RED without reading THEME; setColors or setTheme must
	 * be called before use.
	 */
	public ColorTheme(){
	}
	/**
	 * Copies theme and the thirteen colors only; the four button bitmap fields are not copied and
	 * stay null.
	 */
	public ColorTheme(ColorTheme colorTheme){
		this.theme = colorTheme.theme;
		this.titleBackColor = colorTheme.titleBackColor;
		this.backColor = colorTheme.backColor;
		this.titleTxtColor = colorTheme.titleTxtColor;
		this.itemTxtColor = colorTheme.itemTxtColor;
		this.itemValColor = colorTheme.itemValColor;
		this.itemSelectedBorderColor = colorTheme.itemSelectedBorderColor;
		this.itemNonSelectedBorderColor = colorTheme.itemNonSelectedBorderColor;
		this.subTitle = colorTheme.subTitle;
		this.butIndexColor = colorTheme.butIndexColor;
		this.hilightText = colorTheme.hilightText;
		this.softLightColor = colorTheme.softLightColor;
		this.lightColor = colorTheme.lightColor;
		this.darkColor = colorTheme.darkColor;
	}
	public void setButtons(Context context, int theme){
	}
	/**
	 * theme must be 0 to 8. Any other value is stored in this.theme and then throws
	 * ArrayIndexOutOfBoundsException on the first THEME lookup, before any color changes.
	 */
	public void setColors(int theme){
		this.theme = theme;
		this.titleBackColor = THEME[theme][0];
		this.backColor = THEME[theme][1];
		this.titleTxtColor = THEME[theme][2];
		this.itemTxtColor = THEME[theme][3];
		this.itemValColor = THEME[theme][4];
		this.itemSelectedBorderColor = THEME[theme][5];
		this.itemNonSelectedBorderColor = THEME[theme][6];
		this.subTitle = THEME[theme][7];
		
		this.butIndexColor = THEME[theme][8];
		this.hilightText = THEME[theme][9];
		this.softLightColor = THEME[theme][10];
		this.lightColor = THEME[theme][11];
		this.darkColor = THEME[theme][12];
	}
	public void setTheme(Context context, int theme){
		setButtons(context, theme);
		setColors(theme);
	}
}
