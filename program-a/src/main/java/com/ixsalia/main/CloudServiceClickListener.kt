/*
 * Records the click twice, once as a view click and once as a named button event, then opens the
 * Sync activity from the given context and dismisses the menu dialog.
 */
package com.ixsalia.main

import android.content.Context
import android.view.View
import com.ixsalia.db.constants.ButtonTrackHelper
import com.ixsalia.track.util.TrackViewHelper

/**
 * 云服务菜单项点击监听器
 *
 * 
 */
internal class CloudServiceClickListener(private val dialog: MoreMenuDialog, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        //云服务
        ButtonTrackHelper.trackClick(context, "云服务")
        val intent = android.content.Intent(context, com.ixsalia.sync.view.Sync::class.java)
        context.startActivity(intent)
        dialog.dismiss()
    }
}
