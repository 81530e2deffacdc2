/*
 * A Board that shows a countdown to a target time as days, hours, minutes and seconds, each
 * followed by a localized unit string. setDate stores the target and each Update recomputes the
 * text.
 */
package com.landalin.ux;

import android.content.Context;
import android.util.Log;

import com.landalin.utilities.MyDate;
import com.landalin.utilities.R;

public class TimerBoard extends Board {
	long toDate;
	MyDate myDate;
	String dPref, hPref, mPref, sPref;

	public TimerBoard(Context context, int align, int scrW, int scrH, int width, int height, 
			int strokeWidth, int radius, ColorTheme colors) {	
		super(context, align, scrW, scrH, width, height, 
				strokeWidth, radius, colors, false);	

		initPrefs();

		myDate=new MyDate();
		}
	
	/**
	 * This constructor sets neither myDate nor the unit strings, both of which Update needs.
	 */
	public TimerBoard(int center_x, int center_y, int width, int height, 
			int strokeWidth, int radius, ColorTheme colors) {
		super(center_x, center_y, width, height, 
				strokeWidth, radius, colors, false);
	}


	public void setDate(long date) {
		this.toDate=date;
		
	}
	
	
	private  void initPrefs() {
		dPref=context.getResources().getString(R.string.day);
		hPref=context.getResources().getString(R.string.hour);
		mPref=context.getResources().getString(R.string.minutie);
		sPref=context.getResources().getString(R.string.second);		
	}

	public void Update() {
		long mills = myDate.howManyTimeToDate(toDate);
		
		Log.i("millsToChristmas= " , Long.toString(mills));
		long seconds=mills/1000;
		// minutes is whole because seconds/60 is long division, but hours keeps a fraction:
		// 93,784,000 ms gives 93784 s, 1563 min and 26.05 h, hence 1 day, 2 hours, 3 minutes and 4
		// seconds.
		float minutes=seconds/60;
		float hours=minutes/60;
		

		int d=(int)(hours/24);
		int h=(int) (hours-d*24);
		int m=(int) (minutes%60);
		int s=(int) (seconds%60);
		
		setText(d+dPref+h+hPref+m+mPref+s+sPref);
	}
}
