/*
 * Requests the next supplier page for the currently selected type, and does nothing if no type is
 * selected.
 */
package com.ixsalia.product.dialog

import com.chad.library.adapter.base.BaseQuickAdapter

class SupplierTypeLoadMoreListener(val dialog: SelectSupplierDialog) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        dialog?.typeAdapter?.getSelectedType()?.let {
            dialog?.requestSupplierList(it.id,true)
        }
    }
}
