/*
 * Keeps WeChat pay and arrival pay from both being off. Unchecking WeChat pay is forwarded only
 * while arrival pay is checked; otherwise the box is forced back on and an error toast is shown.
 * Checking it needs a WeChat account from the presenter. With no account, the bind dialog is shown
 * and the box is cleared; otherwise the new state is forwarded.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class WechatPayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopMarketingFragment marketingFragment;

    WechatPayCheckListener(WeshopMarketingFragment marketingFragment) {
        this.marketingFragment = marketingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        if(!isChecked) {
            if (!marketingFragment.content.arrivalPayLayout.checkBoxRight.getView().isChecked()) {
                // Re-checking runs this listener again with isChecked true, which then goes
                // through the account check.
                marketingFragment.content.wechatPayLayout.checkBoxRight.getView().setChecked(true);
                marketingFragment.showError(marketingFragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                marketingFragment.presenter.setWechatPay(isChecked);
            }
        } else {
            if(TextUtils.isEmpty(marketingFragment.presenter.getWechatAccount())) {
                marketingFragment.presenter.showBindDialog();
                marketingFragment.content.wechatPayLayout.checkBoxRight.getView().setChecked(false);
            } else {
                marketingFragment.presenter.setWechatPay(isChecked);
            }
        }
    }
}
