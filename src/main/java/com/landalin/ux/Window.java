/*
 * Draws a panel on an Android Canvas: either a pre-scaled bitmap, or a rounded rectangle filled
 * with a theme colour and outlined with a stroke, optionally over a full-screen dark veil.
 * Constructors fix the size, then derive the bounding rectangle bRect from a centre point, which
 * is either given directly or computed from the screen size and an alignment. Open and Close set
 * the opened flag. Show draws only while the flag is set, whereas Draw paints unconditionally.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.landalin.utilities.Graphics;

public class Window
{
	/**
	 * Values for the horizontal constructor argument: true scales the bitmap with the width
	 * helper, false with the height helper.
	 */
	public static final boolean VERTICAL=false;
	public static final boolean HORIZONTAL=true;
	public static final int TOP_CENTER=0;
	public static final int BOTTOM_CENTER=1;
	
	protected boolean opened;
    protected int width, height, radius, align;
    protected RectF bRect; //общая область
    protected Paint backPaint,mainBackPaint,borderPaint;
    private int backAlpha;

    boolean shadow;
    protected Context context;
    Bitmap back;
	protected int center_x;
	protected int center_y;
	int scrWidth;
	int scrHeight;
	boolean portret;

	public Window(Bitmap back, int center_x, int center_y, int percent,boolean horizontal)
	{
		if(horizontal) this.back= Graphics.widthScaledBitmap(back, percent);
		else this.back= Graphics.heightScaledBitmap(back, percent);

		initDimens(center_x, center_y, this.back.getWidth(), this.back.getHeight());
		opened = false;
		shadow=false;
	}
	public Window(Context context, int align,int scrW,int scrH,int width, int height, int strokeWidth, int radius,ColorTheme theme, boolean shadow)
	{
		this.context=context;
		this.align=align;
        setScreenSize(scrW,scrH);
		this.width=width;
		this.height=height;
		this.radius=radius;
        setCenter(align);
		
		initPaints(theme, strokeWidth,shadow);
		opened = false;
		this.shadow=shadow;
	}

	public Window(int center_x, int center_y, int width, int height, int strokeWidth, int radius, ColorTheme theme, boolean shadow)
	{
		initPaints(theme, strokeWidth, shadow);
		initDimens(center_x, center_y, width, height, radius);
		opened = false;
		this.shadow=shadow;
	}

	public Window(Bitmap back, int percent,boolean horizontal)
	{
		if(horizontal) this.back = Graphics.widthScaledBitmap(back, percent);
		else this.back = Graphics.heightScaledBitmap(back, percent);
		width=this.back.getWidth();
		height=this.back.getHeight();
		opened = false;
		shadow=false;
	}

	public void setCenter(int center_x,int center_y)
    {
        // Half sizes use integer division, so an odd size loses a pixel: width 101 at center_x 100
        // spans 50 to 150.
        bRect = new RectF(center_x-width/2, center_y-height/2, center_x+width/2, center_y+height/2);
        this.center_x = center_x;
        this.center_y = center_y;
    }
    /**
     * Needs scrWidth, scrHeight and height set beforehand, which is why the context constructor
     * calls setScreenSize and assigns the size first.
     */
    public void setCenter(int align)
    {
        center_x=scrWidth/2;
        switch (align)
        {
            // The panel's top edge sits one twentieth of the screen height below the top. With
            // scrHeight 1000 and height 200, center_y is 100+50=150 and the top is at 50.
            // BOTTOM_CENTER mirrors this, giving 850 and a bottom edge at 950. Any other align
            // leaves center_y unchanged.
            case Window.TOP_CENTER:center_y=height/2+scrHeight/20; break;
            case Window.BOTTOM_CENTER:center_y=scrHeight-height/2-scrHeight/20; break;
        }
        bRect = new RectF(center_x-width/2, center_y-height/2, center_x+width/2, center_y+height/2);
    }
    public void initDimens(int center_x, int center_y, int width, int height)
    {
        this.width = width;
        this.height = height;

        bRect = new RectF(center_x-width/2, center_y-height/2, center_x+width/2, center_y+height/2);
        this.center_x = center_x;
        this.center_y = center_y;
    }
	protected void initDimens(int center_x, int center_y, int width, int height, int radius)
	{
		this.radius = radius;
		
		this.width = width;
		this.height = height;

		bRect = new RectF(center_x-width/2, center_y-height/2, center_x+width/2, center_y+height/2);
		this.center_x = center_x;
		this.center_y = center_y;
	}
    public void setScreenSize(int scrWidth,int scrHeight)
    {
        // A square screen counts as portrait, since only a strictly wider screen clears the flag.
        portret=true;
        if(scrWidth>scrHeight) portret=false;
        this.scrWidth=scrWidth;
        this.scrHeight=scrHeight;
    }

	protected void initPaints(ColorTheme theme, int strokeWidth, boolean shadow)
	{
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(theme.backColor);
		backPaint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(theme.titleBackColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(strokeWidth);

        // The veil paint is created only when shadow is set, so setBackAlpha depends on a window
        // built with shadow. Alpha 200 of 255 darkens whatever lies behind the panel.
        if(shadow)
        {
            backAlpha=200;
            mainBackPaint = new Paint();
            mainBackPaint.setDither(true);
            mainBackPaint.setAntiAlias(true);
            mainBackPaint.setColor(Color.BLACK);
            mainBackPaint.setAlpha(backAlpha);
            mainBackPaint.setStyle(Paint.Style.FILL);
        }
	}
	
	public void setTransparency(int alpha)
	{
		// Changes only the fill alpha, replacing the alpha of the theme colour; the border keeps
		// its own.
		backPaint.setAlpha(alpha);
	}

    public void setBackAlpha(int alpha)
    {
        backAlpha=alpha;
        mainBackPaint.setAlpha(alpha);
    }

	public boolean isOpened()
	{
		return opened;
	}

	public void Close()
	{
		opened = false;
	}

	public void Open()
	{
		opened = true;
	}

	public void Show(Canvas canvas)
	{
        if(opened) Draw(canvas);
	}
	
	public void Draw(Canvas canvas)	{
        Log.i("opened=",Boolean.toString(opened));
        // A bitmap window draws only the image at bRect's top-left corner with no paint; the veil,
        // fill and border apply only to shape windows.
        if(back==null) {
            if(shadow)canvas.drawRect(0,0,scrWidth,scrHeight,this.mainBackPaint);

            // Fill is drawn before the border so the stroke stays on top of the panel edge.
            canvas.drawRoundRect(bRect, radius, radius, backPaint);
            canvas.drawRoundRect(bRect, radius, radius, borderPaint);
        }
        else canvas.drawBitmap(back,bRect.left,bRect.top,null);
	}
}
