/*
 * Shows each emitted total-quantity string in the summary panel's quantity text view.
 */
package com.ixsalia.member.report.depositstock

import androidx.lifecycle.Observer

internal class TotalQtyObserver constructor(val activity: DepositStockActivity) : Observer<String> {
    override fun onChanged(t: String?) {
        activity.binding.productStockSum.tvTotalQty.text = t
    }
}
