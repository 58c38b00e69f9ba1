/*
 * Saves the presenter's settings, shows the success message and closes the activity.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.payment.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class SaveClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    SaveClickListener(OtherPaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The success toast and finish follow save() directly, because save() is called without
        // reading any result.
        settingActivity.presenter.save();


        ToastUtils.INSTANCE.showToast(settingActivity, settingActivity.getString(R.string.pos_save_success));
        settingActivity.finish();
    }
}
