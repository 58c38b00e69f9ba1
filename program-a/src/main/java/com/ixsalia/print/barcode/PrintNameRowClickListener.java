/*
 * Makes a tap on the product name row act like a tap on its switch by clicking that row's right
 * checkbox after tracking the click.
 */
package com.ixsalia.print.barcode;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrintNameRowClickListener implements View.OnClickListener {
    final BarcodeTagSettingActivity activity;

    PrintNameRowClickListener(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.container.productNameSwitch.checkBoxRight.getView().performClick();
    }
}
