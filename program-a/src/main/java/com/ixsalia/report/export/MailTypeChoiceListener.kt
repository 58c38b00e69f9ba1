/*
 * Choice handler that writes the chosen address and a state label into the shared addressInfo map,
 * then runs onSelected so the caller can react to the updated map.
 */
package com.ixsalia.report.export

import com.ixsalia.infrastructure.R
import com.ixsalia.ui.dialog.SelectDialog

internal class MailTypeChoiceListener(private val addresses: ArrayList<String>,
                                      private val activity: ExportActivity,
                                      private val addressInfo: HashMap<String, String?>,
                                      private val onSelected: () -> Unit,
                                      private val sendFlag: Boolean) : SelectDialog.ChoiceListener {

    override fun onChoice(position: Int) {
        addressInfo["state"] = activity.getString(R.string.pos_report_export_to_u_has)
        // Position indexes addresses directly, so it must be within that list's range.
        addressInfo["address"] = addresses[position]
        onSelected()
    }
}
