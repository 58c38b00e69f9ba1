/*
 * Records the click for tracking, then finishes the TddSetting screen it was given.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TddSettingCloseClickListener implements View.OnClickListener {

    final TddSetting setting;

    TddSettingCloseClickListener(final TddSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        setting.finish();
    }
}
