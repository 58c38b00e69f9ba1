/*
 * Recalculates quantity or price in StockNumDialog when the user edits the amount field. It reads
 * and writes that dialog's etAmount, et_price and et_qty fields directly.
 */
package com.ixsalia.product.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

class AmountTextWatcher implements TextWatcher {
    final StockNumDialog dialog;

    AmountTextWatcher(StockNumDialog stockNumDialog) {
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
        // The focus check ignores amount text set by the price and quantity watchers; without it,
        // they would keep rewriting each other's fields.
        if (dialog.etAmount.hasFocus()) {
            // Price takes priority: with price 2.5 and amount 10, quantity becomes 10 / 2.5 = 4.
            // Only when price is empty or zero is price derived instead, e.g. amount 10 over
            // quantity 4 gives 2.5. Both guards prevent division by zero.
            if (!TextUtils.isEmpty(dialog.et_price.getText().toString()) && ToastUtil.parseDouble(dialog.et_price.getText().toString()) != 0) {
                dialog.et_qty.setText(ToastUtil.formatNumber(dialog.getContext(), ToastUtil.formatDouble(Double.valueOf(ToastUtil.parseDouble(dialog.etAmount.getText().toString()) / ToastUtil.parseDouble(dialog.et_price.getText().toString()))), true));
            } else if (!TextUtils.isEmpty(dialog.et_qty.getText().toString()) && ToastUtil.parseDouble(dialog.et_qty.getText().toString()) != 0) {
                dialog.et_price.setText(ToastUtil.formatNumber(dialog.getContext(), ToastUtil.formatDouble(Double.valueOf(ToastUtil.parseDouble(dialog.etAmount.getText().toString()) / ToastUtil.parseDouble(dialog.et_qty.getText().toString()))), true));
            }
        }
    }
}
