/*
 * On confirm, turns order WeChat payment on through the presenter. Neutral and cancel do nothing,
 * so closing the dialog any other way leaves the setting as it was.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutWechatDialogListener implements ConfirmDialog.ConfirmDialogListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutWechatDialogListener(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onConfirm() {
            activity.presenter.setOrderWechatPayment(true);
        }
        
        @Override
        public void onNeutral() {
        }
        
        @Override
        public void onCancel() {
        }
}
