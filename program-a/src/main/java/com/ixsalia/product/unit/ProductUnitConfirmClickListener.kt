/*
 * Click handler that records the click, reports null to the dialog's callback, clears the adapter
 * selection, marks the clicked view as selected and finally dismisses the dialog.
 */
package com.ixsalia.product.unit

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

@Suppress("LeakingThis")
class ProductUnitConfirmClickListener(private val dialog: ProductUnitSelectDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.callBack.onProductUnitSelected(null)
        dialog.unitAdapter.clearSelection()
        // This only ever turns the flag on, so a view that is already selected stays selected.
        if (!v.isSelected) {
            v.isSelected = !v.isSelected
        }
        dialog.dismiss()
    }
}
