/*
 * Title-bar send handler: logs the click, then has the host send products with the list's current
 * sort, keyword and filter.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SendAllClickListener implements View.OnClickListener {
    final BarcodeScaleProductListActivity host;

    SendAllClickListener(BarcodeScaleProductListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        host.sendData();
    }
}
