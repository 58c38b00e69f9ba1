/*
 * Applies a pick from the print type dialog: position 0 or 1 becomes the pending type, and its
 * name is shown in the row's right text. Other positions change nothing, and the pick is stored
 * only when save runs.
 */
package com.ixsalia.print.barcode

import com.ixsalia.ui.dialog.SelectDialog

internal class TagTypeSelectListener(private val activity: TagTemplatePrintSettingActivity, private val typeNames: Array<String>) : SelectDialog.ChoiceListener {
    override fun onItemSelected(position: Int) {
        when (position) {
            0 -> {
                activity.newTagTemplatePrintType = 0
                activity.tvDecimals?.text = typeNames[0]
            }
            1 -> {
                activity.newTagTemplatePrintType = 1
                activity.tvDecimals?.text = typeNames[1]
            }
        }
    }
}
