/*
 * Writes each emitted total-amount string straight into the summary panel's amount view, null
 * included.
 */
package com.ixsalia.member.report.depositstock

import androidx.lifecycle.Observer

internal class TotalAmountObserver constructor(val activity: DepositStockActivity) : Observer<String> {
    override fun onChanged(t: String?) {
        activity.binding.productStockSum.tvTotalAmount.text = t
    }
}
