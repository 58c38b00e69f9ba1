/*
 * Forwards the adapter's load-more request to the pickup screen's view model, which fetches the
 * next page.
 */
package com.ixsalia.member.report.pickup

import com.chad.library.adapter.base.BaseQuickAdapter

internal class PickupLoadMoreListener(
    private val pickupActivity: VipPickupActivity,
) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        pickupActivity.viewModel.loadMore()
    }
}
