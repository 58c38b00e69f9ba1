/*
 * Choice handler that writes the chosen mail suffix into the export screen's mail-type field;
 * position must index mailTypes.
 */
package com.ixsalia.report.export

import com.ixsalia.ui.dialog.SelectDialog

internal class MailTypeSelectListener(private val activity: ExportActivity,
                                      private val mailTypes: Array<String>   //邮箱后缀
) : SelectDialog.ChoiceListener {

    override fun onChoice(position: Int) {
        activity.exportMailType!!.text = mailTypes[position]
    }
}
