/*
 * Checked-change listener for the print-price switch; it saves the new state unless turning price
 * off would leave barcode, name and VIP price all off too.
 */
package com.ixsalia.print.barcode;

import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class PrintPriceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BarcodeTagSettingActivity activity;

    PrintPriceSwitchListener(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // The branch needs all four flags false, e.g. unchecking price while barcode, name and VIP
        // price are off; setChecked(true) then fires this listener again with true, which saves
        // price as on.
        if (!(activity.mSetting.isPrintBarcode() | activity.mSetting.isPrintProductName() | isChecked | activity.mSetting.isPrintVipPrice()) && !isChecked) {
            //最少一项
            ToastUtil.showToast(R.string.pos_must_open_one_item);
            buttonView.setChecked(true);
        } else {
            activity.mSetting.setPrintPrice(isChecked);
        }
    }
}
