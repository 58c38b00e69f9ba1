/*
 * Logs the click and cancels the product attribute dialog this listener was created with.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class CancelClickListener2(private val dialog: ProductAttributeDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.cancel()
    }
}
