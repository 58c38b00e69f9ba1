/*
 * Cancel button handler: records the click and closes the product filter dialog without calling
 * saveResult.
 */
package com.ixsalia.main

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class DismissClickListener3(private val dialog: ProductFilterDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
