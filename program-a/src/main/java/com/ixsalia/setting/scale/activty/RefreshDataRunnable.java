/*
 * When run, reloads data through getData with the activity's current filter text and data filter,
 * then tells the adapter to redraw every row.
 */
package com.ixsalia.setting.scale.activty;

class RefreshDataRunnable implements Runnable {
    final BarcodeScaleProductListActivity activity;
    RefreshDataRunnable(BarcodeScaleProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getData(11, 0, activity.filterTxt, activity.dataFilter);
        activity.mAdapter.notifyDataSetChanged();
    }
}
