/*
 * Click listener that logs the clicked view through the tracking helper and then calls the
 * callback's onComplete; tracking runs first, so the click is recorded before the callback acts.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OuterClickListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;
    final ActionCallback callback;

    OuterClickListener(SelectedProductAdapter adapter, ActionCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        callback.onComplete();
    }
}
