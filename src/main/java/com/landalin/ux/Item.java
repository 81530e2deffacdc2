/*
 * Models one round-cornered entry drawn on an Android Canvas: a filled background with optional
 * shadow and border, a left text label, a right-aligned value, a scaled bitmap, an optional icon
 * and a vertical separator. The constructor fixes the bounds. Each setter derives pixel positions
 * from left, top, width, height and the paddings, and Draw paints whatever has been set, skipping
 * parts that are still null. setText must run before setValue, setAlign or setColor. An image must
 * be set before setImgPadding, setPaddings, or any Draw after setImgColor. Pick and unPick swap
 * the highlight colour that Click applies on a hit.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class Item {
	public Paint txtPaint, valPaint, borderPaint, backPaint, shadowPaint, sepPaint, backImgPaint;

	/**
	 * insbColor is the unpicked highlight colour and isbColor the picked one; padding insets the
	 * image and value from the right edge, while txtPadding insets the text from the left.
	 */
	int left, top, width, height, radius, color, txtX, txtY, valX, valY, insbColor, isbColor, id, txtPadding,
			padding, imgX, imgY, iconX, iconY;
	RectF bRect;
	/**
	 * Shadow bounds match bRect but extend downward by the shadow size; they are drawn before the
	 * background, so they reach past bRect only as a strip below the item.
	 */
	RectF shRect;
	String text, value;
	Bitmap img, icon;
	Mathematic math = new Mathematic();
	Rect txtBounds, valBounds;
	boolean separator;
	ColorTheme theme;
	/**
	 * Colour of the rectangle behind img; Draw reapplies it to backImgPaint every frame, so
	 * highlight changes must go through this field.
	 */
	int backImgColor;
	SoundManager SM;

	public Item(Context context, int left, int top, int width, int height, int radius, int normalColor, int insbColor,
			int isbColor, int borderThickness, int soundResId) {
		// Save the dimensions and layout parameters passed in
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.color = normalColor;
		// The default inset is a tenth of the width, e.g. width 300 gives 30, and is used for both
		// text and image until a setter overrides it.
		this.padding = width / 10;
		this.txtPadding = padding;

		// Define the rectangular area of the item using the left, top,
		// width, and height values
		this.bRect = new RectF(this.left, this.top, this.left + this.width, this.top + this.height);

		// Configure the Paint object used to draw the item's background
		this.backPaint = new Paint();
		this.backPaint.setDither(true); // Enable dithering for smoother color
										// transitions
		this.backPaint.setAntiAlias(true); // Enable antialiasing for smoother
											// edges
		this.backPaint.setColor(normalColor); // Set the fill color
		this.backPaint.setStyle(Paint.Style.FILL); // Fill the item area

		// Store the color values for when the item is pressed and
		// unpressed
		this.insbColor = insbColor;
		this.isbColor = isbColor;

		// Configure the Paint object used to draw the item's border
		this.borderPaint = new Paint();
		this.borderPaint.setDither(true); // Enable dithering for smoother color
											// transitions
		this.borderPaint.setAntiAlias(true); // Enable antialiasing for
												// smoother edges
		this.borderPaint.setColor(insbColor); // Set the border color to the
												// initial unpressed color
		this.borderPaint.setStyle(Paint.Style.STROKE); // Draw only the border,
														// not the fill
		this.borderPaint.setStrokeWidth(borderThickness); // Set the border
															// width
	}

	public void setColorTheme(ColorTheme theme) {
		this.theme = new ColorTheme(theme);
	}

	/**
	 * Moves only the text's horizontal start; txtY and the rest of the layout stay as they were.
	 */
	public void setTxtPadding(int padding) {
		this.txtPadding = padding;
		this.txtX = this.left + padding;
	}

	/**
	 * Requires img to be set, since the right-aligned x is computed from its width; valX keeps the
	 * padding that was current when setValue ran.
	 */
	public void setImgPadding(int padding) {
		this.padding = padding;
		this.imgX = this.left + this.width - padding - this.img.getWidth();
	}

	public void setPaddings(int padding) {
		this.padding = padding;
		this.txtPadding = padding;
		this.txtX = this.left + padding;
		this.imgX = this.left + this.width - padding - this.img.getWidth();
	}

	public int getTop() {
		return this.top;
	}

	public int getHeight() {
		return this.height;
	}

	public Bitmap getImg() {
		return this.img;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Draw uses this line only when an image is present, placing it vertically at padding pixels
	 * to the left of the image.
	 */
	public void setSeparator(int thickness, int color) {
		this.separator = true;
		this.sepPaint = new Paint();
		this.sepPaint.setDither(true);
		this.sepPaint.setAntiAlias(true);
		this.sepPaint.setColor(color);
		this.sepPaint.setStyle(Paint.Style.STROKE);
		this.sepPaint.setStrokeWidth(thickness);
	}

	/**
	 * Copies the border's stroke width so the shadow's outline grows by the same amount as the
	 * border.
	 */
	public void setShadow(int shadowSize, int color) {
		this.shRect = new RectF(this.left, this.top, this.left + this.width, this.top + this.height + shadowSize);
		this.shadowPaint = new Paint();
		this.shadowPaint.setDither(true);
		this.shadowPaint.setAntiAlias(true);
		this.shadowPaint.setColor(color);
		this.shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.shadowPaint.setStrokeWidth(this.borderPaint.getStrokeWidth());
	}

	public boolean getSeparator(int top, int height) {
		return this.separator;
	}

	/**
	 * With a zero-width border and a backing paint for the image, the highlight goes to the image
	 * backing; otherwise the border gets the picked colour. The field is updated as well as the
	 * paint because Draw resets the paint from backImgColor.
	 */
	public void Pick() {
		if (this.borderPaint.getStrokeWidth() == 0 && this.backImgPaint != null) {
			this.backImgColor = this.isbColor;
			this.backImgPaint.setColor(this.backImgColor);
		} else
			this.borderPaint.setColor(this.isbColor);
	}

	/**
	 * Reverses Pick with the unpicked colour, choosing the target the same way.
	 */
	public void unPick() {
		if (this.borderPaint.getStrokeWidth() == 0 && this.backImgPaint != null) {
			this.backImgColor = this.insbColor;
			this.backImgPaint.setColor(this.backImgColor);
		} else
			this.borderPaint.setColor(this.insbColor);
	}

	/**
	 * Tests the point against the item's bounding rectangle via math.inRect; a hit also leaves the
	 * item picked until unPick is called.
	 */
	public boolean Click(float x, float y) {
		if (this.math.inRect(this.left, this.top, this.left + this.width, this.top + this.height, x, y)) {
			this.Pick();
			return true;
		} else {
			return false;
		}
	}

	public void setClickSound(Context context, int resId) {
		// Do nothing
	}

	/**
	 * Needs txtPaint from setText. Only CENTER moves txtX, to the item's horizontal middle; other
	 * alignments keep the previous x.
	 */
	public void setAlign(Paint.Align alignment) {
		this.txtPaint.setTextAlign(alignment);
		if (this.txtPaint.getTextAlign() == Paint.Align.CENTER)
			this.txtX = this.left + this.width / 2;
	}

	public void setText(int paddings, String text, int txtSize, int textColor, Typeface fontFace) {
		this.txtPaint = new Paint();
		this.txtPaint.setDither(true); // Enable dithering for smoother color
										// transitions
		this.txtPaint.setAntiAlias(true); // Enable antialiasing for smoother
											// edges
		this.txtPaint.setColor(textColor); // Set the fill color
		this.txtPaint.setStyle(Paint.Style.FILL);
		this.txtPaint.setTextSize(txtSize);
		this.txtPaint.setTypeface(fontFace);

		// Set Text Bounds
		this.txtBounds = new Rect();
		this.txtPaint.getTextBounds(text, 0, text.length(), this.txtBounds);
		this.txtPadding = paddings;
		this.txtX = this.left + paddings;
		// The baseline sits half the glyph-box height below the middle, e.g. top 100, height 80
		// and text height 20 give 100 + 40 + 10 = 150, which roughly centres the text vertically.
		this.txtY = this.top + this.height / 2 + this.txtBounds.height() / 2;
		this.text = text;
	}

	/**
	 * Works like the padded overload but keeps the stored txtPadding, which setIcon may have
	 * widened to clear an icon.
	 */
	public void setText(String text, int txtSize, int textColor, Typeface fontFace) {
		this.txtPaint = new Paint();
		this.txtPaint.setDither(true); // Enable dithering for smoother color
										// transitions
		this.txtPaint.setAntiAlias(true); // Enable antialiasing for smoother
											// edges
		this.txtPaint.setColor(textColor); // Set the fill color
		this.txtPaint.setStyle(Paint.Style.FILL);
		this.txtPaint.setTextSize(txtSize);
		this.txtPaint.setTypeface(fontFace);

		this.txtBounds = new Rect();
		this.txtPaint.getTextBounds(text, 0, text.length(), this.txtBounds);
		this.txtX = this.left + this.txtPadding;
		this.txtY = this.top + this.height / 2 + this.txtBounds.height() / 2;
		if (this.txtPaint.getTextAlign() == Paint.Align.CENTER)
			this.txtX = this.left + this.width / 2;
		this.text = text;
	}

	/**
	 * Replaces only the string; paint, bounds and position stay from the earlier full setText,
	 * which must have run before Draw.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Must follow setText: it borrows txtPaint's typeface and uses the label's bounds for the
	 * baseline, so text and value share one line.
	 */
	public void setValue(String value, int txtSize, int textColor) {
		this.valPaint = new Paint();
		this.valPaint.setDither(true);
		this.valPaint.setAntiAlias(true);
		this.valPaint.setColor(textColor);
		this.valPaint.setStyle(Paint.Style.FILL);
		this.valPaint.setTextSize(txtSize);
		this.valPaint.setTypeface(this.txtPaint.getTypeface());
		this.valPaint.setTextAlign(Paint.Align.RIGHT);
		this.valBounds = new Rect();
		this.valPaint.getTextBounds(value, 0, value.length(), this.valBounds);
		// Right alignment makes the value end at the right inset, e.g. left 0, width 300 and
		// padding 30 give valX 270.
		this.valX = this.left + this.width - this.padding;
		this.valY = this.top + this.height / 2 + this.txtBounds.height() / 2;
		this.value = value;
	}

	/**
	 * Replaces only the string; position and paint remain from the full setValue.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public void setImg(Bitmap img) {
		// Scales to 85% of the item height while keeping the aspect ratio: height 80 gives 68, and
		// a 100x50 bitmap gets ratio 1.36 and width 136. Filtering is off, so scaling is
		// nearest-neighbour.
		int height = (int) (this.height * 0.85f);
		float ratio = height / (float) img.getHeight();
		int width = (int) (img.getWidth() * ratio);

		this.img = Bitmap.createScaledBitmap(img, width, height, false);

		// Place the image at the right edge, vertically centered
		this.imgX = this.left + this.width - this.padding - this.img.getWidth();
		this.imgY = this.top + this.height / 2 - this.img.getHeight() / 2;
	}

	public void setIcon(int padding, Bitmap icon) {
		// A null icon is ignored and the layout stays unchanged.
		if (icon != null) {
			int height = (int) (this.height * 0.7f);
			float ratio = height / (float) icon.getHeight();
			int width = (int) (icon.getWidth() * ratio);

			this.icon = Bitmap.createScaledBitmap(icon, width, height, false);

			this.iconX = this.left + padding;
			this.iconY = this.top + this.height / 2 - this.icon.getHeight() / 2;
			// Text now starts right after the icon with no extra gap, e.g. padding 10 and a
			// 40-pixel icon put txtX at left + 50.
			this.txtPadding = padding + this.icon.getWidth();
			this.txtX = this.left + this.txtPadding;
		}
	}

	/**
	 * Draw fills a rectangle of img's size behind the image with this paint, so an image must be
	 * set before the next Draw.
	 */
	public void setImgColor(int color) {
		this.backImgColor = color;
		this.backImgPaint = new Paint();
		this.backImgPaint.setDither(true); // Enable dithering for smoother
											// color transitions
		this.backImgPaint.setAntiAlias(true); // Enable antialiasing for
												// smoother edges
		this.backImgPaint.setColor(color); // Set the fill color
		this.backImgPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Recolours label and value together, so both setText and setValue must have run.
	 */
	public void setColor(int color) {
		this.txtPaint.setColor(color);
		this.valPaint.setColor(color);
	}

	/**
	 * Scales to the full item height and places the image at the given left inset, vertically
	 * centred.
	 */
	public void setImg(int padding, Bitmap img) {
		int height = this.height;
		float ratio = height / (float) img.getHeight();
		int width = (int) (img.getWidth() * ratio);
		this.img = Bitmap.createScaledBitmap(img, width, height, false);
		this.imgX = this.left + padding;
		this.imgY = this.top + this.height / 2 - this.img.getHeight() / 2;
	}

	/**
	 * ratio is the fraction of the item height the image takes; ratio2 is the resulting scale
	 * factor, which is applied to the width.
	 */
	public void setImg(int padding, Bitmap img, float ratio) {
		int height = (int) (this.height * ratio);
		float ratio2 = height / (float) img.getHeight();
		int width = (int) (img.getWidth() * ratio2);
		this.img = Bitmap.createScaledBitmap(img, width, height, false);
		this.imgX = this.left + padding;
		this.imgY = this.top + this.height / 2 - this.img.getHeight() / 2;
	}

	/**
	 * Centres the image on both axes, e.g. width 300 and a 100-pixel-wide image give imgX = left +
	 * 100.
	 */
	public void setImg(Bitmap img, float ratio) {
		int height = (int) (this.height * ratio);
		float ratio2 = height / (float) img.getHeight();
		int width = (int) (img.getWidth() * ratio2);
		this.img = Bitmap.createScaledBitmap(img, width, height, false);
		this.imgX = this.left + this.width / 2 - this.img.getWidth() / 2;
		this.imgY = this.top + this.height / 2 - this.img.getHeight() / 2;
	}

	/**
	 * Paint order sets the stacking: shadow, background, border, image backing and separator
	 * first, then text, image, icon and value on top.
	 */
	public void Draw(Canvas canvas) {
		if (this.shadowPaint != null)
			canvas.drawRoundRect(this.shRect, this.radius, this.radius, this.shadowPaint);
		canvas.drawRoundRect(this.bRect, this.radius, this.radius, this.backPaint);
		// Android treats stroke width 0 as a one-pixel hairline, so this check keeps borderless
		// items free of an outline.
		if (this.borderPaint.getStrokeWidth() != 0)
			canvas.drawRoundRect(this.bRect, this.radius, this.radius, this.borderPaint);
		if (this.backImgPaint != null) {
			this.backImgPaint.setColor(this.backImgColor);
			// Full opacity is restored every frame, whatever alpha the stored colour carries.
			this.backImgPaint.setAlpha(255);
			canvas.drawRect(this.imgX, this.imgY, this.imgX + this.img.getWidth(), this.imgY + this.img.getHeight(), this.backImgPaint);
		}
		if (this.separator && this.img != null) {
			// The separator sits padding pixels left of the image and stops 3 pixels short of the
			// top and bottom edges.
			float x = this.imgX - this.padding;
			canvas.drawLine(x, this.top + 3, x, this.top + this.height - 3, this.sepPaint);
		}
		if (this.text != null)
			canvas.drawText(this.text, this.txtX, this.txtY, this.txtPaint);
		if (this.img != null)
			canvas.drawBitmap(this.img, this.imgX, this.imgY, null);
		if (this.icon != null)
			canvas.drawBitmap(this.icon, this.iconX, this.iconY, null);
		if (this.value != null)
			canvas.drawText(this.value, this.valX, this.valY, this.valPaint);
	}
}
