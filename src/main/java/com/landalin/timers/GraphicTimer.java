/*
 * Abstract base for drawn timers: it stores the screen size, a centre at half the width and
 * height, a stroke paint and a centred-text paint built from a ColorTheme, plus a text value and a
 * time in milliseconds. Subclasses supply Draw and read these shared fields directly.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

public abstract class GraphicTimer
{
    public GraphicTimer(int scrWidth, int scrHeight, float textSize, float thickness, ColorTheme colors)
    {
        width = scrWidth;
        height = scrHeight;
        colorTheme = new ColorTheme(colors);
        // Integer halves: width 1081 gives a centre x of 540.
        center = new PointF(width / 2, height / 2);
        // Runs after colorTheme is assigned because initPaints reads its colours.
        initPaints(textSize, thickness);
    }

    /**
     * Keeps the existing paints and only updates the stroke width, so the text size stays as it
     * was.
     */
    public void setScreenSize(int scrWidth, int scrHeight, float thickness)
    {
        width = scrWidth;
        height = scrHeight;
        center = new PointF(width/2, height/2);
        paint.setStrokeWidth(thickness);
    }

    public void initPaints(float textSize, float thickness)
    {
        paint = new Paint();
        paint.setColor(colorTheme.titleBackColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);

        txtPaint = new Paint();
        txtPaint.setColor(colorTheme.titleTxtColor);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setTextSize(textSize);
    }

    public void setColor(int color)
    {
        paint.setColor(color);
    }

    public void setTypeface(Typeface txtFace)
    {
        txtPaint.setTypeface(txtFace);
    }

    public void setTextColor(int color)
    {
        txtPaint.setColor(color);
    }

    public void setStrValue(String value)
    {
        strValue = value;
    }

    public void setTime(long milliSeconds)
    {
        time = milliSeconds;
    }

    public long getTime()
    {
        return time;
    }

    public abstract void Draw(Canvas graphics);

    PointF center;
    ColorTheme colorTheme;
    Paint paint;
    Paint txtPaint;
    int width, height;
    String strValue;
    long time;
}
