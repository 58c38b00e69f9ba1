/*
 * Saves AuthPasswordSetting. The success toast appears only when save left errorMessage as an
 * empty string; a null or non-empty message shows nothing here.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 保存事件
 */
class SavePasswordClickListener implements View.OnClickListener {

    final AuthPasswordSetting setting;

    SavePasswordClickListener(AuthPasswordSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        setting.save();
        if ("".equals(setting.errorMessage)) {
            ToastUtils.INSTANCE.showToast(setting, setting.getString(R.string.successfully_saved));
        }
    }
}
