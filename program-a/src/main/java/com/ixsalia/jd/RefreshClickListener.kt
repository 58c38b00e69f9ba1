/*
 * On a click, reports the view, hides the llRefresh layout and then calls the activity's initInfo.
 */
package com.ixsalia.jd

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class RefreshClickListener constructor(private val activity: JDActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.bind.llRefresh.visibility = View.GONE
        activity.initInfo()
    }
}
