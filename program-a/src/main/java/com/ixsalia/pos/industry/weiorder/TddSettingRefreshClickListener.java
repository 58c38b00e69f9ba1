/*
 * Records the click, asks TakeOrderProcessor to refresh for the TddSetting screen, and only then
 * reloads that screen's data with initData.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.takeaway.TakeOrderProcessor;
import com.ixsalia.track.util.TrackViewHelper;

class TddSettingRefreshClickListener implements View.OnClickListener {

    final TddSetting setting;

    TddSettingRefreshClickListener(final TddSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        TakeOrderProcessor.refresh(setting);
        setting.initData();
    }
}
