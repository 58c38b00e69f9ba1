/*
 * Stores the chosen index as the activity's weightUnitPosition and puts the weightUnit entry at
 * that index into tv_weight_unit_text.
 */
package com.ixsalia.setting.scale.activty

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog

internal class WeightUnitSelectListener(private val activity: KaiFengSettingActivity) : SelectDialog.ChoiceListener{
    override fun onItemSelected(position: Int) {
        // An index outside activity.weightUnit makes this lookup throw.
        val label = activity.weightUnit[position]
        activity.weightUnitPosition = position
        val weight_unit_text = activity.findViewById<TextView>(R.id.tv_weight_unit_text) as TextView
        weight_unit_text.text = label
    }
}
