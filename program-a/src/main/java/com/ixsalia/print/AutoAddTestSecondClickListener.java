/*
 * Click handler that records the click with the tracking helper and then asks the owning auto-add
 * test activity to refresh its printer JSON view.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AutoAddTestSecondClickListener implements View.OnClickListener {
    final AutoAddPrinterTestActivity owner;

    AutoAddTestSecondClickListener(AutoAddPrinterTestActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        owner.refreshPrinterJsonView();
    }
}
