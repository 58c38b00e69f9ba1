/*
 * Click handler that records the click for tracking, then closes the activity's image type popup,
 * which must not be null.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ImageTypeDismissClickListener(private val productEditActivity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        productEditActivity.imageTypeWindow!!.dismiss()
    }
}
