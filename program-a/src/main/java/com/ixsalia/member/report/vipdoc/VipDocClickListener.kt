/*
 * Reports each click to TrackViewHelper, then passes the entity fixed at construction to the
 * optional callback; with no callback, only the tracking runs.
 */
package com.ixsalia.member.report.vipdoc

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class VipDocClickListener(private val viewHolder: VipDocViewHolder, private val callback: ((VipDocEntity) -> Unit?)?, private val entity: VipDocEntity, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (callback == null) return
        callback.invoke(entity)
    }
}
