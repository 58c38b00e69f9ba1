/*
 * Passes each load-more request from the list adapter on to the activity's view model.
 */
package com.ixsalia.member.report.depositstock

import com.chad.library.adapter.base.BaseQuickAdapter

internal class LoadMoreListener(val activity: DepositStockActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        activity.viewModel.loadMore()
    }
}
