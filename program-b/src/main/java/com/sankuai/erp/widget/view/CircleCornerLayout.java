/*
 * A FrameLayout that rounds each of its four corners by its own radius, erasing the children's
 * pixels outside each arc. The constructor reads the radii from XML, where the shared radius
 * attribute is the default for every corner, and prepares an erasing paint. dispatchDraw draws the
 * children into an offscreen layer, punches out each corner with that paint, then composites the
 * layer back. setCornerRadius replaces all four radii and redraws.
 */
package com.sankuai.erp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sankuai.erp.widget.R;

/**
 * CornerLayout
 * <p>
 * 1. layout里面的内容如果超过圆角区域,会被截掉 <p>
 */
public class CircleCornerLayout extends FrameLayout {

    /**
     * Radii in pixels. A value of 0 or less leaves that corner square.
     */
    private float topRightRadius;
    private float topLeftRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    private Paint paint;
    private Paint clearPaint;

    public CircleCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes all radii stay 0, and nothing is cut until setCornerRadius is called.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleCornerLayout);
            float radiusDef = typedArray.getDimension(R.styleable.CircleCornerLayout_radius, 0);
            topLeftRadius = typedArray.getDimension(R.styleable.CircleCornerLayout_topLeftRadius, radiusDef);
            topRightRadius = typedArray.getDimension(R.styleable.CircleCornerLayout_topRightRadius, radiusDef);
            bottomLeftRadius = typedArray.getDimension(R.styleable.CircleCornerLayout_bottomLeftRadius, radiusDef);
            bottomRightRadius = typedArray.getDimension(R.styleable.CircleCornerLayout_bottomRightRadius, radiusDef);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // DST_OUT removes already drawn pixels wherever this paint's shape is opaque, so drawing a
        // corner shape erases content rather than painting it white; only the colour's alpha
        // matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        // Used as the layer paint, so the offscreen layer is composited back with the default
        // blending.
        clearPaint.setXfermode(null);
    }

    public void setCornerRadius(int radius) {
        topRightRadius = topLeftRadius = bottomRightRadius = bottomLeftRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines the DST_OUT erasing to this layout's children, leaving what
        // the parent had already drawn beneath them untouched.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), clearPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    /**
     * Each corner path outlines the area between the corner point and its quarter arc. Example
     * with radius 10: start at (0,10), go up to (0,0), across to (10,0), then arc inside the 20x20
     * box from its top point (angle -90), sweeping -90 degrees back to (0,10). The arc starts at
     * the current point, so no extra line segment is added.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path leftTopPath = new Path();
            leftTopPath.moveTo(0, topLeftRadius);
            leftTopPath.lineTo(0, 0);
            leftTopPath.lineTo(topLeftRadius, 0);
            leftTopPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            leftTopPath.close();
            canvas.drawPath(leftTopPath, paint);
        }
    }

    /**
     * The same shape mirrored: from (width-r,0) to the corner and down to (width,r), then an arc
     * from angle 0 sweeping -90 degrees back to the top point.
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path rightTopPath = new Path();
            rightTopPath.moveTo(width - topRightRadius, 0);
            rightTopPath.lineTo(width, 0);
            rightTopPath.lineTo(width, topRightRadius);
            rightTopPath.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            rightTopPath.close();
            canvas.drawPath(rightTopPath, paint);
        }
    }

    /**
     * The arc starts at angle 90 (the bottom point (r,height)) and sweeps 90 degrees clockwise to
     * the left point (0,height-r), closing the wedge.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path leftBottomPath = new Path();
            leftBottomPath.moveTo(0, height - bottomLeftRadius);
            leftBottomPath.lineTo(0, height);
            leftBottomPath.lineTo(bottomLeftRadius, height);
            leftBottomPath.arcTo(new RectF(
                    0,
                    height - bottomLeftRadius * 2,
                    bottomLeftRadius * 2,
                    height), 90, 90);
            leftBottomPath.close();
            canvas.drawPath(leftBottomPath, paint);
        }
    }

    /**
     * The arc starts at angle 0 (the right point (width,height-r)) and sweeps 90 degrees to the
     * bottom point (width-r,height), which closes the bottom-right wedge.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path leftBottomPath = new Path();
            leftBottomPath.moveTo(width - bottomRightRadius, height);
            leftBottomPath.lineTo(width, height);
            leftBottomPath.lineTo(width, height - bottomRightRadius);
            leftBottomPath.arcTo(new RectF(
                    width - bottomRightRadius * 2,
                    height - bottomRightRadius * 2,
                    width,
                    height), 0, 90);
            leftBottomPath.close();
            canvas.drawPath(leftBottomPath, paint);
        }
    }
}
