/*
 * Wraps a call to the adapter's refreshALLState with a fixed index, so it can be run later as a
 * Runnable.
 */
package com.ixsalia.setting.scale.activty;

/**
 * 刷新适配器中全部条目的状态
 */
class RefreshStateRunnable implements Runnable {

    final BarcodeScaleProductListActivity activity;
    final int index;

    RefreshStateRunnable(BarcodeScaleProductListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.mAdapter.refreshALLState(index);
    }
}
