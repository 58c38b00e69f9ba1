/*
 * Updates the QR payment dialog as the discounted amount is typed, recomputing the discount from
 * it only while the user is editing that field.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class DiscountAmountWatcher implements TextWatcher {
    final PayQrDialog payQrDialog;

    DiscountAmountWatcher(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field counts as 0, so clearing the input updates the receivable to zero instead
        // of trying to parse an empty string.
        double amount;
        if (s.length() > 0) {
            amount = ToastUtil.parseAmount(s);
        } else {
            amount = 0;
        }
        //输入框获得焦点时，根据折后金额重新计算折扣
        // The field keeps the focus once the dialog has closed: what the next bindSettlement writes there is no typing.
        if (payQrDialog.isShowing() && payQrDialog.getCurrentFocus() == payQrDialog.discountInput) {
            ToastUtil.println("修改折后金额后，再修改折扣");
            payQrDialog.setDiscount(payQrDialog.calculateDiscount(amount));
            // A discount derived from a typed amount gets no extra rounding, so any earlier
            // rounding value is cleared.
            payQrDialog.amountRounding = 0d;
        }

        // Runs for every change, whatever has focus, so pay amount and receivable always follow
        // the field's current text.
        payQrDialog.updatePayAmount(payQrDialog.priceHelper.getPriceValue());
        payQrDialog.updateReceivable(amount);
        ToastUtil.println("这里是设置了折后应收：" + s);
    }
}
