/*
 * Forwards a cancel click to the dialog's callback. With no callback the click is only tracked and
 * the dialog stays open, because this listener never dismisses it itself.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CouponDialogCancelListener implements View.OnClickListener {
        private final CouponDialog dialog;
        
        CouponDialogCancelListener(CouponDialog dialog) {
                this.dialog = dialog;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            if (this.dialog.callback != null) {
                this.dialog.callback.onCancel(this.dialog);
            }
        }
}
