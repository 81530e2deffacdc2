/*
 * Draws a vertical 24-hour scale that scrolls by a pixel offset, with a highlighted band at
 * mid-screen showing the selected time as h:mm. setValue turns minutes into an offset and
 * setOffset turns an offset back into hours and minutes, while Closer is called repeatedly until
 * the offset rests on a quarter-hour tick. Draw and buttonClick use the public butOk and butAlarm
 * fields, which must be assigned first.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;

public class TimeSelector {
	/**
	 * Selected time in minutes, from 0 to 1440 across the scale.
	 */
	long value;
	Mathematic math=new Mathematic();
	
	public final static int SCALE = 4;	
	public final static int STEP = 15;	
	/**
	 * The scale is MAX_OFFSET*SCALE = 3840 pixels long, 160 per hour and 40 per quarter hour, so
	 * offsets run from -3840 (0:00 at mid-screen) to 0 (24:00).
	 */
	public final static int MAX_OFFSET = 960;		
	String txtTime="0:00";
	
	Paint digPaint;
	Paint valPaint;
	Paint fivePaint;
	Paint arrowPaint;
	Paint backPaint;
	Paint skinPaint;
	
	Paint txtPaint;
	Paint riskPaint;
	
	Rect bounds;
	Rect dRect;
	public OnOffButton butAlarm;
	public Button butOk;
	public Button butCancel;

	int valSize;
	Paint valRectPaint;
	Paint valRectBorderPaint;
	Rect fiveBounds;
	String strValue;
	float radius;
	float center_x;
	float center_y;
	float digLeft;
	float digRight;
	int closeTo;
	int closeOffset;

	int textSize;
	int spaceVal;
	int scrWidth, scrHeight;
	int hours, minutes;

	float offset;
	
	float scaleFactor;
	int genTop;
	int genLeft;
	
	public TimeSelector(ColorTheme colors, Typeface face, int digSize, int valueSize, int scrWidth, int scrHeight) {		
		this.textSize=digSize;
		this.valSize=valueSize;
		this.scrWidth=scrWidth;
		this.scrHeight=scrHeight;
		
	    this.digPaint=new Paint();	
	    digPaint.setColor(colors.titleTxtColor);	
	    digPaint.setTextSize(textSize);
	    digPaint.setTextAlign(Align.CENTER);
	    digPaint.setTypeface(face);
	    bounds=new Rect();
	    dRect=new Rect();
	    fiveBounds=new Rect();

	  
	    this.arrowPaint=new Paint();	
	    arrowPaint.setColor(colors.softLightColor);

	    arrowPaint.setStrokeWidth(5);
	    

	    this.valPaint=new Paint();
	    valPaint.setColor(colors.titleTxtColor);
	    valPaint.setStyle(Style.FILL);
	    valPaint.setTextSize(valSize);
	    valPaint.setTypeface(face);
	    
	    valRectPaint=new Paint();
	    valRectPaint.setColor(colors.hilightText);
	    valRectPaint.setStyle(Style.FILL);
	    valRectPaint.setAlpha(150);
	    
	    valRectBorderPaint=new Paint();
	    valRectBorderPaint.setColor(colors.softLightColor);
	    valRectBorderPaint.setStyle(Style.STROKE);
	    valRectBorderPaint.setStrokeWidth(3);
	    
	    spaceVal=scrWidth/30;
		
	    riskPaint=new Paint();
	    riskPaint.setColor(colors.softLightColor);
	    riskPaint.setTextSize(30);
		riskPaint.setStrokeWidth(2);
		
	    
		backPaint = new Paint();
		Shader shader =
		  new LinearGradient(0, 0, 0, scrHeight,
		  colors.darkColor, colors.lightColor, TileMode.CLAMP);
		backPaint.setShader(shader);
		backPaint.setStyle(Paint.Style.FILL);
		
		digPaint.getTextBounds("1", 0, 1, bounds);
		
		radius=1.5f*this.scrHeight;		
		center_x = this.scrWidth/2;
		center_y = this.scrHeight/2;
	}
	
	public long getValue() {
		
		return value;
	}
	
	public void setValue(int time_m) {
		value=time_m;
		hours=time_m/60;
		minutes=time_m%60;
		
		// time_m/60*3600/60 is the whole hours in minutes, so 90 minutes gives 1*160 + 40*30/15 =
		// 240, minus 3840, an offset of -3600.
		offset = time_m/60 * 160 + 40*(time_m-(time_m/60*3600/60))/15 - MAX_OFFSET*SCALE; 
	
	}

	
	public void setOffset(float o) {
		offset=o;
		// The cast applies to o before dividing, and 96 equals 3840/40: offset -3600 gives
		// (-90+96)/4 = 1 hour, then (96-90)*15 - 60 = 30 minutes.
		value = ((int) o/40+96)/SCALE;
		hours=(int) value;
		minutes=(int) ((96-Math.abs(o)/40)*15)-(hours*3600/60);	
		value = hours*60 + minutes;
	}
	
	public int getTime() {
		return hours*60 + minutes;
	}
	
	public int getHours() {
		return hours;
	}
	
	public int getMinutes() {
		return minutes;
	}
	
	public float getOffset() {
		return offset;
	}
	
	public String getStrValue() {
		return strValue;
	}
	
	public void setButtons(Context context, int butTxtSize, int txtColor, int backColor) {
		int y = scrHeight/5;
		int x = scrHeight/10;

		if (scrWidth>scrHeight) {
			y = scrHeight/10;
			x = scrWidth/10;
		}
		
		x /= 2;

	}
	
	/**
	 * Ok is tested before the alarm button, and 0 comes back when neither is hit.
	 */
	public int buttonClick(float cx, float cy) {
		int b=0;
		
		if(butOk.Click(cx, cy))
			b=ImgButton.OK;
		else if (butAlarm.Click(cx, cy))
			b=ImgButton.ALARM;
		
		return b;
	}
	
	public boolean Closer() {
		boolean res=false;

		// Snaps when the rounded offset is a 40-pixel tick; otherwise moves 0.1 in the direction
		// of its sign, so -3605.3 keeps shrinking until it rounds to -3640, the 1:15 tick. Offsets
		// near 0 round to 0, a tick, so the sign division never divides by zero.
		float rounded=Math.round(offset);
		
		if(rounded%40==0) {
			res=true;
			offset=rounded;
		}
		else
			offset += offset/Math.abs(offset) * 0.1f; 

		return res;
	}

	
	public void Draw(Canvas cv) {
		float x = scrWidth/4;  // 1/4 of screen
		// Scale row i lands at mid-screen when offset equals i - 3840.
		float ybase=(this.scrHeight/2)-MAX_OFFSET*SCALE;
		
		cv.drawRect(0, 0, scrWidth, scrHeight, backPaint);
		
		int highSign=0;
		String strDig="";

// Time scale
		
		for (int i=0; i<MAX_OFFSET*SCALE+1; i++) {
			float y=ybase+i-offset;
			// Every 160 rows an hour label from 0 to 24 and a longer line are drawn, and every 40
			// rows a quarter-hour tick.
			if(i % 160 == 0) {
				strDig=Integer.toString(highSign);
				digPaint.getTextBounds(strDig, 0, strDig.length(), bounds);
				cv.drawText(strDig, x, y+bounds.height()/2, this.digPaint);

				cv.drawLine(0, y, scrWidth/6, y, riskPaint);
			
				highSign++;
			}
			if(i % 40 == 0)
				cv.drawLine(0, y, scrWidth/8, y, riskPaint);
				
		}
		
// Time value
		float x1=scrWidth*0.75f;
		float y1=scrHeight/2;
		strValue=Long.toString(value);
		
		// The text refreshes only when offset rests exactly on a tick, so while scrolling the
		// previous time stays shown.
		if(offset%40 == 0)
			txtTime=String.format("%d:%02d", hours, minutes);
		
		valPaint.getTextBounds(txtTime, 0, txtTime.length(), bounds);
		cv.drawRect(0, y1-bounds.height()/2-spaceVal, 
				scrWidth, y1+bounds.height()/2+spaceVal, valRectPaint);

		// valPaint keeps the default left alignment, so half the text width is subtracted to
		// centre it at three quarters of the width.
		cv.drawText(txtTime, x1-bounds.width()/2, y1 + bounds.height()/2, valPaint);

// Ok and alarm buttons
		butOk.Draw(cv);
		butAlarm.Draw(cv);
		
		
	}

}
