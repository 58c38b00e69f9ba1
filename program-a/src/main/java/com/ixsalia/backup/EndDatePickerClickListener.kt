/*
 * Opens a DateTimeDialog over the upload dialog's activity, using the day-format string resource.
 * It passes the selection to EndDateSelectCallback and shows the picker for the end-date field.
 */
package com.ixsalia.backup

import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.DateTimeDialog

internal class EndDatePickerClickListener(val uploadDialog: UploadBackDateDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)

        val activity = uploadDialog.activity

        DateTimeDialog(
            activity,
            RootApplication
                .getApplication()
                .resources
                .getString(R.string.pos_pos_SimpleDF_Day)
        ).apply {
            // The callback receives this listener, whose public uploadDialog gives it access to
            // the dialog.
            setCallback(EndDateSelectCallback(this@EndDatePickerClickListener))
        }.showFor(uploadDialog.endDatePicker)
    }
}
