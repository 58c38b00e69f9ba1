/*
 * Calls the batch dialog's loadData with true whenever the adapter requests more items.
 */
package com.ixsalia.product.dialog

import com.chad.library.adapter.base.BaseQuickAdapter

class BatchLoadMoreListener(val dialog: SelectBatchDialog) : BaseQuickAdapter.RequestLoadMoreListener
{
    override fun onLoadMoreRequested()
    {
        dialog?.loadData(true)
    }
}
