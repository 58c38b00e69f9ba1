/*
 * Relays adapter notifications to the horizontal list. A change marks the data as changed, while
 * an invalidation resets the list instead. Both clear the notified flag and the child state, then
 * request a redraw and a new layout.
 */
package com.ixsalia.ui.listview;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {

    final HorizontalListView horizontalListView;

    HorizontalDataObserver(HorizontalListView horizontalListView) {
        this.horizontalListView = horizontalListView;
    }

    @Override
    public void onChanged() {
        horizontalListView.mDataChanged = true;
        horizontalListView.mDataNotified = false;
        horizontalListView.resetChildState();
        horizontalListView.invalidate();
        horizontalListView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        horizontalListView.mDataNotified = false;
        horizontalListView.resetChildState();
        horizontalListView.reset();
        horizontalListView.invalidate();
        horizontalListView.requestLayout();
    }
}
