/*
 * Passes the clicked view to TrackViewHelper, then dismisses the dialog's typeWindow; a null
 * typeWindow throws at the !!.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissPopupClickListener(private val dialog: QuickCreateProductDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.typeWindow!!.dismiss()
    }

}
