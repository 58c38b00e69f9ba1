/*
 * Records a click on the cancel view, then dismisses the dialog it was built with.
 */
package com.ixsalia.unit

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ProductUnitCancelClickListener(private val dialog: ProductUnitDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }

}
