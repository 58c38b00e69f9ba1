/*
 * Keeps the adapter, the current item index and the cyclic flag, and turns touches into either a
 * drag offset or a tap. While a finger moves past the touch slop, scrollingOffset follows it and
 * subclasses redraw from it together with itemAt. On release a drag is rounded to whole rows and
 * the item it lands on goes to the scroll listeners, while a tap goes to the click listeners.
 * Neither gesture changes currentItem. Only setCurrentItem does that, and it alone tells the
 * changed listeners.
 */
package com.sankuai.erp.retail.business.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sankuai.erp.retail.business.spinnerwheel.adapters.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: one current item, moved by dragging up or down or by tapping an item. A cyclic
 * wheel goes round from its last item to its first. Subclasses draw it.
 */
public abstract class AbstractWheel extends View {
    protected BaseWheelTextAdapter viewAdapter;
    protected int currentItem;
    protected boolean cyclic;
    /** Pixels the items are dragged by, while a finger is down. */
    protected int scrollingOffset;

    private final List<OnWheelChangedListener2> changedListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnWheelItemClickListener> clickListeners = new ArrayList<>();
    /**
     * Distance a finger must travel before a move counts as a drag. Anything shorter ends as a
     * tap.
     */
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Height of one item in pixels. */
    protected abstract int getItemHeight();

    public BaseWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(BaseWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item: a cyclic wheel wraps it round, another one ignores an index
     * outside its items. Listeners hear of a change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no adapter or no items there is nothing to select, so any index is ignored.
        if (count <= 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Floor modulo, which also works for negative indexes. With 10 items, -3 gives (-3 +
            // 10) % 10 = 7 and 23 gives (3 + 10) % 10 = 3.
            index = ((index % count) + count) % count;
        }
        // Listeners are not told about a "change" to the same item.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener that adds listeners during the callback does not
        // break the loop.
        for (OnWheelChangedListener2 listener : new ArrayList<>(changedListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener2 listener) {
        changedListeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addItemClickListener(OnWheelItemClickListener listener) {
        clickListeners.add(listener);
    }

    /**
     * The item index shown at offset rows from the current one, or -1 where there is none.
     */
    protected int itemAt(int offset) {
        int count = getItemsCount();
        if (count <= 0) {
            return -1;
        }
        int index = currentItem + offset;
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return -1;
            }
            index = ((index % count) + count) % count;
        }
        return index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the whole gesture to other views.
        if (!isEnabled() || getItemsCount() <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the wheel has the
                    // down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getY() - downY;
                // Once the slop is passed, the gesture stays a drag until up or cancel. The offset
                // is measured from the down point, so it includes the slop distance.
                if (!dragging && Math.abs(distance) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Positive when the finger moves down, which brings earlier items towards the
                    // centre.
                    scrollingOffset = (int) distance;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // With 72 px rows, an offset of 150 gives 2.08, which rounds to 2 rows, so the
                    // item two above the current one is reported.
                    int rows = Math.round((float) scrollingOffset / getItemHeight());
                    scrollingOffset = 0;
                    int item = itemAt(-rows);
                    if (item < 0) {
                        // A non-cyclic wheel dragged past an end is clamped: past the start it
                        // reports 0, past the end it reports the last item.
                        item = -rows < 0 ? 0 : getItemsCount() - 1;
                    }
                    invalidate();
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollListeners)) {
                        listener.onScrolled(this, item);
                    }
                } else {
                    // Rows from the centre, rounded to the nearest. In a 360 px view with 72 px
                    // rows, y 40 gives floor(-1.94 + 0.5) = -2, and y 180 gives 0, the current
                    // item.
                    int rows = (int) Math.floor((event.getY() - getHeight() / 2f) / getItemHeight() + 0.5f);
                    int item = itemAt(rows);
                    if (item >= 0) {
                        for (OnWheelItemClickListener listener : new ArrayList<>(clickListeners)) {
                            listener.onItemClick(this, item);
                        }
                    }
                    // Called for every tap, even one on no item, so the click and accessibility
                    // handling in View runs.
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back without telling any listener.
                scrollingOffset = 0;
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
