/*
 * On confirm, turns order Alipay payment on through the activity's presenter. Neutral and cancel
 * are empty, so closing the dialog any other way leaves the setting as it was.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutAlipayDialogListener implements ConfirmDialog.ConfirmDialogListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutAlipayDialogListener(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onConfirm() {
            activity.presenter.setOrderAlipayPayment(true);
        }
        
        @Override
        public void onNeutral() {
        }
        
        @Override
        public void onCancel() {
        }
}
