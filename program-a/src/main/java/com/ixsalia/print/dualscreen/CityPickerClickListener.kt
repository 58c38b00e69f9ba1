/*
 * Click handler that records the click and then has the fragment post a scroll to the
 * certification section.
 */
package com.ixsalia.print.dualscreen

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CityPickerClickListener(private val fragment: DualScreenAdvertFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        /*调度滚动到认证*/
        fragment.postScrollToCertification()
    }
}
