/*
 * Runs when an item is picked in the graduation value dialog. It stores the 0-based index for the
 * confirm button and shows the matching label in the row's text view.
 */
package com.ixsalia.setting.scale.activty

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog

internal class GraduationValueSelectListener(private val activity: KaiFengSettingActivity) : SelectDialog.ChoiceListener {
    override fun onItemSelected(which: Int) {
        val label = activity.graduationValue[which]
        activity.graduationValuePosition = which
        activity.findViewById<TextView>(R.id.tv_graduation_value_text)!!.text = label
    }

}
