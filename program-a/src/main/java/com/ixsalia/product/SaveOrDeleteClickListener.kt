/*
 * On create, disables the title right button before calling createProduct(false); otherwise calls
 * deleteProduct and leaves the button's clickable state untouched.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

/**
 * 新建时保存商品, 否则删除商品.
 */
internal class SaveOrDeleteClickListener(
    private val activity: NewProductEditActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (activity.isCreate) {
            activity.setTitleRightButtonClickable(false)
            activity.createProduct(false)
        } else {
            activity.deleteProduct()
        }
    }
}
