/*
 * Guards the Alipay toggle in two ways. Switching off is refused when the offline Alipay row is
 * off too: the online row is re-checked and an error is shown. Switching on with no Alipay account
 * stored opens the bind dialog and unchecks the online row. setAliPayEnabled is called only when
 * an account exists.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class PaymentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final QrorderMarketingFragment fragment;

    PaymentSwitchListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);

        if (!isChecked) {
            if (!fragment.content.offlineAlipayRow.checkBoxRight.getView().isChecked()) {
                fragment.content.onlineAlipayRow.checkBoxRight.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setAliPayEnabled(isChecked);
            }
            // Returning here keeps the off case away from the account check below.
            return;
        }

        if (TextUtils.isEmpty(fragment.presenter.getAliPayAccount())) {
            fragment.presenter.showAliPayBindDialog();
            fragment.content.onlineAlipayRow.checkBoxRight.getView().setChecked(false);
        } else {
            fragment.presenter.setAliPayEnabled(isChecked);
        }
    }
}
