/*
 * Opens Warehouse_details with a warehouseID extra of 0; Warehouse attaches this listener to its
 * title bar button, which it sets to INVISIBLE, so a click only arrives if that button is shown
 * again.
 */
package com.ixsalia.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class NewWarehouseClickListener implements View.OnClickListener {
    final Warehouse warehouse;

    NewWarehouseClickListener(Warehouse warehouse) {
        this.warehouse = warehouse;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent=new Intent();
		intent.setClass(warehouse, Warehouse_details.class);
		Bundle bundle=new Bundle();
		bundle.putLong("warehouseID",0);
		intent.putExtras(bundle);
		warehouse.startActivity(intent);
    }
}
