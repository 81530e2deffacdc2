/*
 * Slides a view in or out by its own width or height over 300 ms and sets its visibility to match:
 * the To methods end GONE, the From methods end VISIBLE.
 */
package com.landalin.wallpaperslib.animation;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class Animations
{
	public final static int duration=300;

	public static void slideToRight(View view)
	{
		// Offsets come from the current size, so a view not yet laid out, with width 0, does not
		// move. Visibility is set right after the animation starts rather than when it ends.
		TranslateAnimation slide = new TranslateAnimation(0, view.getWidth(), 0, 0);
		slide.setDuration(duration);
	    // Without fill-after the view returns to its laid-out place when the slide ends, which for
	    // the To methods is hidden anyway.
	    slide.setFillAfter(false);
	    view.startAnimation(slide); 
		view.setVisibility(View.GONE);
	}
	public static void slideFromRight(View view)
	{
		TranslateAnimation slide = new TranslateAnimation(view.getWidth(), 0, 0, 0);
		slide.setDuration(duration);
	    slide.setFillAfter(false);
	    view.startAnimation(slide); 
		view.setVisibility(View.VISIBLE);
	}

	public static void slideToLeft(View view)
	{
		TranslateAnimation slide = new TranslateAnimation(0, -view.getWidth(), 0, 0);
		slide.setDuration(duration);
	    slide.setFillAfter(false);
	    view.startAnimation(slide); 
		view.setVisibility(View.GONE);
	}
	public static void slideFromLeft(View view)
	{
		TranslateAnimation slide = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
		slide.setDuration(duration);
	    slide.setFillAfter(false);
	    view.startAnimation(slide); 
		view.setVisibility(View.VISIBLE);
	}

	public static void slideToBottom(View view)
	{
		TranslateAnimation slide = new TranslateAnimation(0, 0, 0, view.getHeight());
		slide.setDuration(duration);
	    slide.setFillAfter(false);
	    view.startAnimation(slide); 
		view.setVisibility(View.GONE);
	}
	public static void slideFromBottom(View view)
	{
		TranslateAnimation slide = new TranslateAnimation(0, 0, view.getHeight(),0);
		slide.setDuration(duration);
	    slide.setFillAfter(false);
	    view.startAnimation(slide); 
		view.setVisibility(View.VISIBLE);
	}

	public static void slideToTop(View view)
	{
		TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -view.getHeight());
		slide.setDuration(duration);
	    slide.setFillAfter(false);
	    view.startAnimation(slide); 
		view.setVisibility(View.GONE);		
	}
}
