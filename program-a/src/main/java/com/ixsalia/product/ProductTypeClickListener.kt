/*
 * Tracks each click with TrackViewHelper, then calls showTypes on the product edit activity.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

/**
 * 调用 activity.showTypes().
 */
internal class ProductTypeClickListener(
    private val activity: NewProductEditActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.showTypes()
    }
}
