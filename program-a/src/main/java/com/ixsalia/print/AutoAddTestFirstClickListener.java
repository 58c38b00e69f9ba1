/*
 * Click handler for the auto-add test screen that records the click through the tracking helper
 * and then starts printer discovery on the owning activity.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AutoAddTestFirstClickListener implements View.OnClickListener {
    final AutoAddPrinterTestActivity owner;

    AutoAddTestFirstClickListener(AutoAddPrinterTestActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        owner.startDiscovery();
    }
}
