/*
 * Turns each hasMore value into the adapter footer state: true ends the current page, false ends
 * paging.
 */
package com.ixsalia.member.report.depositstock

import androidx.lifecycle.Observer

internal class HasMoreObserver constructor(val activity: DepositStockActivity) : Observer<Boolean> {
    override fun onChanged(changed: Boolean) {
        if (changed) activity.stockAdapter.loadMoreComplete()
        else activity.stockAdapter.loadMoreEnd(true)
    }
}
