/*
 * Writes this switch's state straight to PosSettings as the credit-enabled flag, then asks the
 * fragment's presenter to refresh.
 */
package com.ixsalia.member.setting.discount;

import android.widget.CompoundButton;

import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;

class DiscountSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final VipSettingFragment fragment;
    DiscountSwitchListener(VipSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);

        // This is the same flag that CreditSettingPresenter loads and saves.
        PosSettings.getInstance().setCreditEnabled(isChecked);

        fragment.presenter.refresh(false);
    }
}
