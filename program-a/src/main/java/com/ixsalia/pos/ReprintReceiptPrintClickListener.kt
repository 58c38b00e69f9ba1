/*
 * Bound to one row position, tracks the click and forwards that position to the adapter listener's
 * onReceiptPrint; with no listener set, nothing happens.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ReprintReceiptPrintClickListener(private val adapter: ReprintActivity.ReprintAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        adapter.listener?.onReceiptPrint(position)
    }

}
