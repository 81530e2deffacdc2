/*
 * Round marker with an optional text label, drawn as a filled circle with an outline. The text
 * constructor measures the label once and keeps txtX/txtY tied to the centre. setXY and Move
 * update the label position along with the centre, but setX and setY move only the circle. Click
 * tests a point against the circle through Mathematic.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class Pointer
{
    /**
     * Leaves all paints null; Draw needs one of the other constructors.
     */
    public Pointer()
    {
    }

    public Pointer(float x, float y, float radius, int lineThickness, ColorTheme theme)
    {
        this.center_x = x;
        this.center_y = y;
        this.radius = radius;
        this.theme = new ColorTheme(theme);
        initPaints(theme, lineThickness);
    }

    public Pointer(String value,
                   Typeface txtTypeface, float txtSize,
                   float x, float y, float radius, int lineThickness,
                   ColorTheme theme)
    {
        txt = value;
        this.center_x = x;
        this.center_y = y;
        this.radius = radius;
        this.theme = new ColorTheme(theme);

        // this.theme is assigned just above because the text paint reads its title colour from the
        // field, not from the parameter.
        initPaints(txtTypeface, txtSize, theme, lineThickness);
        Rect bounds = new Rect();
        // Half the measured text height, integer-divided, lowers the baseline so the label is
        // vertically centred on the circle: a height of 30 gives an offset of 15.
        txtPaint.getTextBounds(value, 0, value.length(), bounds);
        yTextOffset = bounds.height() / 2;
        txtX = this.center_x;
        txtY = this.center_y + yTextOffset;
    }

    /**
     * The fill uses the light colour, and the outline uses the back colour at the given stroke
     * width.
     */
    protected void initPaints(ColorTheme theme, int lineThickness)
    {
        paint = new Paint();
        paint.setColor(theme.lightColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setColor(theme.backColor);
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(lineThickness);
    }

    /**
     * Same fill and outline as the other overload, plus a centred text paint.
     */
    protected void initPaints(Typeface txtTypeface, float txtSize, ColorTheme theme, int lineThickness)
    {
        paint = new Paint();
        paint.setColor(theme.lightColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setColor(theme.backColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(lineThickness);

        txtPaint = new Paint();
        txtPaint.setColor(this.theme.titleTxtColor);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextSize(txtSize);
        txtPaint.setTypeface(txtTypeface);
        txtPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int color)
    {
        paint.setColor(color);
    }

    public int getColor()
    {
        return paint.getColor();
    }

    /**
     * Unlike setXY, this leaves the label position unchanged.
     */
    public void setX(float x)
    {
        this.center_x = x;
    }

    public float getX()
    {
        return this.center_x;
    }

    /**
     * Unlike setXY, this leaves the label position unchanged.
     */
    public void setY(float y)
    {
        this.center_y = y;
    }

    public float getY()
    {
        return this.center_y;
    }

    public void setXY(float x, float y)
    {
        this.center_x = x;
        this.center_y = y;
        txtX = this.center_x;
        txtY = this.center_y + yTextOffset;
    }

    /**
     * Relative move; the label follows.
     */
    public void Move(float dX, float dY)
    {
        center_x += dX;
        center_y += dY;
        txtX = center_x;
        txtY = center_y + yTextOffset;
    }

    /**
     * The radius is truncated to int for the test, so 12.7 is checked as 12.
     */
    public boolean Click(float x, float y)
    {
        return math.inCircle((int)radius, center_x, center_y, x, y);
    }

    /**
     * The fill is drawn before the outline so the border stays visible on top.
     */
    public void Draw(Canvas graphics)
    {
        graphics.drawCircle(center_x, center_y, radius, paint);
        graphics.drawCircle(center_x, center_y, radius, borderPaint);

        if(txt != null)
            graphics.drawText(txt, txtX, txtY, txtPaint);
    }

    Mathematic math = new Mathematic();
    float center_x;
    float center_y;
    float radius;
    boolean trail;

    Paint paint;
    Paint borderPaint;
    Paint txtPaint;
    float yTextOffset;

    ColorTheme theme;
    String txt;
    float txtX;
    float txtY;
}
