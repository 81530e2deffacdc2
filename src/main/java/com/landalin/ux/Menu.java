/*
 * Builds a list of equally sized Items laid out one after another: below the previous item in
 * vertical mode, to its right otherwise. It routes drawing and taps to them. Ids come from a
 * counter starting at 0, so while items are only appended, an item's id equals its list position,
 * which getItem relies on. onClick returns the id of the first item hit, and Draw adds optional
 * divider lines midway between consecutive items.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class Menu {
	List<Item> items;
	/**
	 * width and height are each item's size, not the whole menu's; index is the next id, interval
	 * the gap between items and pad the horizontal inset of dividers.
	 */
	int top, left, width, height, radius, index, menuColor, insbColor, isbColor, bWidth, txtSize, txtColor, valueColor, pad;
	public boolean separator = false, vertical = true;
	Paint sPaint;
	public int interval;

	public Menu(int left, int top, int width, int height, int radius, int backColor, int insbColor, int isbColor, int borderWidth) {
		setData(left, top, width, height, radius, backColor, insbColor, isbColor, borderWidth);
	}

	/**
	 * The list is copied but holds the same Item objects, and the separator paint is shared, so
	 * changes to an item show in both menus.
	 */
	public Menu(Menu data) {
		this.index = data.index;
		this.left = data.left;
		this.top = data.top;
		this.width = data.width;
		this.height = data.height;
		this.radius = data.radius;
		this.menuColor = data.menuColor;
		this.insbColor = data.insbColor;
		this.isbColor = data.isbColor;
		this.bWidth = data.bWidth;
		this.interval = data.interval;
		this.items = new ArrayList<Item>(data.items);
		this.vertical = data.vertical;
		this.separator = data.separator;
		this.sPaint = data.sPaint;
		this.pad = data.pad;
	}

	private void setData(int left, int top, int width, int height, int radius, int backColor, int insbColor, int isbColor, int borderWidth) {
		this.index = 0;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.menuColor = backColor;
		this.insbColor = insbColor;
		this.isbColor = isbColor;
		this.bWidth = borderWidth;
		// The default gap is an eighth of the item height, e.g. height 80 gives 10.
		this.interval = height / 8;

		this.items = new ArrayList<Item>();
	}

	public void setSeparator(int color, int thickness, int paddings) {
		this.sPaint = new Paint();
		this.sPaint.setDither(true);
		this.sPaint.setAntiAlias(true);
		this.sPaint.setColor(color);
		this.sPaint.setStyle(Paint.Style.STROKE);
		this.sPaint.setStrokeWidth(thickness);
		this.separator = true;
		this.pad = paddings;
	}

	// A numbered item placed after the last one: below it in a vertical menu, beside it otherwise
	private Item nextItem(Context context, int soundResId) {
		int top, left;
		top = this.top;
		left = this.left;

		if (this.items.size() != 0) { // Check whether any items have been
										// created
			if (this.vertical) {
				// The next top is the last item's top plus one item height and the gap, e.g. 100 +
				// 80 + 10 = 190.
				top = this.items.get(this.items.size() - 1).top + this.height + this.interval;
			} else {
				// Horizontal layout forces the gap to 10 pixels, replacing the height-based
				// default; this also moves where Draw puts dividers.
				this.interval = 10;
				left = this.items.get(this.items.size() - 1).left + this.width + this.interval;
			}
		}

		// Define the position and size of the item using the values passed in
		Item item = new Item(context, left, top, this.width, this.height, this.radius, this.menuColor, this.insbColor, this.isbColor,
				this.bWidth, soundResId);
		// Post-increment gives ids 0, 1, 2 in creation order.
		item.setId(this.index++);
		return item;
	}

	public void addItem(Context context, String text, String value, Bitmap img, int txtSize, int txtColor, int valColor, Typeface fontFace,
			int soundResId) {
		Item item = nextItem(context, soundResId);
		// Text must be set before the value, which borrows its typeface and bounds; the value
		// reuses the label's text size.
		item.setText(text, txtSize, txtColor, fontFace);
		if (value != null)
			item.setValue(value, txtSize, valColor);

		if (img != null) {
			// Scale the bitmap so that it fits inside the item
			item.setImg(img);
		}

		this.items.add(item);
	}

	/**
	 * Image-only item: the bitmap is centred and scaled to size times the item height.
	 */
	public void addItem(Context context, Bitmap img, float size, int soundResId) {
		Item item = nextItem(context, soundResId);

		if (img != null) {
			item.setImg(img, size);
		}

		this.items.add(item);
	}

	public void addItem(Context context, int paddings, int imgPadding, String text, Bitmap img, int txtSize, int txtColor, int valColor,
			Typeface fontFace, int soundResId) {
		Item item = nextItem(context, soundResId);
		// Text starts paddings pixels from the left, and the image is left-aligned at imgPadding
		// rather than right-aligned as in the first overload.
		item.setText(paddings, text, txtSize, txtColor, fontFace);

		if (img != null) {
			item.setImg(imgPadding, img);
		}

		this.items.add(item);
	}

	/**
	 * values must have at least as many entries as there are items; entry i replaces only item i's
	 * value string.
	 */
	public void setValues(String[] values) {
		for (int i = 0; i < items.size(); i++) {
			this.items.get(i).setValue(values[i]);
		}
	}

	public Item getItem(int id) {
		return this.items.get(id);
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getLeft() {
		return this.left;
	}

	/**
	 * Bottom edge of the last item; throws IndexOutOfBoundsException when the menu is empty.
	 */
	public int getBottom() {
		return this.items.get(this.items.size() - 1).top + this.items.get(this.items.size() - 1).height;
	}

	/**
	 * Items are tested in list order; the first hit wins and is also picked, and -20 means no item
	 * was hit.
	 */
	public int onClick(float x, float y) {
		for (Item item : this.items) {
			if (item.Click(x, y)) {
				return item.getId();
			}
		}
		return -20;
	}

	public void Draw(Canvas canvas) {
		for (int i = 0; i < this.items.size(); i++) {
			this.items.get(i).Draw(canvas);
			// Dividers go after every item but the last, half the gap below its bottom, e.g.
			// bottom 180 and gap 10 give y 185.
			if (separator && i != this.items.size() - 1)
				canvas.drawLine(this.left + this.pad, this.items.get(i).bRect.bottom + this.interval / 2,
						this.left + this.width - this.pad, this.items.get(i).bRect.bottom + this.interval / 2, this.sPaint);
		}
	}
}
