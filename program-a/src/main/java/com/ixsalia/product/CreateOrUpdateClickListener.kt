/*
 * Tracks the click, disables the title right button, then branches on activity.isCreate.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

/**
 * 新建时创建商品, 否则更新商品.
 */
internal class CreateOrUpdateClickListener(
    private val activity: NewProductEditActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // The button is disabled before the branch, unlike SaveOrDeleteClickListener, which
        // disables it only when creating.
        activity.setTitleRightButtonClickable(false)
        if (activity.isCreate) {
            activity.createProduct(true)
        } else {
            activity.updateProduct()
        }
    }
}
