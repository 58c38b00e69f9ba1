/*
 * Click listener that records the click with TrackViewHelper and then finishes the given
 * VipPointDetailActivity.
 */
package com.ixsalia.member

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CloseOnClickListener(
    private val activity: VipPointDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        activity.finish()
    }
}
