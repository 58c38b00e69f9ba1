/*
 * Lets a tap anywhere on the barcode row act like a tap on its switch: after tracking, it clicks
 * the row's right checkbox, so the toggle and its checked-change listener run as for a direct tap.
 */
package com.ixsalia.print.barcode;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrintBarcodeRowClickListener implements View.OnClickListener {
    final BarcodeTagSettingActivity activity;

    PrintBarcodeRowClickListener(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.container.productBarcodeSwitch.checkBoxRight.getView().performClick();
    }
}
