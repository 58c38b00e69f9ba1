/*
 * A RecyclerView that routes its own touch input through a GestureDetectorCompat and scrolls
 * sideways one full view width at a time. pageOffset records the page last scrolled to, and
 * scrollToPage turns the difference into a pixel distance, so the offset must stay in step with
 * the real scroll position.
 */
package com.ixsalia.ui.recycleview.pagerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class NewPageRecyclerView extends RecyclerView {
    PageScrollListener scrollListener;
    private GestureDetectorCompat gestureDetector;

    private int pageOffset;

    public NewPageRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Needs a non-null item animator that is a SimpleItemAnimator, as the cast shows.
     */
    public void disableItemAnimations() {
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }


    public int getPageOffset() {
        return pageOffset;
    }

    /**
     * Moves the grid to the given page; a page is one width of this view.
     */
    public void scrollToPage(int page, boolean smooth) {
        // E.g. width 1080, pageOffset 2, page 5: dx is 3 * 1080 = 3240 px; pageOffset changes
        // before the scroll starts.
        int dx = (page - pageOffset) * getWidth();
        pageOffset = page;
        if (smooth) {
            smoothScrollBy(dx, 0);
        } else {
            scrollBy(dx, 0);
        }
    }

    /**
     * Each constructor calls this, so the detector exists before any touch event arrives.
     */
    public void init() {
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureHandler(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // super.onTouchEvent is never called, so RecyclerView's own drag scrolling does not run;
        // only a move outside a drag is reported as consumed.
        return (e.getAction() == MotionEvent.ACTION_MOVE && getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING);
    }

    public void setScrollListener(PageScrollListener listener) {
        this.scrollListener = listener;
    }

    public NewPageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewPageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface PageScrollListener {

        /**
         * 滚动到当前页面的首部
         */
        void onPageStart();

        /**
         * 滚动到当前页面的尾部
         */
        void onPageEnd();

        /**
         * 是否继续滑动到下一页
         */
        boolean canScrollNext();

        /**
         * 是否继续滑动到上一页
         */
        boolean canScrollPrevious();

        /**
         * 开始滑动
         */
        void onScrollStart();

        /**
         * 结束滑动
         */
        void onScrollEnd();
    }

}
