/*
 * Records the click, then opens a fixed link through ShopIntroDialogHelper, using the TddSetting
 * screen as the host.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TddSettingLinkClickListener implements View.OnClickListener {

    final TddSetting setting;

    TddSettingLinkClickListener(final TddSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        ShopIntroDialogHelper.open(setting, "http://mai.dd.taobao.com");
    }
}
