/*
 * Logs the click and then dismisses the product import prompt dialog that this listener holds.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class DismissClickListener(private val dialog: ProductImportPromptDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
