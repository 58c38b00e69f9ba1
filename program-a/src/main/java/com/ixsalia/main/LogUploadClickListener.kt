/*
 * Records the click, starts LogZipper's asynchronous track-log upload, and dismisses the menu
 * without waiting for it to finish.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.log.LogZipper
import com.ixsalia.track.util.TrackViewHelper

/**
 * 日志上传
 */
internal class LogUploadClickListener(private val dialog: MoreMenuDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        LogZipper.uploadTrackLogAsync()
        dialog.dismiss()
    }
}
