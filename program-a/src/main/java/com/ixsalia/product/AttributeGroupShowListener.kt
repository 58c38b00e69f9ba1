/*
 * Records each click with TrackViewHelper before asking the product edit activity to open its
 * attribute-group selection dialog.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

/**
 * 调用 activity.showAttributeGroupSelectDialog().
 */
internal class AttributeGroupShowListener(
    private val activity: NewProductEditActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.showAttributeGroupSelectDialog()
    }
}
