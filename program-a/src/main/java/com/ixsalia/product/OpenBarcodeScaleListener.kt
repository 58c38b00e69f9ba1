/*
 * Click handler that records each tap with TrackViewHelper before starting BarcodeScaleActivity
 * from the product edit activity.
 */
package com.ixsalia.product

import android.content.Intent
import android.view.View

import com.ixsalia.setting.scale.activty.BarcodeScaleActivity
import com.ixsalia.track.util.TrackViewHelper

class OpenBarcodeScaleListener(private val activity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.startActivity(Intent(activity, BarcodeScaleActivity::class.java))
    }
}
