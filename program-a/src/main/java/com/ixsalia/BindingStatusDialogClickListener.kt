/*
 * Closes the binding status dialog when its button is clicked, after passing the click to the view
 * tracker.
 */
package com.ixsalia

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class BindingStatusDialogClickListener(private val dialog: BindingStatusDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
