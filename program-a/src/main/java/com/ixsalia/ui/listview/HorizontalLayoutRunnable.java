/*
 * When run, asks the horizontal list for a new layout, so a layout pass can be posted for later.
 */
package com.ixsalia.ui.listview;

class HorizontalLayoutRunnable implements Runnable {
    final HorizontalListView horizontalListView;

    HorizontalLayoutRunnable(HorizontalListView horizontalListView) {
        this.horizontalListView = horizontalListView;
    }

    @Override
    public void run() {
        horizontalListView.requestLayout();
    }
}
