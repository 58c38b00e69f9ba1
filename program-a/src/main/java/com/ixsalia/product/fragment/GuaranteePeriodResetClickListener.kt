/*
 * Reset button handler: after tracking the click, it calls the presenter's updatePage and then
 * fetchRemotePage, each with false, in that order.
 */
package com.ixsalia.product.fragment

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class GuaranteePeriodResetClickListener(private val fragment: GuaranteePeriodWaringInfoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)

        GuaranteePeriodWaringInfoFragment.presenterOf(fragment).updatePage(false)
        GuaranteePeriodWaringInfoFragment.presenterOf(fragment).fetchRemotePage(false)
    }

}
