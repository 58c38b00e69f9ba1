/*
 * Closes the payment binding hint dialog on button click, after reporting the click to the view
 * tracker.
 */
package com.ixsalia

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class PaymentBindingDialogClickListener(private val dialog: PaymentBindingDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
