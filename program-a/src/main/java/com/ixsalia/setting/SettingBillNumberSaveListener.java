/*
 * Save button for SettingBillNumber. It records the click with TrackViewHelper, then calls save
 * and leaves the screen open.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SettingBillNumberSaveListener implements View.OnClickListener {
    final SettingBillNumber settingBillNumber;

    SettingBillNumberSaveListener(SettingBillNumber settingBillNumber) {
        this.settingBillNumber = settingBillNumber;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        settingBillNumber.save();
    }
}
