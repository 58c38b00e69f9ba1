/*
 * Click listener that tracks the click, cancels the activity's current task, then stores and
 * executes a new WechatTask built with "5".
 */
package com.ixsalia.binding

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class TaskFiveClickListener(private val activity: BindingWechatSelectActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        activity.cancelTask()
        activity.task = activity.WechatTask("5")
        activity.task!!.execute()
    }
}
