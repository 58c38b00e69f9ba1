/*
 * Passes the clicked view to TrackViewHelper, then opens the activity's product unit selection
 * dialog.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class UnitSelectClickListener(private val activity: NewProductEditActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.showProductUnitSelectDialog()
    }
}
