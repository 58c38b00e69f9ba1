/*
 * Logs the click and submits the attribute dialog's selection, but stops early while
 * hasMissingMandatory returns true.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class ToggleClickListener(private val dialog: ProductAttributeDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (dialog.hasMissingMandatory()) return

        dialog.submitSelection()
    }
}
