/*
 * Validates the two coupon fields and passes the parsed numbers to the dialog's callback. Empty or
 * unparsable input shows that field's tip toast and stops, so the callback only ever receives two
 * parsed doubles. The threshold is checked before the discount, so when both are bad only the
 * threshold tip appears.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class CouponDialogConfirmListener implements View.OnClickListener {
        private final CouponDialog dialog;
        
        CouponDialogConfirmListener(CouponDialog dialog) {
                this.dialog = dialog;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            // TextUtils.isEmpty treats null and zero-length text as empty. Text of only spaces
            // passes this check and is then rejected by parseDouble below.
            if (TextUtils.isEmpty(this.dialog.etThreshold.getText())) {
                ToastUtils.INSTANCE.showToast(dialog.getContext(), this.dialog.getContext().getString(R.string.weshop_coupon_threshold_empty_tip));
                return;
            }
            if (TextUtils.isEmpty(this.dialog.etDiscount.getText())) {
                ToastUtils.INSTANCE.showToast(dialog.getContext(), this.dialog.getContext().getString(R.string.weshop_coupon_discount_empty_tip));
                return;
            }
            // Text that is not a number, such as "1.2.3", makes parseDouble throw. The tip for that
            // field is shown and the dialog stays open without calling back.
            final double threshold;
            final double discount;
            try {
                threshold = Double.parseDouble(this.dialog.etThreshold.getText().toString());
            } catch (NumberFormatException exception) {
                ToastUtils.INSTANCE.showToast(dialog.getContext(), this.dialog.getContext().getString(R.string.weshop_coupon_threshold_empty_tip));
                return;
            }
            try {
                discount = Double.parseDouble(this.dialog.etDiscount.getText().toString());
            } catch (NumberFormatException exception) {
                ToastUtils.INSTANCE.showToast(dialog.getContext(), this.dialog.getContext().getString(R.string.weshop_coupon_discount_empty_tip));
                return;
            }
            // There is no range check, so values such as "-5" or "0" are passed on as entered. Any
            // exception from the callback or the work it starts is caught and dropped, and no
            // message is shown.
            try {
                if (this.dialog.callback != null) {
                    this.dialog.callback.onSave(this.dialog, threshold, discount);
                }
            } catch (Exception exception) {
            }
        }
}
