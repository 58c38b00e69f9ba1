/*
 * Replaces the adapter's rows with each emitted list, then sets the load-more footer from the view
 * model's current hasMore.
 */
package com.ixsalia.member.report.depositstock

import androidx.lifecycle.Observer

internal class StockListObserver constructor(val activity: DepositStockActivity) : Observer<List<VipDepositStockEntity>> {
    override fun onChanged(changed: List<VipDepositStockEntity>?) {
        // A null emission becomes an empty list, clearing the display.
        activity.stockAdapter.setNewData(changed?.toMutableList() ?: mutableListOf())
        // Only a true hasMore re-arms paging; false or unset ends it.
        if (activity.viewModel.hasMore.value == true) activity.stockAdapter.loadMoreComplete()
        else activity.stockAdapter.loadMoreEnd(true)
    }
}
