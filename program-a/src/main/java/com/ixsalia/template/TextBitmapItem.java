/*
 * Draws an image made by BarcodeGenerator from the label's content, sized from the label's width
 * and height times the view's scale margin, with the same content written as text beneath it.
 * loadBitmap, and refreshBitmap through it, regenerate the image, and so does every onDrag.
 * setTextSize updates the text metrics, bounds and pivot. refresh rebinds, resizes the text and
 * then rebuilds the image, in that order.
 */
package com.ixsalia.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.barcode.BarcodeGenerator;

public class TextBitmapItem extends ImageLabelItem {
	private float textHeight;
	private Paint paint;
	private TextContentItem.Align align = TextContentItem.Align.ALIGN_CENTER;
	public TextBitmapItem(Context context, TagLabel label, LabelView parent) {
		super(context, label, parent);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setSubpixelText(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(context.getResources().getColor(R.color.second_text_color_retail));
		// Must follow the paint setup, since setTextSize configures that paint and recomputes the
		// bounds.
		setTextSize(label.fontHeight);
	}

	@Override
	void refreshBitmap() {
		loadBitmap(getTagLabel().content);
		updateBounds(getBounds());
		updatePivot();
	}

	@Override
	protected void loadBitmap(String path) {
		// The image is built from the label content at label size times margin. Example: width 30,
		// height 10 and margin 8 give a 240 by 80 image.
		mBitmap = BarcodeGenerator.INSTANCE.createBarcodeWithText(mContext, getTagLabel().content, (int)(getTagLabel().width * parent.getScaleMargin()),
				(int)(getTagLabel().height * parent.getScaleMargin()), 0, false);
	}

	@Override
	public void onDrag(float dx, float dy) {
		super.onDrag(dx, dy);
		mBitmap = BarcodeGenerator.INSTANCE.createBarcodeWithText(mContext, getTagLabel().content, (int)(getTagLabel().width * parent.getScaleMargin()),
				(int)(getTagLabel().height * parent.getScaleMargin()), 0, false);
	}

	@Override
	protected void updateBounds(RectF out) {
		// Despite the names, the destination rectangle is label width times margin wide and label
		// height times margin tall. The outer bounds add textHeight plus half a margin below it
		// for the text line.
		float bmWidth = getTagLabel().height * parent.getScaleMargin();
		float bmHeight = getTagLabel().width * parent.getScaleMargin();

		if (mBitmap != null) {
			mSrcRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		}
		mDstRect.set(0, 0, (int) bmHeight, (int) bmWidth);
		out.set(0, 0, bmHeight, bmWidth+textHeight+parent.getScaleMargin()*0.5f);
	}
    @Override
    protected void drawContent2(Canvas canvas) {
        super.drawContent2(canvas);
        float offset = 0f;
        RectF bounds = getBounds();
        String label = getTagLabel().content;
        // The leftover width decides the x offset: half of it for center, all of it for right,
        // none for left. Example: bounds 240 wide and text 100 wide give 70 when centered.
        float space = bounds.width() - paint.measureText(label);
        if(align == TextContentItem.Align.ALIGN_CENTER){
            space /= 2;
            offset = space;
        }else if(align == TextContentItem.Align.ALIGN_RIGHT){
            offset = space;
        }
        // The baseline sits below the image by textHeight plus half a margin, matching the height
        // added in updateBounds.
        canvas.drawText(label, offset, mDstRect.height()+textHeight+parent.getScaleMargin()*0.5f, paint);
    }

    @Override
	public void refresh() {
		super.refresh();
		setTextSize(getTagLabel().fontHeight);
		refreshBitmap();
	}

	@Override
	public void resizeWidth(float width) {
		super.resizeWidth(width);
	}

	public void setTextSize(float ptTextSize){
		// Points become millimetres as 25.4 × pt / 72, then pixels through the margin; 12 pt with
		// margin 8 gives about 33.9 px.
		float tzpixelSize = TextContentItem.doublePointsToMm(ptTextSize);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textSize = tzpixelSize * parent.getScaleMargin();
		paint.setTextSize(textSize);
		textHeight =  textSize - (fontMetrics.bottom - fontMetrics.descent + fontMetrics.ascent - fontMetrics.top);
		updateBounds(getBounds());
		updatePivot();
	}
}
