/*
 * Rounds the corners of a FrameLayout by erasing them after the children have drawn. dispatchDraw
 * opens an offscreen layer, draws the children into it, fills each corner's outer region with an
 * opaque DST_OUT paint, which clears those pixels, and then restores the layer onto the canvas.
 * All four radii share one value, read from the styleable radius attribute or set by
 * setCornerRadius; a radius of zero or less skips that corner.
 */
package com.sankuai.erp.permission.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sankuai.erp.permission.R;

public class CircleCornerLayout extends FrameLayout {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private Paint clearPaint;
    private Paint layerPaint;

    /**
     * Only constructors taking an AttributeSet exist; a null set leaves every radius at 0.
     */
    public CircleCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleCornerLayout);
            topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = typedArray.getDimension(R.styleable.CircleCornerLayout_radius, 0);
            typedArray.recycle();
        }

        clearPaint = new Paint();
        // With DST_OUT only the paint's alpha matters: full alpha clears the covered pixels
        // completely, so the colour itself has no effect.
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    public void setCornerRadius(int radius) {
        // The value is in pixels; invalidate triggers a redraw with the new corners.
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer keeps the erase confined to this view's own drawing; without it DST_OUT would
        // also clear whatever the parent drew beneath the corners.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(),
                canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path topLeftCorner = new Path();
            try {
                // For radius 10 the path runs (0,10) to (0,0) to (10,0), then arcs
                // counterclockwise inside the 20x20 box from its top point back to (0,10),
                // enclosing only the area outside the quarter circle.
                topLeftCorner.moveTo(0, topLeftRadius);
                topLeftCorner.lineTo(0, 0);
                topLeftCorner.lineTo(topLeftRadius, 0);
                topLeftCorner.arcTo(new RectF(0, 0, topLeftRadius * 2,
                        topLeftRadius * 2), -90, -90);
            } finally {
                topLeftCorner.close();
            }
            canvas.drawPath(topLeftCorner, clearPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path topRightCorner = new Path();
            try {
                // With width 100 and radius 10: (90,0) to (100,0) to (100,10), then the arc in box
                // (80,0,100,20) sweeps from its right point back up to (90,0).
                topRightCorner.moveTo(width - topRightRadius, 0);
                topRightCorner.lineTo(width, 0);
                topRightCorner.lineTo(width, topRightRadius);
                topRightCorner.arcTo(new RectF(width - topRightRadius * 2, 0,
                        width, topRightRadius * 2), 0, -90);
            } finally {
                topRightCorner.close();
            }
            canvas.drawPath(topRightCorner, clearPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path bottomLeftCorner = new Path();
            try {
                // With height 50 and radius 10: (0,40) to (0,50) to (10,50), then the arc in box
                // (0,30,20,50) runs from its bottom point to its left point (0,40).
                bottomLeftCorner.moveTo(0, height - bottomLeftRadius);
                bottomLeftCorner.lineTo(0, height);
                bottomLeftCorner.lineTo(bottomLeftRadius, height);
                bottomLeftCorner.arcTo(new RectF(0, height - bottomLeftRadius * 2,
                        bottomLeftRadius * 2, height), 90, 90);
            } finally {
                bottomLeftCorner.close();
            }
            canvas.drawPath(bottomLeftCorner, clearPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path bottomRightCorner = new Path();
            try {
                // With width 100, height 50 and radius 10: (90,50) to (100,50) to (100,40), then
                // the arc in box (80,30,100,50) runs from (100,40) down to (90,50).
                bottomRightCorner.moveTo(width - bottomRightRadius, height);
                bottomRightCorner.lineTo(width, height);
                bottomRightCorner.lineTo(width, height - bottomRightRadius);
                // In each corner the arc starts where the last line ends, so arcTo adds no
                // connecting segment and close() meets the move point.
                bottomRightCorner.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2,
                        width, height), 0, 90);
            } finally {
                bottomRightCorner.close();
            }
            canvas.drawPath(bottomRightCorner, clearPaint);
        }
    }
}
