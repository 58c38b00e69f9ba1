/*
 * Makes a tap on the VIP price row act like a tap on its switch by clicking that row's right
 * checkbox after tracking.
 */
package com.ixsalia.print.barcode;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class VipPriceRowClickListener implements View.OnClickListener {
    final BarcodeTagSettingActivity activity;

    VipPriceRowClickListener(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.container.productVipPriceSwitch.checkBoxRight.getView().performClick();
    }
}
