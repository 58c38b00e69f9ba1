/*
 * Title-bar print handler: logs the click, then has the host print with the list's current sort,
 * keyword and filter.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrintClickListener implements View.OnClickListener {
    final BarcodeScaleProductListActivity host;

    PrintClickListener(BarcodeScaleProductListActivity host) {
        this.host =host;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        host.printData();
    }
}
