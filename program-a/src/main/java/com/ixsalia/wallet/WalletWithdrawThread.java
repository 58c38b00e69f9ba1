/*
 * Background thread that submits a withdrawal for the wallet account with the typed password and
 * amount, and posts message 1 to the handler on success or -1 with the returned error text.
 */
package com.ixsalia.wallet;

class WalletWithdrawThread extends Thread {
    final Withdrawals withdrawals;

    WalletWithdrawThread(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void run() {
        withdrawals.walletThreadName = this.getName();
        final String withdrawalsResult = WalletService.applyWithdrawal(withdrawals.ixsaliaPreferenceManager.getWalletAccount(),
                withdrawals.tvPassword.getText().toString().trim(),withdrawals.tvAmount.getText().toString().trim());
        if (this.getName() == withdrawals.walletThreadName && !withdrawals.isFinishing()) {
            // A null result is treated as success; any other value is passed on to be shown as the
            // error.
            if (withdrawalsResult == null) {
                withdrawals.handler.obtainMessage(1).sendToTarget();
            } else {
                withdrawals.handler.obtainMessage(-1, withdrawalsResult).sendToTarget();
            }
        }
    }
}
