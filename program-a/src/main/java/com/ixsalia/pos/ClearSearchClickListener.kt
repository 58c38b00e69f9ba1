/*
 * Passes the clicked view to TrackViewHelper, then empties the ReprintActivity's searchEdit; a
 * null content throws at the !!.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ClearSearchClickListener(private val owner: ReprintActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        owner.content!!.searchEdit.setText("")
    }

}
