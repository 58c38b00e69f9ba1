/*
 * Logs the click and then calls the edit activity's toTakeProductPhotos.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class TakePhotoClickListener(private val activity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.toTakeProductPhotos()
    }
}
