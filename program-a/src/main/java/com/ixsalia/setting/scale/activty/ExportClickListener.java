/*
 * Title-bar export handler: logs the click, then calls setExport on the host's ExportManager,
 * which was built around the host's exporter.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ExportClickListener implements View.OnClickListener {
    final BarcodeScaleProductListActivity host;

    ExportClickListener(BarcodeScaleProductListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        host.exportDialogUtils.setExport();

    }
}
