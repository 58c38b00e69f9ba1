/*
 * Validates a withdrawal submit and, if it passes, starts the flow through
 * Withdrawals.toWithdrawals and switches the screen to the in-progress view.
 */
package com.ixsalia.wallet;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

class WithdrawSubmitListener implements View.OnClickListener {
    final Withdrawals withdrawals;

    WithdrawSubmitListener(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // While the in-progress view is visible a withdrawal is already running, so repeat clicks
        // only get a notice.
        if (withdrawals.reflecting.getVisibility() == View.VISIBLE){
            ToastUtil.showToast(withdrawals,R.string.pos_wallet_reflect_executing_noWorry);
            return;
        }
        // Any amount whose parsed value is not above zero is refused before the password is
        // checked.
        if(StringUtils.parseDouble(withdrawals.tvAmount.getText().toString().trim()) <=0) {
            ToastUtil.showToast(withdrawals,R.string.cash_withdrawal_amount);
            return;
        }

        final String userPassword = withdrawals.tvPassword.getText().toString().trim();
        // The typed password must be non-empty and equal to the locally saved password before the
        // flow starts.
        if(!StringUtils.isNull(userPassword) && userPassword.equals(RootApplication.getIxsaliaPreferenceManager().getPassword())){
            try {
                withdrawals.toWithdrawals();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The view switch happens even when toWithdrawals throws, because that exception is
            // only printed.
            withdrawals.reflectStand.setVisibility(View.GONE);
            withdrawals.reflecting.setVisibility(View.VISIBLE);
        }else{
            ToastUtil.showGlobalToast(R.string.wrongpassword);
        }
    }
}
