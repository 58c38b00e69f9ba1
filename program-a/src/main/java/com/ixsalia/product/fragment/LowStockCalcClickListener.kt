/*
 * Recalculate button handler: it tracks the click and starts the presenter's warning
 * recalculation, which keeps loading shown until a result arrives.
 */
package com.ixsalia.product.fragment

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class LowStockCalcClickListener(private val fragment: LowStockWaringInfoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        LowStockWaringInfoFragment.presenterOf(fragment).calcStockWarningInfo()
    }

}
