/*
 * Checked-change listener for the print-barcode switch; it saves the new state into the activity's
 * setting unless that would leave no printed item switched on.
 */
package com.ixsalia.print.barcode;

import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class PrintBarcodeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BarcodeTagSettingActivity activity;

    PrintBarcodeSwitchListener(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // The non-short-circuit | reads all four flags, and the branch is taken only when all are
        // false, e.g. unchecking barcode while name, price and VIP price are already off.
        // Re-checking the button then fires this listener again with true, which stores true.
        if (!(isChecked | activity.mSetting.isPrintProductName() | activity.mSetting.isPrintPrice() | activity.mSetting.isPrintVipPrice()) && !isChecked) {
            //最少一项
            ToastUtil.showToast(R.string.pos_must_open_one_item);
            buttonView.setChecked(true);
        } else {
            activity.mSetting.setPrintBarcode(isChecked);
        }
    }
}
