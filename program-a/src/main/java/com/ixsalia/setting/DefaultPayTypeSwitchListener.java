package com.ixsalia.setting;

import com.ixsalia.ui.view.RowLayoutView;

/**
 * The member-recharge online-payment switch of the pay-type settings: hands the change to the
 * screen.
 */
class DefaultPayTypeSwitchListener implements RowLayoutView.OnCheckChangeListener {

    final SettingDefaultPayTypeActivity activity;

    DefaultPayTypeSwitchListener(SettingDefaultPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RowLayoutView view, boolean checked) {
        activity.onMemberRechargeOnlinePaymentToggled(view, checked);
    }
}
