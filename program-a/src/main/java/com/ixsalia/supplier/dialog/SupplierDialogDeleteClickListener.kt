/*
 * Click handler that records the click with TrackViewHelper, then calls delete on its dialog.
 */
package com.ixsalia.supplier.dialog

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class SupplierDialogDeleteClickListener(private val dialog: SupplierDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.delete()
    }
}
