package com.ixsalia.ui.recycleview.pagerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged list of a LqkPageView: one page is one width of this view, turned by a fling or by
 * {@link #setCurrentItem}; listeners hear of each page shown, as a ViewPager's do.
 */
public class PageRecyclerView extends NewPageRecyclerView {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int scrollState);
    }

    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    public PageRecyclerView(@NonNull Context context) {
        super(context);
        setScrollListener(new FlingPager());
    }

    public PageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScrollListener(new FlingPager());
    }

    public PageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScrollListener(new FlingPager());
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (!pageChangeListeners.contains(listener)) {
            pageChangeListeners.add(listener);
        }
    }

    /** Shows the given page and tells the listeners; the page shown now is left as it is. */
    public void setCurrentItem(int item, boolean smooth) {
        if (item < 0 || item == getPageOffset()) {
            return;
        }
        scrollToPage(item, smooth);
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(item);
        }
    }

    /** Back to the first page, without telling the listeners. */
    public void reset() {
        scrollToPage(0, false);
    }

    private void notifyScrollState(int state) {
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Turns a fling into the next or previous page. */
    private final class FlingPager implements PageScrollListener {
        @Override
        public void onPageStart() {
            setCurrentItem(getPageOffset() - 1, true);
        }

        @Override
        public void onPageEnd() {
            setCurrentItem(getPageOffset() + 1, true);
        }

        @Override
        public boolean canScrollNext() {
            return canScrollHorizontally(1);
        }

        @Override
        public boolean canScrollPrevious() {
            return getPageOffset() > 0;
        }

        @Override
        public void onScrollStart() {
            notifyScrollState(SCROLL_STATE_SETTLING);
        }

        @Override
        public void onScrollEnd() {
            notifyScrollState(SCROLL_STATE_IDLE);
        }
    }
}
