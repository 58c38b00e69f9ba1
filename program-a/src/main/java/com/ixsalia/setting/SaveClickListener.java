/*
 * Handles a save click by recording the click through TrackViewHelper first, then calling save on
 * the held SettingAutoCode.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final SettingAutoCode settingAutoCode;

    SaveClickListener(SettingAutoCode settingAutoCode) {
        this.settingAutoCode = settingAutoCode;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        settingAutoCode.save();
    }
}
