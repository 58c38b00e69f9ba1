/*
 * Checked-change listener for the print-product-name switch; it saves the new state unless
 * unchecking it would leave no printed item switched on.
 */
package com.ixsalia.print.barcode;

import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class PrintProductNameSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BarcodeTagSettingActivity activity;

    PrintProductNameSwitchListener(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // The branch needs all four flags false, e.g. unchecking name while barcode, price and VIP
        // price are off; the toast shows, and re-checking refires this listener with true, which
        // stores true.
        if (!(isChecked | activity.mSetting.isPrintBarcode() | activity.mSetting.isPrintPrice() | activity.mSetting.isPrintVipPrice()) && !isChecked) {
            //最少一项
            ToastUtil.showToast(R.string.pos_must_open_one_item);
            buttonView.setChecked(true);
        } else {
            activity.mSetting.setPrintProductName(isChecked);
        }
    }
}
