/*
 * Keeps StockNumDialog's amount equal to price times quantity while the user types in the quantity
 * field. It reads and writes the dialog's fields directly.
 */
package com.ixsalia.product.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

class QtyTextWatcher implements TextWatcher {
    final StockNumDialog dialog;

    QtyTextWatcher(StockNumDialog stockNumDialog) {
        this.dialog = stockNumDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only while quantity has focus and price is non-empty and non-zero; e.g. price 3 and
        // quantity 5 give an amount of 15. A zero or empty price leaves the amount as it was.
        if (dialog.et_qty.hasFocus() && !TextUtils.isEmpty(dialog.et_price.getText().toString()) && ToastUtil.parseDouble(dialog.et_price.getText().toString()) != 0) {
            dialog.etAmount.setText(ToastUtil.formatNumber(dialog.getContext(), ToastUtil.formatDouble(Double.valueOf(ToastUtil.parseDouble(dialog.et_price.getText().toString()) * ToastUtil.parseDouble(dialog.et_qty.getText().toString()))), true));
        }
    }
}
