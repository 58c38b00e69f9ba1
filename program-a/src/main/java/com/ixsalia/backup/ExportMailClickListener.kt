/*
 * On click, checks the dialog's time range, then shows a waiting dialog and starts the export on a
 * new background thread.
 */
package com.ixsalia.backup

import android.view.View

import com.ixsalia.infrastructure.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal class ExportMailClickListener(val uploadBackDateDialog: UploadBackDateDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // An end time before the start time shows an error toast, makes the time-frame layout
        // visible and stops. Equal times are allowed through.
        if (uploadBackDateDialog.nEndTime < uploadBackDateDialog.nStartTime) {
            ToastUtil.showToastRes(R.string.pos_report_time_custom_error)
            uploadBackDateDialog.layTimeFrameId?.visibility = View.VISIBLE
            return
        }

        uploadBackDateDialog.showWaitingDialog()
        uploadBackDateDialog.layTimeFrameId?.visibility = View.INVISIBLE

        Thread(ExportMailTask(this)).start()
    }
}
