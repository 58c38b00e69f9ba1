/*
 * Click listener that records the click through TrackViewHelper and then dismisses the given
 * WeChatBindingDialog.
 */
package com.ixsalia.binding

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissClickListener(private val dialog: WeChatBindingDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
