/*
 * Load-more hook for the low-stock list: it makes the presenter advance currentPage and append the
 * next 50 warning rows.
 */
package com.ixsalia.product.fragment

import com.chad.library.adapter.base.BaseQuickAdapter

internal class LowStockLoadMoreListener(private val fragment: LowStockWaringInfoFragment) : BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        LowStockWaringInfoFragment.presenterOf(fragment).loadProducts(true)
    }
}
