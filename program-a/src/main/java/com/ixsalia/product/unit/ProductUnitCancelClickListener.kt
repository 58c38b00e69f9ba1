/*
 * Click handler that records the click through the tracking helper and then dismisses the dialog,
 * without calling its callback or touching the adapter selection.
 */
package com.ixsalia.product.unit

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

@Suppress("LeakingThis")
class ProductUnitCancelClickListener(private val dialog: ProductUnitSelectDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
