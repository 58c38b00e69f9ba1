/*
 * Keeps quantity and stock price consistent with a batch total the user types, deriving one of
 * them from it by division.
 */
package com.ixsalia.product

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.log.AppLogger

class TotalAmountWatcher(private val activity: NewProductEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The fields written below have their own watchers, and those ignore the change because
        // their fields are not focused, so no update loop starts.
        if (activity.bind.etBatchTotalAmount.hasFocus()) {
            //如果库存单价不是0，则根据单价算出进货数量，否则根据数量反算库存单价
            if (!TextUtils.isEmpty(activity.bind.etStockPrice.text.toString()) && ToastUtil.parseDouble(activity.bind.etStockPrice.text.toString()) != 0.0) {
                // A set price takes priority: a total of 12 and a price of 3 write a quantity of
                // 4.
                activity.bind.etQty.setText(ToastUtil.formatNumber(activity.applicationContext, StringUtils.doubleToPlainString(ToastUtil.parseDouble(activity.bind.etBatchTotalAmount.text.toString()) / ToastUtil.parseDouble(activity.bind.etStockPrice.text.toString())), true))
            } else if (!TextUtils.isEmpty(activity.bind.etQty.text.toString()) && ToastUtil.parseDouble(activity.bind.etQty.text.toString()) != 0.0) {
                val stockPrice = StringUtils.doubleToPlainString(ToastUtil.parseDouble(activity.bind.etBatchTotalAmount.text.toString()) / ToastUtil.parseDouble(activity.bind.etQty.text.toString()))
                AppLogger.debug("bind.etStockPrice", stockPrice)
                activity.bind.etStockPrice.setText(ToastUtil.formatNumber(activity.applicationContext, StringUtils.doubleToPlainString(ToastUtil.parseDouble(activity.bind.etBatchTotalAmount.text.toString()) / ToastUtil.parseDouble(activity.bind.etQty.text.toString())), true))
            }
        }
    }
}
