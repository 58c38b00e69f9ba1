/*
 * Takes the date picked in the produced-date dialog and writes it back through the owning click
 * listener. It puts the text into etProducedDate and the numeric value into activity.producedDate,
 * so both stay in step.
 */
package com.ixsalia.product

import android.widget.TextView
import com.ixsalia.ui.dialog.DateTimeDialog

class ProducedDateSelectListener internal constructor(
    private val owner: ProducedDateClickListener,
) : DateTimeDialog.DateTimeListener {
    override fun onDateSet(dateTime: TextView, sDateTime: String, nDateTime: Long) {
        owner.activity.bind.etProducedDate.setText(sDateTime)
        owner.activity.producedDate = nDateTime
    }

    override fun onValidate(dateTime: TextView, sDateTime: String, nDateTime: Long): Boolean {
        // Returns false for every input, without looking at the picked date.
        return false
    }
}
