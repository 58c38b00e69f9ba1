/*
 * Handles the mail send button by checking the typed address and the network, reporting a problem
 * in mailSendFail, otherwise starting Excel generation for the address and showing the progress
 * dialog.
 */
package com.ixsalia.report.export

import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.NetworkUtil

class SendMailClickListener(private val activity: ExportActivity, private val includeMailType: Boolean) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val mailAddress = activity.exportMailAddress!!.text.toString().trim { it <= ' ' }
        val mailType = if (includeMailType) activity.exportMailType!!.text.toString() else ""
        if (mailAddress.isEmpty()) {
            activity.mailSendFail!!.setText(R.string.pos_report_export_mail_no_input)
        } else if (!NetworkUtil.isNetworkConnected(RootApplication.getApplication())) {
            activity.mailSendFail!!.setText(R.string.pos_report_export_mail_no_network)
        } else {
            // Clears any earlier error text so it does not remain visible during the new export.
            activity.mailSendFail!!.text = null
            activity.generalExcelFile(mailAddress + mailType)
            activity.exportDialog.show()
        }
    }
}
