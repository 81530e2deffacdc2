/*
 * A ThemeSelector whose centre picture is the given bitmap rather than the one picked from the
 * array by colors.theme.
 */
package com.landalin.ux;

import android.content.res.TypedArray;
import android.graphics.Bitmap;

public class TrackSelector extends ThemeSelector {

	public TrackSelector(TypedArray resources, Bitmap resCurrent, float okTextSize, int center_x, int center_y,
			int w, int pad, int title, int border, ColorTheme colors) {
		super(resources, okTextSize, center_x, center_y,  w,  pad,  title,  border,  colors);

		super.setCurItemImg(resCurrent);
	}

}
