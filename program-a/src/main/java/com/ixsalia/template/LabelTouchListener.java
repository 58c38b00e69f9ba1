package com.ixsalia.template;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;

/**
 * Touch editing of a {@link LabelView}: a press selects the topmost item under the finger (or
 * clears the selection), a drag moves the selected item.
 */
class LabelTouchListener extends GestureDetector.SimpleOnGestureListener {
    final LabelView view;

    LabelTouchListener(LabelView view) {
        this.view = view;
    }

    @Nullable
    private SelectableElement findItemAt(float x, float y) {
        // Later items are drawn on top, so they are tested first.
        for (int i = view.labelItems.size() - 1; i >= 0; i--) {
            LabelElement item = view.labelItems.get(i);
            if (item instanceof SelectableElement && ((SelectableElement) item).contains(x, y)) {
                return (SelectableElement) item;
            }
        }
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        view.mTouchX = e.getX();
        view.mTouchY = e.getY();
        SelectableElement item = findItemAt(e.getX(), e.getY());
        if (item != view.selectedItem) {
            if (view.selectedItem != null) {
                view.selectedItem.setSelected(false);
            }
            view.selectedItem = item;
            if (item != null) {
                item.setSelected(true);
            }
            if (view.selectionListener != null) {
                view.selectionListener.onSelectionChanged(item, false);
            }
            view.refresh();
        }
        if (item != null) {
            // Keeps a scrolling parent from taking over the drag.
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        SelectableElement item = view.selectedItem;
        if (item == null) {
            return false;
        }
        item.setLocation(item.getLocation().x - distanceX, item.getLocation().y - distanceY);
        view.mTouchX = e2.getX();
        view.mTouchY = e2.getY();
        view.refresh();
        return true;
    }
}
