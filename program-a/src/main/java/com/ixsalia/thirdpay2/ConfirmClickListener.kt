/*
 * Reports the click, runs the PayConfirmCallback's onConfirm and only then dismisses, so the
 * callback runs while the dialog still shows.
 */
package com.ixsalia.thirdpay2

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ConfirmClickListener constructor(private val dialog: PayInfoDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        PayInfoDialog.getCallBack(dialog).onConfirm()
        dialog.dismiss()
    }
}
