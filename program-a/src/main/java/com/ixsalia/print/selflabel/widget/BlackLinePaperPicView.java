/*
 * Custom View that draws a paper outline, dashed along the top and bottom edges and solid along
 * the left and right, and then fills black bands chosen by an integer mode read from XML. Mode 0
 * fills a band at the top, mode 1 one at the bottom, and mode 2 a thinner band at both. Any other
 * value draws only the outline. When either dimension is wrap_content, onMeasure replaces it with
 * a 200-pixel default.
 */
package com.ixsalia.print.selflabel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixsalia.sapphire.R;

public class BlackLinePaperPicView extends View {

    /**
     * Sizes in pixels, used by onMeasure for any dimension measured with AT_MOST.
     */
    private final int defaultWidth = 200;
    private final int defaultHeight = 200;
    private final Paint fillPaint;
    private final Paint strokePaint;
    /**
     * Selects which bands drawBorders fills; it stays 0 unless readAttributes sets it.
     */
    private int mode;

    public BlackLinePaperPicView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also ends here, with null attrs, so both read the mode; the
     * three-argument constructor alone never calls readAttributes, and mode stays 0.
     */
    public BlackLinePaperPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);

    }

    public BlackLinePaperPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A width of 1 also sets the insets used for every band in drawBorders.
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlackLinePaperPicView, 0, 0);
        try {
            // Reads the attribute at index 0 of the styleable, with 0 as the default when it is
            // missing.
            mode = a.getInt(0, 0);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading fails.
            a.recycle();
        }
    }

    /**
     * Insets each band by the stroke width plus a half pixel at the sides. With a stroke of 1 and
     * a 200 by 200 view, mode 0 fills (1.5, 2, 198.5, 24), mode 1 fills (1.5, 175, 198.5, 198),
     * and mode 2 fills (1.5, 2, 198.5, 12) and (1.5, 187, 198.5, 198). Band heights are fixed
     * pixel values that do not scale with the view.
     */
    private void drawBorders(Canvas canvas) {
        RectF rect = new RectF();
        switch (mode) {
            case 0:
                rect.set(strokePaint.getStrokeWidth()+0.5f, strokePaint.getStrokeWidth()+1, getMeasuredWidth() - strokePaint.getStrokeWidth()-0.5f, 24);
                // fillPaint never gets a color set, so it draws with the Paint default of opaque
                // black.
                canvas.drawRect(rect, fillPaint);
                break;
            case 1:
                rect.set(strokePaint.getStrokeWidth()+0.5f, getMeasuredHeight() - strokePaint.getStrokeWidth() - 24,
                        getMeasuredWidth() - strokePaint.getStrokeWidth()-0.5f, getMeasuredHeight() - strokePaint.getStrokeWidth()-1);
                canvas.drawRect(rect, fillPaint);
                break;
            case 2:
                rect.set(strokePaint.getStrokeWidth()+0.5f, strokePaint.getStrokeWidth()+1,
                        getMeasuredWidth() - strokePaint.getStrokeWidth()-0.5f, 12);
                canvas.drawRect(rect, fillPaint);
                rect.set(strokePaint.getStrokeWidth()+0.5f, getMeasuredHeight() - strokePaint.getStrokeWidth() - 12,
                        getMeasuredWidth() - strokePaint.getStrokeWidth()-0.5f, getMeasuredHeight() - strokePaint.getStrokeWidth()-1);
                canvas.drawRect(rect, fillPaint);
                break;
            default:
                break;
        }
    }

    private void drawGridLines(Canvas canvas) {
        // Dashes of 5 pixels drawn and 5 pixels skipped, shared by the top and bottom edge lines.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 0);
        strokePaint.setPathEffect(dashPathEffect);
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, strokePaint);
        // The effect is cleared before the side edges so they draw solid; it is set again for the
        // bottom edge.
        strokePaint.setPathEffect(null);
        canvas.drawLine(0, 0, 0, getMeasuredHeight(), strokePaint);
        strokePaint.setPathEffect(null);
        canvas.drawLine(getMeasuredWidth(), 0, getMeasuredWidth(), getMeasuredHeight(), strokePaint);
        // The paint keeps this dash effect after drawing, which does no harm because the next draw
        // sets it again before the top line.
        strokePaint.setPathEffect(dashPathEffect);
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), strokePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGridLines(canvas);
        drawBorders(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calls super first so a measured size is always set; the branches below only replace it
        // for wrap_content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With width and height both AT_MOST the result is 200 by 200; with neither, the size from
        // super stays.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // 宽度要设置成预设值，高度要设置成测量值
            setMeasuredDimension(defaultWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // 宽度要设置成测量值，高度要设置成预设值
            setMeasuredDimension(widthSize, defaultHeight);
        }
    }
}
