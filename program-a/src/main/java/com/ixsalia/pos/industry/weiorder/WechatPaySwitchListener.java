/*
 * Guards the WeChat Pay toggle. Switching off is undone when the offline WeChat row is off as
 * well: the online WeChat row is re-checked and an error is shown. Switching on with no WeChat
 * account opens the bind dialog and unchecks the online row. setWechatPayEnabled receives the
 * change only when an account exists.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class WechatPaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final QrorderMarketingFragment fragment;

    WechatPaySwitchListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);

        if (!isChecked) {
            if (!fragment.content.offlineWechatPayRow.checkBoxRight.getView().isChecked()) {
                fragment.content.onlineWechatPayRow.checkBoxRight.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setWechatPayEnabled(isChecked);
            }
            // The early return keeps the off case from reaching the account check.
            return;
        }

        if (TextUtils.isEmpty(fragment.presenter.getWechatAccount())) {
            fragment.presenter.showWechatPayBindDialog();
            fragment.content.onlineWechatPayRow.checkBoxRight.getView().setChecked(false);
        } else {
            fragment.presenter.setWechatPayEnabled(isChecked);
        }
    }
}
