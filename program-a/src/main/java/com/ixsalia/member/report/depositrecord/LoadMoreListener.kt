/*
 * Forwards the adapter's request for another page to the activity's view model.
 */
package com.ixsalia.member.report.depositrecord

import com.chad.library.adapter.base.BaseQuickAdapter

internal class LoadMoreListener(
    private val activity: DepositRecordActivity
) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        activity.viewModel.loadMore()
    }
}
