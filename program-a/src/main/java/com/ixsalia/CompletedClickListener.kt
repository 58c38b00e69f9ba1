/*
 * Records the click with TrackViewHelper, then dismisses the certification dialog.
 */
package com.ixsalia

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 完成的点击监听
 */
internal class CompletedClickListener(private val dialog: CertificationDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
