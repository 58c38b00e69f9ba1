/*
 * Passes a clicked view to TrackViewHelper, then hands it to ProductAttributeDialog.onGroupChecked
 * with the dialog given at construction.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class PanelClickListener(private val dialog: ProductAttributeDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        ProductAttributeDialog.onGroupChecked(dialog, v)
    }
}
