/*
 * Records the click, launches NetworkDiagnoseActivity with an explicit intent from the given
 * context, then dismisses the menu dialog.
 */
package com.ixsalia.main

import android.content.Context
import android.content.Intent
import android.view.View
import com.ixsalia.network.diagnose.NetworkDiagnoseActivity
import com.ixsalia.track.util.TrackViewHelper

/**
 * 网络诊断
 */
internal class NetworkDiagnoseClickListener(private val dialog: MoreMenuDialog, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val intent = Intent(context, NetworkDiagnoseActivity::class.java)
        context.startActivity(intent)
        dialog.dismiss()
    }
}
