/*
 * Requests the presenter's next page; the supplier dialog attaches it to its type list's
 * load-more.
 */
package com.ixsalia.product.dialog

import com.chad.library.adapter.base.BaseQuickAdapter

class SupplierLoadMoreListener(val dialog: SelectSupplierDialog) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        /** 加载下一页数据 */
        dialog.mPresenter.loadSupplierPage(true)
    }
}
