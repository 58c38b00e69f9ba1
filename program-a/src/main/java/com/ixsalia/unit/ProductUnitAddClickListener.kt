/*
 * Opens the unit dialog in create mode when the add view is clicked: it records the click, builds
 * a fresh dialog and registers the activity for its results.
 */
package com.ixsalia.unit

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ProductUnitAddClickListener(private val activity: ProductUnitListActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.unitDialog = ProductUnitDialog(activity.viewModel)
        activity.unitDialog?.setOnAfterOperationUnitListener(activity)
        // The id and name are both null here, whereas a row tap passes the unit's id and name.
        activity.unitDialog?.showWithUnit(activity.supportFragmentManager, null, null)
    }

}
