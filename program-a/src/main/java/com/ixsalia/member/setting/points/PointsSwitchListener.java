/*
 * Handles the credit-points switch on VipPointsSettingFragment. In business mode 1 it shows a
 * cannot-edit toast and returns the switch to the stored points state. Otherwise it passes the
 * state to presenter.setCashEnabled and has the fragment update its points views.
 */
package com.ixsalia.member.setting.points;

import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PointsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VipPointsSettingFragment fragment;

    PointsSwitchListener(VipPointsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // in business mode 1 the setting is read-only, so the switch is reset
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
            ToastUtils.INSTANCE.showStringRes(R.string.vip_setting_can_not_edit);
            // setChecked fires this listener again. On that pass the states match, so the reset is
            // not repeated.
            if (fragment.presenter.settings.isPointsEnabled() != isChecked) {
                fragment.content.layoutCreditPoints.toggle.getView().setChecked(fragment.presenter.settings.isPointsEnabled());
            }
            return;
        }
        fragment.presenter.setCashEnabled(isChecked);
        // The presenter is updated before the views are refreshed.
        fragment.updatePointsViews(isChecked);
    }
}
