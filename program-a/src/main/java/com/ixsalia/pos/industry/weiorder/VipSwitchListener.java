/*
 * Checked-change handler for the online VIP pay switch. It only forwards an enable to the
 * presenter when preferences report the shop as an online member; otherwise it shows a warning and
 * switches the VIP pay checkbox back off.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;

class VipSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final WeshopMarketingFragment fragment;

    VipSwitchListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tracking is recorded for every change, including changes the code makes itself.
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        if (isChecked && !RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            fragment.mOpenOnlineVIPWarningDiaglog.show();
            // If this listener is on the same checkbox, the reset re-enters onCheckedChanged with
            // false, which takes the else branch and calls setVipPay(false).
            fragment.content.vipPayLayout.checkBoxRight.getView().setChecked(false);
        } else {
            fragment.presenter.setVipPay(isChecked);
        }
    }
}
