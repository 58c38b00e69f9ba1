/*
 * Closes the tag text edit dialog without saving, after passing the clicked view to
 * TrackViewHelper.
 */
package com.ixsalia.print.selflabel.dialog

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class CancelClickListener(private val dialog: TagTextEditDialog) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
