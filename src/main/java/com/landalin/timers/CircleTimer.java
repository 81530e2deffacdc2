/*
 * Draws a progress ring around the screen centre: a wider background ring, a progress arc that
 * tick advances by angleSpeed degrees per call, an inner filled wedge driven separately by
 * circleAngle, and a centred text label. Its geometry comes from GraphicTimer's center and the
 * radius passed to setCircleRect, which has to run again whenever the centre or the stroke width
 * changes.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.landalin.ux.ColorTheme;

public class CircleTimer extends GraphicTimer
{
    RectF oval;
    RectF circle;
    /**
     * Radius just inside the ring, derived in setCircleRect.
     */
    float radPoints;

    public CircleTimer(int scrWidth, int scrHeight,
                       int radius, float textSize, int thickness, ColorTheme colors)
    {
        // super sets center and paint, which setCircleRect reads, so it has to run first.
        super(scrWidth, scrHeight, textSize, thickness, colors);
        
        thick = thickness;
        paint.setStrokeWidth(thick);
        setCircleRect(radius);
        angle = 0f;

        ovalPaint = new Paint();
        ovalPaint.setColor(colorTheme.softLightColor);
        ovalPaint.setStyle(Paint.Style.STROKE);
        // The background ring is 14 units wider than the progress stroke, so it shows on both
        // sides of the arc.
        ovalPaint.setStrokeWidth(paint.getStrokeWidth() + 14);

        circlePaint = new Paint();
        circlePaint.setColor(colorTheme.hilightText);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Rebuilds both rectangles from center and the current stroke width. With stroke 10 and radius
     * 200, round = 26, the wedge square reaches 174 from the centre on each side, and radPoints =
     * 200 - 19.5 = 180.5.
     */
    private void setCircleRect(int radius)
    {
        oval = new RectF();
        oval.left = center.x - radius;
        oval.top = center.y - radius;
        oval.right = center.x + radius;
        oval.bottom = center.y + radius;

        float round = paint.getStrokeWidth() + 16;
        radPoints = radius - round * 3 / 4;
        circle = new RectF();
        circle.left = center.x - radius + round;
        circle.top = center.y - radius + round;
        circle.right = center.x + radius - round;
        circle.bottom = center.y + radius - round;
    }

    public void setScreenSize(int scrWidth, int scrHeight, int radius, int thickness)
    {
        // Order matters: super recomputes center, and the stroke is set before setCircleRect reads
        // it.
        super.setScreenSize(scrWidth, scrHeight, thickness);
        thick = thickness;
        paint.setStrokeWidth(thick);
        setCircleRect(radius);
    }

    public void setCenterX(float centerX, int radius)
    {
        center.x = centerX;
        setCircleRect(radius);
    }

    public float getCenterX()
    {
        return center.x;
    }

    public float getCenterY()
    {
        return center.y;
    }
    
    public void setCircleAngleSpeed(float speed)
    {
        this.circleAngleSpeed = speed;
    }

    /**
     * Restarts the progress arc at one degree per tick, so 360 ticks fill the circle.
     */
    public void setTime(long milliSeconds)
    {
        super.setTime(milliSeconds);
        angleSpeed = 1f;
        angle = 0f;
    }

    /**
     * Half the text height moves the baseline down so the label sits about centred;
     * bounds.height()/2 is integer division, so 41 gives 20. strValue must not be null here.
     */
    @Override
    public void setStrValue(String str)
    {
        super.setStrValue(str);
        Rect bounds = new Rect();
        txtPaint.getTextBounds(strValue, 0, strValue.length(), bounds);
        yTextOffset = bounds.height() / 2;
    }

    public void tick()
    {
        angle += angleSpeed;
    }

    public void setAngle(float angle)
    {
        this.angle = angle;
    }

    /**
     * circleAngleSpeed stays 0 until setCircleAngleSpeed is called, so the wedge does not grow
     * before then.
     */
    public void updateCircle()
    {
        circleAngle += circleAngleSpeed;
    }

    public void setCircleAngle(float angle)
    {
        this.circleAngle = angle;
    }

    public void toStart()
    {
        angle = 0f;
    }

    /**
     * 270 on drawArc's clockwise scale is the top; useCenter true makes the wedge a filled pie
     * slice. strValue must be set before drawing.
     */
    public void Draw(Canvas graphics)
    {
        graphics.drawOval(oval, ovalPaint);
        graphics.drawArc(oval, 270, angle, false, paint);
        graphics.drawArc(circle, 270, circleAngle, true, circlePaint);

        graphics.drawText(strValue, center.x, center.y + yTextOffset, txtPaint);
    }

    Paint ovalPaint;
    Paint circlePaint;

    int thick;
    float angle;
    float angleSpeed;
    String curTime;
    float circleAngle;
    float circleAngleSpeed;
    float yTextOffset;
}
