package com.ixsalia.wallet;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * The bind and replace buttons of the withdrawal screen: both open the account binding screen.
 */
class BindAccountClickListener implements View.OnClickListener {

    final Withdrawals withdrawals;

    BindAccountClickListener(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        withdrawals.startActivity(new Intent(withdrawals, BindingAlipay.class));
    }
}
