/*
 * On a click, passes the view to TrackViewHelper and then calls the activity's showJdPayDialog.
 */
package com.ixsalia.jd

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class JdPayClickListener constructor(private val activity: JDActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.showJdPayDialog()
    }
}
