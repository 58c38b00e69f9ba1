/*
 * Payment-button click listener: each tap is recorded through the tracking helper before the
 * callback's onComplete is called, with no checks in between.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PayClickListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;
    final ActionCallback callback;

    PayClickListener(SelectedProductAdapter adapter, ActionCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        callback.onComplete();
    }
}
