package com.ixsalia.backup

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

/**
 * Records the click for tracking, then dismisses the upload-backup date dialog given to the
 * constructor.
 */
internal class DismissClickListener(private val uploadBackDateDialog: UploadBackDateDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        uploadBackDateDialog.dismiss()
    }
}
