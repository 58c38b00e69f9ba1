/*
 * Each click opens a new date-time dialog that uses the day format string and is shown for the
 * upload dialog's datePicker. Its callback sends the picked date back to the upload dialog.
 */
package com.ixsalia.backup

import android.view.View

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.DateTimeDialog

internal class StartDatePickerClickListener(val uploadBackDateDialog: UploadBackDateDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        DateTimeDialog(uploadBackDateDialog.activity, RootApplication.getApplication().resources.getString((R.string.pos_pos_SimpleDF_Day))).run {
            // The qualified this@ is needed because, inside run, plain this refers to the
            // DateTimeDialog.
            setCallback(StartDateSelectCallback(this@StartDatePickerClickListener))
            showFor(uploadBackDateDialog.datePicker)
        }
    }
}
