/*
 * Handles a SelectDialog choice: the index becomes the activity's rangePosition and the label at
 * that index in range is written to tv_range_text.
 */
package com.ixsalia.setting.scale.activty

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog

internal class RangeSelectListener(private val activity: KaiFengSettingActivity) : SelectDialog.ChoiceListener{
    override fun onItemSelected(position: Int) {
        // Throws if position falls outside activity.range.
        val label = activity.range[position]
        activity.rangePosition = position
        val range_text = activity.findViewById<TextView>(R.id.tv_range_text) as TextView
        range_text.text = label
    }
}
