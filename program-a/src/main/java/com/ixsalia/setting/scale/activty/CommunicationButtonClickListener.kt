/*
 * Reports the click to TrackViewHelper and then has the held ScaleActivity start its communication
 * activity.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CommunicationButtonClickListener(private val activity: ScaleActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.startCommunicationActivity()
    }
}
