/*
 * Handles the switch that turns SMS notices on or off. In business mode 1 it shows a toast and
 * restores the switch to the presenter's stored openSmsNotice. Otherwise it stores the new state
 * in the presenter and shows or hides the notice options block to match.
 */
package com.ixsalia.member.setting;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class OpenSmsNoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VipSmsSettingActivity vipSmsSettingActivity;

    OpenSmsNoticeCheckListener(VipSmsSettingActivity vipSmsSettingActivity) {
        this.vipSmsSettingActivity = vipSmsSettingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Tracking records every change, including ones that are then undone.
        TrackViewHelper.trackViewOnCheckedChanged(compoundButton, checked);
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {//此经营模式下不可修改设置
            ToastUtils.INSTANCE.showMessage(vipSmsSettingActivity.getString(R.string.vip_setting_can_not_edit));
            // The switch is reset only when its state differs from the stored value.
            if (vipSmsSettingActivity.presenter.smsSetting.openSmsNotice != checked) {//恢复原样
                vipSmsSettingActivity.content.openSmsNoticeLayout.toggle.getView().setChecked(vipSmsSettingActivity.presenter.smsSetting.openSmsNotice);
            }
        } else {
            vipSmsSettingActivity.presenter.setOpenSMSNotice(checked);
            // Checked gives VISIBLE and unchecked gives GONE, so the hidden options take no layout
            // space.
            vipSmsSettingActivity.content.smsNoticeOptions.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }
}
