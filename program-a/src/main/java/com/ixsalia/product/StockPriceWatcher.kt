/*
 * Recomputes the batch total as stock price times quantity whenever the user edits the stock price
 * field.
 */
package com.ixsalia.product

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.StringUtils

class StockPriceWatcher(private val activity: NewProductEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Acting only while price has focus stops the total watcher, whose field is written here,
        // from reacting in turn.
        if (activity.bind.etStockPrice.hasFocus()) {
            // An empty or zero quantity leaves the total alone; price 3 and quantity 5 give 15
            // before formatting.
            if (!TextUtils.isEmpty(activity.bind.etQty.text.toString()) && ToastUtil.parseDouble(activity.bind.etQty.text.toString()) != 0.0) {
                activity.bind.etBatchTotalAmount.setText(ToastUtil.formatNumber(activity.applicationContext, StringUtils.doubleToPlainString(ToastUtil.parseDouble(activity.bind.etStockPrice.text.toString()) * ToastUtil.parseDouble(activity.bind.etQty.text.toString())), true))
            }
        }
    }
}
