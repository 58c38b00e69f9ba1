/*
 * Handles the cash-credit switch on VipPointsSettingFragment. In business mode 1 it shows a
 * cannot-edit toast and puts the switch back to the stored credit state. Otherwise it passes the
 * new state to presenter.setPointsEnabled and shows or hides the credit-points row and option.
 * Turning it off first switches the credit-points toggle and option off by simulated clicks, then
 * hides them.
 */
package com.ixsalia.member.setting.points;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class CreditSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VipPointsSettingFragment fragment;

    CreditSwitchListener(VipPointsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // in business mode 1 the setting is read-only, so the switch is reset
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
            ToastUtils.INSTANCE.showStringRes(R.string.vip_setting_can_not_edit);
            // setChecked with a changed value fires this listener again. On that pass isChecked
            // matches the stored state, so no further reset happens and the loop stops.
            if (fragment.presenter.settings.isCreditEnabled() != isChecked) {
                fragment.content.layoutCashCredit.toggle.getView().setChecked(fragment.presenter.settings.isCreditEnabled());
            }
            return;
        }
        fragment.presenter.setPointsEnabled(isChecked);
        if (isChecked) {
            fragment.content.creditPointsOption.setVisibility(View.VISIBLE);
            fragment.content.layoutCreditPoints.getView().setVisibility(View.VISIBLE);
        } else {
            // performClick runs the other controls' own handlers, as a tap would. It is done only
            // when the credit-points toggle is on, so a toggle that is already off is not flipped
            // on.
            if (fragment.content.layoutCreditPoints.toggle.getView().isChecked()) {
                fragment.content.layoutCreditPoints.toggle.getView().performClick();
                fragment.content.creditPointsOption.performClick();
            }
            // Hiding comes after the clicks so the row is off as well as out of view.
            fragment.content.layoutCreditPoints.getView().setVisibility(View.GONE);
            fragment.content.creditPointsOption.setVisibility(View.GONE);
        }
    }
}
