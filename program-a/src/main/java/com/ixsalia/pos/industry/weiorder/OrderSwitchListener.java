/*
 * Keeps the WeChat pay approaches from all being turned off. Unchecking here while the online
 * WeChat row is also unchecked re-checks the offline WeChat row and shows an error, without
 * calling the presenter.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class OrderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final QrorderMarketingFragment fragment;

    OrderSwitchListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);

        // In every other case the new state goes to setOrderEnabled, whether the switch is turned
        // on or off.
        if (!isChecked) {
            if (!fragment.content.onlineWechatPayRow.checkBoxRight.getView().isChecked()) {
                fragment.content.offlineWechatPayRow.checkBoxRight.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setOrderEnabled(isChecked);
            }
        } else {
            fragment.presenter.setOrderEnabled(isChecked);
        }
    }
}
