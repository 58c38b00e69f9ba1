/*
 * Click handler that records the click, then calls loadTypePage(false) on the dialog's presenter,
 * skipping it when there is none.
 */
package com.ixsalia.supplier.dialog

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class SupplierDialogRefreshClickListener(private val dialog: SupplierDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        SupplierDialog.getPresenter(dialog)?.loadTypePage(false)
    }
}
