/*
 * Records the click with TrackViewHelper first, then passes the bound DiagnoseItem to the
 * callback.
 */
package com.ixsalia.network.diagnose

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ItemClickListener(private val callback: (DiagnoseItem) -> Unit, private val item: DiagnoseItem) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        callback(item)
    }
}
