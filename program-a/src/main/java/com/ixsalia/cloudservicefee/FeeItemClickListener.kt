/*
 * Marks the tapped row's position as selected in the activity's adapter; the adapter and view
 * arguments are ignored.
 */
package com.ixsalia.cloudservicefee

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class FeeItemClickListener(private val activity: CloudServiceFeeActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        activity.adapter.setSelectedPosition(position)
    }
}
