/*
 * Click handler that passes each clicked view to the tracking helper to record the click.
 */
package com.ixsalia.eleme;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TrackClickListener implements View.OnClickListener {
    final ElemeAdapter adapter;
    TrackClickListener(ElemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
    }
}
