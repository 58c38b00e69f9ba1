/*
 * Draggable frame layout that follows the finger and then glides to the nearer side edge of the
 * screen. A down event records the start positions and refreshes the bounds, move events shift the
 * view by the finger's offset, and an up event starts MoveAnimator toward the edge and reports a
 * click if the touch was short. The bounds come from DisplayUtils: the status bar height is the
 * top limit, and the screen size sets the right and bottom limits.
 */
package com.ixsalia.dualscreenadvert.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ixsalia.dualscreenadvert.floatingview.utils.DisplayUtils;

public class FloatingMagnetView extends FrameLayout {

    private long lastTouchTime;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    /**
     * Top limit in pixels, equal to the status bar height, so the view cannot be dragged under the
     * status bar.
     */
    private int minY;
    private int maxY;
    /**
     * Largest x that keeps the whole view on screen: the screen width minus the view's width.
     */
    protected int maxX;
    private FloatingClickListener clickListener;

    protected MoveAnimator moveAnimator;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        moveAnimator = new MoveAnimator();
        minY = DisplayUtils.getStatusBarHeight(getContext());
        setClickable(true);
        updateBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                // The bounds are refreshed on every down event because init runs before layout,
                // when getWidth is still 0.
                updateBounds();
                // Stopping the animator keeps a running glide from fighting the drag.
                moveAnimator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                moveWithTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                snapToEdge();
                //Click event
                if (isClick())
                    notifyClick();
                break;
            default:
                break;
        }

        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    protected void notifyClick() {
        if (clickListener != null) clickListener.onFloatingViewClick(this);
    }

    protected boolean isOnLeftSide() {
        int mid = maxX / 2;
        return getX() < mid;
    }

    /**
     * The click test looks only at the time since the down event: anything under 150 ms counts as
     * a click, however far the finger moved.
     */
    protected boolean isClick() {
        long deltaT = System.currentTimeMillis() - lastTouchTime;
        return deltaT < 150;
    }

    public void snapToEdge() {
        float endX = 0;
        // The target leaves a 13-pixel gap from the edge. With a screen 1080 wide and a view 100
        // wide, maxX is 980, so a view at x 600 is on the right half and glides to x 967.
        if(isOnLeftSide()) {
            endX = 13;
        }else{
            endX = maxX - 13;
        }

        moveAnimator.startMove(endX, getY());
    }

    private void translateBy(float deltaX, float deltaY){
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    private void moveWithTouch(MotionEvent event) {
        // The new position is the start position plus the finger's raw displacement, so the view
        // keeps the offset at which it was grabbed.
        float moveX = startX + event.getRawX() - downRawX;
        float moveY = startY + event.getRawY() - downRawY;
        if (moveY < minY) {
            moveY = minY;
        }
        setX(moveX);
        // The bottom clamp subtracts the view's height so the whole view stays on screen. X is not
        // clamped while dragging; snapToEdge brings it back when the finger lifts.
        if (moveY > maxY - getHeight()) {
            moveY = (maxY - getHeight());
        }
        setY(moveY);
    }
    private void recordTouchDown(MotionEvent event) {
        startX = getX();
        startY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        lastTouchTime = System.currentTimeMillis();
    }

    protected void updateBounds() {
        maxX = DisplayUtils.getScreenWidth(getContext()) - getWidth();
        maxY = DisplayUtils.getScreenHeight(getContext());
    }

    /**
     * Moves the view toward a destination by posting itself again to the main looper until the
     * move completes.
     */
    protected class MoveAnimator implements Runnable {

        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        private void stop() {
            handler.removeCallbacks(this);
        }

        void startMove(float toX, float toY) {
            destinationX = toX;
            destinationY = toY;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops when the view's root has no parent, for example after the view has been
            // removed.
            if (getRootView() == null || getRootView().getParent() == null)
                return;
            // progress is the elapsed time over 400 ms, capped at 1, and each frame covers that
            // fraction of the remaining distance. At 100 ms a frame moves a quarter of the
            // remaining gap, and once 400 ms have passed the last frame lands exactly on the
            // destination and posts no more.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            translateBy(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }

    }

}
