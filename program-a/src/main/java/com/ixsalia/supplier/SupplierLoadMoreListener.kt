/*
 * Attached to the type list, so each load-more request asks the presenter for the next page of
 * types.
 */
package com.ixsalia.supplier

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 供应商分类加载更多监听
 */
internal class SupplierLoadMoreListener(private val activity: SupplierListActivity) : BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        activity.mPresenter.loadSearchPage(true)
    }
}
