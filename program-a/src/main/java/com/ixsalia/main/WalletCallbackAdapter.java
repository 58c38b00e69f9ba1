/*
 * Refreshes the wallet through WalletService when a pay-account result arrives, doing the same on
 * failure as on success.
 */
package com.ixsalia.main;

import com.ixsalia.PayResultHelper;
import com.ixsalia.wallet.WalletService;

class WalletCallbackAdapter implements PayResultHelper.PayAccountCallback {
    final PosActivity activity;

    WalletCallbackAdapter(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        WalletService.refreshWallet();
    }

    @Override
    public void success() {
        WalletService.refreshWallet();
    }
}
