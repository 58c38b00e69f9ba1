/*
 * Opens a 24-hour time picker for one warning type, preset to the saved warning time or, when none
 * is saved, to the current time; TimeSetListener then stores the choice and redraws the row.
 */
package com.ixsalia.product.fragment

import android.app.TimePickerDialog
import android.view.View

import com.ixsalia.product.AutomaticWarningManager
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.view.RowLayoutView

import java.util.Calendar

internal class TimeRowClickListener(val fragment: AutomaticWarningSettingFragment, val type: String, val timeView: RowLayoutView) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)

        //选择时间
        val savedMinutes = AutomaticWarningManager.getWarningTime(fragment.requireContext(), type)
        // Times are minutes after midnight, and a negative saved value means none: at 9:05 this
        // gives 545, shown as 545 / 60 = 9 and 545 % 60 = 5.
        val defaultMinutes = savedMinutes.takeIf { it >= 0 } ?: Calendar.getInstance().run {
            get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)
        }

        //选择时间
        TimePickerDialog(
                fragment.requireContext(),
                TimeSetListener(this),
                defaultMinutes / 60,
                defaultMinutes % 60,
                true).show()
    }

}
