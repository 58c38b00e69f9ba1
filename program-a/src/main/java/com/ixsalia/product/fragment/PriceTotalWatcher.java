/*
 * Keeps the batch total in step with the stock price: when the price field changes while it has
 * focus, the total is set to price times quantity.
 */
package com.ixsalia.product.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

class PriceTotalWatcher implements TextWatcher {
    final BaseProductEditFragment fragment;

    PriceTotalWatcher(BaseProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Limited to edits made while the price field is focused. A setText on the price field
        // while focus is elsewhere leaves the total alone.
        if (fragment.stockPriceEdit.hasFocus()) {
            // Quantity must be non-empty and must not parse to zero. Otherwise the total keeps its
            // previous text.
            if (!TextUtils.isEmpty(fragment.etQty.getText().toString()) && ToastUtil.parseDouble(fragment.etQty.getText().toString()) != 0) {
                // Example: price "2.5" and quantity "4" give 10.0. That value goes through
                // doubleToPlainString and is then formatted by formatAmount with the flag set to
                // true.
                fragment.batchTotalAmountEdit.setText(ToastUtil.formatAmount(fragment.getContext(),
                        StringUtils.doubleToPlainString(ToastUtil.parseDouble(fragment.stockPriceEdit.getText().toString())
                                * ToastUtil.parseDouble(fragment.etQty.getText().toString())),true));
            }
        }
    }
}
