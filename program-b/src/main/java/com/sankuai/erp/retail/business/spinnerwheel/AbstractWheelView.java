/*
 * Draws a vertical wheel whose rows are twice the text height, measuring itself to fit
 * visibleItems rows plus padding. Each draw puts two divider lines around the centre row, then
 * places item texts row by row. The scrollingOffset kept by AbstractWheel moves those rows by
 * whole rows plus a remainder. The current item is drawn fully opaque only while it sits exactly
 * in the centre.
 */
package com.sankuai.erp.retail.business.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A vertical wheel that draws its items' texts: the current item in the middle between two lines,
 * and visibleItems / 2 items above and below it. Those others are faded to the active coefficient
 * while the wheel is dragged and to the passive coefficient when it rests.
 */
public class AbstractWheelView extends AbstractWheel {
    private int visibleItems = 5;
    private float activeCoeff = 1f;
    private float passiveCoeff = 0.5f;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;

    public AbstractWheelView(Context context) {
        this(context, null);
    }

    public AbstractWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // 18 sp is 36 px on a screen scaling by 2, which gives 72 px rows.
        itemHeight = (int) (textSize * 2);
    }

    @Override
    protected int getItemHeight() {
        return itemHeight;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Opacity (0 to 1) of the other items' texts while the wheel is dragged.
     */
    public void setActiveCoeff(float coeff) {
        activeCoeff = coeff;
        invalidate();
    }

    /**
     * Opacity (0 to 1) of the other items' texts while the wheel rests.
     */
    public void setPassiveCoeff(float coeff) {
        passiveCoeff = coeff;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize keeps an exact height from the parent and otherwise asks for the rows. Five
        // 72 px rows ask for 360 px plus padding.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines lie half a row above and below the centre and frame the current row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (viewAdapter == null) {
            return;
        }
        int color = viewAdapter.getTextColor();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The offset from a row's centre to the text baseline that centres the glyphs vertically
        // on y.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        // One extra row on each side, so rows sliding in at the edges during a drag are drawn.
        // With 5 visible items, rows -3 to 3 are drawn.
        int half = visibleItems / 2 + 1;
        // Integer division truncates towards zero. An offset of 150 with 72 px rows gives shift 2
        // and rest 6, and -150 gives shift -2 and rest -6. Row r then shows itemAt(r - shift),
        // drawn rest px off its slot.
        int shift = scrollingOffset / itemHeight;
        int rest = scrollingOffset % itemHeight;
        for (int row = -half; row <= half; row++) {
            int item = itemAt(row - shift);
            if (item < 0) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(item);
            if (text == null) {
                continue;
            }
            float y = centerY + row * itemHeight + rest;
            // A partly moved centre row is drawn faded like the others.
            boolean current = row - shift == 0 && rest == 0;
            // Any nonzero offset is treated as dragging. A drag that is exactly at zero offset
            // uses the passive coefficient.
            float alpha = current ? 1f : (scrollingOffset != 0 ? activeCoeff : passiveCoeff);
            // The colour is set before the alpha, because setColor also replaces the alpha with
            // the colour's own.
            textPaint.setColor(color);
            // Clamps the coefficient to 0..1 before scaling it to 0..255.
            textPaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
            canvas.drawText(text.toString(), centerX, y + baseline, textPaint);
        }
    }
}
