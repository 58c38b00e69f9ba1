/*
 * Tracks the click and opens the lazily built example dialog for the given channel, skipping the
 * call while that dialog is already showing.
 */
package com.ixsalia

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 认证例图的点击监听。
 */
internal class ExampleClickListener(
    private val dialog: CertificationDialog,
    private val isWechat: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        if (!dialog.verificationExampleDialog.isShowing) {
            dialog.verificationExampleDialog.show(isWechat)
        }
    }
}
