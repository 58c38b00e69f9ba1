/*
 * Tracks the click, then toggles the tagged Holder's pay type and sets its selected view to the
 * result; the tag must be a Holder.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal object PaymentToggleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val holder = v.tag as BasePaymentActivity.OtherAdapter.Holder
        val payTypeTemp = holder.payType
        val vfs = holder.selected
        vfs.setChecked(payTypeTemp!!.toggle())
    }
}
