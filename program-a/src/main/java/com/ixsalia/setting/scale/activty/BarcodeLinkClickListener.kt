/*
 * Each click is first reported to TrackViewHelper, then startBarcodeActivity is called on the
 * ScaleActivity passed in.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class BarcodeLinkClickListener(private val activity: ScaleActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.startBarcodeActivity()

    }
}
