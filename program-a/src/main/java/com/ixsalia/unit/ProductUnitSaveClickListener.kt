/*
 * Records a click on the save view, then calls the dialog's save method.
 */
package com.ixsalia.unit

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ProductUnitSaveClickListener(private val dialog: ProductUnitDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.save()
    }

}
