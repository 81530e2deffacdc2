/*
 * An on/off button whose state is set directly, hit-tested as a circle centred on the pressed
 * bitmap, and drawn with the pressed image while on and the unpressed one otherwise.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class PowerButton extends OnOffButton {
	

	public PowerButton(float left, float top, Bitmap sOn, Bitmap sOff,
			int w, int h) {
		super(left, top, sOff, sOn, w, h);
	}

	@Override
	public void setOn() {
		on=true;	
	}

	@Override
	public void setOff() {
		on=false;	
	}
	
	@Override
	public boolean Click(float cx, float cy) {
		clicked=false;
		// Centre and radius come from pressBmp alone: left 10 with an 80-pixel-wide bitmap gives
		// center_x 50 and radius 40.
		float center_x=left+(pressBmp.getWidth()/2);
		float center_y=top+(pressBmp.getHeight()/2);
		
		int radius=pressBmp.getWidth()/2;
		
		if (math.inCircle(radius, center_x, center_y, cx, cy))
			clicked=true;					
		
		return clicked;
	}

	@Override
	public void Draw(Canvas cv) {
		if(on)
			cv.drawBitmap(pressBmp, left, top, null);
		else
			cv.drawBitmap(unPressBmp, left, top, null);
	}
}
