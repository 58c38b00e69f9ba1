/*
 * Fills the withdrawal amount field with the whole wallet balance when clicked, after removing
 * every comma, so that a balance such as 1,234.50 becomes 1234.50.
 */
package com.ixsalia.wallet;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AmountFillListener implements View.OnClickListener {
    final Withdrawals withdrawals;

    AmountFillListener(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String fillAmount = withdrawals.ixsaliaPreferenceManager.getWalletBalance().replace(",","");
        withdrawals.setAmountAndSelection(fillAmount);
    }
}
