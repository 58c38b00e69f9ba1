/*
 * Every adapter item becomes a child on each rebuild, so a child's index is also its adapter
 * position. The scroll offset mCurrentX changes by drags directly or by the Scroller for flings
 * and scrollTo, and each layout pass reads the Scroller, clamps the offset to 0..mMaxX and places
 * the children. The synchronized methods and blocks share mCurrentX and the Scroller, and a flag
 * set on a data change makes the next layout build the children again.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list whose items stand in one row, scrolled sideways by dragging or flinging. Every item of
 * the adapter is a child, laid out left to right at the item's own width and shifted by the
 * scroll position; a tap on an item is an item click, a long press an item long click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** The adapter's data changed: the next layout builds the children again. */
    boolean mDataChanged;
    /** The children show the adapter's current data. */
    boolean mDataNotified;
    GestureDetector mGestureDetector;

    private ListAdapter mAdapter;
    private final DataSetObserver mDataObserver = new HorizontalDataObserver(this);
    private final Scroller mScroller;
    private int mCurrentX;
    /**
     * Farthest offset allowed, the total child width minus the view width and never below 0; it
     * stays unbounded until the first layout measures the children.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * A child index, which is also the adapter position.
     */
    private int mSelectedPosition = INVALID_POSITION;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new RowGestureListener());
        setOnTouchListener(new HorizontalTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // With the children removed by reset, this flag makes the next onLayout build them all
        // again from the new adapter.
        mDataChanged = true;
        mDataNotified = false;
        reset();
    }

    @Override
    public View getSelectedView() {
        return mSelectedPosition == INVALID_POSITION ? null : getChildAt(mSelectedPosition);
    }

    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
        View child = getChildAt(position);
        if (child != null) {
            // getLeft is already shifted by -mCurrentX, so adding mCurrentX gives the offset from
            // the row's start: with mCurrentX 100 and left 50 the target is 150.
            scrollTo(child.getLeft() + mCurrentX);
        }
    }

    /** Forgets the selection and the pressed state of the children. */
    void resetChildState() {
        mSelectedPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    /** Back to the start of the row with no children; the next layout builds them again. */
    synchronized void reset() {
        // Stops a running fling so it cannot carry the old offset into the new data.
        mScroller.forceFinished(true);
        mCurrentX = 0;
        mMaxX = Integer.MAX_VALUE;
        removeAllViewsInLayout();
        requestLayout();
    }

    /** Scrolls the row to the given offset from its start. */
    public synchronized void scrollTo(int x) {
        // The scroller only moves a number over time; each layout pass reads it, and a target past
        // mMaxX is clamped there.
        mScroller.startScroll(mCurrentX, 0, x - mCurrentX, 0);
        requestLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // A count that no longer matches also forces a rebuild, even without a data-change notice;
        // getView gets no view to reuse, so each child is new.
        if (mDataChanged || getChildCount() != mAdapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
            mDataChanged = false;
            mDataNotified = true;
        }
        // True while a scroll or fling is still running; it advances the scroller to the current
        // time.
        if (mScroller.computeScrollOffset()) {
            mCurrentX = mScroller.getCurrX();
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width unspecified so each child takes its natural width; height at most the view's.
            child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            x += child.getMeasuredWidth();
        }
        // Children of widths 300 and 400 in a 500-wide view give mMaxX 200; a row narrower than
        // the view gives 0.
        mMaxX = Math.max(0, x - (right - left));
        if (mCurrentX > mMaxX) {
            mCurrentX = mMaxX;
            // Stopping the scroller at an edge keeps it from running on while the offset stays
            // clamped.
            mScroller.forceFinished(true);
        } else if (mCurrentX < 0) {
            mCurrentX = 0;
            mScroller.forceFinished(true);
        }
        // With mCurrentX 150, a first child 300 wide spans -150 to 150.
        int childLeft = -mCurrentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
            childLeft += width;
        }
        if (!mScroller.isFinished()) {
            // While the scroller still runs, a runnable is posted for a later frame; each layout
            // pass reads the scroller again.
            post(new HorizontalLayoutRunnable(this));
        }
    }

    private int childIndexAt(MotionEvent e) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            // Hit rects and event coordinates are both in this view's space; the first child
            // containing the point wins.
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    /** Drags and flings move the row; taps and long presses go to the item listeners. */
    private final class RowGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling so the finger holds the row where it is.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which moves the offset toward
                // the row's end; onLayout clamps it.
                mCurrentX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            synchronized (HorizontalListView.this) {
                // The velocity is negated because a finger moving right scrolls back toward the
                // start; the fling is bounded to 0..mMaxX.
                mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int index = childIndexAt(e);
            if (index != INVALID_POSITION) {
                mSelectedPosition = index;
                performItemClick(getChildAt(index), index, mAdapter.getItemId(index));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int index = childIndexAt(e);
            OnItemLongClickListener listener = getOnItemLongClickListener();
            if (index != INVALID_POSITION && listener != null) {
                listener.onItemLongClick(HorizontalListView.this, getChildAt(index), index, mAdapter.getItemId(index));
            }
        }
    }
}
