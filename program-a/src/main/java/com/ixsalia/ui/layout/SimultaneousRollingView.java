package com.ixsalia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A horizontal scroller that other horizontal scrollers follow: the rows of a table scroll
 * sideways together with its header. Linked views are held weakly, so recycled rows can go.
 */
public class SimultaneousRollingView extends HorizontalScrollView {

    private final List<WeakReference<HorizontalScrollView>> linkedViews = new ArrayList<>();

    public SimultaneousRollingView(Context context) {
        super(context);
    }

    public SimultaneousRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimultaneousRollingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * view follows this scroller from now on, starting at its current position. Adding a view
     * twice links it once.
     */
    public void addLinkedScrollView(HorizontalScrollView view) {
        if (view == null || view == this) {
            return;
        }
        for (WeakReference<HorizontalScrollView> ref : linkedViews) {
            if (ref.get() == view) {
                view.scrollTo(getScrollX(), 0);
                return;
            }
        }
        linkedViews.add(new WeakReference<>(view));
        view.post(() -> view.scrollTo(getScrollX(), 0));
    }

    public void addScrollView(HorizontalScrollView view) {
        addLinkedScrollView(view);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Iterator<WeakReference<HorizontalScrollView>> iterator = linkedViews.iterator();
        while (iterator.hasNext()) {
            HorizontalScrollView view = iterator.next().get();
            if (view == null) {
                iterator.remove();
            } else if (view.getScrollX() != l) {
                view.scrollTo(l, 0);
            }
        }
    }
}
