/*
 * Forwards a delete click to the dialog's callback, which decides what deleting does. With no
 * callback set the click is only tracked, and this listener does not close the dialog.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CouponDialogDeleteListener implements View.OnClickListener {
        private final CouponDialog dialog;
        
        CouponDialogDeleteListener(CouponDialog dialog) {
                this.dialog = dialog;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            if (this.dialog.callback != null) {
                this.dialog.callback.onDelete(this.dialog);
            }
        }
}
