/*
 * On click, it records the click for tracking, then starts diagnosis for each item of the activity
 * in list order, passing true.
 */
package com.ixsalia.network.diagnose

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 开启所有诊断项
 */
internal class StartAllDiagnoseListener(
    private val activity: NetworkDiagnoseActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)

        for (item in activity.items) {
            activity.startDiagnose(item, true)
        }
    }
}
