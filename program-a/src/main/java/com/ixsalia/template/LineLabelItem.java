package com.ixsalia.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a straight line of the label width; a vertical line is a horizontal one turned by 90
 * degrees. The label's fontHeight carries the line width in printer dots (8 per millimetre).
 */
public class LineLabelItem extends SelectableItemBase {
	private final Paint paint;

	public LineLabelItem(Context context, TagLabel label, LabelView parent) {
		super(context, parent);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		bindLabel(label);
	}

	float strokeWidth() {
		return Math.max(1f, getTagLabel().fontHeight * parent.getScaleMargin() / 8f);
	}

	@Override
	protected void updateBounds(RectF out) {
		out.set(0, 0, getTagLabel().width * parent.getScaleMargin(), strokeWidth());
	}

	@Override
	protected void drawContent2(Canvas canvas) {
		RectF bounds = getBounds();
		canvas.drawRect(0, 0, bounds.width(), bounds.height(), paint);
	}

	@Override
	public void onDrag(float diffX, float diffY) {
		// A line only changes its length.
		super.onDrag(diffX, 0);
	}

	@Override
	public void refresh() {
		super.refresh();
		updateBounds(getBounds());
		updatePivot();
	}
}
