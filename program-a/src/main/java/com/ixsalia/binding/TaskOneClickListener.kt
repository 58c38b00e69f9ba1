/*
 * Tracks the click and cancels the current task before replacing activity.task, because the old
 * task is unreachable afterwards; then runs WechatTask("1").
 */
package com.ixsalia.binding

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 微信任务
 */
internal class TaskOneClickListener(private val activity: BindingWechatSelectActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        activity.cancelTask()
        activity.task = activity.WechatTask("1")
        activity.task!!.execute()
    }
}
