package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * On confirm, turns arrival payment on through the activity's presenter. Neutral and cancel do
 * nothing, so the setting is left untouched.
 */
class TakeOutEnableDialogListener implements ConfirmDialog.ConfirmDialogListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutEnableDialogListener(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onConfirm() {
            activity.presenter.setArrivalPayment(true);
        }
        
        @Override
        public void onNeutral() {
        }
        
        @Override
        public void onCancel() {
        }
}
