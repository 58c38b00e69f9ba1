/*
 * Records a click on the delete view, then calls the dialog's delete method.
 */
package com.ixsalia.unit

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ProductUnitDeleteClickListener(private val dialog: ProductUnitDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.delete()
    }

}
