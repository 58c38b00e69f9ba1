/*
 * Passes the clicked view to TrackViewHelper, then reprints the adapter's first item; an empty
 * list makes the click do nothing.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ReprintLastClickListener(private val owner: ReprintActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (owner.adapter!!.count > 0) {
            owner.reprint(owner.adapter!!.getItem(0))
        }
    }

}
