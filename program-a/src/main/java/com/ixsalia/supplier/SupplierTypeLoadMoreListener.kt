/*
 * Attached to the supplier list: load-more fetches the next page of suppliers for the selected
 * type, and does nothing when no type is selected.
 */
package com.ixsalia.supplier

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 当前分类下供应商加载更多监听
 */
internal class SupplierTypeLoadMoreListener(private val activity: SupplierListActivity) : BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        val selectedType = activity.mTypeAdapter.getSelectedType()
        if (selectedType != null) {
            activity.getSupplierList(selectedType.id, true)
        }
    }
}
