/*
 * When an item is picked in the SelectDialog, the index is saved as selectWeightPosition and the
 * same entry of selectWeights is shown in tv_select_weights_text.
 */
package com.ixsalia.setting.scale.activty

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog

internal class SelectWeightsSelectListener(private val activity: KaiFengSettingActivity) : SelectDialog.ChoiceListener{
    override fun onItemSelected(position: Int) {
        // Position must lie inside selectWeights, or this lookup throws.
        val label = activity.selectWeights[position]
        activity.selectWeightPosition = position
        val select_weights_text = activity.findViewById<TextView>(R.id.tv_select_weights_text) as TextView
        select_weights_text.text = label
    }
}
