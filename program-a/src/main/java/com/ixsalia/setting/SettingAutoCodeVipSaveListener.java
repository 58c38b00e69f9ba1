/*
 * Save button for SettingAutoCodeVip. It records the click with TrackViewHelper, then saves;
 * unlike the dialog's primary button, it does not finish the screen.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SettingAutoCodeVipSaveListener implements View.OnClickListener {
    final SettingAutoCodeVip settingAutoCodeVip;

    SettingAutoCodeVipSaveListener(SettingAutoCodeVip settingAutoCodeVip) {
        this.settingAutoCodeVip = settingAutoCodeVip;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        settingAutoCodeVip.save();
    }
}
