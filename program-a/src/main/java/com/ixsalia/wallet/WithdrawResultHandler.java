/*
 * Handles the result codes posted by the three withdrawal worker threads: 3 means the bind token
 * is ready, 2 means the card is bound, 1 means the withdrawal succeeded, and each negative code is
 * the failure of the matching step, with its error text in msg.obj. All three failures share one
 * path that shows the text and switches from the in-progress view back to the standby view, which
 * lets WithdrawSubmitListener accept a new submit.
 */
package com.ixsalia.wallet;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WithdrawResultHandler extends Handler {
    final Withdrawals withdrawals;

    WithdrawResultHandler(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                withdrawals.setTitleTextViewHideRightView(R.string.pos_wallet_reflect_success);
                withdrawals.findViewById(R.id.withdrawals_suc).setVisibility(View.VISIBLE);
                // 通知钱包界面提现成功
                WalletSettingFragment fragment = WalletSettingFragment.instance;
                // The static instance can be null, and then no fragment is told of the success.
                if (fragment != null) {
                    fragment.onWithdrawalSuccess();
                }
                break;
            case -1:
                withdrawals.walletFail.setText("" + msg.obj);
                withdrawals.reflectStand.setVisibility(View.VISIBLE);
                withdrawals.reflecting.setVisibility(View.GONE);
                break;
            case 3:
                withdrawals.toWithdrawals();
                break;
            case -3:
                withdrawals.walletFail.setText("" + msg.obj);
                withdrawals.reflectStand.setVisibility(View.VISIBLE);
                withdrawals.reflecting.setVisibility(View.GONE);
                break;
            case 2:
                withdrawals.ixsaliaPreferenceManager.saveBankCardInfo(withdrawals.userName.getText().toString().trim(),
                        withdrawals.bankCard.getText().toString().trim());
                withdrawals.withdraw();
                break;
            case -2:
                withdrawals.walletFail.setText("" + msg.obj);
                withdrawals.reflectStand.setVisibility(View.VISIBLE);
                withdrawals.reflecting.setVisibility(View.GONE);
                break;
        }
    }
}
