/*
 * Passes the clicked view to TrackViewHelper, then finishes the ReprintActivity, closing that
 * screen.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class FinishButtonClickListener(private val owner: ReprintActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        owner.finish()
    }

}
