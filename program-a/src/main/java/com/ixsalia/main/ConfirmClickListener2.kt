/*
 * Confirm button handler for the product filter dialog: records the click, passes the chosen range
 * and state to saveResult, then closes the dialog.
 */
package com.ixsalia.main

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class ConfirmClickListener2(private val dialog: ProductFilterDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.saveResult(dialog.rangePosition, dialog.stateIndex)
        dialog.dismiss()
    }
}
