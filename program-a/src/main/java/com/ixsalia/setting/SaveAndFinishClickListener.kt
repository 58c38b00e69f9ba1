/*
 * Saves only when isChanged() reports edits, then always finishes the activity, so an unchanged
 * screen closes without writing anything.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 保存并完成的按钮点击监听器
 */
internal class SaveAndFinishClickListener(
    private val activity: BasePaymentActivity
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (activity.isChanged()) {
            activity.save()
        }
        activity.finish()
    }
}
