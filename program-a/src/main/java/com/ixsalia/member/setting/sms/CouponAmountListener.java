/*
 * Forwards the pair sent by the add-button layout to the purchase activity. The first value
 * becomes the coupon amount and the second the coupon minimum amount.
 */
package com.ixsalia.member.setting.sms;

import android.util.Pair;

import com.ixsalia.ui.container.LayoutLeftTextRightLabelWithAddButton;

class CouponAmountListener implements LayoutLeftTextRightLabelWithAddButton.OnAddListener {
    final BuySmsActivity buySmsActivity;
    CouponAmountListener(BuySmsActivity buySmsActivity) {
        this.buySmsActivity = buySmsActivity;
    }

    @Override
    public void onAdd(Pair<Double, Double> addData) {
        buySmsActivity.setCouponAmount(addData.first);
        buySmsActivity.setCouponMinAmount(addData.second);
    }
}
