/*
 * Records the click for tracking and then opens the barcode format dialog through the owner's
 * showDialog.
 */
package com.ixsalia.setting.scale.fragment;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShowFormatDialogClickListener implements View.OnClickListener {
    final BarcodeFormatSettingFragment owner;

    ShowFormatDialogClickListener(BarcodeFormatSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        owner.showDialog();
    }
}
