/*
 * Saves the SMS settings screen and then finishes it on click.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveAndCloseClickListener implements View.OnClickListener {
    final VipSmsSettingActivity vipSmsSettingActivity;

    SaveAndCloseClickListener(VipSmsSettingActivity vipSmsSettingActivity) {
        this.vipSmsSettingActivity = vipSmsSettingActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // finish is called right after save without checking any result from it, so save must do
        // its work before the screen closes.
        vipSmsSettingActivity.save();
        vipSmsSettingActivity.finish();
    }
}
