/*
 * Text watcher on PayQrDialog's discount field. It stores the discount as the field's tag,
 * recomputes the receivable amount from the discount rate, and updates discountInfo with the
 * discount and the amount it takes off.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class SettlementDiscountWatcher implements TextWatcher {
    final PayQrDialog payQrDialog;

    SettlementDiscountWatcher(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 字符改变后出发的事件
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Empty input counts as 0.
        double discount = (s.length() > 0) ? ToastUtil.parseDouble(s) : 0;
        if (payQrDialog.getCurrentFocus() == payQrDialog.etDiscount) {
            // With isDiscountConvertion set, the tag holds 100 minus the typed value, so typing 20
            // stores 80; otherwise the tag holds the typed value itself.
            payQrDialog.etDiscount.setTag(payQrDialog.isDiscountConvertion ? 100 - discount : discount);
            ToastUtil.println("修改折后后，再修改折后金额");
            //折扣调整时金额根据总计调整
            payQrDialog.receivable_l.setEditText(payQrDialog.calcReceivableAmount(payQrDialog.getDiscountRate()));
        }

        // This part runs whatever has focus; the recorded discount amount is the pre-discount
        // amount minus the new receivable, so 100 before and 80 receivable records 20.
        if (payQrDialog.discountInfo != null) {
            payQrDialog.discountInfo.setDiscount(discount);
            double discountAmount = ToastUtil.toDouble(payQrDialog.calcReceivableAmount(payQrDialog.getDiscountRate()));
            payQrDialog.discountInfo.setDiscountAmount(payQrDialog.amountBeforeDiscount - discountAmount);
        }

    }
}
