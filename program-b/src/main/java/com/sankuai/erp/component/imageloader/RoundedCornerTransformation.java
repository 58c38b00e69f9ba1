/*
 * A Glide transformation that redraws a bitmap onto a transparent ARGB_8888 bitmap of the same
 * size taken from the pool. It paints with a BitmapShader, so only the areas covered by drawn
 * shapes show image pixels. transform sets up the canvas and paint, and drawRoundedCorners picks a
 * shape by corner type. Each helper combines one or two rounded rectangles with plain rectangles,
 * so the chosen corners are rounded and the others stay square. inset shrinks the painted area on
 * every side, and radius, inset and corner all go into the disk cache key.
 */
package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private int radius;
    /**
     * Always radius * 2, set once in the constructor. It is the size of the rounded square or band
     * that shapes a corner.
     */
    private int diameter;
    /**
     * The number of pixels left transparent along each edge; the painted area runs from inset to
     * width-inset and from inset to height-inset.
     */
    private int inset;
    private MTTransformationCreator.CornerType corner;

    RoundedCornerTransformation(int radius, int inset, MTTransformationCreator.CornerType corner) {
        this.radius = radius;
        this.diameter = this.radius * 2;
        this.inset = inset;
        this.corner = corner;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The output keeps the input's size and ignores outWidth and outHeight. ARGB_8888 lets the
        // area outside the drawn shapes stay transparent.
        Bitmap roundedCornersBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having transparency, which the cut-off corners depend on.
        roundedCornersBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(roundedCornersBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader samples the source at the same coordinates it draws to, so each shape shows
        // exactly the image beneath it. CLAMP only affects points outside the source.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        drawRoundedCorners(canvas, paint, width, height);

        return roundedCornersBitmap;
    }

    private void drawRoundedCorners(Canvas canvas, Paint paint, float width, float height) {
        float right = width - inset;
        float bottom = height - inset;
        // A null corner throws NullPointerException at this switch. Overlapping pieces do no harm,
        // because every piece paints the same shader pixels.
        switch (corner) {
            case ALL:
                canvas.drawRoundRect(new RectF(inset, inset, right, bottom), radius, radius, paint);
                break;
            case TOP_LEFT:
                drawTopLeft(canvas, paint, right, bottom);
                break;
            case TOP_RIGHT:
                drawTopRight(canvas, paint, right, bottom);
                break;
            case BOTTOM_LEFT:
                drawBottomLeft(canvas, paint, right, bottom);
                break;
            case BOTTOM_RIGHT:
                drawBottomRight(canvas, paint, right, bottom);
                break;
            case TOP:
                drawTop(canvas, paint, right, bottom);
                break;
            case BOTTOM:
                drawBottom(canvas, paint, right, bottom);
                break;
            case LEFT:
                drawLeft(canvas, paint, right, bottom);
                break;
            case RIGHT:
                drawRight(canvas, paint, right, bottom);
                break;
            case OTHER_TOP_LEFT:
                drawOtherTopLeft(canvas, paint, right, bottom);
                break;
            case OTHER_TOP_RIGHT:
                drawOtherTopRight(canvas, paint, right, bottom);
                break;
            case OTHER_BOTTOM_LEFT:
                drawOtherBottomLeft(canvas, paint, right, bottom);
                break;
            case OTHER_BOTTOM_RIGHT:
                drawOtherBottomRight(canvas, paint, right, bottom);
                break;
            case DIAGONAL_FROM_TOP_LEFT:
                drawDiagonalFromTopLeft(canvas, paint, right, bottom);
                break;
            case DIAGONAL_FROM_TOP_RIGHT:
                drawDiagonalFromTopRight(canvas, paint, right, bottom);
                break;
            default:
                canvas.drawRoundRect(new RectF(inset, inset, right, bottom), radius, radius, paint);
                break;
        }
    }

    /**
     * For example, with radius 10, inset 0 and a 100x80 bitmap: the square from 0 to 20 rounds the
     * top-left corner. The strip x 0..10, y 10..80 fills the left edge below it, and the rect x
     * 10..100 squares the other three corners.
     */
    private void drawTopLeft(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, inset, inset + diameter, inset + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset + radius, inset + radius, bottom), paint);
        canvas.drawRect(new RectF(inset + radius, inset, right, bottom), paint);
    }

    private void drawTopRight(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(right - diameter, inset, right, inset + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset, right - radius, bottom), paint);
        canvas.drawRect(new RectF(right - radius, inset + radius, right, bottom), paint);
    }

    /**
     * The second rect is diameter wide, not radius, but it stops at bottom-radius, so the rounded
     * bottom-left arc stays uncovered.
     */
    private void drawBottomLeft(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, bottom - diameter, inset + diameter, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset, inset + diameter, bottom - radius), paint);
        canvas.drawRect(new RectF(inset + radius, inset, right, bottom), paint);
    }

    private void drawBottomRight(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(right - diameter, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset, right - radius, bottom), paint);
        canvas.drawRect(new RectF(right - radius, inset, right, bottom - radius), paint);
    }

    /**
     * The rounded band is only diameter tall, so its lower corners are rounded too; the rect
     * starting at inset+radius covers them.
     */
    private void drawTop(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, inset, right, inset + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset + radius, right, bottom), paint);
    }

    private void drawBottom(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset, right, bottom - radius), paint);
    }

    private void drawLeft(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, inset, inset + diameter, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset + radius, inset, right, bottom), paint);
    }

    private void drawRight(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(right - diameter, inset, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset, right - radius, bottom), paint);
    }

    /**
     * The bottom band and right band round three corners. The rect stops at right-radius and
     * bottom-radius, so it squares only the top-left corner and leaves the other arcs uncovered.
     */
    private void drawOtherTopLeft(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRoundRect(new RectF(right - diameter, inset, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset, right - radius, bottom - radius), paint);
    }

    /**
     * Same pattern as drawOtherTopLeft, using the left band and bottom band; the rect squares only
     * the top-right corner.
     */
    private void drawOtherTopRight(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, inset, inset + diameter, bottom), radius, radius, paint);
        canvas.drawRoundRect(new RectF(inset, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset + radius, inset, right, bottom - radius), paint);
    }

    private void drawOtherBottomLeft(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, inset, right, inset + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(right - diameter, inset, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset + radius, right - radius, bottom), paint);
    }

    /**
     * The top band and left band round the top-left corner twice. The rect from inset+radius
     * squares the other three corners.
     */
    private void drawOtherBottomRight(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, inset, right, inset + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(inset, inset, inset + diameter, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset + radius, inset + radius, right, bottom), paint);
    }

    /**
     * The two rounded squares round the top-left and bottom-right corners. The rect reaching
     * bottom at inset squares the bottom-left corner, and the rect reaching right at inset squares
     * the top-right corner.
     */
    private void drawDiagonalFromTopLeft(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(inset, inset, inset + diameter, inset + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(right - diameter, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset + radius, right - diameter, bottom), paint);
        canvas.drawRect(new RectF(inset + diameter, inset, right, bottom - radius), paint);
    }

    /**
     * Rounds the top-right and bottom-left corners. Each rect reaches one of the two remaining
     * corners and squares it.
     */
    private void drawDiagonalFromTopRight(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(right - diameter, inset, right, inset + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(inset, bottom - diameter, inset + diameter, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(inset, inset, right - radius, bottom - radius), paint);
        canvas.drawRect(new RectF(inset + radius, inset + radius, right, bottom), paint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius, inset and corner are all included, so each combination is cached separately;
        // corner adds its toString text.
        messageDigest.update((getClass().getName() + radius + "," + inset + "," + corner).getBytes(CHARSET));
    }
}
