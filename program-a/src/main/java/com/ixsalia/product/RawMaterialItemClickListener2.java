/*
 * Item click listener for the raw material list. It takes the clicked ProductStock from the
 * adapter, stores it as the activity's select dialog object and shows that dialog.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.entity.ProductStock;
import com.ixsalia.track.util.TrackViewHelper;

class RawMaterialItemClickListener2 implements AdapterView.OnItemClickListener {
    final RawMaterialListActivity activity;

    RawMaterialItemClickListener2(RawMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        ProductStock item = (ProductStock) parent.getItemAtPosition(position);
        // A null row is ignored, and the dialog keeps whatever object it held before.
        if (null != item) {
            activity.selectDialog.object = item;
            activity.selectDialog.show();
        }
    }
}
