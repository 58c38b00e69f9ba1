/*
 * Screen contract for stock-exception SMS data: receives the data, confirms a save, and shows an
 * SMS hint dialog.
 */
package com.ixsalia.product.fragment2

import com.ixsalia.product.models.StockExceptionSms
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent

interface StockExceptionView : Callbacks<ActivityEvent> {
    fun setData(data: StockExceptionSms)
    fun saveSuccess()

    fun showOpenSmsHintDialog()
}
