/*
 * Recomputes the quantity or the stock price from the batch total amount whenever the total field
 * changes. The three edit fields live on BaseProductEditFragment. This watcher reads them as
 * strings and parses them with ToastUtil.parseDouble. It divides the total by whichever of price
 * or quantity is usable, then writes the money-formatted quotient into the other field.
 */
package com.ixsalia.product.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

//编辑商品--根据金额改变件数或批发价
class AmountTextWatcher implements TextWatcher {
    final BaseProductEditFragment fragment;

    AmountTextWatcher(BaseProductEditFragment f) {
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Acts only while the total field has focus, so text that code writes into it while
        // another field is focused triggers no recalculation.
        if (fragment.batchTotalAmountEdit.hasFocus()) {
            // Price wins: a non-empty, non-zero price sets quantity = total / price, e.g. total 50
            // and price 2.5 give 20. If price is unusable, quantity is used instead, and if both
            // are unusable nothing is written.
            if (!TextUtils.isEmpty(fragment.stockPriceEdit.getText().toString()) && ToastUtil.parseDouble(fragment.stockPriceEdit.getText().toString()) != 0) {
                //根据批发价改变件数
                fragment.etQty.setText(ToastUtil.formatMoney(fragment.getContext(), StringUtils.doubleToPlainString(Double.valueOf(ToastUtil.parseDouble(fragment.batchTotalAmountEdit.getText().toString()) / ToastUtil.parseDouble(fragment.stockPriceEdit.getText().toString()))), true));
            } else if (!TextUtils.isEmpty(fragment.etQty.getText().toString()) && ToastUtil.parseDouble(fragment.etQty.getText().toString()) != 0) {
                //根据件数改变批发价

                String doubleToPlainString = StringUtils.doubleToPlainString(ToastUtil.parseDouble(fragment.batchTotalAmountEdit.getText().toString()) / ToastUtil.parseDouble(fragment.etQty.getText().toString()));
                AppLogger.INSTANCE.info("etStockPrice", doubleToPlainString);
                fragment.stockPriceEdit.setText(ToastUtil.formatMoney(fragment.getContext(), StringUtils.doubleToPlainString(Double.valueOf(ToastUtil.parseDouble(fragment.batchTotalAmountEdit.getText().toString()) / ToastUtil.parseDouble(fragment.etQty.getText().toString()))), true));
            }
        }
    }
}
