package com.ixsalia.ui.recycleview.pagerecyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a horizontal fling on a NewPageRecyclerView into a page turn: a fling to the left asks
 * for the next page, one to the right for the previous page, each only when its scroll listener
 * allows it.
 */
class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    private final NewPageRecyclerView recyclerView;

    GestureHandler(NewPageRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        NewPageRecyclerView.PageScrollListener listener = recyclerView.scrollListener;
        if (listener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        if (velocityX < 0 && listener.canScrollNext()) {
            listener.onScrollStart();
            listener.onPageEnd();
            listener.onScrollEnd();
            return true;
        }
        if (velocityX > 0 && listener.canScrollPrevious()) {
            listener.onScrollStart();
            listener.onPageStart();
            listener.onScrollEnd();
            return true;
        }
        return false;
    }
}
