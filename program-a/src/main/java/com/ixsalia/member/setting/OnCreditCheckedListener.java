/*
 * Handles the on-credit switch on the basic-info screen, storing it in the fragment's
 * memberSettings and toggling the credit-limit row, unless business mode 1 forbids editing.
 */
package com.ixsalia.member.setting;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class OnCreditCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VipBasicInfoFragment.BasicInfoBinder binder;

    OnCreditCheckedListener(VipBasicInfoFragment.BasicInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // business mode 1: member settings cannot be edited here
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
            ToastUtil.showStringRes(R.string.vip_setting_can_not_edit);
            if (binder.getFragment().memberSettings.getOnCredit() != isChecked) {
                binder.layoutVipOnCredit.setChecked(binder.getFragment().memberSettings.getOnCredit());
            }
        } else {
            binder.getFragment().memberSettings.setOnCredit(isChecked);
            // Switching credit off only hides the credit-limit row; the creditLimit already stored
            // in memberSettings is kept.
            binder.setCreditLimitVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
