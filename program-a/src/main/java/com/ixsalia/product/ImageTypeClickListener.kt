/*
 * Logs the click and asks the product edit activity to show its image type popup, passing the
 * clicked view.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class ImageTypeClickListener(private val activity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.showImageTypePopUpWindow(v)
    }
}
