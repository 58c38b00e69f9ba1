/*
 * Passes the clicked view to TrackViewHelper, then cancels the QuickCreateProductDialog given at
 * construction.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CancelClickListener2(private val dialog: QuickCreateProductDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.cancel()
    }
}
