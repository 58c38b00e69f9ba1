/*
 * Bound to one row position, tracks the click and asks the adapter listener to show that row's
 * settlement detail; a null listener skips it.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ReprintSettleClickListener(private val adapter: ReprintActivity.ReprintAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        adapter.listener?.showSettlementDetail(position)
    }

}
