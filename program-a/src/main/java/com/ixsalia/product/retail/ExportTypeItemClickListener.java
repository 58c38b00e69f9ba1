/*
 * Item click listener for the export-type list that logs the click and passes the chosen row's
 * "address" value to clickExportType.
 */
package com.ixsalia.product.retail;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class ExportTypeItemClickListener implements AdapterView.OnItemClickListener {
    final RetailProductList outer;

    ExportTypeItemClickListener(RetailProductList outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TrackViewHelper.trackViewOnClick(parent, view, position);
        // position must index exportSelectData in the same order as the rows shown in the list.
        outer.clickExportType(outer.exportSelectData.get(position).get("address"));
    }
}
