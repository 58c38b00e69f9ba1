/*
 * Requests the next product page from the presenter when the list asks for more rows.
 */
package com.ixsalia.product.checkproduct

import com.chad.library.adapter.base.BaseQuickAdapter

internal class LoadMoreListener(private val activity: ProductStockInventoryActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        // Passes false as the first argument, unlike the toggle and refresh reloads, which pass
        // true.
        activity.mPresenter?.loadProductPage(false, activity.verifiable)
    }
}
