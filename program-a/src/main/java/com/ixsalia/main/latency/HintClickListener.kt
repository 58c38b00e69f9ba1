/*
 * Click handler for the latency hint dialog: it records the click with the tracking helper, then
 * dismisses the dialog passed in.
 */
package com.ixsalia.main.latency

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class HintClickListener(private val dialog: NetworkLatencyDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }

}
