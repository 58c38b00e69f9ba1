/*
 * Handles a click by recording it with TrackViewHelper and then asking the activity to empty its
 * product search box.
 */
package com.ixsalia.product.ai

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 清空搜索框点击事件
 */
class ClearSearchClickListener (private val activity: PhotographActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {

        TrackViewHelper.trackViewOnClick(view);
        activity.emptyEtSearchProduct();
    }

}
