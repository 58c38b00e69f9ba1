/*
 * Maps the hasMore flag onto the adapter's footer. True finishes the current load and allows
 * another, while false marks the list's end.
 */
package com.ixsalia.member.report.depositrecord

import androidx.lifecycle.Observer

internal class HasMoreObserver(
    private val activity: DepositRecordActivity
) : Observer<Boolean> {
    override fun onChanged(hasMore: Boolean) {
        if (hasMore) {
            activity.recordAdapter.loadMoreComplete()
        } else {
            activity.recordAdapter.loadMoreEnd(true)
        }
    }
}
