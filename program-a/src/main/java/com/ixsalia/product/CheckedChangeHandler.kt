/*
 * Relays a compound button's checked change to ProductAttributeDialog.onItemCheckChanged with the
 * dialog given at construction, after first passing the button and its new state to
 * TrackViewHelper.
 */
package com.ixsalia.product

import android.widget.CompoundButton
import com.ixsalia.track.util.TrackViewHelper

internal class CheckedChangeHandler(private val dialog: ProductAttributeDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked)
        ProductAttributeDialog.onItemCheckChanged(dialog, buttonView, isChecked)
    }
}
