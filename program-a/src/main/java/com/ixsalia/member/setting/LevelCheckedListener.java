/*
 * Handles the member-level switch on VipLevelSettingFragment, either refusing the change in
 * business mode 1 or storing it in PosSettings, refreshing the fragment and saving.
 */
package com.ixsalia.member.setting;

import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class LevelCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VipLevelSettingFragment fragment;

    LevelCheckedListener(VipLevelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // business mode 1: member settings cannot be edited here
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
            ToastUtils.INSTANCE.showMessage(fragment.getString(R.string.vip_setting_can_not_edit));
            if (PosSettings.getInstance().isVipLevelOpen() != isChecked) {
                fragment.mContentView.mLeftTextRightCheckbox.setChecked(PosSettings.getInstance().isVipLevelOpen());
            }
        } else {
            // The flag is stored first, then the fragment reloads its data and views, and
            // saveSettings(false) is called last.
            PosSettings.getInstance().setVipLevelOpen(isChecked);
            fragment.initData();
            fragment.mContentView.refreshViews();
            fragment.presenter.saveSettings(false);
        }
    }
}
