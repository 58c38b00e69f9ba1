/*
 * Records a click on a pickup row's primary control, then passes that row's item to the adapter's
 * pickup callback; if no callback is set, only tracking happens.
 */
package com.ixsalia.member.report.pickup

import android.view.View
import com.ixsalia.entity.VipPickupEntity
import com.ixsalia.track.util.TrackViewHelper

/**
 * 主要点击监听器
 */
internal class PickupPrimaryClickListener(
    private val adapter: PickupListAdapter,
    private val item: VipPickupEntity
) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        adapter.pickupListener?.invoke(item)
    }
}
