/*
 * Recomputes the batch total as stock price times quantity whenever the user edits the quantity
 * field.
 */
package com.ixsalia.product

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.StringUtils

class QuantityWatcher(private val activity: NewProductEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Acting only while quantity has focus keeps text set by the other watchers from starting
        // a chain of updates.
        if (activity.bind.etQty.hasFocus()) {
            // An empty or zero price leaves the total alone; price 2.5 and quantity 4 give 10
            // before formatting.
            if (!TextUtils.isEmpty(activity.bind.etStockPrice.text.toString()) && ToastUtil.parseDouble(activity.bind.etStockPrice.text.toString()) != 0.0) {
                activity.bind.etBatchTotalAmount.setText(ToastUtil.formatNumber(activity.applicationContext, StringUtils.doubleToPlainString(ToastUtil.parseDouble(activity.bind.etStockPrice.text.toString()) * ToastUtil.parseDouble(activity.bind.etQty.text.toString())), true))
            }
        }
    }
}
