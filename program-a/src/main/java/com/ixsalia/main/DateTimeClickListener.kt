/*
 * On each tracked click, sets createTime to now and stores it in the date label's tag before
 * opening the picker. A DateTimePickerListener overwrites both values once a date is chosen.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.DateTimeDialog

internal class DateTimeClickListener(val presenter: TagLabelPresenter, val dialogTitle: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        presenter.createTime = System.currentTimeMillis()
        presenter.createDateText.tag = presenter.createTime
        DateTimeDialog(presenter.getContext(), dialogTitle).apply {
            setCallback(DateTimePickerListener(this@DateTimeClickListener))
            showFor(presenter.createDateText)
        }
    }
}
