package com.ixsalia.product;

import android.view.View;

import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.track.util.TrackViewHelper;

class RawMaterialSortListener implements View.OnClickListener {

    final RawMaterialListActivity activity;

    RawMaterialSortListener(RawMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The clicked view's tag must hold a RawMaterialSort array, otherwise the cast throws
        // ClassCastException. A null tag passes null to sort.
        RetailProductBusinessModel.RawMaterialSort[] toggleStatus = (RetailProductBusinessModel.RawMaterialSort[]) view.getTag();
        activity.rawMaterialAdapter.sort(toggleStatus);
    }
}
