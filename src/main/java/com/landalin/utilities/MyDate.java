package com.landalin.utilities;

public class MyDate {
	// milliseconds from now to the date (negative once it has passed)
	public static long howManyTimeToDate(long date){
		return date - System.currentTimeMillis();
	}
}
