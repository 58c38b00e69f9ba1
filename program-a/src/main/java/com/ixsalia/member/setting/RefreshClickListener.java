/*
 * Reloads the SMS settings data by running the presenter's init again on each click.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class RefreshClickListener implements View.OnClickListener {
    final VipSmsSettingActivity vipSmsSettingActivity;

    RefreshClickListener(VipSmsSettingActivity vipSmsSettingActivity) {
        this.vipSmsSettingActivity = vipSmsSettingActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Nothing guards against repeated taps, so every click starts another init.
        vipSmsSettingActivity.presenter.init();
    }
}
