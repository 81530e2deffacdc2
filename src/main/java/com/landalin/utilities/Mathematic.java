package com.landalin.utilities;

public class Mathematic {
	// true if (x, y) lies in the rectangle, edges included
	public static boolean inRect(int left, int top, int right, int bottom, float x, float y){
		return x >= left && x <= right && y >= top && y <= bottom;
	}
	// true if (x, y) lies in the circle of the given radius around (cx, cy)
	public static boolean inCircle(int radius, float cx, float cy, float x, float y){
		float dx = x - cx;
		float dy = y - cy;
		return dx*dx + dy*dy <= (float)radius*radius;
	}
	// true if (x, y) lies on the ring between the inner and the outer radius around (cx, cy)
	public static boolean onCircle(int inner, int outer, float cx, float cy, float x, float y){
		float dx = x - cx;
		float dy = y - cy;
		float d = dx*dx + dy*dy;
		return d >= (float)inner*inner && d <= (float)outer*outer;
	}
}
