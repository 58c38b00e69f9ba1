/*
 * Click handler that records the click through TrackViewHelper, then passes its dialog to
 * SupplierDialog.performSave.
 */
package com.ixsalia.supplier.dialog

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class SupplierDialogActionClickListener(private val dialog: SupplierDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        SupplierDialog.performSave(dialog)
    }
}
