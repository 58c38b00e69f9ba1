/*
 * Keeps at least one payment approach switched on in the Weshop marketing fragment. Checking
 * arrival pay is always passed to the presenter. Unchecking it is passed on only while the
 * fragment is enabled and the WeChat pay box is checked. Otherwise the box is forced back on and a
 * "no pay approach" toast is shown.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class ArrivalPayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopMarketingFragment marketingFragment;

    ArrivalPayCheckListener(WeshopMarketingFragment marketingFragment) {
        this.marketingFragment = marketingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        if(!isChecked) {
            if(marketingFragment.enabled && marketingFragment.content.wechatPayLayout.checkBoxRight.getView().isChecked()) {
                marketingFragment.presenter.setArrivalPay(isChecked);
            } else {
                // setChecked(true) changes the state, so this listener runs again with isChecked
                // true and forwards setArrivalPay(true) to the presenter.
                marketingFragment.content.arrivalPayLayout.checkBoxRight.getView().setChecked(true);
                marketingFragment.showError(marketingFragment.getString(R.string.weshop_payment_no_pay_approach));
            }
        } else {
            marketingFragment.presenter.setArrivalPay(isChecked);
        }
    }
}
