/*
 * Records the click with the tracking helper, then dismisses the supplier dialog given at
 * construction.
 */
package com.ixsalia.product.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissClickListener(private val dialog: SelectSupplierDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()

    }
}
