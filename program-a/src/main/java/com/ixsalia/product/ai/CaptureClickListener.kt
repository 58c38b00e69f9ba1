/*
 * Handles a click by logging it through TrackViewHelper and then forwarding it to the activity's
 * mCallBack. The callback is read at click time, so when none is set the click is only tracked.
 */
package com.ixsalia.product.ai

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 截图监听器
 * @property activity PhotographActivity
 */
class CaptureClickListener     ( private val activity: PhotographActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view);
        val callback: CaptureCallback = activity.mCallBack ?: return;
        callback.onCaptureClick();
    }

}
