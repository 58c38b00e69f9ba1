/*
 * Background thread that exchanges the typed password for a bind token, stores it in bindToken,
 * which BindCardThread passes on, and posts message 3 when done or -3 with the message of a
 * GetTokenException.
 */
package com.ixsalia.wallet;

class TokenFetchThread extends Thread {
    final Withdrawals withdrawals;

    TokenFetchThread(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void run() {
        withdrawals.validatePasswordThreadName = this.getName();
        // super.run() does nothing here, as the thread was built without a Runnable.
        super.run();
        try {
            withdrawals.bindToken = WalletService.getBindToken(false,withdrawals.tvPassword.getText().toString());
            if (this.getName() == withdrawals.validatePasswordThreadName && !withdrawals.isFinishing()) {
                withdrawals.handler.sendEmptyMessage(3);
            }
        } catch (GetTokenException e) {
            e.printStackTrace();
            withdrawals.handler.obtainMessage(-3, e.getMessage()).sendToTarget();
        }
    }
}
