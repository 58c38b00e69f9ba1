/*
 * Applies a SelectDialog choice by storing the index as the activity's modePosition and showing
 * the matching mode label in tv_mode_text.
 */
package com.ixsalia.setting.scale.activty

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog

internal class ModeSelectListener(private val activity: KaiFengSettingActivity) : SelectDialog.ChoiceListener{
    override fun onItemSelected(position: Int) {
        // The position must be a valid index into activity.mode, or this lookup throws.
        val label = activity.mode[position]
        activity.modePosition = position
        val mode_text = activity.findViewById<TextView>(R.id.tv_mode_text) as TextView
        mode_text.text = label
    }
}
