/*
 * Closes the warehouse list screen when the title bar back button is clicked, after recording the
 * click for tracking.
 */
package com.ixsalia.warehouse;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final Warehouse warehouse;

    BackClickListener(Warehouse warehouse) {
        this.warehouse = warehouse;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        warehouse.finish();
    }
}
