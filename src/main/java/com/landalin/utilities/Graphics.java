package com.landalin.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class Graphics {
	// a mutable copy of the bitmap with every pixel of colour from turned into colour to
	public static Bitmap replacePixels(Bitmap bitmap, int from, int to){
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = result.getWidth();
		int h = result.getHeight();
		int[] pixels = new int[w*h];
		result.getPixels(pixels, 0, w, 0, 0, w, h);
		for(int i=0; i<pixels.length; i++)
			if(pixels[i]==from) pixels[i] = to;
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}
	// the bitmap scaled to percent of the screen width, aspect kept
	public static Bitmap widthScaledBitmap(Bitmap bitmap, int percent){
		int w = Resources.getSystem().getDisplayMetrics().widthPixels*percent/100;
		int h = (int)((long)bitmap.getHeight()*w/bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
	// the bitmap scaled to percent of the screen height, aspect kept
	public static Bitmap heightScaledBitmap(Bitmap bitmap, int percent){
		int h = Resources.getSystem().getDisplayMetrics().heightPixels*percent/100;
		int w = (int)((long)bitmap.getWidth()*h/bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
