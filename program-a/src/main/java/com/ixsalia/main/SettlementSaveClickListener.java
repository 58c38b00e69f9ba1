/*
 * Save button for SettlementAmountDialog. It runs a chain of checks on the fields for the current
 * mode, stops at the first failure with a toast, and otherwise passes the parsed values to the
 * dialog's callback and dismisses. In discount mode only the discount is checked. Otherwise the
 * receivable and reduce fields are checked for presence and then against receivableAmount.
 */
package com.ixsalia.main;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.db.promotionprice.TaxCalculator;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

class SettlementSaveClickListener implements View.OnClickListener {

    final SettlementAmountDialog dialog;

    SettlementSaveClickListener(SettlementAmountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        if (dialog.isDiscountMode && dialog.etDiscount.getText().length() == 0) {
            ToastUtil.showToast(R.string.pos_pay_before_submit_null_check_toast1);
            return;
        } else if (dialog.isDiscountMode && isInvalidOrAbove(dialog.etDiscount.getText().toString(), 100)) {
            ToastUtil.showToast(com.ixsalia.meituan.R.string.invalid_discount);
            return;
        } else if (!dialog.isDiscountMode && TextUtils.isEmpty(dialog.receivableInput.getText().toString())) {
            String errorMsg = dialog.getContext().getString(R.string.report_receivable) + dialog.getContext().getString(com.ixsalia.db.R.string.pos_product_not_null);
            ToastUtils.INSTANCE.showToast(dialog.getContext(), errorMsg);
            return;
        } else if (!dialog.isDiscountMode && TextUtils.isEmpty(dialog.reduce.getText().toString())) {
            String errorMsg = dialog.getContext().getString(com.ixsalia.db.R.string.print_content_reduce_discount) + dialog.getContext().getString(com.ixsalia.db.R.string.pos_product_not_null);
            ToastUtils.INSTANCE.showToast(dialog.getContext(), errorMsg);
            return;
        } else if (!dialog.isDiscountMode && isInvalidOrAbove(dialog.receivableInput.getText().toString(), StringUtils.parseDouble(ToastUtil.formatDecimal(dialog.receivableAmount)))) {
            dialog.receivableInput.setText(ToastUtil.formatMoney(dialog.receivableAmount, true, false));
            ToastUtil.focusInput(dialog.receivableInput);
            ToastUtil.showToast(R.string.pos_settlement_actual_paid_can_not_be_greater_tan_receivable);
            return;
        } else if (!dialog.isDiscountMode && isInvalidOrAbove(dialog.reduce.getText().toString(), StringUtils.parseDouble(ToastUtil.formatDecimal(dialog.receivableAmount)))) {
            // An excess relief amount is reset to zero rather than to the limit.
            dialog.reduce.setText(ToastUtil.formatMoney(0, true, false));
            ToastUtil.focusInput(dialog.reduce);
            ToastUtil.showToast(R.string.pos_settlement_reduce_amount_can_not_be_greater_tan_receivable);
            return;
        }

        // All three fields are parsed whatever the mode, including the one whose layout is hidden.
        double receivableInput = ToastUtil.parseAmount(dialog.receivableInput.getText().toString());
        double discountInput = ToastUtil.parseAmount(dialog.etDiscount.getText().toString());
        double reduceInput = ToastUtil.parseAmount(dialog.reduce.getText().toString());

        // The callback can still veto the save, and the dialog then stays open.
        if (!dialog.mCallback.checkDiscount(discountInput, dialog.receivableInput)) {
            return;
        }

        if (dialog.isDiscountMode) {
            // The entered discount is converted by getDiscountComplement before it is reported.
            discountInput = TaxCalculator.getDiscountComplement(discountInput);
            dialog.mCallback.onDiscountConfirmed(discountInput);
        } else {
            dialog.mCallback.onPaymentConfirmed(reduceInput, receivableInput);
        }

        // Dismissed only after a callback has run; every failed check above returns first.
        dialog.dismiss();
    }

    /**
     * Any text that is not a number counts as invalid. With a limit of 100, "120" and "" give
     * true, while "99.9" gives false.
     */
    private static boolean isInvalidOrAbove(String text, double limit) {
        try {
            return Double.parseDouble(text) > limit;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
