/*
 * Wraps two views that flip between each other through a Flip3d built from them. It also gives
 * them shared click handling, captures the first view as a bitmap and removes both views.
 */
package com.landalin.wallpaperslib.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.landalin.wallpaperslib.animation.Flip3d;

public class WaterMark {
    Flip3d flip3d;
    View firstView, secondView;

    /**
     * Leaves all fields null, so setViews must be called before any other method.
     */
    public WaterMark() {
    }

    public WaterMark(View firstView, View secondView) {
        setViews(firstView, secondView);
        firstView.setClickable(true);
        secondView.setClickable(true);
        // Only the first view starts visible.
        secondView.setVisibility(View.GONE);
    }

    public void setViews(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
        // Calling setViews again replaces the Flip3d, so startFlip3d and stopFlip3d then act on
        // the new pair.
        flip3d = new Flip3d(firstView, secondView, 5);
    }

    public void startFlip3d() {
        flip3d.run();
    }

    public void stopFlip3d() {
        flip3d.stop();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        firstView.setOnClickListener(onClickListener);
        secondView.setOnClickListener(onClickListener);
    }

    /**
     * Call before getBitmap, which reads the drawing cache enabled here; only the first view is
     * captured.
     */
    public void prepareToSave() {
        firstView.setDrawingCacheEnabled(true);
    }

    public Bitmap getBitmap() {
        return firstView.getDrawingCache();
    }

    public void remove() {
        firstView.clearAnimation();
        firstView.setVisibility(View.GONE);
        secondView.clearAnimation();
        secondView.setVisibility(View.GONE);
    }
}
