/*
 * Wraps the three seek bars of the adjust panel, sets their ranges and forwards every progress
 * change to one OnValueChangeListener, tagged BLUR, SATURATION or HUE. Blur runs 0 to 250,
 * saturation 0 to 200 starting at 100, and hue 0 to 180. setOnValueChangeListener must be called
 * before any bar moves, reset() included, because onProgressChanged calls the listener without a
 * null check.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.animation.Animations;

public class AdjustToolbar implements SeekBar.OnSeekBarChangeListener{
    RelativeLayout tools;
    SeekBar blur;
    SeekBar saturation;
    SeekBar hue;
    Activity activity;


    private OnValueChangeListener onValueChanged;
    private boolean isShown;

    public static final int BLUR = 1001;
    public static final int SATURATION = 1002;
    public static final int HUE = 1003;

    public static final int BLUR_MAX_VALUE = 250;
    public static final int DEFAULT_SATURATION = 100;



    public AdjustToolbar(Activity activity) {
        this.activity = activity;
        tools = activity.findViewById(R.id.adjustToolbar);

        blur = activity.findViewById(R.id.blurSeekBar);
        blur.setMax(BLUR_MAX_VALUE);
        blur.setOnSeekBarChangeListener(this);
        saturation = activity.findViewById(R.id.saturationSeekBar);
        saturation.setMax(200);
        // The default is set before this object becomes the bar's listener, so it does not fire a
        // change.
        saturation.setProgress(DEFAULT_SATURATION);
        saturation.setOnSeekBarChangeListener(this);
        hue = activity.findViewById(R.id.hueSeekBar);
        hue.setMax(180);
        hue.setOnSeekBarChangeListener(this);
    }

    /**
     * setProgress triggers onProgressChanged for each bar whose value actually changes, so the
     * value listener receives the reset values.
     */
    public void reset(){
        blur.setProgress(0);
        saturation.setProgress(DEFAULT_SATURATION);
        hue.setProgress(0);
    }



    public void setOnValueChangeListener (OnValueChangeListener onValueChanged){
        this.onValueChanged = onValueChanged;
    }

    public interface OnValueChangeListener{
        void valueChanged(int id, float value);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bars are told apart by view id. Progress is passed on as a float and fromUser is
        // ignored, so changes made in code are reported too.
        int id = seekBar.getId();
        if (id == R.id.blurSeekBar) {
            Log.e("SeekBar= ", "blurSeekBar");
            onValueChanged.valueChanged(BLUR, progress);
        } else if (id == R.id.saturationSeekBar) {
            Log.e("SeekBar= ", "saturationSeekBar");
            onValueChanged.valueChanged(SATURATION, progress);
        } else if (id == R.id.hueSeekBar) {
            Log.e("SeekBar= ", "hueSeekBar");
            onValueChanged.valueChanged(HUE, progress);
        } else {
            // Reached only if this listener is attached to some other seek bar.
            throw new IllegalStateException("Unexpected value: " + seekBar.getId());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void show(){
        Animations.slideFromBottom(tools);
    }

    public void hide(){
        Animations.slideToBottom(tools);
    }

    /**
     * INVISIBLE keeps the panel's space in the layout, unlike GONE.
     */
    public void setVisible(boolean visible){
        if (visible)
            tools.setVisibility(View.VISIBLE);
        else
            tools.setVisibility(View.INVISIBLE);
    }

    public void switching(){
        // isShown() is also false when an ancestor view is hidden, in which case show() is chosen.
        if (tools.isShown()) {
            hide();
        }
        else {
            show();
        }
    }
}
