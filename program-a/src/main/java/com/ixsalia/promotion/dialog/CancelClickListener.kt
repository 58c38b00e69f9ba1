/*
 * Dismisses the promotion switch dialog on cancel, after reporting the click to TrackViewHelper.
 */
package com.ixsalia.promotion.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * @desc 取消按钮：关闭对话框
 */
internal class CancelClickListener internal constructor(
    private val dialog: PromotionSwitchDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
