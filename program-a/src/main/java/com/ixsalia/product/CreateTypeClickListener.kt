/*
 * Records the click through TrackViewHelper, then hands off to the activity's
 * showCreateTypeDialog, keeping no state of its own.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 新建分类按钮点击监听器
 * 处理新建分类按钮的点击事件
 */
internal class CreateTypeClickListener(private val activity: NewProductEditActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        activity.showCreateTypeDialog()
    }
}
