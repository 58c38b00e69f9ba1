/*
 * Records the click and closes the menu dialog without taking any other action.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissClickListener2(private val dialog: MoreMenuDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
