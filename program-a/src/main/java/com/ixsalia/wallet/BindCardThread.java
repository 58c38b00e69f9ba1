/*
 * Background thread that binds the bank card typed on the withdrawal screen, using the shop id and
 * the bind token, and reports to the screen's handler with message 2 on success or -2 with the
 * error text.
 */
package com.ixsalia.wallet;

class BindCardThread extends Thread {
    final Withdrawals withdrawals;

    BindCardThread(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void run() {
        withdrawals.bindingThreadName = this.getName();
        super.run();
        String tmpUserName = withdrawals.userName.getText().toString().trim();
        String tmpBankCard = withdrawals.bankCard.getText().toString().trim();
        final String bindResult = WalletService.bindBankCard(withdrawals.ixsaliaPreferenceManager.getShopId(), tmpUserName, tmpBankCard,
                withdrawals.bindToken);
        // A later bind thread overwrites bindingThreadName, so only the newest one reports, and
        // nothing is posted once the screen is finishing.
        if (this.getName() == withdrawals.bindingThreadName && !withdrawals.isFinishing()) {
            // A null result is treated as success.
            if (bindResult == null) {
                withdrawals.ixsaliaPreferenceManager.saveBankCardInfo(tmpUserName, tmpBankCard);
                withdrawals.handler.sendEmptyMessage(2);
            } else {
                withdrawals.handler.obtainMessage(-2, bindResult).sendToTarget();
            }
        }
    }
}
