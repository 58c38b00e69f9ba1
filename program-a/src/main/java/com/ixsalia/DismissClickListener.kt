/*
 * Behaves like CompletedClickListener: the click is tracked, then the dialog is dismissed.
 */
package com.ixsalia

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 稍后处理的点击监听。
 */
internal class DismissClickListener(private val dialog: CertificationDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
