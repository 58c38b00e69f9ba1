/*
 * The picture path joins the template's picture folder, built from the template id, source type
 * and shop id, with the label content. refreshBitmap decodes the picture, then sets the bounds and
 * pivot from the label size times the view scale. refresh runs the base refresh before reloading.
 */
package com.ixsalia.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws a picture of the template (file named by the label content in the template's picture
 * folder), stretched to the label size.
 */
public class ImageLabelItem extends SelectableItemBase {
	protected Bitmap mBitmap;
	protected final Rect mSrcRect = new Rect();
	protected final Rect mDstRect = new Rect();
	private final Paint bitmapPaint;

	public ImageLabelItem(Context context, TagLabel label, LabelView parent) {
		super(context, parent);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setFilterBitmap(true);
		bindLabel(label);
	}

	/**
	 * Loads the picture again and works out the bounds and pivot.
	 */
	void refreshBitmap() {
		TagTemplateV2Entity template = parent.getTagTemplateEntity();
		String content = getTagLabel().content;
		// A missing template or empty content drops the bitmap, so the item draws nothing but
		// keeps its size.
		if (template != null && content != null && content.length() > 0) {
			loadBitmap(TemplatePaths.getItemPicDir(template.tagTemplateID + "", parent.getFromType(), parent.getShopId() + "") + content);
		} else {
			mBitmap = null;
		}
		updateBounds(getBounds());
		updatePivot();
	}

	protected void loadBitmap(String path) {
		mBitmap = BitmapFactory.decodeFile(path);
	}

	@Override
	protected void updateBounds(RectF out) {
		// Worked example: a 10 by 5 label at scale 8 gives an 80 by 40 destination; without a
		// bitmap the source rect keeps its last value.
		float bmWidth = getTagLabel().width * parent.getScaleMargin();
		float bmHeight = getTagLabel().height * parent.getScaleMargin();
		if (mBitmap != null) {
			mSrcRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		}
		mDstRect.set(0, 0, (int) bmWidth, (int) bmHeight);
		out.set(0, 0, bmWidth, bmHeight);
	}

	@Override
	protected void drawContent2(Canvas canvas) {
		// A failed decode leaves the bitmap null, and a recycled bitmap cannot be drawn, so both
		// are skipped.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, bitmapPaint);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshBitmap();
	}
}
