package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class ProxyClickListener(private val activity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // Forwards the click so that the product image's own listener (the image-source popup)
        // does the work.
        activity.bind.productDisplayLay.performClick()
    }
}
