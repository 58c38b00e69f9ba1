/*
 * Sort arrow handler: selects only the clicked arrow, stores its Integer tag as the host's sort,
 * passes it to the exporter and reloads with type 0.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SortClickListener implements View.OnClickListener {
    final BarcodeScaleProductListActivity host;

    SortClickListener(BarcodeScaleProductListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        for (View view : host.vSortViews) {
            view.setSelected(v == view);
        }
        // The cast needs an Integer tag, which setSort gives every arrow it wires, from 1 to 14.
        host.sort = (Integer) v.getTag();
        host.barcodeScaleExportModel.setSort(host.sort);
        host.getData(host.sort, 0, host.filterTxt, host.dataFilter);
    }
}
