/*
 * Keeps StockNumDialog's amount equal to price times quantity while the user types in the price
 * field. It reads and writes the dialog's fields directly.
 */
package com.ixsalia.product.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

class PriceTextWatcher implements TextWatcher {
    final StockNumDialog dialog;

    PriceTextWatcher(StockNumDialog stockNumDialog) {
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
        // Runs only while price has focus and quantity is non-empty and non-zero; e.g. price 2.5
        // and quantity 4 set the amount to 10. The focus check ignores price text written by the
        // amount watcher.
        if (dialog.et_price.hasFocus() && !TextUtils.isEmpty(dialog.et_qty.getText().toString()) && ToastUtil.parseDouble(dialog.et_qty.getText().toString()) != 0) {
            dialog.etAmount.setText(ToastUtil.formatNumber(dialog.getContext(), ToastUtil.formatDouble(Double.valueOf(ToastUtil.parseDouble(dialog.et_price.getText().toString()) * ToastUtil.parseDouble(dialog.et_qty.getText().toString()))), true));
        }
    }
}
