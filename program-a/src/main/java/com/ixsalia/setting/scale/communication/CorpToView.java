/*
 * Image view for choosing a crop area. setBitmap supplies the image, and over it the view draws a
 * movable, resizable crop rectangle with a border, corner dots, a thirds grid and a dimmed
 * surround. The rectangle is reported to a CropListener on each draw. setCropRect must be called
 * before the first draw with an image. The limits for the rectangle come from the view size on
 * that first draw. On touch down, hitTestHandle picks a corner, edge, interior or miss. Later
 * moves resize or shift the rectangle by the step since the last event; misses and two-finger
 * pinches update the transform matrix.
 */
package com.ixsalia.setting.scale.communication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CorpToView extends ImageView {
    private Paint gridPaint, cornerPaint;
    private Bitmap bitmap;
    private Paint borderPaint;
    private RectF clipRect;
    /**
     * 0 means idle, 1 means one finger is down, and 2 means a pinch began with the fingers more
     * than 10 px apart.
     */
    private int touchMode = 0;
    /**
     * Changed by image drags and pinches. Each move rebuilds it from savedMatrix, so offsets and
     * scales do not compound from event to event.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF midPoint;
    private float startDistance;
    private Paint maskPaint;
    /**
     * downPoint anchors image drags, which use the total offset. lastPoint anchors crop edits,
     * which use the step since the previous event.
     */
    private PointF downPoint = new PointF();
    private PointF lastPoint = new PointF();
    private boolean overlayHidden = false;
    private boolean hasImage;
    private boolean firstLayout = true;
    private CropListener cropListener;
    /**
     * View-sized limits for the crop rectangle, computed once on the first draw with an image.
     */
    private RectF imageBounds;


    /**
     * Handle code set by hitTestHandle at touch down: 0 to 3 are corners, 4 to 7 are edges, 8 is
     * the interior, and -1 means no handle.
     */
    private int dragMode;

    public interface CropListener {
        void onCropRectChanged(float left, float top, float right, float bottom);
    }

    /**
     * Each drag method moves one edge by the step and then clamps only that edge.
     */
    private void dragBottomEdge(float dy) {
        clipRect.bottom += dy;
        clampBottomEdge();
    }

    private void dragLeftEdge(float dx) {
        clipRect.left += dx;
        clampLeftEdge();
    }

    private void dragRightEdge(float dx) {
        clipRect.right += dx;
        clampRightEdge();
    }

    private void dragTopEdge(float dy) {
        clipRect.top += dy;
        clampTopEdge();
    }

    /**
     * Clamps to the image bound first, then forces a 60 px minimum height by moving the same edge.
     * The minimum wins: if top sits 30 px above the bound, bottom ends 30 px past it.
     */
    private void clampBottomEdge() {
        if (clipRect.bottom > imageBounds.bottom) clipRect.bottom = imageBounds.bottom;
        if (clipRect.height() < 60) clipRect.bottom = clipRect.top + 60;
    }

    /**
     * Same rule for the left edge. For example, with right at 200 and left dragged to 170 the
     * width is 30, so left is set back to 140.
     */
    private void clampLeftEdge() {
        if (clipRect.left < imageBounds.left) clipRect.left = imageBounds.left;
        if (clipRect.width() < 60) clipRect.left = clipRect.right - 60;
    }

    private void clampRightEdge() {
        if (clipRect.right > imageBounds.right) clipRect.right = imageBounds.right;
        if (clipRect.width() < 60) clipRect.right = clipRect.left + 60;
    }

    private void clampTopEdge() {
        if (clipRect.top < imageBounds.top) clipRect.top = imageBounds.top;
        if (clipRect.height() < 60) clipRect.top = clipRect.bottom - 60;
    }

    /**
     * 将bitmap居中显示
     */
    private void centerBitmap() {
        // Each offset is half the spare space on its axis. A 720 px wide bitmap in a 1080 px wide
        // view gives left 180. An axis where the bitmap fills or exceeds the view stays at 0. Only
        // the matrix is translated.
        float top = 0;
        float left = 0;

        if (bitmap.getWidth() < imageBounds.width()) {
            left = (imageBounds.width() - bitmap.getWidth()) / 2;
        }

        if (bitmap.getHeight() < imageBounds.height()) {
            top = (imageBounds.height() - bitmap.getHeight()) / 2;
        }

        matrix.postTranslate(left, top);
    }

    private void initImageBounds() {
        imageBounds = new RectF();
        imageBounds.left = 0;
        imageBounds.top = 0;
        // Uses the current view size, so it must run after layout; onDraw calls it on the first
        // draw.
        imageBounds.right = getWidth();
        imageBounds.bottom = getHeight();
    }

    /**
     * Checks run in priority order, so the interior (inset 10 px) wins over the corner boxes. With
     * clipRect 100,100,400,400, a touch at 115,115 returns 8. A touch at 105,105 fails the
     * interior and edge-band checks and returns corner 0.
     */
    private int hitTestHandle(float x, float y) {
        if (x > clipRect.left + 10 && x < clipRect.right - 10 && y > clipRect.top + 10 && y < clipRect.bottom - 10)
            return 8;

        // Edge bands are 20 px thick and leave out 30 px next to each corner, so touches there
        // fall through to the corner checks.
        if (x > clipRect.left + 30 && x < clipRect.right - 30) {
            if (y > clipRect.top - 10 && y < clipRect.top + 10) return 4;
            if (y > clipRect.bottom - 10 && y < clipRect.bottom + 10) return 5;
        }

        if (y > clipRect.top + 30 && y < clipRect.bottom - 30) {
            if (x > clipRect.left - 10 && x < clipRect.left + 10) return 6;
            if (x > clipRect.right - 10 && x < clipRect.right + 10) return 7;
        }

        if (x > clipRect.left - 10 && x < clipRect.left + 30) {
            if (y > clipRect.top - 10 && y < clipRect.top + 30) return 0;
            if (y > clipRect.bottom - 30 && y < clipRect.bottom + 10) return 2;
        }

        if (x > clipRect.right - 30 && x < clipRect.right + 10) {
            if (y > clipRect.top - 10 && y < clipRect.top + 30) return 1;
            if (y > clipRect.bottom - 30 && y < clipRect.bottom + 10) return 3;
        }

        return -1;
    }

    private void moveClipRect(float dx, float dy) {
        // The size is saved first so a move never changes it; right and bottom are rebuilt from
        // these values.
        float width = clipRect.width();
        float height = clipRect.height();

        // left is held between bounds.left and bounds.right minus the width. With bounds 0 to 1000
        // and width 300, a left of 650 moved by 100 becomes 700, which puts right at 1000.
        clipRect.left += dx;
        if (clipRect.left < imageBounds.left) clipRect.left = imageBounds.left;
        if (clipRect.left > imageBounds.right - clipRect.width())
            clipRect.left = imageBounds.right - clipRect.width();

        clipRect.top += dy;
        if (clipRect.top < imageBounds.top) clipRect.top = imageBounds.top;
        if (clipRect.top > imageBounds.bottom - clipRect.height())
            clipRect.top = imageBounds.bottom - clipRect.height();

        clipRect.right = clipRect.left + width;
        if (clipRect.right > imageBounds.right) {
            clipRect.right = imageBounds.right;
            clipRect.left = clipRect.right - width;
        }

        clipRect.bottom = clipRect.top + height;
        if (clipRect.bottom > imageBounds.bottom) {
            clipRect.bottom = imageBounds.bottom;
            clipRect.top = clipRect.bottom - height;
        }

        Log.d("测试拖动 viewRectF", "left :" + (imageBounds.left) + " , right :" + (imageBounds.right) + " , top :" + (imageBounds.top) + " , bottom :" + (imageBounds.bottom));
        Log.d("测试拖动 clipRect", "left :" + (clipRect.left) + " , right :" + (clipRect.right) + " , top :" + (clipRect.top) + " , bottom :" + (clipRect.bottom));
    }

    private void init(Context context) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#AAFFFFFF"));  // translucent white
        borderPaint.setStrokeWidth(6);

        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#AAFFFFFF"));
        gridPaint.setStrokeWidth(1);

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.parseColor("#AAFFFFFF"));

        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#AAFFFFFF"));
        // setAlpha replaces the alpha parsed above, so the mask is drawn at 150 out of 255.
        maskPaint.setAlpha(150);
    }

    /**
     * Both helpers read pointers 0 and 1, so at least two fingers must be down; only the pinch
     * paths call them.
     */
    private PointF midPoint(MotionEvent event) {
        float x = event.getX(1) + event.getX(0);
        float y = event.getY(1) + event.getY(0);
        return new PointF(x / 2, y / 2);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Resets to the matrix saved at touch down and adds the total offset from downPoint, so
     * repeated moves do not add up.
     */
    private void dragImage(MotionEvent event) {
        float dx = event.getX() - downPoint.x;
        float dy = event.getY() - downPoint.y;
        matrix.set(savedMatrix);
        matrix.postTranslate(dx, dy);
    }

    private void drawCorners(Canvas canvas) {
        canvas.drawCircle(clipRect.left, clipRect.top, 12, cornerPaint);
        canvas.drawCircle(clipRect.right, clipRect.top, 12, cornerPaint);
        canvas.drawCircle(clipRect.left, clipRect.bottom, 12, cornerPaint);
        canvas.drawCircle(clipRect.right, clipRect.bottom, 12, cornerPaint);
    }

    private void drawGrid(Canvas canvas) {
        // Grid lines sit at the thirds. A 300 px wide rectangle gets vertical lines at left+100
        // and right-100.
        float w = clipRect.width() / 3.0f;
        canvas.drawLine(clipRect.left + w, clipRect.top, clipRect.left + w, clipRect.bottom, gridPaint);
        canvas.drawLine(clipRect.right - w, clipRect.top, clipRect.right - w, clipRect.bottom, gridPaint);

        float h = clipRect.height() / 3.0f;
        canvas.drawLine(clipRect.left, clipRect.top + h, clipRect.right, clipRect.top + h, gridPaint);
        canvas.drawLine(clipRect.left, clipRect.bottom - h, clipRect.right, clipRect.bottom - h, gridPaint);
    }

    /**
     * Dims four bands that do not overlap. The bands above and below the rectangle span the full
     * width. The left and right strips run only between its top and bottom, so no area is dimmed
     * twice.
     */
    private void drawMask(Canvas canvas) {
        PointF topLeft = new PointF();
        PointF bottomRight = new PointF();

        topLeft.set(0, 0);
        bottomRight.set(imageBounds.width(), clipRect.top);
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, maskPaint);

        topLeft.set(0, clipRect.bottom);
        bottomRight.set(imageBounds.width(), imageBounds.height());
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, maskPaint);

        topLeft.set(0, clipRect.top);
        bottomRight.set(clipRect.left, clipRect.bottom);
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, maskPaint);

        topLeft.set(clipRect.right, clipRect.top);
        bottomRight.set(imageBounds.width(), clipRect.bottom);
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, maskPaint);
    }

    public void setOnCropListener(CropListener listener) {
        this.cropListener = listener;
    }

    /**
     * 设置剪切的Rect
     *
     * @param left   :点Left
     * @param top    :点Top
     * @param right  :点Right
     * @param bottom :点Bottom
     */
    public void setCropRect(int left, int top, int right, int bottom) {
        // Creates a new rectangle on each call, in view pixels. onDraw and the touch handlers read
        // it without a null check.
        clipRect = new RectF();
        clipRect.left = left;
        clipRect.top = top;
        clipRect.right = right;
        clipRect.bottom = bottom;
        invalidate();
    }

    /**
     * 设置主图
     */
    public void setBitmap(Bitmap bitmap) {
        // firstLayout is not reset, so the bounds and centering from the first image drawn are
        // kept.
        hasImage = true;
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the bitmap, until setBitmap has been called.
        if (!hasImage) return;

        // Postponed to the first draw so that getWidth and getHeight hold the laid-out size.
        if (firstLayout) {
            initImageBounds();
            centerBitmap();
            firstLayout = false;
        }

        if (hasImage) {
            // Drawn at 0,0: the crop rect is stored in view coordinates (CalibrationCorpListener),
            // so a moved or zoomed image would no longer match the stored calibration.
            canvas.drawBitmap(bitmap, 0, 0, null);
            if (!overlayHidden) {
                // Fires on every redraw, including each touch-driven one, not only when the
                // rectangle changes.
                if (cropListener != null)
                    cropListener.onCropRectChanged(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);

                canvas.drawRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, borderPaint);

                drawCorners(canvas);
                drawGrid(canvas);
                drawMask(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // ACTION_MASK removes the pointer index bits so that second-finger down and up events
            // match the POINTER cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;

                    //记住按下的位置
                    downPoint.set(event.getX(), event.getY());
                    lastPoint.set(event.getX(), event.getY());

                    //让父View不拦截触屏事件
                    getParent().requestDisallowInterceptTouchEvent(true);

                    //如果是拖动模式, 记住VIEW矩阵(bitmap)变化前的矩阵
                    dragMode = hitTestHandle(event.getX(), event.getY());
                    // The matrix is saved only for image drags; crop edits work from lastPoint
                    // instead.
                    if (dragMode == -1) savedMatrix.set(matrix);
                    break;

                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting either finger ends the gesture, so the remaining finger does nothing
                    // until a new ACTION_DOWN.
                    touchMode = 0;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    startDistance = spacing(event);
                    // Fingers within 10 px of each other do not start a pinch, which keeps
                    // startDistance from being near zero in the scale ratio.
                    if (startDistance > 10f) {
                        touchMode = 2;
                        midPoint = midPoint(event);
                        savedMatrix.set(matrix);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        if (dragMode == -1) {
                            dragImage(event);
                        } else {
                            adjustCropRect(event);
                        }
                    } else if (touchMode == 2) {
                        float distance = spacing(event);

                        if (distance > 10f) {
                            // Ratio to the starting spacing: fingers moving from 100 px to 150 px
                            // apart give a scale of 1.5 around the starting midpoint.
                            float scale = distance / startDistance;
                            matrix.set(savedMatrix);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }

                    // Updated after each move so that adjustCropRect gets only the step since the
                    // previous event.
                    lastPoint.set(event.getX(), event.getY());
                    break;
            }

            invalidate();
        } catch (Exception ignored) {}

        // Always reports the event as consumed, even after a swallowed exception, so this view
        // keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * dx and dy are per-event steps. Corner modes move their two edges independently, mode 8
     * shifts the whole rectangle, and mode -1 never reaches this method.
     */
    private void adjustCropRect(MotionEvent event) {
        float dx = event.getX() - lastPoint.x;
        float dy = event.getY() - lastPoint.y;

        switch (dragMode) {
            case 0:
                dragTopEdge(dy);
                dragLeftEdge(dx);
                break;

            case 1:
                dragTopEdge(dy);
                dragRightEdge(dx);
                break;

            case 2:
                dragBottomEdge(dy);
                dragLeftEdge(dx);
                break;

            case 3:
                dragBottomEdge(dy);
                dragRightEdge(dx);
                break;

            case 4:
                dragTopEdge(dy);
                break;

            case 5:
                dragBottomEdge(dy);
                break;

            case 6:
                dragLeftEdge(dx);
                break;

            case 7:
                dragRightEdge(dx);
                break;

            case 8:
                moveClipRect(dx, dy);
                break;
        }
    }

    public CorpToView(Context context) {
        super(context);
        init(context);
    }

    public CorpToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
