/*
 * Click listener for the raw material edit flow. It records the click with TrackViewHelper and
 * then calls cancel on the edit callback given at construction.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class RawMaterialCancelListener implements View.OnClickListener {
    final RawMaterialListActivity.RawMaterialEditCallback editCallback;
    final RawMaterialListActivity activity;

    RawMaterialCancelListener(RawMaterialListActivity.RawMaterialEditCallback editCallback, RawMaterialListActivity activity) {
        this.editCallback = editCallback;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        editCallback.cancel();
    }
}
