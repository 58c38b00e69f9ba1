/*
 * A click listener that reports the tapped view to the tracking helper and then dismisses the
 * product image hint dialog it was given.
 */
package com.ixsalia.setting.productsyle

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

class CloseButtonListener internal constructor(private val dialog: ProductImageHintDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
