/*
 * Asks the activity's view model for the next page whenever the list adapter requests more rows.
 */
package com.ixsalia.member.report.deposit

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 加载更多监听器
 */
internal class LoadMoreListener(private val activity: VipDepositActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        activity.viewModel.loadMore()
    }
}
