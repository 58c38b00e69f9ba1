/*
 * Wraps a LabelView child and paints rulers in a band along its top and left edges, on top of the
 * children. The band is 20 dp thick and is also the left and top padding, so the child starts
 * where unit 0 is drawn. Tick spacing comes from the first LabelView child's scale, or from this
 * view's own scaleMargin when no such child exists. setSize and setScaleMargin both request a new
 * layout and a redraw.
 */
package com.ixsalia.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Holds a {@link LabelView} and draws millimetre rulers along its top and left edges. The range
 * (in template units) is the size given to setSize, else the size of the held label's template,
 * 40 by 30 while it has none; the label view measures itself to this range.
 */
public class RulerGuideLine extends FrameLayout {
    private static final int DEFAULT_WIDTH = 40;
    private static final int DEFAULT_HEIGHT = 30;

    private final Paint rulerPaint;
    private final int rulerSize;

    public RulerGuideLine(Context context) {
        this(context, null);
    }

    public RulerGuideLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerGuideLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Density-independent 20 turned into pixels; band thickness, tick lengths and the 0.45
        // text size all derive from it.
        rulerSize = (int) (20 * getResources().getDisplayMetrics().density);
        rulerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rulerPaint.setColor(Color.DKGRAY);
        rulerPaint.setStrokeWidth(1f);
        rulerPaint.setTextSize(rulerSize * 0.45f);
        // Only left and top are padded, so a FrameLayout child is placed at (rulerSize,
        // rulerSize), the same point as tick 0 on both rulers.
        setPadding(rulerSize, rulerSize, 0, 0);
    }

    /**
     * Only spaces the ticks while no LabelView child is present, since getScale prefers the
     * child's scale.
     */
    private int scaleMargin = 8;
    private int sizeWidth;
    private int sizeHigh;

    public int getScaleMargin() {
        return scaleMargin;
    }

    public void setScaleMargin(int scaleMargin) {
        this.scaleMargin = scaleMargin;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the ruler range in template units, height first; it then no longer follows the held
     * label's template.
     */
    public void setSize(int sizeHigh, int sizeWidth) {
        this.sizeHigh = sizeHigh;
        this.sizeWidth = sizeWidth;
        requestLayout();
        invalidate();
    }

    @Nullable
    private LabelView findLabelView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LabelView) {
                return (LabelView) child;
            }
        }
        return null;
    }

    public int getMinX() {
        return 0;
    }

    public int getMinY() {
        return 0;
    }

    public int getMaxX() {
        // A positive width from setSize wins; 0, the initial value, falls back to the template
        // width, then to 40.
        if (sizeWidth > 0) {
            return sizeWidth;
        }
        LabelView labelView = findLabelView();
        if (labelView != null && labelView.getTagTemplateEntity() != null) {
            return labelView.getTagTemplateEntity().sizeWidth;
        }
        return DEFAULT_WIDTH;
    }

    public int getMaxY() {
        // Same fallback order as getMaxX: setSize height, then template height, then 30.
        if (sizeHigh > 0) {
            return sizeHigh;
        }
        LabelView labelView = findLabelView();
        if (labelView != null && labelView.getTagTemplateEntity() != null) {
            return labelView.getTagTemplateEntity().sizeHigh;
        }
        return DEFAULT_HEIGHT;
    }

    private int getScale() {
        LabelView labelView = findLabelView();
        return labelView != null ? labelView.getScaleMargin() : scaleMargin;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the rulers stay on top of the label.
        super.dispatchDraw(canvas);
        int scale = getScale();
        // Top ruler: a tick per unit, longer every 5, numbered every 10.
        for (int x = getMinX(); x <= getMaxX(); x++) {
            // With scale 8 and rulerSize 40 px, x = 10 lands at 40 + 80 = 120 px, gets a
            // full-length tick and the label "10".
            float px = rulerSize + (x - getMinX()) * scale;
            float length = x % 10 == 0 ? rulerSize : (x % 5 == 0 ? rulerSize * 0.6f : rulerSize * 0.3f);
            canvas.drawLine(px, rulerSize - length, px, rulerSize, rulerPaint);
            if (x % 10 == 0) {
                // A baseline at the text size keeps the number inside the top band, just right of
                // its tick.
                canvas.drawText(String.valueOf(x), px + 2, rulerPaint.getTextSize(), rulerPaint);
            }
        }
        // Left ruler.
        for (int y = getMinY(); y <= getMaxY(); y++) {
            float py = rulerSize + (y - getMinY()) * scale;
            float length = y % 10 == 0 ? rulerSize : (y % 5 == 0 ? rulerSize * 0.6f : rulerSize * 0.3f);
            canvas.drawLine(rulerSize - length, py, rulerSize, py, rulerPaint);
            // 0 is not labelled here because the top ruler already labels the shared corner.
            if (y % 10 == 0 && y != 0) {
                canvas.drawText(String.valueOf(y), 2, py - 2, rulerPaint);
            }
        }
    }
}
