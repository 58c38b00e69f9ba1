package com.ixsalia.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the outline of a rectangle of the label size. The label's fontHeight carries the line
 * width in printer dots (8 per millimetre).
 */
public class RectLabelItem extends SelectableItemBase {
	private final Paint paint;

	public RectLabelItem(Context context, TagLabel label, LabelView parent) {
		super(context, parent);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		bindLabel(label);
	}

	float strokeWidth() {
		return Math.max(1f, getTagLabel().fontHeight * parent.getScaleMargin() / 8f);
	}

	@Override
	protected void updateBounds(RectF out) {
		out.set(0, 0, getTagLabel().width * parent.getScaleMargin(), getTagLabel().height * parent.getScaleMargin());
	}

	@Override
	protected void drawContent2(Canvas canvas) {
		float stroke = strokeWidth();
		paint.setStrokeWidth(stroke);
		RectF bounds = getBounds();
		// The stroke is kept inside the bounds.
		canvas.drawRect(stroke / 2, stroke / 2, bounds.width() - stroke / 2, bounds.height() - stroke / 2, paint);
	}

	@Override
	public void refresh() {
		super.refresh();
		updateBounds(getBounds());
		updatePivot();
	}
}
