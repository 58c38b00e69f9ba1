/*
 * Ends the loading state posted by BarcodeScaleListFragment.hideLoading by hiding the progress
 * view and showing the list again.
 */
package com.ixsalia.setting.scale.fragment;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final BarcodeScaleListFragment owner;

    HideLoadingRunnable(BarcodeScaleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.ivProgress.setVisibility(View.GONE);
        owner.mRecyclerView.setVisibility(View.VISIBLE);
    }
}
