/*
 * Answers the leave-screen confirmation on the coupons activity. Confirm saves and then finishes.
 * Cancel finishes with RESULT_CANCELED, and neutral does nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;

import com.ixsalia.ui.dialog.ConfirmDialog;

class CouponsDialogListener implements ConfirmDialog.ConfirmDialogListener {
        private final WeshopCouponsActivity activity;
        
        CouponsDialogListener(WeshopCouponsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onConfirm() {
            // save is called before finish so that any result it sets is in place before the
            // activity closes.
            this.activity.save();
            this.activity.finish();
        }
        
        @Override
        public void onCancel() {
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
        
        @Override
        public void onNeutral() {
        }
}
