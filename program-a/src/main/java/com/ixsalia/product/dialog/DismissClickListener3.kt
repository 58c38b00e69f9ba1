/*
 * Records the click with TrackViewHelper, then closes the batch dialog it was built with.
 */
package com.ixsalia.product.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class DismissClickListener3(private val dialog: SelectBatchDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
