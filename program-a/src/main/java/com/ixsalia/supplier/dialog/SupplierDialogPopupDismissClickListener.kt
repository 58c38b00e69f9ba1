/*
 * Click handler that records the click, then dismisses the dialog's type window, throwing a
 * NullPointerException if that window is null.
 */
package com.ixsalia.supplier.dialog

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class SupplierDialogPopupDismissClickListener(private val dialog: SupplierDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        SupplierDialog.getTypeWindow(dialog)!!.dismiss()
    }
}
