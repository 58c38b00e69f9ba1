/*
 * Indeterminate circular spinner drawn entirely in onDraw, which requests a new frame every time,
 * so the animation keeps running while drawn. A fill phase grows a translucent disc and then
 * carves it into a thin ring through a mask bitmap. Once the carving reaches the ring's inner
 * edge, cont starts counting and a rotating arc phase draws on top. Both phases share the radius,
 * counter and angle fields, and hiding with GONE resets the fill phase.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixsalia.util.ListSizeUtils;

public class ProgressBarCircularIndeterminate extends CustomView {

    int backgroundColor = Color.parseColor("#1E88E5");
    Runnable run = new InvalidateRunnable(this);
    private Paint paint;
    boolean fillDone; // Flag primary animation over
    int startAngle = 0; // Start angle of the arc
    int lastStart = 0; // Reference to the start angle after the first
    /**
     * Canvas rotation in degrees; it rises by 4 on each ring frame and is never reset.
     */
    float rotation = 0;
    float fillRadius = 0;
    float clearRadius = 0;
    /**
     * Counts frames with the clear radius at or past the ring's inner edge; above zero, the ring
     * phase draws.
     */
    int cont = 0;
    int sweepAngle = 1; // Variable to help draw the ring phase


    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillDone = false;
        initPaint();
        applyBackgroundAttributes(attrs);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Restarts only the fill phase; the ring angles and rotation keep their values.
     */
    private void initData() {
        fillRadius = 0;
        clearRadius = 0;
        cont = 0;
        fillDone = false;
    }

    /**
     * First phase animation
     */
    private void drawFillPhase(Canvas canvas) {
        // The integer half width is the target, and the disc grows 1 px per frame, so a 100 px
        // view fills in 50 frames.
        if (fillRadius < getWidth() / 2) {
            paint.setColor(getTranslucentColor());
            paint.setXfermode(null);
            fillRadius = fillRadius >= getWidth() / 2 ? getWidth() / 2.0F : fillRadius + 1;
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, paint);
        } else {
            // A fresh full-size bitmap is built each frame: a translucent disc, then a CLEAR
            // circle punched from its centre, so only the outer ring shows when it is drawn.
            Bitmap mask = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(mask);
            paint.setColor(getTranslucentColor());
            paint.setXfermode(null);
            cv.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, paint);
            paint.setColor(getResources().getColor(android.R.color.transparent));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Trace with width 100 and 3 dp as 6 px: clearRadius climbs to 44 and holds there
            // while cont counts to 50, then grows to 50, which ends the fill phase.
            if (cont >= 50) {
                clearRadius = clearRadius >= getWidth() / 2 ? getWidth() / 2.0F
                        : clearRadius + 1;
            } else {
                clearRadius = clearRadius >= (getWidth() / 2) - ListSizeUtils.dpToPx(3, getResources()) ? getWidth() / 2.0F - ListSizeUtils.dpToPx(3, getResources())
                        : clearRadius + 1;
            }
            cv.drawCircle(getWidth() / 2, getHeight() / 2, clearRadius, paint);
            canvas.drawBitmap(mask, 0, 0, null);
            if (clearRadius >= (getWidth() / 2) - ListSizeUtils.dpToPx(3, getResources()))
                cont++;
            if (clearRadius >= (getWidth() / 2))
                fillDone = true;
        }
    }

    /**
     * Second phase animation
     */
    private void drawRingPhase(Canvas canvas) {
        // Each arc cycle works like this: the head grows 6 degrees per frame from 1 to 295, then
        // start and sweep move 6 in opposite directions. When start passes lastStart + 290, at 294
        // with sweep 1, the next cycle begins from that point.
        if (startAngle == lastStart) {
            sweepAngle += 6;
        }
        if (sweepAngle >= 290 || startAngle > lastStart) {
            startAngle += 6;
            sweepAngle -= 6;
        }

        if (startAngle > (lastStart + 290)) {
            lastStart = startAngle;
            startAngle = lastStart;
            sweepAngle = 1;
        }
        rotation += 4;
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        Bitmap mask = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(mask);
        paint.setColor(backgroundColor);
        paint.setXfermode(null);
        RectF oval = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
        cv.drawArc(oval, startAngle, sweepAngle, true, paint);
        paint.setColor(getResources().getColor(android.R.color.transparent));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clearing all but the outer 3 dp leaves the arc as a ring segment in backgroundColor.
        cv.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - ListSizeUtils.dpToPx(3, getResources()), paint);
        canvas.drawBitmap(mask, 0, 0, null);
    }

    /**
     * If the ProgressBarCircularIndeterminate attributes contain background then they are
     * applied, otherwise default blue will be set.
     */
    protected void applyBackgroundAttributes(AttributeSet attrs) {
        // android:background is read first as a resource id and then as an integer colour. A value
        // of -1 means absent, which falls back to the default blue.
        int backgroundResId = -1;
        int backgroundColor = -1;
        String attribute = "background";

        if (attrs != null) {
            backgroundResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", attribute, -1);
        }
        if (backgroundResId != -1) {
            setBackgroundColor(getResources().getColor(backgroundResId));
        } else {
            if (attrs != null) {
                backgroundColor = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", attribute, -1);
            }
            if (backgroundColor != -1) {
                setBackgroundColor(backgroundColor);
            } else {
                setBackgroundColor(Color.parseColor("#1E88E5"));
            }
        }
    }

    protected int getTranslucentColor() {
        int red = Color.red(backgroundColor);
        int green = Color.green(backgroundColor);
        int blue = Color.blue(backgroundColor);
        // Keeps the background RGB with alpha 128, about half opacity.
        int alpha = 128;
        return Color.argb(alpha, red, green, blue);
    }
    // Trigger the animations

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!fillDone) {
            drawFillPhase(canvas);
        }
        // This is not else-if: near the end of the fill phase, both phases draw in the same frame.
        if (cont > 0) {
            drawRingPhase(canvas);
        }
        postInvalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility == GONE) {
            initData();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == GONE) {
            initData();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The real View background stays transparent and the colour is kept in backgroundColor for
        // drawing. While the view is enabled, enabledColor takes the value held before this call.
        super.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (isEnabled()) {
            this.enabledColor = backgroundColor;
        }
        backgroundColor = color;
    }

}
