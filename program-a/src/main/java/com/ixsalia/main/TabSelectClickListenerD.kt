/*
 * Records the click and has the settlement dialog select the tab at the position passed in at
 * construction.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 选项卡选中.
 *
 */
internal class TabSelectClickListenerD(private val dialog: PosActivityRapidSettlementDialog, private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.selectTab(position)
    }
}
