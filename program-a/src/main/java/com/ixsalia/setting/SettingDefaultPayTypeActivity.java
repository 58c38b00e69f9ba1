/*
 * Shows one switch that decides whether member recharges default to online payment, stored in the
 * application-wide preference manager.
 */
package com.ixsalia.setting;

import android.content.Intent;
import android.os.Bundle;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.view.RowLayoutView;

public class SettingDefaultPayTypeActivity extends ActivityRoot {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewSetCustomTitle(R.layout.pos_setting_pay_type);
        setTitleTextViewHideRightView(R.string.payment_method_settings);

        ((RowLayoutView) findViewById(R.id.ll_member_recharge_default_payment))
                .setCallback(RootApplication.getIxsaliaPreferenceManager().isMemberRechargeOnlinePaymentEnabled(),
                        new DefaultPayTypeSwitchListener(this));
    }

    /**
     * Stores the new switch value first, then sends the
     * "change_member_recharge_default_online_payment" broadcast on every toggle, even when the
     * value matches the earlier one.
     */
    public void onMemberRechargeOnlinePaymentToggled(RowLayoutView rowLayoutView, boolean isChecked) {
        RootApplication.getIxsaliaPreferenceManager().setMemberRechargeOnlinePayment(isChecked);
        sendBroadcast(new Intent("change_member_recharge_default_online_payment"));
    }
}
