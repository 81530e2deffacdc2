/*
 * Circular time selector: each whole time unit maps to 6 degrees, counted from the top of the
 * circle, and a Pointer marker sits on the ring at that angle. Callers build it, then create the
 * pointer with a createPointer overload before calling movePointer, setPointerColor or Draw, which
 * all use it. setTime and setAngle keep time and angle in step and pull both up to minTime. Draw
 * paints the ring, an optional trail arc sweeping from the top to the current angle, and then the
 * pointer.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.graphics.Picker;
import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class CirclePicker extends Picker
{
    public CirclePicker(float value,
                        float center_x, float center_y, int radius, int thickness,
                        Typeface txtTypeface, float txtSize,
                        ColorTheme theme, boolean showTrail)
    {
        super(value);
        // The value is truncated to whole time units, so 12.9 becomes 12.
        int time = (int)value;
        // This first call runs while startAngle is still 0 and minTime is 0, so the angle it
        // stores lacks the -90 offset; the setTime call at the end repeats it once startAngle is
        // set.
        setTime(time);
        // -90 degrees is the top of the circle on a canvas whose y axis points down; every
        // angle/time conversion is relative to it.
        startAngle = -90f;
        trailAngle = 0f;
        this.center_x = center_x;
        this.center_y = center_y;
        this.radius = radius;
        this.theme = new ColorTheme(theme);

        this.thick = thickness;
        initPaints(this.theme, thickness, txtTypeface, txtSize, showTrail);
        // Bounding square of the ring, so the trail drawn with drawArc in Draw follows the same
        // circle.
        trailRect = new RectF();
        trailRect.left = this.center_x - radius;
        trailRect.top = this.center_y - radius;
        trailRect.right = this.center_x + radius;
        trailRect.bottom = this.center_y + radius;
        // Recomputes angle with the final startAngle: time 15 gives 15*6 - 90 = 0 degrees, the
        // rightmost point.
        setTime(time);
    }

    public void setMaxTime(int maxTime)
    {
        this.maxTime = maxTime;
    }

    /**
     * Adds a trail paint to the base paints, but only when showTrail is true, which is why Draw
     * checks it for null. Its stroke matches the ring thickness, so the trail lies exactly over
     * the ring.
     */
    @Override
    public void initPaints(ColorTheme theme, int thickness,
                           Typeface txtTypeface, float txtSize, boolean showTrail)
    {
        super.initPaints(theme, thickness, txtTypeface, txtSize, showTrail);
        if(showTrail)
        {
            trailPaint = new Paint();
            trailPaint.setColor(theme.titleBackColor);
            trailPaint.setDither(true);
            trailPaint.setAntiAlias(true);
            trailPaint.setStyle(Paint.Style.STROKE);
            trailPaint.setStrokeWidth(thickness);
        }
    }

    /**
     * Places the pointer at the given coordinates rather than on the ring; when trail is set, the
     * trail takes the pointer's fill colour.
     */
    public void createPointer(float x, float y, float radius, int border, ColorTheme theme)
    {
        pointer = new Pointer(x, y, radius, border, theme);
        if(trail)
            trailPaint.setColor(pointer.getColor());
    }

    /**
     * Places a text-labelled pointer on the ring at the current angle. The local radius is
     * declared after x and y, so the ring radius positions the pointer and the ring thickness
     * sizes it.
     */
    public void createPointer(String text, Typeface txtTypeface, float txtSize,
                              int border, ColorTheme theme)
    {
        float x = (float)(center_x + radius * Math.cos(Math.toRadians(angle)));
        float y = (float)(center_y + radius * Math.sin(Math.toRadians(angle)));
        float radius = thick;
        pointer = new Pointer(text, txtTypeface, txtSize, x, y, radius, border, theme);
        if(trail)
            trailPaint.setColor(pointer.getColor());
    }

    /**
     * Needs an existing pointer; keeps the trail colour matched to it.
     */
    public void setPointerColor(int color)
    {
        pointer.setColor(color);
        if(trail)
            trailPaint.setColor(pointer.getColor());
    }

    public void setStrValue(float value)
    {
    }

    public void setColor(int color)
    {
        paint.setColor(color);
    }

    /**
     * Goes through setAngle first, so the pointer lands on the clamped this.angle, which may
     * differ from the argument. With radius 100, centre (200,200) and angle -90, the pointer goes
     * to (200,100), the top.
     */
    public void movePointer(float angle)
    {
        setAngle(angle);
        float x = (float)(center_x + radius * Math.cos(Math.toRadians(this.angle)));
        float y = (float)(center_y + radius * Math.sin(Math.toRadians(this.angle)));
        pointer.setXY(x, y);
    }

    /**
     * Converts the angle to whole units; below minTime, both time and angle are pulled back to
     * minTime, and no upper limit is applied here. Angle 5 gives (5+90)*60/360 = 15.8, truncated
     * to 15, while angle keeps 5.
     */
    public void setAngle(float angle)
    {
        this.angle = angle;
        time = angleToTime(angle);
        if(time < minTime)
        {
            time = minTime;
            this.angle = timeToAngle(minTime);
        }
    }

    public void setTrailAngle(float angle)
    {
        this.trailAngle = angle;
    }

    public void setMinTime(int min)
    {
        minTime = min;
    }

    /**
     * Clamps to minTime and then derives angle, so minTime must be set first for the clamp to
     * apply.
     */
    public void setTime(int time)
    {
        this.time = time;
        if(time < minTime)
            this.time = minTime;
        angle = timeToAngle(this.time);
    }

    public int getTime()
    {
        return time;
    }

    // A full circle corresponds to 60 time units
    private int angleToTime(float angle)
    {
        return (int)((angle + Math.abs(startAngle)) * 60/360);
    }

    /**
     * 6 degrees per unit from startAngle: 0 maps to -90 (top) and 30 maps to 90 (bottom).
     */
    public float timeToAngle(int time)
    {
        return time * 6 + startAngle;
    }

    public String getStrValue()
    {
        return strValue;
    }

    public float getAngle()
    {
        return angle;
    }

    public float getRadius()
    {
        return radius;
    }

    public float getCenterX()
    {
        return center_x;
    }

    public float getCenterY()
    {
        return center_y;
    }

    /**
     * Hit test on a band from radius - thick to radius + thick around the centre, handed to
     * Mathematic.
     */
    public boolean onCircle(float x, float y)
    {
        return math.onCircle(radius - thick, radius + thick, center_x, center_y, x, y);
    }

    /**
     * The sweep angle + 90 is the distance from the top (270 on drawArc's scale, the same point as
     * -90) to the pointer, so angle 0 draws a quarter arc. Needs a created pointer.
     */
    @Override
    public void Draw(Canvas canvas)
    {
        canvas.drawCircle(center_x, center_y, radius, paint);
        if(trailPaint != null)
            canvas.drawArc(trailRect, 270, angle + 90, false, trailPaint);
        pointer.Draw(canvas);
    }

    Mathematic math = new Mathematic();
    float startAngle;
    float trailAngle;
    protected float angle;
    public Pointer pointer;
    int maxTime = 60;
    int minTime;
    int radius;
    float center_x, center_y;
    ColorTheme theme;
    RectF trailRect;
    int thick;
    String strValue;
    float yTextOffset;
    /**
     * Current value in whole units, kept in step with angle by setTime and setAngle.
     */
    int time;
}
