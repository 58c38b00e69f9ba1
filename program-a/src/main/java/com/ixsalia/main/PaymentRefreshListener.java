/*
 * On any change in member state, whatever the enable flag, reloads the pay types of a PayQrDialog
 * and passes in its current main and second pay types.
 */
package com.ixsalia.main;

import com.ixsalia.member.state.VipStateMonitor;

class PaymentRefreshListener implements VipStateMonitor.Listener {
    final PayQrDialog payQrDialog;

    PaymentRefreshListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onStateChanged(boolean enable) {
        payQrDialog.refreshPayTypes(payQrDialog.getMainPayType(), payQrDialog.getSecondPayType());
    }
}
