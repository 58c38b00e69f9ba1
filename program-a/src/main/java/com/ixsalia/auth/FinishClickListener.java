/*
 * Closes the AuthPasswordSetting screen with finish after tracking the click; nothing is saved and
 * no prompt is shown here.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 关闭点击事件
 */
class FinishClickListener implements View.OnClickListener {

    final AuthPasswordSetting setting;

    FinishClickListener(AuthPasswordSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        setting.finish();
    }
}
