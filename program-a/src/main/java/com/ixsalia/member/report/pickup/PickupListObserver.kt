/*
 * Replaces the pickup adapter's rows with each emitted list, then closes the load-more state using
 * the view model's current has-more flag.
 */
package com.ixsalia.member.report.pickup

import androidx.lifecycle.Observer
import com.ixsalia.entity.VipPickupEntity

internal class PickupListObserver(
    private val activity: VipPickupActivity
) : Observer<List<VipPickupEntity>> {
    override fun onChanged(data: List<VipPickupEntity>?) {
        val adapter = activity.pickupAdapter
        // A null emission is shown as an empty list.
        adapter.setNewData((data ?: emptyList()).toMutableList())
        if (activity.viewModel.hasMore.value == true) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd(true)
        }
    }
}
