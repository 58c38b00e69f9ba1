package com.ixsalia.main

import android.content.Context
import android.content.Intent
import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 系统主页: goes to the device's home screen (the launcher), then closes the menu.
 */
internal class SystemHomeClickListener(private val dialog: MoreMenuDialog, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        dialog.dismiss()
    }
}
