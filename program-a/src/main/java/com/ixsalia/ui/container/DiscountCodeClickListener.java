/*
 * Opens the discount code entry dialog when the add button is clicked, unless a code is already
 * applied. Only one code may be held: a visible center label means a code was accepted, and in
 * that case the click only shows a toast.
 */
package com.ixsalia.ui.container;

import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SoftInputDialog;
import com.ixsalia.util.toast.ToastUtils;

class DiscountCodeClickListener implements View.OnClickListener {
    final LayoutLeftTextRightLabelWithAddButton button;

    DiscountCodeClickListener(LayoutLeftTextRightLabelWithAddButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (button.centerBg.getVisibility() == View.VISIBLE) {
            ToastUtils.INSTANCE.showMessageRes(button.mContext, R.string.only_one_code_available);
        } else {
            SoftInputDialog dialog = new SoftInputDialog(button.mContext);
            dialog.setHint(R.string.key_in_discount_number);
            dialog.setLeftButtonText(R.string.lqj_cancel);
            dialog.setRightButtonText(R.string.verify);
            // Outside touches cannot close the dialog. It ends through its own buttons or when
            // CouponVerifyConsumer dismisses it after a valid code.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new CouponCodeInputListener(this, dialog));
            dialog.show();
        }
    }
}
