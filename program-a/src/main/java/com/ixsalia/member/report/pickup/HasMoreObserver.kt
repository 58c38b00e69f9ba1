/*
 * Maps each has-more value onto the activity's pickup adapter: true finishes the current
 * load-more, while false marks loading as ended.
 */
package com.ixsalia.member.report.pickup

import androidx.lifecycle.Observer

internal class HasMoreObserver(
    private val activity: VipPickupActivity
) : Observer<Boolean> {
    override fun onChanged(hasMore: Boolean) {
        if (hasMore) {
            activity.pickupAdapter.loadMoreComplete()
        } else {
            activity.pickupAdapter.loadMoreEnd(true)
        }
    }
}
