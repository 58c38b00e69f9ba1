/*
 * Mirrors the hasMore flag onto the adapter's load-more footer. A null value is treated like false
 * and ends loading.
 */
package com.ixsalia.member.report.deposit

import androidx.lifecycle.Observer

/**
 * 加载更多状态观察者
 */
internal class LoadMoreObserver(
    private val activity: VipDepositActivity
) : Observer<Boolean?> {

    override fun onChanged(hasMore: Boolean?) {
        if (hasMore == true) {
            activity.depositAdapter.loadMoreComplete()
        } else {
            activity.depositAdapter.loadMoreEnd(true)
        }
    }
}
