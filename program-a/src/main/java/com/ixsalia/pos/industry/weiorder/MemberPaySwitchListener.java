/*
 * Keeps at least one Alipay approach on. Turning this switch off while the online Alipay row is
 * also off re-checks the offline Alipay row and shows an error instead of telling the presenter.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class MemberPaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final QrorderMarketingFragment fragment;

    MemberPaySwitchListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);

        // Turning the switch on, or turning it off while online Alipay stays on, forwards the new
        // state to setMemberPayEnabled.
        if (!isChecked) {
            if (!fragment.content.onlineAlipayRow.checkBoxRight.getView().isChecked()) {
                fragment.content.offlineAlipayRow.checkBoxRight.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setMemberPayEnabled(isChecked);
            }
        } else {
            fragment.presenter.setMemberPayEnabled(isChecked);
        }
    }
}
